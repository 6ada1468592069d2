/*
 * Column counts an item may span in a grid, from one to six; each constant's value equals its
 * count.
 */
package com.torvevo.taiwanwang.ui.base;

/**
 * 网格布局中ITEM所占的列数
 * */
public class SpanSizeNormalEntity {
    public static final int SPAN_SIZE_SIX = 0x006;
    public static final int SPAN_SIZE_FOUR = 0x004;
    public static final int SPAN_SIZE_FIVE = 0x005;
    public static final int SPAN_SIZE_THREE = 0x003;
    public static final int SPAN_SIZE_TWO = 0x002;
    public static final int SPAN_SIZE_ONE = 0x001;
}

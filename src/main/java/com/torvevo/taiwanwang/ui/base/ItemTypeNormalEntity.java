package com.torvevo.taiwanwang.ui.base;

/**
 * ITEM的多类型定义
 * */
public class ItemTypeNormalEntity {
    //单文本
    public static final int ITEM_TYPE_SINGLE_TEXT = 0x001;
    //单图片
    public static final int ITEM_TYPE_SINGLE_IMG = 0x002;
    //图文混排
    public static final int ITEM_TYPE_TEXT_IMG = 0x003;
    //视频
    public static final int ITEM_TYPE_VIDEO = 0x004;
}

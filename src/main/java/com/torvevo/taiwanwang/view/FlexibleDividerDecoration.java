/*
 * Marker interfaces that extend the UltimateRecyclerView divider's PaintProvider and
 * VisibilityProvider, so an adapter implementing them can be handed straight to that library's
 * divider builders.
 */
package com.torvevo.taiwanwang.view;

/**
 * 分割线的回调接口。分割线本身用 UltimateRecyclerView 自带的 FlexibleDividerDecoration，
 * 这里的接口继承它的接口，实现了这里接口的适配器可以直接交给它的 Builder。
 */
public class FlexibleDividerDecoration {

    public interface PaintProvider
            extends com.marshalchen.ultimaterecyclerview.divideritemdecoration.FlexibleDividerDecoration.PaintProvider {
    }

    public interface VisibilityProvider
            extends com.marshalchen.ultimaterecyclerview.divideritemdecoration.FlexibleDividerDecoration.VisibilityProvider {
    }
}

/*
 * Thin subclass of the UltimateRecyclerView HorizontalDividerItemDecoration whose Builder returns
 * this package's type. All drawing and configuration come from the library.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;

/**
 * 横向分割线，与 UltimateRecyclerView 自带的 HorizontalDividerItemDecoration 是同一个东西（继承它）；
 * MarginProvider 继承它的接口，Builder 的 visibilityProvider/size/marginProvider 都来自它。
 */
public class HorizontalDividerItemDecoration
        extends com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    public interface MarginProvider
            extends com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration.MarginProvider {
    }

    public static class Builder
            extends com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HorizontalDividerItemDecoration build() {
            // Runs the library's parameter checks before building; the constructor is protected,
            // so the Builder is the way to get an instance.
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

// Replacement for Google's FlexboxLayout: only the members this app calls.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;

/** A ViewGroup that places its children in a row and wraps them onto a new row when it is full. */
public class FlexboxLayout extends FlowLayout {

    /**
     * This stub always wraps children onto new rows, unlike Google's FlexboxLayout, which defaults
     * to no wrapping and wraps only when flexWrap is set.
     */
    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Layout parameters of a FlexboxLayout child: its size and margins. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}

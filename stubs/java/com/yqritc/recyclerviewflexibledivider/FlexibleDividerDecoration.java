// Replacement for recyclerview-flexibledivider (yqritc): only the members this app uses.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/** Holds the provider interface this app implements; the decoration itself is not used by the app. */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Gives the paint of the divider drawn after the item at position. */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}

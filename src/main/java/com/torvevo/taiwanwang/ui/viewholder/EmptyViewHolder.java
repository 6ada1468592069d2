/*
 * Wraps a given item view without binding any data to it.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}

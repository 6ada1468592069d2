/*
 * Plain holder that only passes the item view to UltimateRecyclerviewViewHolder.
 */
package com.torvevo.taiwanwang.ui.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

/**
 * 创建ViewHolder
 */
public class UViewHolder extends UltimateRecyclerviewViewHolder {

    public UViewHolder(View itemView) {
        super(itemView);
    }
}

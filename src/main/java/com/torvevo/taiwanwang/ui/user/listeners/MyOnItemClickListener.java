/*
 * Callback for a click on a list item at a given position.
 */
package com.torvevo.taiwanwang.ui.user.listeners;

import android.view.View;

/**
 * 点击事件
 */
public interface MyOnItemClickListener {
    void onItemClick(View view, int position);
}

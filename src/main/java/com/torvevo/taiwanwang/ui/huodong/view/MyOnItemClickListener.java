/*
 * Callback that reports a clicked view together with its item position.
 */
package com.torvevo.taiwanwang.ui.huodong.view;

import android.view.View;

public interface MyOnItemClickListener {
    void onItemClick(View v, int position);
}

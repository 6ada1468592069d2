/*
 * Single string-id callback; both question fragments implement it to open
 * WenDaSingleDetailActivity.
 */
package com.torvevo.taiwanwang.ui.wenda.listener;

public interface WenDaDetailListener {
    void OnWenDaDetailListener(String id);
}

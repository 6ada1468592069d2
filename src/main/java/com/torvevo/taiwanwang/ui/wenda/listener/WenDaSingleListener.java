/*
 * Two callbacks: one with a string id, one with an int pos.
 */
package com.torvevo.taiwanwang.ui.wenda.listener;

public interface WenDaSingleListener {
    void OnClickWenDaSingleListener(String id);

    void onClickWenDaSingleGuanZhu(int pos);
}

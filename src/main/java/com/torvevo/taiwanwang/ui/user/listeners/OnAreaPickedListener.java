/*
 * Callback that receives a chosen province, city and district.
 */
package com.torvevo.taiwanwang.ui.user.listeners;

public interface OnAreaPickedListener {
    void getPickedArea(String province, String city, String district);
}

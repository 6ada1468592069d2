/*
 * Callback through which list adapters hand a clicked item's string back to the hosting activity.
 */
package com.torvevo.taiwanwang.ui.chuangye;

public interface ChuangyeListListener {
    void OnChuangyeListListener(String itemId);
}

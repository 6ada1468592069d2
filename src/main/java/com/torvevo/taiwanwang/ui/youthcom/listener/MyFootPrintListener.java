/*
 * Callback that reports the area id of a tapped place to its implementer.
 */
package com.torvevo.taiwanwang.ui.youthcom.listener;

/**
 * describe : 点击地点监听
 */

public interface MyFootPrintListener {
    void OnClickProvinceListener(String areaId);
}

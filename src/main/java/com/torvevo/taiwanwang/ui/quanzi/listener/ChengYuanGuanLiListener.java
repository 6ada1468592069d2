/*
 * Callback a click handler implements to receive an id and a position.
 */
package com.torvevo.taiwanwang.ui.quanzi.listener;

public interface ChengYuanGuanLiListener {
    public void onClickChengYuanGuanLi(String id,int position);
}

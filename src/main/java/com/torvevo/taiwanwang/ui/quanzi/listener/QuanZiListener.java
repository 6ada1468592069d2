/*
 * Single-method callback receiving the id of the clicked entry as a string.
 */
package com.torvevo.taiwanwang.ui.quanzi.listener;

/**
 * 圈子界面点击进入圈子的内容的 点击监听
 */
public interface QuanZiListener {
    public void OnClickQuanZiListener(String id);
}

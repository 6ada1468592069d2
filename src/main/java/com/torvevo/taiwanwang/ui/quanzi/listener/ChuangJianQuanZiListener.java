/*
 * Single-method callback receiving only an id string when a click fires.
 */
package com.torvevo.taiwanwang.ui.quanzi.listener;

public interface ChuangJianQuanZiListener {
    public void onClickQuanZiType(String id);
}

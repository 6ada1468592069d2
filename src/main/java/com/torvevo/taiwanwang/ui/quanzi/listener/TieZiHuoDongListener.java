/*
 * Callback receiving a clicked item's id plus its position in a list.
 */
package com.torvevo.taiwanwang.ui.quanzi.listener;

public interface TieZiHuoDongListener {
    public void onClickTieZiHuoDong(String id,int position);
}

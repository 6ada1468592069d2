/*
 * Callback that reports the id and catid of a message chosen for deletion.
 */
package com.torvevo.taiwanwang.ui.youthcom.listener;

/**
 * describe : 消息删除的监听接口
 */

public interface MyMsgDeleteListener {

    void onClickMsgDeleteListener(String id, String catid);

}

/*
 * Completion callback carrying a success flag, an item position and a message.
 */
package com.torvevo.taiwanwang.ui.recruitment.listener;

/**
 * 回调页面
 */
public interface CallbackInterface {

    void onComplete(boolean success, int position, String msg);

}

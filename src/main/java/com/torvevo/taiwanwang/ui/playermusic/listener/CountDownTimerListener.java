package com.torvevo.taiwanwang.ui.playermusic.listener;

/**
 * 定时器回调
 */
public interface CountDownTimerListener {
    /**
     * 倒计时修改后回调
     */
    void onChange(int which);
}

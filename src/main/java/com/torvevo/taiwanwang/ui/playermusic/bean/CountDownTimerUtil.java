package com.torvevo.taiwanwang.ui.playermusic.bean;

/**
 * Function: 倒计时状态
 */
public class CountDownTimerUtil {
    //准备
    public static final int PREPARE = 0;
    //开始
    public static final int START = 1;
    //结束并回调
    public static final int STOP = 2;
    //暂停不回调
    public static final int STOP_NO_CHANGE = 3;
}

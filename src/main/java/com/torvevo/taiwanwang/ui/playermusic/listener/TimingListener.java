/*
 * Callback fired when a timing option is clicked, with its index and bean.
 */
package com.torvevo.taiwanwang.ui.playermusic.listener;

import com.torvevo.taiwanwang.ui.playermusic.bean.TimingBean;

public interface TimingListener {
    /**
     * 点击回调计时点
     */
    void onClickTimingListener(int index, TimingBean timingBean);
}

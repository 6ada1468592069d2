/*
 * Callback for taps on an image or a video at a list position.
 */
package com.torvevo.taiwanwang.ui.fabu.listener;

public interface LongLogMomentsListener {
    void clickImgListener(int position);
    void clickVideoListener(int position);
}

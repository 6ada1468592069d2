/*
 * Holds the single active player in a static field shared by all players; the field is null when
 * none is active.
 */
package com.torvevo.taiwanwang.ui.jzvd;

/**
 * 当前正在播放的播放器
 */
public class JZVideoPlayerManager {
    private static JZVideoPlayer currentJzvd;

    public static JZVideoPlayer getCurrentJzvd() {
        return currentJzvd;
    }

    public static void setCurrentJzvd(JZVideoPlayer jzvd) {
        currentJzvd = jzvd;
    }
}

/*
 * Callbacks for player events: track changed, paused, started, and a progress value published.
 */
package com.torvevo.taiwanwang.ui.playermusic.listener;

import com.torvevo.taiwanwang.ui.playermusic.bean.Music;

public interface OnPlayerEventListener {
    void onChangePlay(Music music);

    void onPausePlay();

    void onStartPlay();

    void onPublish(long progress);
}

/*
 * Requests and abandons music-stream audio focus on behalf of a MusicService, and turns focus
 * changes into pause and resume calls on that service. A flag kept across callbacks records
 * whether the last pause came from a transient loss, so only that kind of pause is undone when
 * focus returns.
 */
package com.torvevo.taiwanwang.ui.playermusic.manager;

import android.content.Context;
import android.media.AudioManager;

import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;

/**
 * 音频焦点：失去焦点时暂停，短暂失去后重新获得时继续播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private MusicService mMusicService;
    private AudioManager mAudioManager;
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(MusicService musicService) {
        mMusicService = musicService;
        mAudioManager = (AudioManager) musicService.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // Returns true only when the request is granted; any other result gives false.
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 短暂失去焦点而暂停的，恢复播放
                if (isPausedByFocusLossTransient) {
                    mMusicService.startPlay();
                }
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears the flag, so a later GAIN does not restart playback.
                isPausedByFocusLossTransient = false;
                mMusicService.pausePlay();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Only music that is playing gets marked, so music that was already paused is not
                // started when focus comes back.
                if (mMusicService.isPlaying()) {
                    isPausedByFocusLossTransient = true;
                    // 保留焦点，以便收到 AUDIOFOCUS_GAIN
                    mMusicService.pausePlay(false);
                }
                break;
        }
    }
}

/*
 * Wraps an android.media.MediaPlayer in a view that owns a full-size SurfaceView, and reports
 * playback through IMediaPlayer-typed listeners and a PlayerState listener. setVideoPath builds a
 * fresh player and prepares it asynchronously. A start or seekTo that arrives before preparation
 * finishes is remembered in startWhenPrepared or seekWhenPrepared and carried out in the prepared
 * callback. The surface callbacks attach or detach the display separately from the player's
 * lifetime, so the display ends up set whichever of the two appears first. Every state change goes
 * through setState, which notifies the listener only on a real transition.
 */
package com.torvevo.taiwanwang.ui.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * 播放器视图（百度云播放器示例中的同名控件）：用 android.media.MediaPlayer 播放，
 * 在 SurfaceView 上显示画面，并把播放状态和事件报给监听者。
 * 监听回调的 IMediaPlayer 参数为 null（本应用的监听者不使用它）。
 */
public class BDCloudVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /** 播放状态 */
    public enum PlayerState {
        /**
         * isInPlaybackState treats ERROR, IDLE and PREPARING as states in which the player must
         * not be called; all other states allow calls.
         */
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState playerState);
    }

    private static String accessKey;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Starts as IDLE, so the first setVideoPath reports PREPARING to the state listener.
     */
    private PlayerState currentState = PlayerState.STATE_IDLE;
    /** 准备好以后是否开始播放 */
    private boolean startWhenPrepared;
    /**
     * Position in milliseconds to seek to once the player is prepared. 0 means no seek is pending,
     * because only positive values are applied.
     */
    private int seekWhenPrepared;
    /**
     * Set by enterBackground, then used and cleared by enterForeground.
     */
    private boolean playingBeforeBackground;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        // The callback is registered here, so surfaceCreated reaches this view and stores the
        // holder.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** 播放器授权 AK（本播放器不需要，只记下） */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public void setVideoPath(String path) {
        // Any earlier player is reset and released first, and pending start and seek requests are
        // dropped, so each new path begins with no leftover requests.
        release();
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setState(PlayerState.STATE_PREPARED);
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(null);
                    }
                    // A pending seek runs before a pending start, so playback begins at the
                    // requested position. For example, calling seekTo(5000) and then start()
                    // before preparation ends plays from 5 s.
                    if (seekWhenPrepared > 0) {
                        mp.seekTo(seekWhenPrepared);
                        seekWhenPrepared = 0;
                    }
                    if (startWhenPrepared) {
                        // The state is now PREPARED, so start() plays at once and does not set
                        // startWhenPrepared again.
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(PlayerState.STATE_PLAYBACK_COMPLETED);
                    // Clearing the pending start stops enterBackground from counting a finished
                    // video as playing.
                    startWhenPrepared = false;
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(null);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(PlayerState.STATE_ERROR);
                    // An error also cancels any pending start.
                    startWhenPrepared = false;
                    if (onErrorListener != null) {
                        onErrorListener.onError(null, what, extra);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion callback.
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The info counts as handled only when a listener exists and that listener
                    // returns true.
                    return onInfoListener != null && onInfoListener.onInfo(null, what, extra);
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(null);
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (onBufferingUpdateListener != null) {
                        onBufferingUpdateListener.onBufferingUpdate(null, percent);
                    }
                }
            });
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setDataSource(path);
            // The state is set to PREPARING just after the asynchronous prepare starts. The
            // prepared callback or the error callback moves it on from there.
            mediaPlayer.prepareAsync();
            setState(PlayerState.STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(PlayerState.STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists. Outside
     * these states, duration and position read as 0.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != PlayerState.STATE_ERROR
                && currentState != PlayerState.STATE_IDLE && currentState != PlayerState.STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        } else {
            // The player is not ready, so the request is kept and carried out in the prepared
            // callback.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Pausing also cancels a start that is still waiting for preparation.
        startWhenPrepared = false;
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        } else {
            // A later seek made before preparation replaces the earlier pending position.
            seekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        // Drops the player entirely, so a new setVideoPath is needed to play again.
        release();
        startWhenPrepared = false;
        setState(PlayerState.STATE_IDLE);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public PlayerState getCurrentPlayerState() {
        return currentState;
    }

    /** 切到后台：暂停并记下是否在播放 */
    public void enterBackground() {
        // A start still waiting for preparation counts as playing, so a video opened just before
        // the app goes to the background still starts when it returns.
        playingBeforeBackground = isPlaying() || startWhenPrepared;
        pause();
    }

    /** 回到前台：之前在播放则继续 */
    public void enterForeground() {
        if (playingBeforeBackground) {
            start();
        }
        // The flag is cleared after use, so a second enterForeground without a new enterBackground
        // does nothing.
        playingBeforeBackground = false;
    }

    private void release() {
        if (mediaPlayer != null) {
            // The player is reset and then released. The field is set to null so isInPlaybackState
            // fails until a new player is made.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(PlayerState state) {
        // Setting the same state again is not reported.
        if (currentState != state) {
            currentState = state;
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        onPlayerStateListener = l;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so a player created later by setVideoPath can attach to it.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the display is detached while the surface is gone; the player keeps its own state.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}

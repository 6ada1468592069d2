/*
 * Builds an inline player in code from stacked views: a VideoView at the bottom, a cover image
 * over it, a title bar at the top and a centred start button. setUp stores the address and the
 * title. A click on the button, and later on the video, starts, pauses or resumes playback.
 * JZVideoPlayerManager and JZMediaManager hold the one active player and its source, and
 * releaseAllVideos resets that player before another takes over, so at most one plays.
 */
package com.torvevo.taiwanwang.ui.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 列表中的视频播放器：封面 + 标题 + 播放按钮，点击后在本控件内播放；同一时刻只播放一个
 */
public class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public Object[] dataSourceObjects;

    public VideoView videoView;
    public ImageView thumbImageView;
    public TextView titleTextView;
    public TextView startButton;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(16, 8, 16, 8);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x99000000);
        startButton.setPadding(24, 12, 24, 12);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(this);
    }

    /**
     * 设置播放地址、显示方式和标题（objects[0]）
     */
    public void setUp(String url, int screen, Object... objects) {
        // Only the active player compares addresses; when a reused row gets a new URL, the old
        // playback is stopped first so it doesn't keep running under the new title.
        if (JZVideoPlayerManager.getCurrentJzvd() == this && !TextUtils.equals(url, getUrl())) {
            // 复用的条目换了地址，停止原来的播放
            releaseAllVideos();
        }
        dataSourceObjects = new Object[]{url};
        currentScreen = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    public String getUrl() {
        return dataSourceObjects == null ? null : (String) dataSourceObjects[0];
    }

    @Override
    public void onClick(View v) {
        String url = getUrl();
        // With no address a click does nothing, so setUp must run with a non-empty URL first.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A click on the active, playing player pauses it and shows the button again; VideoView
        // keeps the position for the next start.
        if (JZVideoPlayerManager.getCurrentJzvd() == this && videoView.isPlaying()) {
            videoView.pause();
            startButton.setText("播放");
            startButton.setVisibility(VISIBLE);
            return;
        }
        // When a different player takes over, the old one is reset, this one is registered and the
        // path is set. If this player is already active but paused, the path is not set again, so
        // start resumes where it stopped.
        if (JZVideoPlayerManager.getCurrentJzvd() != this) {
            releaseAllVideos();
            JZVideoPlayerManager.setCurrentJzvd(this);
            JZMediaManager.setCurrentDataSource(url);
            videoView.setVideoPath(url);
        }
        thumbImageView.setVisibility(GONE);
        videoView.start();
        startButton.setText("暂停");
        startButton.setVisibility(GONE);
        // Later clicks on the video go to the same handler, which pauses because this player is
        // now active and playing.
        videoView.setOnClickListener(this);
    }

    /** 回到未播放状态 */
    public void reset() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
        startButton.setText("播放");
        startButton.setVisibility(VISIBLE);
    }

    /**
     * 停止正在播放的视频
     */
    public static void releaseAllVideos() {
        // Resets the active player if there is one, then clears both static slots, so the next
        // click on any player takes the takeover branch.
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) {
            current.reset();
        }
        JZVideoPlayerManager.setCurrentJzvd(null);
        JZMediaManager.setCurrentDataSource(null);
    }
}

// Stand-in for the Baidu cloud player's IMediaPlayer (com.baidu.cloud.media.player), written from this
// app's calls: only the listener interfaces that ui/player/VideoPlayer implements and that the app's own
// ui/player/widget/BDCloudVideoView (which plays with android.media.MediaPlayer) reports to.
package com.baidu.cloud.media.player;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}

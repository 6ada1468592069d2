// Replacement for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), written from this app's calls
// (ui/playermusic/service/MusicService): the player's listener interfaces.
package tv.danmaku.ijk.media.player;

/**
 * Only listeners here; ijkplayer's interface also declares playback methods.
 */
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

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}

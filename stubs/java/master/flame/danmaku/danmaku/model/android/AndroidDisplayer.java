// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): the display settings handed to ViewCacheStuffer.onBindViewHolder.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    /** Settings of the display a bullet is drawn on. */
    public static class DisplayerConfig {
        public boolean isTextBold;
        public float density = 1f;
    }
}

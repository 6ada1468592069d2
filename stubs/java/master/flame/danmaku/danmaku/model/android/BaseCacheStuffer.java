// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): what fills the view of a bullet before it shows.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    /** Hooks around a stuffer (unused here; the app passes null). */
    public abstract static class Proxy {
    }

    /** Called before the bullet is shown. */
    public abstract void prepare(BaseDanmaku danmaku, boolean fromWorkerThread);

    /** Called when the bullet has gone. */
    public abstract void releaseResource(BaseDanmaku danmaku);
}

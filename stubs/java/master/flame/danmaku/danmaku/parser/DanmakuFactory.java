// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): makes bullets of a type, timed by a DanmakuContext.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {
    private final DanmakuContext context;

    public DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    /** A new bullet, or null for a type that is not shown (anything but scroll and fixed top/bottom). */
    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                BaseDanmaku danmaku = new BaseDanmaku(type);
                danmaku.duration = (context != null ? context : this.context).getDuration(type);
                return danmaku;
            default:
                return null;
        }
    }
}

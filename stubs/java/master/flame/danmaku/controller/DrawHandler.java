// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): holds the view's Callback.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    /** Events of a DanmakuView, on the main thread. */
    public interface Callback {
        /** The bullets are loaded; start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Nothing is left to show for now. */
        void drawingFinished();
    }
}

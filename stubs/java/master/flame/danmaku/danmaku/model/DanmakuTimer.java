// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): the play clock of a DanmakuView, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    /** Sets the time and returns how far it moved. */
    public long update(long curr) {
        long interval = curr - currMillisecond;
        currMillisecond = curr;
        return interval;
    }
}

// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): one bullet: its text, look, start time and how long it shows.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Types, numbered as in the Bilibili comment format's mode attribute. */
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    /** Padding around the text, px. */
    public int padding;
    /** 0: may be dropped by filters; above 0: always shown. */
    public byte priority;
    /** Text size, px. */
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int userId;
    public String userHash;
    public int index;
    /** How long it shows, ms. */
    public long duration;

    private final int type;
    private long time;
    private Object tag;
    private DanmakuTimer timer;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** When it enters, on the view's clock (ms). */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** The clock it is judged by (set when it is given to a view or parser). */
    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public DanmakuTimer getTimer() {
        return timer;
    }

    /** True once its showing time has passed on its clock. */
    public boolean isTimeOut() {
        return timer != null && isTimeOut(timer.currMillisecond);
    }

    public boolean isTimeOut(long now) {
        return now - time > duration;
    }
}

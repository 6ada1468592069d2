// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): the settings a DanmakuView shows its bullets with, and the factory of new bullets.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    /** Makes bullets timed with this context's speed. */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory(this);

    private boolean bold;
    private int style = -1;
    private float[] styleValues = new float[0];
    private boolean duplicateMerging;
    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private BaseCacheStuffer cacheStuffer;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /** A text style (0 none, 1 shadow, 2 stroke, 3 projection) and its sizes (shadow radius, stroke width...). */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        this.style = style;
        this.styleValues = values == null ? new float[0] : values;
        return this;
    }

    /** When on, a bullet whose text is already on screen is not shown again. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** Above 1 scrolling bullets stay longer (move slower). */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        return this;
    }

    /** Most lines per bullet type; a type not named (or null) has no limit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** Bullet types that must not overlap each other. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> enabledPair) {
        overlappingPrevented.clear();
        if (enabledPair != null) {
            overlappingPrevented.putAll(enabledPair);
        }
        return this;
    }

    public boolean isDanmakuBold() {
        return bold;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMerging;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Most lines for that type, or 0 for no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines < 0 ? 0 : lines;
    }

    /** How long a bullet of that type shows, ms. */
    public long getDuration(int type) {
        long base = 3800;
        return type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR
                ? (long) (base * scrollSpeedFactor) : base;
    }
}

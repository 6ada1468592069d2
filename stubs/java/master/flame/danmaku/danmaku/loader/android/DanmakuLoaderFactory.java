// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): gives the loader of a data format.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {
    /** Bilibili's XML comment format. */
    public static final String TAG_BILI = "bili";

    /** The loader for that format, or null for a format it does not know. */
    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliDanmakuLoader();
        }
        return null;
    }
}

// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): the base of a parser that turns a loaded data source into bullets. A subclass reads mDataSource in
// parse() and makes bullets with mContext.mDanmakuFactory.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    protected DanmakuTimer mTimer;
    /** Size and density of the view the bullets are for (set by the view before parsing). */
    protected int mDispWidth;
    protected int mDispHeight;
    protected float mDispDensity = 1f;
    private Danmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public BaseDanmakuParser setDisplaySize(int width, int height, float density) {
        mDispWidth = width;
        mDispHeight = height;
        mDispDensity = density;
        return this;
    }

    /** The parsed bullets (parsed once, then the data source is released); never null. */
    public Danmakus getDanmakus() {
        if (mDanmakus == null) {
            if (mContext == null) {
                mContext = DanmakuContext.create();
            }
            mDanmakus = parse();
            if (mDanmakus == null) {
                mDanmakus = new Danmakus();
            }
            releaseDataSource();
        }
        return mDanmakus;
    }

    protected void releaseDataSource() {
        if (mDataSource != null) {
            mDataSource.release();
        }
        mDataSource = null;
    }

    protected abstract Danmakus parse();
}

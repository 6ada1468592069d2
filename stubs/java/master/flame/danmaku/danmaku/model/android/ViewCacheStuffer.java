// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity, ui/bili): shows each bullet with a view the app makes and binds (the DanmakuView puts that view on screen).
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> extends BaseCacheStuffer {

    /** Holds the view of one bullet. */
    public abstract static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public int getItemViewType(int position, BaseDanmaku danmaku) {
        return 0;
    }

    @Override
    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
    }

    @Override
    public void releaseResource(BaseDanmaku danmaku) {
    }
}

// Replacement for DanmakuFlameMaster (master.flame.danmaku), written from the calls of this app
// (ui/liveroom/LiveRoomTemplateActivity): a view that shows the bullets it is given. Each bullet becomes a
// child view (made by the context's ViewCacheStuffer, or a TextView) that scrolls right to left across
// the view, or stays at the top/bottom, from its time for its duration, on the view's own clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends FrameLayout {
    private static final long FRAME_MS = 16;

    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Waiting to enter, in time order. */
    private final Danmakus pending = new Danmakus();
    /** On screen now, with their views and lines. */
    private final Map<BaseDanmaku, View> showing = new LinkedHashMap<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final Map<Integer, Integer> nextLine = new HashMap<>();
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private boolean started;
    private boolean ticking;
    private long startUptime;
    private int shownCount;
    private boolean showFps;
    private boolean drawingCache;

    private final Runnable tick = this::tick;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's bullets with these settings; the callback hears prepared() afterwards. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        if (context != null) {
            config = context;
        }
        displayerConfig.isTextBold = config.isDanmakuBold();
        displayerConfig.density = getResources().getDisplayMetrics().density;
        if (parser != null) {
            parser.setConfig(config).setTimer(timer)
                    .setDisplaySize(getWidth(), getHeight(), displayerConfig.density);
            for (BaseDanmaku d : parser.getDanmakus().getCollection()) {
                addPending(d);
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /** Starts the clock at 0. */
    public void start() {
        started = true;
        startUptime = SystemClock.uptimeMillis();
        schedule();
    }

    /** The view's clock (ms since start), 0 before start. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return SystemClock.uptimeMillis() - startUptime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        addPending(danmaku);
        schedule();
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    private void addPending(BaseDanmaku d) {
        d.setTimer(timer);
        if (d.duration <= 0) {
            d.duration = config.getDuration(d.getType());
        }
        pending.addItem(d);
    }

    private void schedule() {
        if (started && !ticking) {
            ticking = true;
            post(tick);
        }
    }

    private void tick() {
        ticking = false;
        if (!started) {
            return;
        }
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        for (BaseDanmaku d : pending.getCollection()) {
            if (d.getTime() > now) {
                break;
            }
            pending.removeItem(d);
            if (!d.isTimeOut(now) && !(config.isDuplicateMergingEnabled() && isTextShowing(d))) {
                show(d);
            }
        }
        Iterator<Map.Entry<BaseDanmaku, View>> it = new ArrayList<>(showing.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry<BaseDanmaku, View> e = it.next();
            if (e.getKey().isTimeOut(now)) {
                remove(e.getKey());
            } else {
                place(e.getKey(), e.getValue(), now);
            }
        }
        if (pending.isEmpty() && showing.isEmpty()) {
            if (callback != null) {
                callback.drawingFinished();
            }
            return;
        }
        ticking = true;
        postDelayed(tick, FRAME_MS);
    }

    private boolean isTextShowing(BaseDanmaku d) {
        for (BaseDanmaku s : showing.keySet()) {
            if (String.valueOf(s.text).equals(String.valueOf(d.text))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(BaseDanmaku d) {
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(d.textSize * config.getScaleTextSize());
        paint.setColor(d.textColor);
        paint.setFakeBoldText(config.isDanmakuBold());
        View view;
        if (stuffer instanceof ViewCacheStuffer) {
            ViewCacheStuffer viewStuffer = (ViewCacheStuffer) stuffer;
            viewStuffer.prepare(d, false);
            int viewType = viewStuffer.getItemViewType(shownCount, d);
            ViewCacheStuffer.ViewHolder holder = viewStuffer.onCreateViewHolder(viewType);
            viewStuffer.onBindViewHolder(viewType, holder, d, displayerConfig, paint);
            view = holder.getItemView();
        } else {
            if (stuffer != null) {
                stuffer.prepare(d, false);
            }
            TextView text = new TextView(getContext());
            text.setText(d.text);
            text.setTextColor(d.textColor);
            if (d.textSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, d.textSize * config.getScaleTextSize());
            }
            if (config.isDanmakuBold()) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            text.setSingleLine(true);
            view = text;
        }
        view.setPadding(d.padding, d.padding, d.padding, d.padding);
        shownCount++;
        int type = d.getType();
        int max = config.getMaximumLines(type);
        int line = nextLine.containsKey(type) ? nextLine.get(type) : 0;
        nextLine.put(type, max > 0 ? (line + 1) % max : line + 1);
        lines.put(d, line);
        showing.put(d, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        place(d, view, getCurrentTime());
        if (callback != null) {
            callback.danmakuShown(d);
        }
    }

    private void place(BaseDanmaku d, View view, long now) {
        int width = getWidth();
        int viewWidth = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int lineHeight = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        int line = lines.containsKey(d) ? lines.get(d) : 0;
        float progress = d.duration <= 0 ? 0 : Math.min(1f, Math.max(0f, (now - d.getTime()) / (float) d.duration));
        switch (d.getType()) {
            case BaseDanmaku.TYPE_SCROLL_LR:
                view.setTranslationX(-viewWidth + (width + viewWidth) * progress);
                view.setTranslationY(line * lineHeight);
                break;
            case BaseDanmaku.TYPE_FIX_TOP:
                view.setTranslationX((width - viewWidth) / 2f);
                view.setTranslationY(line * lineHeight);
                break;
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                view.setTranslationX((width - viewWidth) / 2f);
                view.setTranslationY(getHeight() - (line + 1) * lineHeight);
                break;
            default:
                view.setTranslationX(width - (width + viewWidth) * progress);
                view.setTranslationY(line * lineHeight);
                break;
        }
    }

    private void remove(BaseDanmaku d) {
        View view = showing.remove(d);
        lines.remove(d);
        if (view != null) {
            removeView(view);
        }
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        if (stuffer != null) {
            stuffer.releaseResource(d);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        ticking = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }
}

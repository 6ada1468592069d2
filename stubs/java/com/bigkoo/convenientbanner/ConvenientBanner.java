// Replacement for ConvenientBanner 2.0.x: only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pages made by Holders, a row of page dots, optional endless looping
 * (canLoop, also read from the XML attribute app:canLoop) and automatic turning.
 * Page change listeners get the position in the data list.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** How many copies of the data a looping banner can scroll through. */
    private static final int LOOP_COPIES = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private boolean canTurn;
    private long turningTime;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.size() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && next >= adapter.getCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            canLoop = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "canLoop", true);
        }
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(10);
        indicatorGroup.setPadding(pad, pad, pad, pad);
        addView(indicatorGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && !data.isEmpty()) {
                    onPageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateDots();
                if (onPageChangeListener != null && !data.isEmpty()) {
                    onPageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int realPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.data = datas == null ? new ArrayList<T>() : datas;
        resetAdapter();
        return this;
    }

    private void resetAdapter() {
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(looping() ? data.size() * (LOOP_COPIES / 2) : 0, false);
        buildDots();
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        int current = realPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        if (holderCreator != null) {
            viewPager.setAdapter(new BannerAdapter());
            viewPager.setCurrentItem(looping() ? data.size() * (LOOP_COPIES / 2) + current : current, false);
            updateDots();
        }
    }

    /** ids[0] is the image of the other pages' dots, ids[1] that of the current page's dot. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        buildDots();
        return this;
    }

    private void buildDots() {
        indicatorGroup.removeAllViews();
        dots.clear();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(5), 0, dp(5), 0);
            indicatorGroup.addView(dot, params);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int current = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorGroup.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        indicatorGroup.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnTask);
        canTurn = true;
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        canTurn = false;
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /** Turning pauses while a finger is on the banner. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            turning = false;
            removeCallbacks(turnTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (canTurn) {
                startTurning(turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_COPIES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = realPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), real, data.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

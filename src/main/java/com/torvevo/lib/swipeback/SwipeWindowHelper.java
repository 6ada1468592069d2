/*
 * Wraps an Activity's content in a SwipeBackLayout and serves as its SwipeListener. canSwipe
 * allows a drag only when the per-screen switch is on, the Activity is not finishing,
 * AisenActivityHelper.canSwipe agrees and a previous Activity exists. onSwipeStart returns a
 * bitmap of that Activity's content frame, and onSwipeFinish closes without a transition. The
 * stack is reached only through the listener, so with no listener set no swipe is allowed.
 */
package com.torvevo.lib.swipeback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.ui.basic.AisenActivityHelper;
import com.torvevo.taiwanwang.view.swipeback.SwipeBackLayout;

/**
 * 给一个 Activity 的窗口装上侧滑返回：把界面的布局包进 SwipeBackLayout，
 * 通过 ActivityLifecycleHelper 的 Activity 栈找到上一个界面，拖动时显示它的截图，滑出后 finish。
 */
public class SwipeWindowHelper implements SwipeBackLayout.SwipeListener {

    /** 由 Application 实现，提供注册好的 ActivityLifecycleHelper */
    public interface OnGetActivityLifecycleHelper {
        ActivityLifecycleHelper getActivityLifecycleHelper();
    }

    private final Activity mActivity;
    private OnGetActivityLifecycleHelper mOnGetActivityLifecycleHelper;
    /**
     * Defaults to true. canSwipe reads it on every call, so a change applies to the next drag.
     */
    private boolean mSupportSlideBack = true;
    /**
     * Becomes non-null once attach has wrapped the content. attach uses it as its done-once guard.
     */
    private SwipeBackLayout mLayout;

    public SwipeWindowHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnGetActivityLifecycleHelper(OnGetActivityLifecycleHelper listener) {
        mOnGetActivityLifecycleHelper = listener;
    }

    public void setSupportSlideBack(boolean support) {
        mSupportSlideBack = support;
    }

    /**
     * 在内容设置好之后调用（onPostCreate），只包一次。只包 android.R.id.content 里的布局，
     * DecorView 本身的层级不变（MusicService 按 DecorView 的层级找悬浮条的容器）
     */
    public void attach() {
        ViewGroup contentParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Returns quietly when already attached or when the content frame is missing or empty, for
        // example if attach runs before any layout is set.
        if (mLayout != null || contentParent == null || contentParent.getChildCount() == 0) {
            return;
        }
        View content = contentParent.getChildAt(0);
        if (content.getBackground() == null) {
            // 窗口背景画在 DecorView 上，内容移开后会露出来，所以给内容补上同样的背景
            TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            // getResourceId falls back to 0 when the theme gives no resource.
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        // The content has to leave its parent before SwipeBackLayout can adopt it. The layout then
        // takes index 0 and fills the frame.
        contentParent.removeView(content);
        mLayout = new SwipeBackLayout(mActivity);
        mLayout.setSwipeListener(this);
        mLayout.setContentView(content);
        contentParent.addView(mLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Activity getPreActivity() {
        if (mOnGetActivityLifecycleHelper == null) {
            return null;
        }
        ActivityLifecycleHelper helper = mOnGetActivityLifecycleHelper.getActivityLifecycleHelper();
        return helper == null ? null : helper.getPreActivity(mActivity);
    }

    @Override
    public boolean canSwipe() {
        return mSupportSlideBack && !mActivity.isFinishing() && AisenActivityHelper.canSwipe(mActivity)
                && getPreActivity() != null;
    }

    @Override
    public Bitmap onSwipeStart() {
        Activity pre = getPreActivity();
        if (pre == null) {
            return null;
        }
        View preContent = pre.findViewById(android.R.id.content);
        // A screen that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (preContent == null || preContent.getWidth() <= 0 || preContent.getHeight() <= 0) {
            return null;
        }
        // RGB_565 uses two bytes per pixel, so a 1080x1920 frame takes 1080 * 1920 * 2 = 4,147,200
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(preContent.getWidth(), preContent.getHeight(), Bitmap.Config.RGB_565);
        preContent.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onSwipeFinish() {
        mActivity.finish();
        // Zero animations, so no second slide plays after the drag has already moved the screen
        // away.
        mActivity.overridePendingTransition(0, 0);
    }
}

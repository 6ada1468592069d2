/*
 * Gives each subclass one lazily created SwipeWindowHelper and ties it to the lifecycle. The
 * helper exists from onCreate on, and it wraps the content in onPostCreate, after the subclass has
 * set its layout. The setters only forward to the helper, so they work before or after onCreate.
 */
package com.torvevo.lib.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 支持侧滑返回的基类：从屏幕左边缘向右拖动当前界面，松手后关闭，露出上一个界面。
 * Application 需通过 setOnGetActivityLifecycleHelper 提供记录 Activity 栈的 ActivityLifecycleHelper。
 */
public class SwipeBackBaseActivity extends AppCompatActivity {

    private SwipeWindowHelper mSwipeWindowHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeWindowHelper();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This must run after the content view is set, because attach only wraps what is already
        // in the content frame.
        getSwipeWindowHelper().attach();
    }

    private SwipeWindowHelper getSwipeWindowHelper() {
        if (mSwipeWindowHelper == null) {
            mSwipeWindowHelper = new SwipeWindowHelper(this);
        }
        return mSwipeWindowHelper;
    }

    /**
     * 是否允许侧滑返回，默认允许
     */
    public void setIsupportSlideBack(boolean support) {
        getSwipeWindowHelper().setSupportSlideBack(support);
    }

    public void setOnGetActivityLifecycleHelper(SwipeWindowHelper.OnGetActivityLifecycleHelper listener) {
        getSwipeWindowHelper().setOnGetActivityLifecycleHelper(listener);
    }
}

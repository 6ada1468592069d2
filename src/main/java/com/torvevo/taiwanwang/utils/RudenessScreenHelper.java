/*
 * Scales the pt unit so that designWidth pt spans the screen width. activate rewrites xdpi on the
 * application's metrics, then registers for activity creation and configuration changes, which
 * rewrite it again. Android converts pt to pixels as value times xdpi over 72.
 */
package com.torvevo.taiwanwang.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计图宽度修改 xdpi，使布局里的 pt 单位按设计图比例缩放
 * （设计图宽 designWidth 个 pt 正好铺满屏幕宽度），dp/sp 不受影响。
 */
public class RudenessScreenHelper implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    private final Application application;
    private final float designWidth;

    public RudenessScreenHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    public void activate() {
        resetDensity(application.getResources().getDisplayMetrics());
        // Each call registers again, so calling activate twice doubles every callback.
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    private void resetDensity(DisplayMetrics metrics) {
        // 1pt = xdpi / 72 像素
        metrics.xdpi = metrics.widthPixels / designWidth * 72f;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each activity's resources carry their own DisplayMetrics, so they are rewritten as each
        // activity is created.
        resetDensity(activity.getResources().getDisplayMetrics());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation changes widthPixels, so xdpi is recomputed for the new width.
        resetDensity(application.getResources().getDisplayMetrics());
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

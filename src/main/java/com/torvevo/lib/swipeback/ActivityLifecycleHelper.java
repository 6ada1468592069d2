/*
 * Keeps a list of every live Activity in the process, in creation order: onActivityCreated appends
 * and onActivityDestroyed removes. The swipe-back helper asks it for the Activity below the
 * current one. The other callbacks are empty.
 */
package com.torvevo.lib.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前进程里的 Activity 栈（创建时入栈，销毁时出栈）。
 * 侧滑返回时用它找到当前界面下面的那个 Activity，没有上一个界面时不允许侧滑。
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * Oldest first. Each Activity stays referenced here until its destroyed callback removes it.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    /**
     * 返回栈里位于 activity 下面、还没有 finish 的那个 Activity，没有则返回 null
     */
    public Activity getPreActivity(Activity activity) {
        // lastIndexOf finds the newest entry. If activity is not in the list it gives -1, the loop
        // never runs and null is returned.
        int index = mActivities.lastIndexOf(activity);
        // Walks toward older entries and skips any that are finishing. For example, with the list
        // [A, B, C] and B finishing, getPreActivity(C) returns A.
        for (int i = index - 1; i >= 0; i--) {
            Activity pre = mActivities.get(i);
            if (!pre.isFinishing()) {
                return pre;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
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
}

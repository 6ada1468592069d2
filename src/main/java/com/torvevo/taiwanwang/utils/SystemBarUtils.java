/*
 * Looks up system dimension resources for the status and navigation bars by name. It compares real
 * and usable display metrics to detect a navigation bar, and combines both to tell whether the
 * soft keyboard covers part of the window.
 */
package com.torvevo.taiwanwang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 状态栏、底部虚拟导航栏和软键盘的尺寸与状态
 */
public class SystemBarUtils {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * 屏幕真实高度大于可用高度时说明底部有虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Width is compared too because a navigation bar at the side of the screen shrinks the
        // usable width rather than the height.
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }

    /**
     * 窗口可见区域底部离屏幕底部的距离超过导航栏高度，说明软键盘正在显示
     */
    public static boolean isSoftInputShown(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        int softInputHeight = real.heightPixels - r.bottom;
        if (hasNavigationBar(activity)) {
            // For example, real height 2340, visible bottom 2214 and a 126 px navigation bar give
            // 0, so no keyboard. A visible bottom of 1300 gives 2340 - 1300 - 126 = 914, so the
            // keyboard is shown.
            softInputHeight -= getNavigationBarHeight(activity);
        }
        return softInputHeight > 0;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the height is then
        // reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

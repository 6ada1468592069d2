/*
 * Shows short or long toasts through one shared Toast built on the application context, so each
 * new message replaces the text of the one already on screen instead of queuing behind it.
 */
package com.torvevo.taiwanwang.utils;

import android.widget.Toast;

import com.torvevo.taiwanwang.base.App;

/**
 * 全局提示，使用 Application 的 Context；连续提示时复用同一个 Toast，只替换文字。
 */
public class ToastUtils {

    /**
     * Created lazily on the first call and then kept and reused for the life of the process.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 获得积分的提示，例如 "登录成功 +5积分"；没有积分（points 为 0）时不提示
     */
    public static void showToastCustom(String msg, int points) {
        // Negative points are skipped as well, not just zero.
        if (points > 0) {
            showToast(msg + " +" + points + "积分");
        }
    }
}

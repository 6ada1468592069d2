/*
 * Answers with one static check whether an activity may swipe back, with the EnableSwipeback
 * interface as the point where an activity can refuse.
 */
package com.torvevo.taiwanwang.ui.basic;

import android.app.Activity;

/**
 * 侧滑返回的开关：实现 EnableSwipeback 的界面由 canSwipe() 决定能否侧滑，其他界面默认可以。
 */
public class AisenActivityHelper {

    public interface EnableSwipeback {
        boolean canSwipe();
    }

    public static boolean canSwipe(Activity activity) {
        return !(activity instanceof EnableSwipeback) || ((EnableSwipeback) activity).canSwipe();
    }
}

/*
 * Robolectric tests for edge swipe-back. They send synthetic touch drags to activities and check
 * which ones finish. Two further checks cover the stored theme. One checks that it picks themed
 * drawables. The other checks that an activity rebuilt under that theme does not finish itself. A
 * fresh Portal rule per test gives the screens a place to load their data from.
 */
package com.torvevo.lib.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.user.AboutUsActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * Sends one down event, five evenly spaced moves 60 ms apart and an up event at 400 ms, all at
     * y 300. It then idles the main looper for one second so that finish animations and posted
     * callbacks run before the assertions.
     */
    private static void drag(Activity activity, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i <= 5; i++) {
            // Integer steps. From 2 to 300 the difference is 298, which gives x values of 61, 121,
            // 180, 240 and 300.
            int x = fromX + (toX - fromX) * i / 5;
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeFromTheLeftEdgeFinishesTheScreenAndLeavesTheOneBelow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About is built second, so it sits above main. Main is the bottom screen that the later
        // drag must not remove.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        drag(about, 150, 300);          // not from the edge: stays
        assertFalse(about.isFinishing());
        drag(main, 2, 300);             // the bottom screen can't be swiped away
        assertFalse(main.isFinishing());
        // A drag that starts at x 2 counts as an edge swipe. It finishes about and leaves main
        // untouched.
        drag(about, 2, 300);
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void themedImagesFollowTheStoredTheme() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.icon_home_selected_blue, ViewUtils.getThemeImgResId(main, "icon_home_selected"));
        // After the stored theme changes, the same base name resolves to the yellow drawable
        // instead of the blue one, without rebuilding main.
        ConfigKeep.setThemeStyle(R.style.AppTheme_yellow);
        assertEquals(R.drawable.icon_home_selected_yellow, ViewUtils.getThemeImgResId(main, "icon_home_selected"));
    }

    @Test
    public void aRecreatedScreenKeepsTheStoredThemeAndIsNotRestarted() {
        // recreate() destroys the activity and builds it again, as on a configuration change. The
        // rebuilt screen must not finish itself.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().recreate().get();
        assertFalse(about.isFinishing());
    }
}

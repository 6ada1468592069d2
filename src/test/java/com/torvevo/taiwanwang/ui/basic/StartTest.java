/*
 * Robolectric tests of app start-up, with network replies served by a Portal rule. The start
 * helper drives SplashActivity through its timed hand-off, builds MainActivity from the intent the
 * splash fired, and waits for the home data request. The tests then check what the first tab
 * shows, that MainActivity is opened exactly once, that a splash left by tapping its countdown
 * stops fetching ad images, and that each bottom tab selects its own fragment.
 */
package com.torvevo.taiwanwang.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.attention.AttentionFragment;
import com.torvevo.taiwanwang.ui.baoliao.fragment.BaoliaoMainListFragment;
import com.torvevo.taiwanwang.ui.composite.CompositeFragment;
import com.torvevo.taiwanwang.ui.user.UserMainFragment;
import com.torvevo.taiwanwang.ui.user.fragment.HuodongFragment;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    /** Launches the launcher activity and follows it into MainActivity, as the app starts. */
    public static MainActivity start(Portal portal) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for the ad request makes sure the splash's network call has been made before the
        // clock is advanced.
        Portal.waitUntil(() -> !portal.standIn.requests("getStartAd").isEmpty());
        // Seven seconds of main-looper time lets the splash's delayed hand-off run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home data request is a sign that MainActivity's first tab has started loading.
        Portal.waitUntil(() -> !portal.standIn.requests("getHomePageData").isEmpty());
        // The condition never becomes true, so this runs for as long as Portal.waitUntil allows,
        // giving pending replies time to reach the screens before the helper returns.
        Portal.waitUntil(() -> false);
        return main;
    }

    @Test
    public void splashGoesOnIntoMainActivityWhoseFirstTabShowsColumnsAndHomeSections() throws Exception {
        // With an empty ad list, the splash moves on after its timer. The tab shows one subscribed
        // column and one home section, and the assertions below look for both names plus the five
        // bottom tab labels.
        portal.reply(CLIENT + "getStartAd.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":[]}}")
              .reply(CLIENT + "listSubscribeColumn.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":["
                + "{\"columnId\":101,\"columnName\":\"要闻\",\"defaultSubscribe\":true,\"contentType\":0,"
                + "\"imageUrl\":\"\",\"existSubcolumn\":false}]}}")
              .reply(CLIENT + "getHomePageData.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":[{\"columnId\":7,"
                + "\"columnName\":\"今日头条\",\"style\":2,\"templateStyle\":{},\"contentList\":[{\"id\":1,\"contentId\":11,\"contentType\":5,"
                + "\"commentCount\":2,\"playCount\":9,\"title\":\"两岸交流\",\"imgList\":[]}]}]}}");

        MainActivity main = start(portal);

        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.contains("要闻"));
        assertTrue(texts.toString(), texts.contains("今日头条"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "活动", "爆料", "发现", "我")));
    }

    @Test
    public void withNoAdImagesByTheCoverTimeMainActivityOpensOnce() {
        // No getStartAd reply is registered here, so the splash runs with no ad images.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Portal.waitUntil(() -> !portal.standIn.requests("getStartAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        int mains = 0;
        // Every queued start is drained, so a duplicate MainActivity launch, for example from both
        // a timer and an ad callback, would make the count 2.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) mains++;
        }
        assertEquals(1, mains);
    }

    @Test
    public void afterTheCountdownIsTappedTheLeftSplashFetchesNoFurtherAdImages() throws Exception {
        // Two ads of duration 2 each; the tap below happens three seconds in, while the second is
        // still pending.
        portal.reply(CLIENT + "getStartAd.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"startPics\":["
                + "{\"picUrl\":\"http://img.news-portal.example/ad1.jpg\",\"duration\":2,\"type\":1,\"linkUrl\":\"\"},"
                + "{\"picUrl\":\"http://img.news-portal.example/ad2.jpg\",\"duration\":2,\"type\":1,\"linkUrl\":\"\"}]}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the prefetch's load of ad2 fails (no such image here) and so asks twice, once to cache
        // it on disk and once to decode it; both land before the tap
        Portal.waitUntil(() -> portal.standIn.requests("ad2.jpg").size() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        splash.findViewById(R.id.daojishi_ll).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Requests are cleared only after the tap, so anything recorded from here on comes from
        // the splash that has already been left.
        portal.standIn.clearRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A late fetch has the full wait to show up; the assertion then requires that none did.
        Portal.waitUntil(() -> !portal.standIn.requests("ad2.jpg").isEmpty());
        assertTrue(portal.standIn.requests().toString(), portal.standIn.requests("ad2.jpg").isEmpty());
    }

    @Test
    public void eachTabShowsItsFirstScreen() {
        MainActivity main = start(portal);
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        Class<?>[] screens = {CompositeFragment.class, HuodongFragment.class, BaoliaoMainListFragment.class,
                AttentionFragment.class, UserMainFragment.class};
        // Going from the last tab to the first means tab 0 is checked only after switching away
        // from it and back, not just in its initial state.
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The last matching fragment wins; if none matches, shown stays null and the class
                // check below fails with a NullPointerException.
                if (f.isResumed() && f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()) shown = f;
            }
            assertEquals(screens[i], shown.getClass());
        }
    }
}

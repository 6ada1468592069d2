/*
 * Drives the home tab of MainActivity under Robolectric against a Portal rule that serves canned
 * JSON replies by request URL and records each request it gets. Tests can therefore check both
 * what the screen shows and which parameters were sent. Each test registers its replies before
 * start(), which adds one subscribed column and waits for the home data request. Taps are checked
 * through the intents they start or the pager page they select. Tests that log a user in clear the
 * shared User in finally, so later tests start logged out.
 */
package com.torvevo.taiwanwang.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.news.ViewPagerNewsActivity;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherActivity;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab (MainActivity tab 0 → CompositeFragment → "推荐" = HomeFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Path prefix of the client API; replies are registered as this prefix plus a request name and
     * .json, while recorded requests are looked up by the bare name.
     */
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    /**
     * Wraps a raw JSON data value, inserted unquoted, in the success envelope with suc 1 and an
     * empty message.
     */
    static String ok(String data) {
        return "{\"suc\":1,\"message\":\"\",\"data\":" + data + "}";
    }

    /** One home section of template style 2 (news, image at right) with a "more" button. */
    static String homePage(String column, String title) {
        // Column 7 is what the more list must later send as its column parameter, and content 21
        // is the id a tap must open and report.
        return ok("{\"list\":[{\"columnId\":7,\"columnName\":\"" + column + "\",\"style\":2,\"templateStyle\":{\"style\":\"2\","
                + "\"contentCount\":4,\"isDisplayTitle\":true,\"isDisplayMore\":true},\"contentList\":[{\"id\":21,"
                + "\"contentId\":21,\"contentType\":5,\"title\":\"" + title + "\",\"imgList\":[]}]}]}");
    }

    MainActivity start() throws Exception {
        // One default subscribed column fills the tab bar; the wait ends once the home request is
        // sent, so any reply for it must already be registered.
        portal.reply(CLIENT + "listSubscribeColumn.json", ok("{\"list\":[{\"columnId\":101,\"columnName\":\"要闻\","
                + "\"contentType\":0,\"defaultSubscribe\":true}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getHomePageData").isEmpty());
        return main;
    }

    /**
     * Climbs parents to the first view with a click listener, returning null when the chain
     * reaches a non-View parent first.
     */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (!(p instanceof View)) return null;
            v = (View) p;
        }
        return v;
    }

    static Intent next() {
        // Each call removes the next started intent, so calls must follow the taps in the same
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsSectionsAndOpensAnItemAndTheMoreList() throws Exception {
        portal.reply(CLIENT + "getHomePageData.json", homePage("要闻速递", "两岸交流"));
        MainActivity main = start();
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "两岸交流") != null);
        assertTrue(Screens.texts(main).contains("要闻速递"));
        // The home request must carry the node code currently stored in ConfigKeep.
        assertEquals(ConfigKeep.getNodeCode(), portal.standIn.requests("getHomePageData").get(0).param("nodeCode"));

        clickable(Screens.find(main.getWindow().getDecorView(), "两岸交流")).performClick();
        Intent open = next();
        assertEquals(ViewPagerNewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(21, ((Content) open.getSerializableExtra("content")).getId());
        // Opening an item also reports a play in the background, hence the wait; request
        // parameters compare as strings, so 21 is checked as "21".
        Portal.waitUntil(() -> !portal.standIn.requests("addPlayDataByContent").isEmpty());
        assertEquals("21", portal.standIn.requests("addPlayDataByContent").get(0).param("contentId"));

        main.findViewById(R.id.tv_more).performClick();
        Intent more = next();
        assertEquals(HomeColumnMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen is built by hand from the captured intent, so its reply is registered
        // first; its request must carry column 7 from the home section.
        portal.reply(CLIENT + "getColumnHomePageData.json", ok("{\"style\":2,\"contentList\":[{\"contentType\":5,"
                + "\"id\":31,\"contentId\":31,\"title\":\"更多一条\",\"imgList\":[]}]}"));
        HomeColumnMoreActivity moreScreen = Robolectric.buildActivity(HomeColumnMoreActivity.class, more).setup().get();
        Portal.waitUntil(() -> Screens.find(moreScreen.getWindow().getDecorView(), "更多一条") != null);
        assertTrue(portal.standIn.requests("getColumnHomePageData").stream().anyMatch(r -> "7".equals(r.param("column"))));
        assertTrue(Screens.texts(moreScreen).contains("要闻速递"));
    }

    @Test
    public void aSectionOfAPlainStyleWithNoRowLayoutStillShowsItsTitle() throws Exception {
        // Style 0 with an empty templateStyle has no row layout, yet the section name must still
        // appear.
        portal.reply(CLIENT + "getHomePageData.json", ok("{\"list\":[{\"columnId\":8,\"columnName\":\"旧版栏目\",\"style\":0,"
                + "\"templateStyle\":{},\"contentList\":[{\"id\":22,\"contentId\":22,\"contentType\":5,\"title\":\"旧版条目\","
                + "\"imgList\":[]}]}]}"));
        MainActivity main = start();
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "旧版栏目") != null);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("旧版栏目"));
    }

    @Test
    public void failedHomeReplyShowsNoSections() throws Exception {
        MainActivity main = start();
        // No getHomePageData reply is registered here, and this wait's condition never holds, so
        // it only gives pending work time to run before the checks.
        Portal.waitUntil(() -> false);
        assertNull(Screens.find(main.getWindow().getDecorView(), "两岸交流"));
        assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void pickingACityStoresTheNodeAndReloadsColumnsAndHome() throws Exception {
        portal.reply(CLIENT + "listNode.json", ok("{\"list\":[{\"nodeCode\":\"tz\",\"name\":\"台州\",\"mmsurl\":\"\","
                + "\"mmsToken\":\"\"}]}"));
        MainActivity main = start();
        main.findViewById(R.id.choose_city_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.city_grid);
        Portal.waitUntil(() -> grid.getChildCount() == 1);
        // Dropping the requests made at start leaves only those sent after the pick for the checks
        // below.
        portal.standIn.clearRequests();

        // Picking the single node must store tz, send both the home and column requests with it,
        // and show the city name.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Portal.waitUntil(() -> !portal.standIn.requests("getHomePageData").isEmpty()
                && !portal.standIn.requests("listSubscribeColumn").isEmpty());
        assertEquals("tz", ConfigKeep.getNodeCode());
        assertEquals("tz", portal.standIn.requests("getHomePageData").get(0).param("nodeCode"));
        assertEquals("tz", portal.standIn.requests("listSubscribeColumn").get(0).param("nodeCode"));
        assertTrue(Screens.texts(main).contains("台州"));
    }

    @Test
    public void homeBarShowsTheWeatherAndOpensTheWeatherScreen() throws Exception {
        // The city search reply gives code T101, which the forecast request and the weather screen
        // intent must both carry; with no forecast reply registered, the bar shows N/A.
        portal.reply("203.0.113.10_8080/weather/searchCity.jspa", "[{\"name\":\"台州\",\"en\":\"taizhou\",\"code\":\"T101\"}]");
        MainActivity main = start();
        Portal.waitUntil(() -> !portal.standIn.requests("cityallByJson.jspa").isEmpty());
        Portal.waitUntil(() -> false);
        assertEquals("T101", portal.standIn.requests("cityallByJson.jspa").get(0).param("citycode"));
        assertTrue(Screens.texts(main).contains("N/A"));

        main.findViewById(R.id.choose_home_weather).performClick();
        Intent weather = next();
        assertEquals(WeatherActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("T101", weather.getStringExtra("cityCode"));
    }

    /** Taps a shortcut label of the home channel row (a cell of its grid). */
    static void tapLabel(MainActivity main, String label) {
        // Climbs from the label to the direct child of a GridView and clicks that cell at its own
        // index, as a user tap would, then idles so the tab switch or launch happens before the
        // checks.
        View cell = Screens.find(main.getWindow().getDecorView(), label);
        while (!(cell.getParent() instanceof GridView)) cell = (View) cell.getParent();
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortcutLabelsJumpToTabsAndScreens() throws Exception {
        // Style 9 with an empty content list renders the shortcut row, whose labels come from the
        // app, not from the reply.
        portal.reply(CLIENT + "getHomePageData.json", ok("{\"list\":[{\"columnId\":9,\"columnName\":\"频道\",\"style\":9,"
                + "\"contentList\":[]}]}"));
        MainActivity main = start();
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "电商") != null);
        android.support.v4.view.ViewPager tabs = main.findViewById(R.id.main_view_pager);

        tapLabel(main, "更多");
        assertEquals(3, tabs.getCurrentItem());
        // The pager goes back to the home page between taps, since the shortcut row lives there.
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        tapLabel(main, "资讯");
        assertEquals(1, tabs.getCurrentItem());
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        tapLabel(main, "电商");
        // The shop shortcut opens WebActivity with the shop address as the intent data.
        Intent shop = next();
        assertEquals(com.torvevo.taiwanwang.ui.web.WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://weidian.com/?userid=SHOP_ID", shop.getDataString());
    }

    @Test
    public void theSignIconShowsOnReturnForALoggedInUserNotSignedToday() throws Exception {
        // User is a shared instance, so the finally block clears it for later tests.
        com.torvevo.taiwanwang.bean.User user = com.torvevo.taiwanwang.bean.User.getInstance();
        try {
            portal.reply(CLIENT + "listSubscribeColumn.json", ok("{\"list\":[{\"columnId\":101,\"columnName\":\"要闻\","
                    + "\"contentType\":0,\"defaultSubscribe\":true}]}"))
                  .reply(CLIENT + "getSigntime.json", ok("{\"list\":[{\"signtime\":\"2000-01-01\"}]}"));
            org.robolectric.android.controller.ActivityController<MainActivity> screen =
                    Robolectric.buildActivity(MainActivity.class).setup();
            Portal.waitUntil(() -> !portal.standIn.requests("getHomePageData").isEmpty());
            View sign = screen.get().findViewById(R.id.fragment_home_iv_sign);
            // While logged out, the icon stays hidden.
            assertEquals(View.GONE, sign.getVisibility());

            user.setIsLogined(true);
            user.setUserId(88);
            // Logging in writes the user to storage, and pause then resume makes the screen check
            // the sign state again; that check is asynchronous, hence the wait.
            new com.torvevo.taiwanwang.bean.SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);
            screen.pause().resume();
            Portal.waitUntil(() -> sign.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, sign.getVisibility());
        } finally {
            user.clearUserInfo();
        }
    }

    @Test
    public void aLoggedInUserEarnsPointsForOpeningTheAppAndHisSignDaysAreAsked() throws Exception {
        com.torvevo.taiwanwang.bean.User user = com.torvevo.taiwanwang.bean.User.getInstance();
        try {
            user.setIsLogined(true);
            user.setUserId(88);
            new com.torvevo.taiwanwang.bean.SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);
            start();
            // Both requests follow start for a logged-in user: memberId is the user id as a
            // string, and month must be four digits, a dash and two digits.
            Portal.waitUntil(() -> !portal.standIn.requests("addScoreByOpenClient").isEmpty()
                    && !portal.standIn.requests("getSigntime").isEmpty());
            assertEquals("88", portal.standIn.requests("addScoreByOpenClient").get(0).param("memberId"));
            assertTrue(portal.standIn.requests("getSigntime").get(0).param("month").matches("\\d{4}-\\d{2}"));
        } finally {
            user.clearUserInfo();
        }
    }
}

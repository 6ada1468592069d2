/*
 * Checks the weather screens against canned replies keyed by HOST plus an endpoint. The discover
 * tile searches a city code for the current node, and WeatherActivity draws one page per code.
 * WeatherAddActivity searches for a code and stores it, and WeatherListActivity deletes codes.
 * Saved codes live in the AM_city_info preferences under all_city_id as a comma-terminated list
 * such as "101,202,", which the tests seed and read back through prefs(). Weather requests also
 * carry a daily token that PortalRequestCheck recomputes.
 */
package com.torvevo.taiwanwang.ui.weather;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.attention.AttentionFragment;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherActivity;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherAddActivity;
import com.torvevo.taiwanwang.ui.weather.activity.WeatherListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Prefix of every reply key below; each key is this prefix, then the endpoint, then ".json".
     */
    private static final String HOST = "203.0.113.10_8080/weather/";

    @Rule
    public Portal portal = new Portal();

    /**
     * Builds an OK reply for one city with the given current temperature. The six future days have
     * highs 20 to 25 and lows 10 to 15, so the last high, 25, is the "25°" the first test looks
     * for.
     */
    static String weather(String city, int now) {
        StringBuilder future = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            future.append(i == 0 ? "" : ",").append("{\"date\":\"2026年12月").append(14 + i).append("日\",\"day\":\"周")
                    .append(i).append("\",\"high\":\"").append(20 + i).append("\",\"low\":\"").append(10 + i)
                    .append("\",\"wind\":\"东北风3级\",\"code1\":\"1\"}");
        }
        // One brief/details pair fills every suggestion block except dressing, whose "较冷" is the
        // one the tests check.
        String s = "{\"brief\":\"b\",\"details\":\"d\"}";
        return "{\"status\":\"OK\",\"weather\":[{\"city_name\":\"" + city + "\",\"now\":{\"text\":\"晴\",\"temperature\":\""
                + now + "\",\"wind_direction\":\"东\",\"wind_scale\":\"3\",\"humidity\":\"60%\",\"air_quality\":{\"city\":"
                + "{\"quality\":\"良\"}}},\"today\":{\"suggestion\":{\"dressing\":{\"brief\":\"较冷\",\"details\":\"穿外套\"},"
                + "\"uv\":" + s + ",\"car_washing\":" + s + ",\"travel\":" + s + ",\"flu\":" + s + ",\"sport\":" + s
                + "}},\"future\":[" + future + "]}]}";
    }

    private static Intent nextStarted() {
        // Pops the next activity start Robolectric recorded, or null if none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void discoverWeatherTileOpensTheCityFoundForTheNode() throws Exception {
        // The node name carries the 市 suffix, while the search below is expected with 厦门, so the
        // fragment searches without the suffix.
        ConfigKeep.setNode(new Node("n1", "厦门市"));
        portal.reply(HOST + "searchCity.jspa.json", "[{\"name\":\"厦门\",\"en\":\"xiamen\",\"code\":\"101230201\"}]")
                .reply(HOST + "cityallByJson.jspa.json", weather("厦门", 18));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AttentionFragment fragment = new AttentionFragment();
        // commitNow attaches the fragment at once, so its view exists and its search starts before
        // the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Portal.waitUntil(() -> !portal.standIn.requests("searchCity.jspa").isEmpty());
        assertEquals("厦门", portal.standIn.requests("searchCity.jspa").get(0).param("cityName"));
        // Reads the fragment's private cityCode reflectively and waits until the search reply has
        // filled it, so the tile click carries the found code.
        Portal.waitUntil(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(fragment, "cityCode")));

        fragment.getView().findViewById(R.id.tv_attention_weather).performClick();
        Intent intent = nextStarted();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101230201", intent.getStringExtra("cityCode"));

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // 18° is the current temperature passed to weather(), so its appearance means the reply
        // has been bound.
        Portal.waitUntil(() -> Screens.texts(weather).contains("18°"));
        List<String> texts = Screens.texts(weather);
        assertTrue(texts.toString(), texts.contains("厦门"));
        assertTrue(texts.contains("晴"));
        assertTrue(texts.contains("较冷"));
        assertTrue(texts.contains("25°"));
        // The weather request must carry a usertoken equal to the day's recomputed digest.
        PortalRequestCheck.assertToken(portal.standIn.requests("cityallByJson.jspa").get(0).param("usertoken"));
        assertEquals("101230201", portal.standIn.requests("cityallByJson.jspa").get(0).param("citycode"));
    }

    @Test
    public void failedOrNotOkWeatherShowsNoCity() throws Exception {
        // No reply is queued here, so the first load fails, shows a toast and adds no city page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putExtra("cityCode", "101");
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        Portal.waitUntil(() -> "获取天气失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取天气失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, weather.cityViewGroup.getChildCount());

        // A reply whose status is not OK must also add nothing.
        portal.reply(HOST + "cityallByJson.jspa.json", "{\"status\":\"NO_CITY\"}");
        // A new code triggers a second fetch, which is why the wait counts two requests.
        weather.handlerBackRefresh("102");
        Portal.waitUntil(() -> portal.standIn.requests("cityallByJson.jspa").size() == 2);
        // Idling the main looper for 300 ms lets delayed view work finish before the child count
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0, weather.cityViewGroup.getChildCount());
    }

    @Test
    public void addCitySearchesStoresAndReturnsItsCode() throws Exception {
        portal.reply(HOST + "searchCity.jspa.json", "[{\"name\":\"台北\",\"en\":\"taibei\",\"code\":\"101340101\"}]");
        WeatherAddActivity add = Robolectric.buildActivity(WeatherAddActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // An empty search box is rejected locally with a toast, and no request is sent.
        click(add.findViewById(R.id.weather_search_button));
        assertEquals("搜索城市不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.standIn.requests("searchCity.jspa").isEmpty());

        ((EditText) add.findViewById(R.id.weather_add_city_search_edit)).setText(" 台 北 ");
        // The box holds " 台 北 ", yet the request is expected with "台北", so every space is removed,
        // not just the ends.
        click(add.findViewById(R.id.weather_search_button));
        Portal.waitUntil(() -> cityShown(add, "台北"));

        assertEquals("台北", portal.standIn.requests("searchCity.jspa").get(0).param("cityName"));
        // Picking the result finishes the screen with RESULT_OK and the code in "cityCode", and
        // appends the code plus a comma to all_city_id.
        click(add.findViewById(R.id.city_name));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("101340101", shadowOf(add).getResultIntent().getStringExtra("cityCode"));
        assertEquals("101340101,", prefs().getString("all_city_id", ""));

        // A second add screen without the type extra; picking the saved code again only shows a
        // toast, and the screen stays open.
        WeatherAddActivity again = Robolectric.buildActivity(WeatherAddActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.weather_add_city_search_edit)).setText("台北");
        click(again.findViewById(R.id.weather_search_button));
        Portal.waitUntil(() -> cityShown(again, "台北"));
        click(again.findViewById(R.id.city_name));
        assertEquals("该城市已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        // An empty result array leads to the no-city toast.
        portal.reply(HOST + "searchCity.jspa.json", "[]");
        click(again.findViewById(R.id.weather_search_button));
        Portal.waitUntil(() -> "暂无搜索城市!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无搜索城市!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cityListDeletesACityButKeepsTheDefault() throws Exception {
        portal.reply(HOST + "cityallByJson.jspa.json", weather("厦门", 18));
        // Starts with one saved code; the second code is saved before handlerBackRefresh so the
        // screen ends up with two pages.
        prefs().edit().putString("all_city_id", "101,").commit();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("cityCode", "101")).setup().get();
        Portal.waitUntil(() -> weather.cityViewGroup.getChildCount() == 1);
        prefs().edit().putString("all_city_id", "101,202,").commit();
        weather.handlerBackRefresh("202");
        Portal.waitUntil(() -> weather.cityViewGroup.getChildCount() == 2);

        click(weather.findViewById(R.id.weather_city_list));
        // Builds the list screen from the intent the city-list button started.
        WeatherListActivity list = Robolectric.buildActivity(WeatherListActivity.class, nextStarted()).setup().get();
        RecyclerView rv = list.findViewById(R.id.city_listview);
        // Robolectric does not lay out the RecyclerView by itself; measuring it and laying it out
        // at 480x800 creates the rows that getChildAt reaches.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getAdapter().getItemCount());
        // city_delate_btn switches the list into delete mode; idling and laying out again lets the
        // rows show their delete controls.
        click(list.findViewById(R.id.city_delate_btn));
        shadowOf(Looper.getMainLooper()).idle();
        rv.layout(0, 0, 480, 800);

        // Row 0 holds the default city and refuses deletion. Deleting row 1 drops "202," from the
        // saved list and removes its page from the WeatherActivity that is still open.
        rv.getChildAt(0).findViewById(R.id.weather_more_list_item_delete).performClick();
        assertEquals("不能删除默认城市！", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(1).findViewById(R.id.weather_more_list_item_delete).performClick();
        assertEquals("101,", prefs().getString("all_city_id", ""));
        assertEquals(1, weather.cityViewGroup.getChildCount());
    }

    @Test
    public void openedWithoutACityCodeShowsTheSavedCities() throws Exception {
        portal.reply(HOST + "cityallByJson.jspa.json", weather("厦门", 18));
        prefs().edit().putString("all_city_id", "101,").commit();
        // Without a cityCode extra, the screen builds its pages from all_city_id and leaves the
        // stored list unchanged.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Portal.waitUntil(() -> weather.cityViewGroup.getChildCount() == 1);
        assertEquals(1, weather.cityViewGroup.getChildCount());
        assertTrue(Screens.texts(weather).contains("18°"));
        assertEquals("101,", prefs().getString("all_city_id", ""));
    }

    @Test
    public void aForecastWithOneTemperatureThroughoutIsShown() throws Exception {
        // The regex sets every high and low to 15, so all days share one value and the spread
        // between highest and lowest is zero; the test only requires that the page is still built.
        portal.reply(HOST + "cityallByJson.jspa.json",
                weather("厦门", 15).replaceAll("\"(high|low)\":\"\\d+\"", "\"$1\":\"15\""));
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
                new Intent().putExtra("cityCode", "101")).setup().get();
        Portal.waitUntil(() -> weather.cityViewGroup.getChildCount() == 1);
        assertEquals(1, weather.cityViewGroup.getChildCount());
    }

    private static boolean cityShown(Activity a, String name) {
        // contentEquals compares directly against the CharSequence that getText returns.
        return name.contentEquals(((android.widget.TextView) a.findViewById(R.id.city_name)).getText());
    }

    private static android.content.SharedPreferences prefs() {
        // The preferences file where the screens keep all_city_id.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AM_city_info", Context.MODE_PRIVATE);
    }

    /** The daily token: MD5 of the reversed "wxjy" + yyyyMMdd. */
    static final class PortalRequestCheck {
        /**
         * Formats today's date as yyyyMMdd and recomputes the digest as the class comment
         * describes. It then hex-encodes each byte as two lowercase digits and compares the result
         * with the token in lower case, so an upper-case token also passes.
         */
        static void assertToken(String token) throws Exception {
            String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
            byte[] md5 = java.security.MessageDigest.getInstance("MD5")
                    .digest(new StringBuilder("wxjy" + day).reverse().toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) hex.append(String.format("%02x", b));
            assertNotNull(token);
            assertEquals(hex.toString(), token.toLowerCase());
        }
    }
}

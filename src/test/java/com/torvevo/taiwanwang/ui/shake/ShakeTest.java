/*
 * Exercises the raffle flows: the raffle list opens ShakeActivity, a shake from a shadow
 * accelerometer sends doDrawRaffle, and the answer opens a win or no-win dialog. It also covers
 * the login redirect, the no-chances guard, the award record list and the scratch card page driven
 * through its JavaScript bridge. setUp registers an accelerometer on Robolectric's shadow
 * SensorManager so the shake screen can find one, and shake() pushes events straight to the
 * registered listeners. Tests sign in through HuodongTest.login, register JSON replies for the API
 * endpoints, then poll the screen or the recorded requests and idle the main looper to run delayed
 * steps. tearDown clears the shared User so a signed-in state does not leak into other tests.
 */
package com.torvevo.taiwanwang.ui.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogAwardWinActivity;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogNoWinActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 摇奖列表 → 摇一摇（加速度传感器）→ 抽奖结果弹窗。 */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
    /**
     * Same endpoint prefix as HuodongTest, so the reply keys line up with the ones used there.
     */
    static final String API = HuodongTest.API;

    @Rule
    public Portal portal = new Portal();

    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // Adding this sensor to the shadow manager lets the activity obtain an accelerometer and
        // register a listener for it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        // User.getInstance() is shared across tests, so the login made by a test is cleared here.
        User.getInstance().clearUserInfo();
    }

    /** 两次相隔 80ms 的采样，x 轴加速度跳变 30：超过摇动阈值 */
    private void shake() throws InterruptedException {
        // The 0 sample comes first so there is a prior reading for the 30 to jump from.
        for (float x : new float[] {0f, 30f}) {
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 0f}).build();
            // Events go directly to the listeners the activity registered; no sensor hardware is
            // involved.
            sensors.sendSensorEventToListeners(event);
            Thread.sleep(80);
        }
    }

    /**
     * Builds the doDrawRaffle reply from surplusTimes and the result flag: draw(1, 1) gives
     * surplusTimes 1 with result 1, which the first test follows into the award dialog, while
     * draw(0, 0) is followed into the no-win dialog.
     */
    static String draw(int surplus, int result) {
        return "{\"suc\":1,\"message\":\"\",\"data\":{\"drawRaffleId\":5,\"surplusTimes\":" + surplus + ",\"result\":" + result
                + ",\"raffleType\":1,\"raffleForm\":0,\"awardid\":\"a1\",\"awardName\":\"凤梨酥礼盒\",\"awardType\":1,\"coins\":0}}";
    }

    @Test
    public void lotteryListThenShakeWinsAPrize() throws Exception {
        HuodongTest.login();
        String raffle = "{\"id\":5,\"raffleName\":\"春节摇大奖\",\"startDate\":\"2020-01-01\",\"endDate\":\"2020-02-01\","
                + "\"raffleType\":1,\"raffleForm\":0,\"nodeUserId\":0,\"nodeCode\":\"\",\"resourceId\":0,\"resourceUrl\":\"\","
                + "\"backgroundMusicId\":0,\"subhead\":\"\",\"details\":\"每天两次\",\"status\":1}";
        // Four replies cover the whole path: the list, the raffle detail, the remaining chances
        // and the draw itself.
        portal.reply(API + "listDrawRaffle.json", "{\"suc\":1,\"data\":{\"list\":[" + raffle + "]}}")
              .reply(API + "findOneDrawRaffleById.json", "{\"suc\":1,\"data\":" + raffle + "}")
              .reply(API + "getDrawRaffleTimes.json", "{\"suc\":1,\"data\":{\"surplusTimes\":2,\"message\":\"\"}}")
              .reply(API + "doDrawRaffle.json", draw(1, 1));
        ShakeListActivity list = Robolectric.buildActivity(ShakeListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "春节摇大奖") != null);
        // Tapping row 0 must open ShakeActivity with the raffle id 5 from the list entry.
        HuodongTest.clickRow(((RecyclerView) list.findViewById(R.id.live_fragment_listView)), 0);
        Intent open = HuodongTest.next();
        assertEquals(ShakeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("id", 0));

        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, open).setup().get();
        // Waits for the remaining-chances value "2" from getDrawRaffleTimes, which shows the
        // raffle has loaded before shaking.
        Portal.waitUntil(() -> Screens.find(shake.getWindow().getDecorView(), "2") != null);
        assertTrue(Screens.texts(shake).contains("春节摇大奖"));
        shake();
        // Both must hold: the draw request was sent and the count now shows "1", the surplusTimes
        // in draw(1, 1).
        Portal.waitUntil(() -> !portal.standIn.requests("doDrawRaffle").isEmpty()
                && Screens.find(shake.getWindow().getDecorView(), "1") != null);
        PortalStandIn.Request sent = portal.standIn.requests("doDrawRaffle").get(0);
        assertEquals("5", sent.param("drawRaffleId"));
        // Running three seconds of main-looper time lets delayed steps after the draw complete
        // before the dialog intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent win = HuodongTest.next();
        assertEquals(DialogAwardWinActivity.class.getName(), win.getComponent().getClassName());
        // The award name from the reply reaches the dialog as the avName extra and is shown in its
        // text.
        assertEquals("凤梨酥礼盒", win.getStringExtra("avName"));
        DialogAwardWinActivity dialog = Robolectric.buildActivity(DialogAwardWinActivity.class, win).setup().get();
        assertTrue(Screens.texts(dialog).toString(), Screens.texts(dialog).contains("摇到凤梨酥礼盒!"));
    }

    @Test
    public void shakeRules() throws Exception {
        // 未登录：内容打开抽奖 → 登录页
        com.torvevo.taiwanwang.bean.Content content = new com.torvevo.taiwanwang.bean.Content();
        content.setId(5);
        content.setType(com.torvevo.taiwanwang.bean.Content.Type.LOTTERY);
        // The content is opened from a bare Activity while no user is signed in, so the first
        // started intent must be the login screen.
        com.torvevo.taiwanwang.ui.handler.OpenHandler.openContent(Robolectric.buildActivity(android.app.Activity.class).setup().get(), content);
        assertEquals(UserLoginActivity.class.getName(), HuodongTest.next().getComponent().getClassName());

        HuodongTest.login();
        // Zero remaining chances with a message: the test waits for that message as a toast once
        // the times load.
        portal.reply(API + "findOneDrawRaffleById.json", "{\"suc\":1,\"data\":{}}")
              .reply(API + "getDrawRaffleTimes.json", "{\"suc\":1,\"data\":{\"surplusTimes\":0,\"message\":\"今日次数已用完\"}}")
              .reply(API + "doDrawRaffle.json", draw(0, 0));
        Intent intent = new Intent().putExtra("id", 5);
        Robolectric.buildActivity(ShakeActivity.class, intent).setup();
        Portal.waitUntil(() -> "今日次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        // Shaking with no chances left must only toast and never send doDrawRaffle, which the
        // empty request list checks.
        shake();
        assertEquals("暂无摇奖次数,暂不能摇奖!", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.standIn.requests("doDrawRaffle").isEmpty());

        // 类型 2：一次免费机会，未中奖
        Robolectric.buildActivity(ShakeActivity.class, new Intent().putExtra("id", 5)
                .putExtra("lotteyr_type", 2)).setup().get();
        // Each ShakeActivity fetches the raffle once, so a second findOneDrawRaffleById request
        // shows the second screen has loaded.
        Portal.waitUntil(() -> portal.standIn.requests("findOneDrawRaffleById").size() == 2);
        shake();
        Portal.waitUntil(() -> !portal.standIn.requests("doDrawRaffle").isEmpty());
        Thread.sleep(300); // 抽奖结果回到主线程
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The extra "lotteyr_type" 2 must turn into freeFlag "1" on the draw request, and draw(0,
        // 0) then leads to DialogNoWinActivity.
        assertEquals("1", portal.standIn.requests("doDrawRaffle").get(0).param("freeFlag"));
        assertEquals(DialogNoWinActivity.class.getName(), HuodongTest.next().getComponent().getClassName());
    }

    @Test
    public void myLotteryRecordListsWonAwards() throws Exception {
        HuodongTest.login();
        portal.reply(API + "listAwardLogsByMemberId.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":1,\"raffleName\":\"春节摇大奖\","
                + "\"drawTime\":\"2020-01-05\",\"awardId\":\"a1\",\"awardName\":\"凤梨酥礼盒\",\"award\":\"一等奖\",\"resourceUrl\":\"\","
                + "\"luckerStatus\":1,\"awardRule\":\"\"}]}}");
        com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity record =
                Robolectric.buildActivity(com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(record.getWindow().getDecorView(), "春节摇大奖") != null);
        assertTrue(Screens.texts(record).toString(), Screens.texts(record).toString().contains("凤梨酥礼盒"));
        // The record request must be keyed by the signed-in member; the test expects
        // HuodongTest.login to sign in as 42.
        assertEquals("42", portal.standIn.requests("listAwardLogsByMemberId").get(0).param("memberId"));
    }

    @Test
    public void aRefreshedRecordWithoutRuleShowsNoRuleOfThePrizeBefore() throws Exception {
        HuodongTest.login();
        // A template with two slots, awardName then awardRule, so the same row can be served with
        // and without a rule.
        String record = "{\"suc\":1,\"data\":{\"list\":[{\"id\":1,\"raffleName\":\"春节摇大奖\",\"drawTime\":\"\",\"awardId\":\"a1\","
                + "\"awardName\":\"%s\",\"award\":\"\",\"resourceUrl\":\"\",\"luckerStatus\":1,\"awardRule\":\"%s\"}]}}";
        portal.reply(API + "listAwardLogsByMemberId.json", String.format(record, "凤梨酥礼盒", "凭券到店兑换"));
        com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity list =
                Robolectric.buildActivity(com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("凭券到店兑换"));

        portal.reply(API + "listAwardLogsByMemberId.json", String.format(record, "太阳饼", ""));
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly does what a pull-to-refresh would.
        java.lang.reflect.Field refresh = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(
                list.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        Portal.waitUntil(() -> Screens.texts(list).contains("太阳饼"));
        // The refreshed row has an empty rule, so the rule text of the earlier row must not stay
        // on screen.
        assertTrue(Screens.texts(list).toString(), !Screens.texts(list).contains("凭券到店兑换"));
    }

    /** 调用网页 JS 桥（addJavascriptInterface 注册的 "java" 对象）上的方法 */
    private static Object js(android.webkit.WebView web, String method) throws Exception {
        // The bridge object is the one the page registered under the name "java".
        Object bridge = shadowOf(web).getJavascriptInterface("java");
        // getMethod finds only public methods, here with no parameters; setAccessible allows the
        // call even when the bridge class itself is not public.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(bridge);
    }

    @Test
    public void scratchCardPageDrawsThroughTheJsBridge() throws Exception {
        HuodongTest.login();
        portal.reply(API + "findOneDrawRaffleById.json", "{\"suc\":1,\"data\":{\"raffleName\":\"刮刮乐\",\"details\":\"\"}}")
              .reply(API + "getDrawRaffleTimes.json", "{\"suc\":1,\"data\":{\"surplusTimes\":3,\"message\":\"\"}}")
              .reply(API + "doDrawRaffle.json", draw(2, 1));
        com.torvevo.taiwanwang.bean.Content content = new com.torvevo.taiwanwang.bean.Content();
        content.setId(5);
        content.setType(com.torvevo.taiwanwang.bean.Content.Type.LOTTERY);
        // raffleForm 2 makes OpenHandler open WebShakeActivity rather than the shake screen, as
        // the assertion below checks.
        content.setRaffleForm(2);
        com.torvevo.taiwanwang.ui.handler.OpenHandler.openContent(Robolectric.buildActivity(android.app.Activity.class).setup().get(), content);
        Intent open = HuodongTest.next();
        assertEquals(WebShakeActivity.class.getName(), open.getComponent().getClassName());

        WebShakeActivity page = Robolectric.buildActivity(WebShakeActivity.class, open).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webview);
        Portal.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/raffle_gua.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView does not load pages, so the client's onPageFinished is called by
        // hand as a finished load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // surplusTimesBefore 3 comes from the getDrawRaffleTimes reply; the award list is empty
        // because the raffle detail has none.
        assertEquals("{\"surplusTimesBefore\":3,\"awardList\":[]}", js(web, "getRaffle"));

        // Starts the draw as the page's button would; the result arrives later, so getRaffleResult
        // is polled.
        js(web, "onClickGetRaffleResult");
        // The lambda cannot throw a checked exception, so a failing bridge call is rethrown as an
        // AssertionError to fail the wait.
        Portal.waitUntil(() -> { try { return String.valueOf(js(web, "getRaffleResult")).contains("凤梨酥礼盒"); }
                catch (Exception e) { throw new AssertionError(e); } });
        String result = (String) js(web, "getRaffleResult");
        // The result carries surplusTimes 2 and result 1 from draw(2, 1).
        assertTrue(result, result.contains("\"surplusTimes\":2") && result.contains("\"result\":1"));
        assertEquals("5", portal.standIn.requests("doDrawRaffle").get(0).param("drawRaffleId"));
        // Popping the result must open DialogShowLookAwardActivity.
        js(web, "popRaffleResult");
        assertEquals(com.torvevo.taiwanwang.ui.shake.dialog.DialogShowLookAwardActivity.class.getName(),
                HuodongTest.next().getComponent().getClassName());
    }
}

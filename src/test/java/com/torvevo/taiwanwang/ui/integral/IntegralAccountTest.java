/*
 * Robolectric tests for the points and exchange screens. Each test logs in through HuodongTest
 * where it needs to, registers JSON replies on the Portal rule for the endpoints a screen calls,
 * builds the activity and polls until an expected text appears. It then checks both the rendered
 * texts and the parameters recorded on the requests the screen sent. The points test removes its
 * reply partway through scrolling to drive the list's retry footer. The order test carries the
 * Intent captured from the list into the detail screen, and the calendar test builds its reply
 * from the current month.
 */
package com.torvevo.taiwanwang.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralSearchActivity;
import com.torvevo.taiwanwang.ui.integral.activity.MyOrderListActivity;
import com.torvevo.taiwanwang.ui.integral.activity.OrderDetailActivity;
import com.torvevo.taiwanwang.ui.user.UserIntegralActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的积分与明细；我的兑换订单 → 订单详情 → 确认收货；商品搜索。 */
@RunWith(RobolectricTestRunner.class)
public class IntegralAccountTest {
    /**
     * Reply paths are this prefix plus the endpoint's json name, and requests are later looked up
     * by the bare endpoint name.
     */
    static final String API = HuodongTest.API;

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        // User is a process-wide singleton, so without clearing it the member logged in by one
        // test would change what the next test's screen requests.
        User.getInstance().clearUserInfo();
    }

    @Test
    public void myPointsShowTheTotalAndHistory() throws Exception {
        HuodongTest.login();
        portal.reply(API + "scoreDetails.json", "{\"suc\":1,\"data\":{\"totalScore\":350,\"list\":["
                + "{\"content\":\"每日签到\",\"score\":\"+5\",\"createdTime\":\"2020-01-02\"}]}}");
        UserIntegralActivity points = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        // The screen loads asynchronously, so the test waits for the history row before reading
        // every text on screen.
        Portal.waitUntil(() -> Screens.find(points.getWindow().getDecorView(), "每日签到") != null);
        List<String> texts = Screens.texts(points);
        assertTrue(texts.toString(), texts.contains("350") && texts.contains("我的积分"));
        // The first scoreDetails request must carry the member id that HuodongTest.login() leaves
        // on the user.
        assertEquals("42", portal.standIn.requests("scoreDetails").get(0).param("memberId"));
    }

    @Test
    public void aFailedNextPageOfPointsShowsARetryThatAsksForThatPageAgain() throws Exception {
        HuodongTest.login();
        StringBuilder rows = new StringBuilder();
        // Thirty rows, 签到1 to 签到30, are sent so that scrolling to the bottom asks for a further
        // page, as the later steps expect.
        for (int i = 1; i <= 30; i++) {
            rows.append(i > 1 ? "," : "").append("{\"content\":\"签到").append(i)
                    .append("\",\"score\":\"+5\",\"createdTime\":\"2020-01-02\"}");
        }
        portal.reply(API + "scoreDetails.json", "{\"suc\":1,\"data\":{\"totalScore\":350,\"list\":[" + rows + "]}}");
        UserIntegralActivity points = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(points.getWindow().getDecorView(), "签到1") != null);
        new java.io.File(portal.standIn.getDataFolder(), API + "scoreDetails.json").delete(); // the next page fails
        RecyclerView list = points.findViewById(R.id.integral_list);
        String retryText = points.getString(R.string.load_error);
        // Each poll scrolls to the current last item again, so load-more keeps being triggered
        // until the footer shows the load_error text.
        Portal.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.find(points.getWindow().getDecorView(), retryText) != null;
        });
        android.widget.TextView retry = Screens.find(points.getWindow().getDecorView(), retryText);
        org.junit.Assert.assertNotNull("the footer offers the failed page again: " + Screens.texts(points), retry);
        // The request count is taken before the click, so the wait below ends on the request that
        // the retry itself causes.
        int asked = portal.standIn.requests("scoreDetails").size();
        HuodongTest.click(retry);
        Portal.waitUntil(() -> portal.standIn.requests("scoreDetails").size() > asked);
        List<com.torvevo.stubs.PortalStandIn.Request> sent = portal.standIn.requests("scoreDetails");
        // The request at asked-1 is the failed one and was recorded with no answer; the retry at
        // index asked must send that same pageNo.
        assertEquals(null, sent.get(asked - 1).answeredWith);
        assertEquals(sent.get(asked - 1).param("pageNo"), sent.get(asked).param("pageNo"));
    }

    @Test
    public void myOrderOpensItsDetailAndConfirmsReceipt() throws Exception {
        HuodongTest.login();
        // Three chained replies are registered: the order list, the detail for order 88, and a
        // confirm result of "1".
        portal.reply(API + "listOrderFormByMemberId.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":88,\"commodityName\":\"高山茶\","
                + "\"picUrl\":\"\",\"price\":200,\"commodityNumber\":1,\"status\":3,\"orderFormTime\":\"2020-01-03\"}]}}")
              .reply(API + "getOrderFormDetailed.json", "{\"suc\":1,\"data\":{\"id\":88,\"serialNumber\":\"SN2020\",\"authenticationCode\":\"\","
                + "\"commodityName\":\"高山茶\",\"commodityId\":66,\"commodityDetail\":\"\",\"picUrl\":\"\",\"deliveryType\":2,\"commodityType\":1,"
                + "\"deliveryAddress\":\"忠孝东路1号\",\"pickUpAddress\":\"\",\"linkMan\":\"阿明\",\"phoneNumber\":\"13800000000\","
                + "\"expressName\":\"黑猫\",\"expressSerialNumber\":\"HM1\",\"status\":3,\"orderFormTime\":\"\",\"deliveryTime\":\"\","
                + "\"exchangeTime\":\"\",\"price\":200,\"commodityNumber\":1}}")
              .reply(API + "confirmTakeDelivery.json", "{\"suc\":1,\"data\":{\"result\":\"1\",\"message\":\"\"}}");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(orders.getWindow().getDecorView(), "高山茶") != null);
        assertEquals("42", portal.standIn.requests("listOrderFormByMemberId").get(0).param("memberId"));
        // Clicking row 0 starts the detail screen, and HuodongTest.next() returns the started
        // Intent, which must carry the row's id 88 as orderFormId.
        HuodongTest.clickRow(((RecyclerView) orders.findViewById(R.id.loadmore_recycler_view)), 0);
        Intent open = HuodongTest.next();
        assertEquals(88, open.getIntExtra("orderFormId", 0));

        // The detail screen is built from the captured Intent, so it asks for order 88 just as it
        // would after real navigation.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "SN2020") != null);
        List<String> texts = Screens.texts(detail);
        // With status 3 in the reply, the screen is expected to show 已发货 next to the address,
        // contact and express number.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("已发货", "忠孝东路1号", "阿明", "HM1")));
        HuodongTest.click(detail.findViewById(R.id.confirm));
        Portal.waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("88", portal.standIn.requests("confirmTakeDelivery").get(0).param("orderFormId"));
        // Every broadcast sent during the test is scanned for GET_SUCCESS, so it does not have to
        // be the last one sent.
        boolean told = false;
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= OrderDetailActivity.GET_SUCCESS.equals(i.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void searchNeedsAKeywordAndListsByName() throws Exception {
        portal.reply(API + "listCommodity.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":66,\"name\":\"高山茶\",\"picUrl\":\"\",\"price\":200,\"remain\":9}]}}");
        IntegralSearchActivity search = Robolectric.buildActivity(IntegralSearchActivity.class).setup().get();
        // With the input still empty, the first click must only produce the empty-keyword toast.
        HuodongTest.click(search.findViewById(R.id.search_commit));
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = search.findViewById(R.id.input_search);
        input.setText("茶");
        shadowOf(search).setCurrentFocus(input); // 用户点进输入框打字
        HuodongTest.click(search.findViewById(R.id.search_commit));
        Portal.waitUntil(() -> Screens.find(search.getWindow().getDecorView(), "高山茶") != null);
        // The typed keyword goes out as the commodityName parameter.
        assertEquals("茶", portal.standIn.requests("listCommodity").get(0).param("commodityName"));
    }

    @Test
    public void signInCalendarMarksTheSignedDays() throws Exception {
        HuodongTest.login();
        // The signed day is built from today's month, so it falls on the page the calendar shows
        // first.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        portal.reply(API + "getSigntime.json", "{\"suc\":1,\"data\":{\"list\":[{\"signtime\":\"" + month + "-07\"}]}}");
        com.torvevo.taiwanwang.ui.user.UserBookInActivity calendar = Robolectric.buildActivity(
                com.torvevo.taiwanwang.ui.user.UserBookInActivity.class, new Intent().putExtra("isTodaySigned", true)).setup().get();
        // Waiting for day 28 means the month grid has been drawn, because every month has a 28th.
        Portal.waitUntil(() -> Screens.find(calendar.getWindow().getDecorView(), "28") != null);
        // the pages beside the current month ask for their months too, in any order
        assertTrue(portal.standIn.requests("getSigntime").stream().anyMatch(r -> month.equals(r.param("month"))));
        // Day 7 was signed, so it is drawn in white text on a background; day 2 was not, so its
        // text is not white.
        assertEquals(android.graphics.Color.WHITE, Screens.find(calendar.getWindow().getDecorView(), "7").getCurrentTextColor());
        assertTrue(Screens.find(calendar.getWindow().getDecorView(), "7").getBackground() != null);
        assertTrue(Screens.find(calendar.getWindow().getDecorView(), "2").getCurrentTextColor() != android.graphics.Color.WHITE);
    }
}

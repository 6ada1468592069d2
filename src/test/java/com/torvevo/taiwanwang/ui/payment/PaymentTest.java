/*
 * Robolectric tests for the bill-payment screens, driven as a user would by tapping views and
 * typing into fields. Each test registers canned server replies on the portal rule by request
 * path, opens activities directly with the intents that earlier screens started, and checks
 * on-screen text, toasts, started intents and the parameters of recorded requests. The login state
 * lives in the shared User singleton, so it is set before every test and cleared after it. Some
 * tests also clear it mid-test to check that actions needing a login send the user to the login
 * screen.
 */
package com.torvevo.taiwanwang.ui.payment;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.click;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.last;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.nextStarted;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.sent;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentAddCardActivity;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentCardListActivity;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentIndentDetailActivity;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentIndentListActivity;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentMainActivity;
import com.torvevo.taiwanwang.ui.payment.activity.PaymentQueryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Fixes the device configuration at 360dp wide and 2000dp tall, so every activity is laid out at
 * that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PaymentTest {
    /**
     * Shared path prefix for the order-service requests; each test adds an endpoint name and an
     * .xml suffix to form the reply key.
     */
    static final String ORDERS = "media.example_8080/mms4.4.4/orderMgr/";
    /**
     * Arrears reply: a Plain element holding pipe-separated key=value fields. The query screen is
     * expected to show the name, PayFeeSum, Address and Months values from it.
     */
    static final String ARREARS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Plain>FeeUserNo=0523001|FeeUserName=王小明"
        + "|Address=泰兴路1号|PayFeeSum=56.30|Months=201611|QryDate=20261201|QrySeq=77</Plain></root>";

    @Rule
    public Portal portal = new Portal();

    /**
     * Runs before each test and logs in user id 7; the order-list test expects that id as its
     * loginUserId parameter.
     */
    @Before
    public void logIn() throws Exception {
        Taps.freshToast();
        User.getInstance().setUserId(7);
        User.getInstance().setUsername("小王");
        User.getInstance().setIsLogined(true);
    }

    /**
     * User is a singleton, so it is cleared here to keep one test's login from leaking into the
     * next.
     */
    @After
    public void logOut() {
        User.getInstance().clearUserInfo();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and start-up
     * work has been triggered before the test touches it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text directly, with no key events, so it fills the field without any keyboard
     * handling.
     */
    static void typeInto(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void feeTypeIsChosenAndArrearsAreQueried() throws Exception {
        portal.reply("media.example/api/appservicesNew.php/getADLists.json", "{\"lists\":[{\"id\":1,\"title\":\"缴费有礼\","
                + "\"imgUrl\":\"\",\"url\":\"http://media.example/ad1\"}]}")
              .reply(ORDERS + "arrearageQuery.jspa.xml", ARREARS);
        PaymentMainActivity main = open(PaymentMainActivity.class, new Intent());
        // Waits for the ad-list request the main screen sends at start, so the taps below happen
        // after that start-up call.
        Portal.waitUntil(() -> !sent(portal, "getADLists").isEmpty());
        // The gas-fee button only shows a toast; no fee type exists for it here.
        click(main, R.id.ranqifei_imgbtn);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        click(main, R.id.shuifei_imgbtn);
        // Water fees are expected as type 2 and electricity as type 1. The query screen turns
        // these into SubBusiType 001 for type 1 and 003 for type 2, as the assertions below and in
        // the next test show.
        assertEquals(2, nextStarted().getIntExtra("type", 0));
        click(main, R.id.dianfei_imgbtn);
        Intent electricity = nextStarted();
        assertEquals(1, electricity.getIntExtra("type", 0));

        PaymentQueryActivity query = open(PaymentQueryActivity.class, electricity);
        assertTrue(Screens.texts(query).contains("电费"));
        click(query, R.id.query_btn);
        // An empty card number gives a toast and no query.
        assertEquals("请填写卡号", ShadowToast.getTextOfLatestToast());
        typeInto(query, R.id.edit, "0523001");
        click(query, R.id.query_btn);
        Portal.waitUntil(() -> Screens.texts(query).contains("王小明"));
        assertTrue(Screens.texts(query).containsAll(Arrays.asList("56.30", "泰兴路1号", "201611")));
        assertEquals("001", last(portal, "arrearageQuery.jspa").param("SubBusiType"));
        assertEquals("0523001", last(portal, "arrearageQuery.jspa").param("FeeUserNo"));
    }

    @Test
    public void aFailedQueryShowsTheServersMessage() throws Exception {
        portal.reply(ORDERS + "arrearageQuery.jspa.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"
            + "<_exceptionMessage>户号不存在</_exceptionMessage></root>");
        PaymentQueryActivity query = open(PaymentQueryActivity.class, new Intent().putExtra("type", 2));
        typeInto(query, R.id.edit, "999");
        click(query, R.id.query_btn);
        waitForToast("户号不存在");
        assertEquals("003", last(portal, "arrearageQuery.jspa").param("SubBusiType"));
        // On a server error the result panel stays hidden and only the message is shown.
        assertEquals(View.GONE, query.findViewById(R.id.query_result_layout).getVisibility());
    }

    @Test
    public void payingHandsOverToTheBankAppOrItsStorePageWhenItIsMissing() throws Exception {
        portal.reply(ORDERS + "arrearageQuery.jspa.xml", ARREARS);
        PaymentQueryActivity query = open(PaymentQueryActivity.class, new Intent().putExtra("type", 1));
        click(query, R.id.pay_btn);
        // Paying before any successful query starts nothing.
        assertEquals(null, nextStarted());
        typeInto(query, R.id.edit, "0523001");
        click(query, R.id.query_btn);
        Portal.waitUntil(() -> Screens.texts(query).contains("王小明"));

        // With no bank app installed, paying opens the app's store page and shows a toast. No
        // createOrder request is sent.
        click(query, R.id.pay_btn);
        Intent store = nextStarted();
        assertEquals("market://details?id=com.yitong.mbank", store.getDataString());
        assertEquals("请先安装江苏农信手机银行客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(portal, "createOrder.jspa").isEmpty());

        // Once logged out, the pay button leads to the login screen.
        User.getInstance().clearUserInfo();
        click(query, R.id.pay_btn);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("UserLoginActivity"));
    }

    @Test
    public void aCardIsSavedPerFeeTypeAndPickedForTheQuery() throws Exception {
        PaymentQueryActivity query = open(PaymentQueryActivity.class, new Intent().putExtra("type", 1));
        click(query, R.id.add_card_btn);
        Intent listIntent = nextStarted();
        assertEquals(1, listIntent.getIntExtra("type", 0));
        PaymentCardListActivity list = open(PaymentCardListActivity.class, listIntent);
        // An empty card list for the type is reported by a toast, so the test waits for that text.
        Portal.waitUntil(() -> "您没有绑定卡".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screens.texts(list).contains("电卡绑定"));
        click(list, R.id.add_card_btn);

        PaymentAddCardActivity add = open(PaymentAddCardActivity.class, nextStarted());
        // The add-card form checks its fields in order (number, name, address) and reports the
        // first empty one.
        click(add, R.id.ok_btn);
        assertEquals("请填写卡号", ShadowToast.getTextOfLatestToast());
        typeInto(add, R.id.card_num_edit, "0523001");
        click(add, R.id.ok_btn);
        assertEquals("请填写户名", ShadowToast.getTextOfLatestToast());
        typeInto(add, R.id.card_name_edit, "王小明");
        click(add, R.id.ok_btn);
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        typeInto(add, R.id.card_address_edit, "泰兴路1号");
        click(add, R.id.ok_btn);
        // A valid save finishes the form.
        assertTrue(add.isFinishing());
        // A fresh form of the same type rejects the same number. Saved cards therefore outlast the
        // activity that created them.
        PaymentAddCardActivity again = open(PaymentAddCardActivity.class, new Intent().putExtra("type", 1));
        typeInto(again, R.id.card_num_edit, "0523001");
        typeInto(again, R.id.card_name_edit, "王小明");
        typeInto(again, R.id.card_address_edit, "泰兴路1号");
        click(again, R.id.ok_btn);
        assertEquals("该卡号已存在，请更换卡号!", ShadowToast.getTextOfLatestToast());

        // Reopening the list with the original intent (type 1) shows the saved card.
        PaymentCardListActivity saved = open(PaymentCardListActivity.class, listIntent);
        Portal.waitUntil(() -> Screens.texts(saved).contains("0523001"));
        assertTrue(Screens.texts(saved).contains("泰兴路1号"));

        portal.reply(ORDERS + "arrearageQuery.jspa.xml", ARREARS);
        EditText edit = query.findViewById(R.id.edit);
        long now = SystemClock.uptimeMillis();
        // Sends an ACTION_UP at x = width - 2 and y = 5, the far right edge of the number field,
        // which the query screen treats as the card-picker tap. Idling the main looper lets the
        // picker show before its entry is clicked.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, edit.getWidth() - 2, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        clickText(query, "0523001");
        Portal.waitUntil(() -> Screens.texts(query).contains("王小明"));
        // Picking the saved card fills the field and runs the query with that number.
        assertEquals("0523001", last(portal, "arrearageQuery.jspa").param("FeeUserNo"));
    }

    @Test
    public void myPaymentOrdersAreListedAndOpened() throws Exception {
        portal.reply(ORDERS + "listOrderByLoginUserId.jspa.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><order>"
            + "<subBusiType>电费</subBusiType><feeUserNo>0523001</feeUserNo><feeDate>2026-12-01</feeDate><payFeeSum>56.30</payFeeSum>"
            + "<compFlag>已缴费</compFlag><merchantSeqNo>M77</merchantSeqNo><feeUserName>王小明</feeUserName>"
            + "<address>泰兴路1号</address></order></root>");
        PaymentMainActivity main = open(PaymentMainActivity.class, new Intent());
        click(main, R.id.list_btn);
        PaymentIndentListActivity list = open(PaymentIndentListActivity.class, nextStarted());
        Portal.waitUntil(() -> Screens.texts(list).contains("0523001"));
        // The list shows the fee-type text, the sum with a currency sign in front, and the status
        // from the reply.
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("电费", "￥56.30", "已缴费")));
        assertEquals("7", last(portal, "listOrderByLoginUserId.jspa").param("loginUserId"));
        // Tapping a row opens the detail screen, which shows fields from the same order element,
        // such as merchantSeqNo.
        clickText(list, "0523001");
        PaymentIndentDetailActivity detail = open(PaymentIndentDetailActivity.class, nextStarted());
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("王小明", "M77", "泰兴路1号")));

        // Logged out, the orders button shows a toast and starts the login screen instead of the
        // list.
        User.getInstance().clearUserInfo();
        click(main, R.id.list_btn);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted().getComponent().getClassName().endsWith("UserLoginActivity"));
    }
}

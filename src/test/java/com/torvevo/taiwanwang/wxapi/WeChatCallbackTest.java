/*
 * Feeds WeChat SDK responses straight into WXEntryActivity.onResp and drives WXPayEntryActivity,
 * checking toasts, finishing and follow-up requests. Both entry activities keep static references
 * to the screen that began the flow. setUp and tearDown set those references to null so one test's
 * activity does not reach the next, and tearDown also clears the User singleton. The share test
 * builds ShareActivity first, so the entry can credit share points for its content.
 */
package com.torvevo.taiwanwang.wxapi;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.click;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.last;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.nextStarted;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.sent;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.flashsale.FlashSalePayActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
    /**
     * Path prefix under which the shop's payment actions are served.
     */
    static final String SHOP = "o2o.shop.example/mobile/shangou.php/";

    @Rule
    public Portal portal = new Portal();

    @Before
    public void setUp() throws Exception {
        Taps.freshToast();
        WXPayEntryActivity.setActivity(null);
        WXEntryActivity.setShareActivity(null);
    }

    @After
    public void tearDown() {
        User.getInstance().clearUserInfo();
        WXPayEntryActivity.setFlashSalePayActivity(null);
        WXEntryActivity.setShareActivity(null);
    }

    /**
     * An anonymous BaseResp that reports the send-message type, so onResp handles it as a share
     * result; only errCode varies.
     */
    static BaseResp shareResp(int errCode) {
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void aShareReturnedFromWeChatEarnsSharePoints() throws Exception {
        User.getInstance().setUserId(7);
        User.getInstance().setIsLogined(true);
        portal.reply("api.news-portal.example/amc/client/addScoreByshareContent.json", "{\"suc\":1,\"message\":\"\",\"data\":{}}");
        Content news = new Content();
        news.setContentId(42);
        news.setTitle("两岸交流");
        news.setContentType(5);
        // ShareActivity is built before the entry, so when the callback arrives its content id 42
        // and the user id 7 are available.
        Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("shareable", news)).setup();

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        entry.onResp(shareResp(BaseResp.ErrCode.ERR_OK));
        // The share credit request carries the content id and the member id set above.
        assertEquals("42", last(portal, "addScoreByshareContent").param("contentId"));
        assertEquals("7", last(portal, "addScoreByshareContent").param("memberId"));
        // The entry finishes itself after handling the response.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledOrRefusedWeChatAnswersAreShown() {
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        cancelled.onResp(shareResp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // The state marks the response as a login, so ERR_AUTH_DENIED is shown as a refusal rather
        // than a share result.
        login.state = WXEntryActivity.STATE_WEIXIN_LOGIN;
        denied.onResp(login);
        assertEquals("拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void aFailedOrCancelledWeChatPaymentIsShownAndLeavesTheOrderUnpaid() throws Exception {
        User.getInstance().setUserId(7);
        User.getInstance().setIsLogined(true);
        portal.reply(SHOP + "payment.json", "{\"code\":\"200\",\"datas\":{\"appid\":\"wx1\",\"noncestr\":\"n\","
            + "\"package\":\"Sign=WXPay\",\"partnerid\":\"p\",\"prepayid\":\"wx-prepay-3\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        FlashOrder order = new FlashOrder();
        order.setOrder_id(100);
        order.setOrder_sn("SN100");
        order.setOrder_amount("29.90");
        FlashSalePayActivity pay = Robolectric.buildActivity(FlashSalePayActivity.class,
            new Intent().putExtra("order", order)).setup().get();
        // -1 and -2 are the SDK's common-error and user-cancel codes, matched by the two toast
        // texts checked below.
        for (int errCode : new int[] {-1, -2}) {
            // Sets the result reported for the next payment request.
            WXAPIFactory.setNextPayResult(errCode);
            click(pay, R.id.pay);
            Portal.waitUntil(() -> !sent(portal, "payment").isEmpty());
            settle();
            // The pay entry is built from the intent the payment flow started, as it would be when
            // the SDK returns.
            WXPayEntryActivity back = Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).setup().get();
            assertEquals(errCode == -1 ? "支付失败" : "取消支付", ShadowToast.getTextOfLatestToast());
            assertTrue(back.isFinishing());
            // Clearing the requests makes the second pass wait for its own payment request and not
            // the first one's.
            portal.standIn.clearRequests();
        }
        // Neither pass sends returnpayment, so the order is never reported as paid.
        assertTrue(sent(portal, "returnpayment").isEmpty());
    }
}

/*
 * Walks the points mall under Robolectric, from the category list through product detail to the
 * order form and submission, with canned replies registered on the Portal rule. The helper
 * orderForm repeats the middle of that path (detail reply, detail screen, exchange tap, order
 * form) and returns the form only after its score and address requests have been made and their
 * callbacks drained. Tests vary the product price and the member's score and address replies to
 * drive the form into its enabled, short-of-points and no-address states. Login lives in the User
 * singleton and is cleared after each test.
 */
package com.torvevo.taiwanwang.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.integral.activity.OrderCommitActivity;
import com.torvevo.taiwanwang.ui.integral.activity.ProductDetailActivity;
import com.torvevo.taiwanwang.ui.integral.bean.Product;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** 积分商城：分类商品 → 商品详情 → 兑换（地址、积分）→ 下单。 */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {
    /**
     * Shares HuodongTest's base URL so the registered paths match the requests.
     */
    static final String API = HuodongTest.API;

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        // Clears the login made by HuodongTest.login so it doesn't carry into the next test.
        User.getInstance().clearUserInfo();
    }

    /**
     * Builds the getCommodityDetailed reply; only price and deliveryType vary, while name, stock
     * of 9 and pickup address stay fixed. For example, product(200, 2) is a 200-point item with
     * delivery type 2.
     */
    static String product(int price, int deliveryType) {
        return "{\"suc\":1,\"data\":{\"name\":\"高山茶\",\"pics\":[],\"price\":" + price + ",\"remain\":9,\"merchantName\":\"茶行\","
                + "\"commodityType\":1,\"deliveryType\":" + deliveryType + ",\"detail\":\"<p>冬茶</p>\",\"pickUpAddress\":\"台中门市\"}}";
    }

    /**
     * Registers the product reply, opens detail for commodity 66, waits for 基本信息, taps go_change
     * and checks that the started Intent targets OrderCommitActivity with a serialized Product of
     * id 66. It then builds the form from that Intent. Callers register scoreDetails and
     * listAddress replies first; the helper waits for both requests and then drains their
     * callbacks.
     */
    private OrderCommitActivity orderForm(int price, int deliveryType) throws Exception {
        portal.reply(API + "getCommodityDetailed.json", product(price, deliveryType));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("commodityId", 66)).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "基本信息") != null);
        detail.findViewById(R.id.go_change).performClick();
        Intent order = HuodongTest.next();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(66, ((Product) order.getSerializableExtra("product")).getId());
        OrderCommitActivity form = Robolectric.buildActivity(OrderCommitActivity.class, order).setup().get();
        // A recorded request only means the request was sent. The replies' callbacks still have to
        // reach the main thread, hence the loop below.
        Portal.waitUntil(() -> portal.standIn.requests("listAddress").size() > 0 && portal.standIn.requests("scoreDetails").size() > 0);
        for (int i = 0; i < 10; i++) { // 两个回复的回调回到主线程
            // Ten rounds of a 30 ms real sleep followed by a main-looper idle give the background
            // replies about 300 ms to post their callbacks, and run each batch that has arrived.
            Thread.sleep(30);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return form;
    }

    @Test
    public void mallListsProductsAndRedeemsOneForPoints() throws Exception {
        HuodongTest.login();
        // All replies for the full path are registered before anything opens. The total score of
        // 500 covers the 200-point price, so the form should allow submission.
        portal.reply(API + "getCommodityCate.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":3,\"name\":\"茶叶\",\"commodityTotal\":1,\"children\":[]}]}}")
              .reply(API + "listCommodity.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":66,\"name\":\"高山茶\",\"picUrl\":\"\",\"price\":200,\"remain\":9}]}}")
              .reply(API + "scoreDetails.json", "{\"suc\":1,\"data\":{\"totalScore\":500,\"list\":[]}}")
              .reply(API + "listAddress.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"nice\":\"阿明\","
                + "\"phone\":\"13800000000\",\"province\":\"台湾\",\"city\":\"台北\",\"county\":\"大安\",\"address\":\"忠孝东路1号\",\"isDefaultAddress\":1}]}}")
              .reply(API + "addOrderForm.json", "{\"suc\":1,\"data\":{\"result\":\"1\",\"message\":\"\"}}");
        IntegralMainActivity mall = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(mall.getWindow().getDecorView(), "高山茶") != null);
        // Starts from the product text's root view so the lookup for the recycler covers the whole
        // window.
        RecyclerView list = (RecyclerView) Screens.find(mall.getWindow().getDecorView(), "高山茶").getRootView()
                .findViewById(R.id.loadmore_recycler_view);
        HuodongTest.clickRow(list, 0);
        Intent open = HuodongTest.next();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(66, open.getIntExtra("commodityId", 0));

        // At price 200 and delivery type 2, the order sent below is expected to carry the default
        // address and contact from the listAddress reply.
        OrderCommitActivity form = orderForm(200, 2);
        assertTrue(Screens.texts(form).toString(), Screens.texts(form).containsAll(java.util.Arrays.asList("高山茶", "200积分")));
        HuodongTest.click(form.findViewById(R.id.product_commit));
        Portal.waitUntil(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first addOrderForm request is checked: commodity 66, quantity 1, and the
        // address fields taken from the address reply.
        PortalStandIn.Request sent = portal.standIn.requests("addOrderForm").get(0);
        assertEquals("66", sent.param("commodityId"));
        assertEquals("1", sent.param("commodityNumber"));
        assertEquals("忠孝东路1号", sent.param("address"));
        assertEquals("阿明", sent.param("linkMan"));
    }

    @Test
    public void aCategoryTapAsksForThatCategory() throws Exception {
        // Two categories, with ids 5 and 6; the test picks the second so the cateId it sends can
        // be told apart.
        portal.reply(API + "getCommodityCate.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":5,\"name\":\"食品\",\"commodityTotal\":1,"
                + "\"children\":[]},{\"id\":6,\"name\":\"文创\",\"commodityTotal\":2,\"children\":[]}]}}");
        IntegralMainActivity mall = Robolectric.buildActivity(IntegralMainActivity.class).setup().get();
        // the picker is built when the categories arrive
        Portal.waitUntil(() -> ReflectionHelpers.getField(mall, "fatlist") != null);
        // Tapping the 全部 button opens the category picker as a popup window. Idling the main
        // looper lets it show before the latest popup is fetched.
        HuodongTest.click(mall.findViewById(R.id.all));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View picker = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing 文创 should request listCommodity with cateId "6". The category's name is then
        // expected on the mall screen.
        Taps.clickText(picker, "文创");
        Portal.waitUntil(() -> portal.standIn.requests("listCommodity").stream().anyMatch(r -> "6".equals(r.param("cateId"))));
        assertTrue(portal.standIn.requests("listCommodity").stream().anyMatch(r -> "6".equals(r.param("cateId"))));
        assertTrue(Screens.texts(mall).contains("文创"));
    }

    @Test
    public void afterARotationTheMemberTabStillOpens() throws Exception {
        HuodongTest.login();
        // recreate() tears the activity down and builds a new instance, as on a rotation. The
        // click below must therefore work on the rebuilt activity.
        org.robolectric.android.controller.ActivityController<IntegralMainActivity> rotated =
                Robolectric.buildActivity(IntegralMainActivity.class).setup().recreate();
        IntegralMainActivity mall = rotated.get();
        HuodongTest.click(mall.findViewById(R.id.my));
        // The member tab is page 1 of home_viewpager.
        assertEquals(1, ((android.support.v4.view.ViewPager) mall.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void redeemingNeedsEnoughPointsAndAnAddress() throws Exception {
        HuodongTest.login();
        // A score of 100 is below the 200-point price, and the address list is empty, so both
        // gates apply to the first form.
        portal.reply(API + "scoreDetails.json", "{\"suc\":1,\"data\":{\"totalScore\":100,\"list\":[]}}")
              .reply(API + "listAddress.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{\"list\":[]}}");
        OrderCommitActivity poor = orderForm(200, 2);
        // When short of points, the notice is shown, the commit button is not clickable, and the
        // add-address entry is visible because no address came back.
        assertEquals(View.VISIBLE, poor.findViewById(R.id.notice).getVisibility());
        assertFalse(poor.findViewById(R.id.product_commit).isClickable());
        assertEquals(View.VISIBLE, poor.findViewById(R.id.add_address).getVisibility());

        // At price 50 the score of 100 is enough, so only the missing address can stop the order.
        // This relies on the scoreDetails and listAddress replies registered above still being
        // served for the second form.
        OrderCommitActivity noAddress = orderForm(50, 2);
        HuodongTest.click(noAddress.findViewById(R.id.product_commit));
        assertEquals("地址不能为空!", ShadowToast.getTextOfLatestToast());
        // The address check must stop the submission before any addOrderForm request is sent.
        assertTrue(portal.standIn.requests("addOrderForm").isEmpty());
    }
}

/*
 * These Robolectric tests walk the flash-sale shopping flow: home and goods detail, cart, order
 * form and invoice, payment, order list and detail, reviews, categories and search, returns and
 * their progress, comments, the store page and calling the seller. Replies are registered on the
 * Portal rule under a host path plus an endpoint name, and assertions read back the parameters of
 * the requests that were recorded. Screens are chained by building each activity from the intent
 * the previous one started, taken with nextStarted or from the shadow's for-result queue. A
 * logged-in user with id 7 is set before every test and cleared after, together with the pay
 * activity held statically by WXPayEntryActivity, because both are process-wide state that would
 * otherwise leak into the next test. Small builders put together the goods, order and return-step
 * JSON that the replies share.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.click;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.last;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.nextStarted;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.sent;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.settle;
import static com.torvevo.taiwanwang.ui.flashsale.Taps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FlashSaleTest {
    /**
     * Each host path is joined with an endpoint name and .json to form a reply key, for example
     * SHOP + "addCart.json".
     */
    static final String SHOP = "o2o.shop.example/mobile/shangou.php/";
    static final String O2O = "o2o.shop.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php/";
    static final String API = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    @Before
    public void logIn() throws Exception {
        // Besides resetting toast state, each test starts logged in as user 7; that id is later
        // checked as the member_id of the order list request.
        Taps.freshToast();
        User.getInstance().setUserId(7);
        User.getInstance().setUsername("小王");
        User.getInstance().setIsLogined(true);
    }

    @After
    public void logOut() {
        // Clears the user singleton so the next test starts logged out until its own @Before runs.
        User.getInstance().clearUserInfo();
        // WXPayEntryActivity keeps the pay screen in a static field, so it is reset to null to
        // stop a finished screen reaching the next test.
        WXPayEntryActivity.setFlashSalePayActivity(null);
    }

    /**
     * Builds the goods detail reply with id 3, goods_style_id 5 and store 4, which later asserts
     * expect. The storage argument is put in as goods_storage: "12" means in stock, while "" makes
     * the buy button show the out-of-stock toast.
     */
    static String goods(String storage) {
        return "{\"datas\":{\"id\":3,\"name\":\"台湾凤梨\",\"image\":[\"a.jpg\",\"b.jpg\"],\"price\":\"19.90\","
            + "\"fixed_price\":\"29.90\",\"fixedText\":\"原价\",\"spec_value\":\"\",\"goods_style_id\":\"5\","
            + "\"goods_storage\":\"" + storage + "\",\"return\":\"1\",\"brand\":\"台农\",\"introduce\":\"<p>香甜</p>\","
            + "\"supplier_id\":\"8\",\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"alisa\":\"台农\",\"comment_list\":\"\"}}";
    }

    /**
     * Returns an open JSON object that ends in a comma, so every caller must add more fields and
     * close it. orderDetail adds the buyer fields and "}}", and the order-list reply adds goodNum
     * and price and then "}]}". The tests show type 2 as awaiting payment, type 3 as awaiting
     * shipment and type 1 as completed.
     */
    static String order(int type) {
        return "{\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"type\":" + type + ",\"order_sn\":\"SN100\",\"order_id\":100,"
            + "\"supplier_name\":\"\",\"issupplier\":0,\"orderContents\":[{\"goodsId\":\"3\",\"orderGoodsId\":\"30\","
            + "\"goodsName\":\"台湾凤梨\",\"order_spec_value\":\"\",\"num\":2,\"price\":\"19.90\",\"image\":\"\",\"isComment\":0}],";
    }

    /**
     * Wraps the order under datas with buyer, price and invoice fields; invoice 0 is shown as no
     * invoice.
     */
    static String orderDetail(int type) {
        return "{\"datas\":" + order(type) + "\"buyer_name\":\"王小明\",\"buyer_phone\":\"138\",\"buyer_address\":\"泰兴\","
            + "\"goods_allPrice\":\"39.80\",\"shipping_fee\":\"0\",\"order_amount\":\"39.80\",\"add_time\":\"2026-12-01\","
            + "\"invoice\":0,\"invoice_name\":\"\",\"invoice_des\":\"\",\"selectLogistique\":\"\",\"logistiqueType\":\"\","
            + "\"logistiqueNumber\":\"\"}}";
    }

    @Test
    public void homeShowsDealsOfTheCityAndOpensOne() throws Exception {
        portal.reply(O2O + "cityCode.json", "{\"datas\":\"320100\"}")
              .reply(SHOP + "homepage_flashSales.json", "{\"recommend_datas\":[{\"id\":1,\"name\":\"推荐一\",\"image\":\"\"}],"
                + "\"goods_category_datas\":[{\"id\":2,\"name\":\"水果\",\"image\":\"\"}],"
                + "\"datas\":[{\"dataName\":\"今日特价\",\"type\":2,\"contents\":[{\"id\":3,\"name\":\"台湾凤梨\",\"image\":\"\"}]}]}")
              .reply(SHOP + "getCartCount.json", "{\"datas\":2}");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // The home screen is opened the way the app opens it, from a plain host activity, and then
        // built from the intent that call started.
        OpenHandler.openFindItemActivity(start, 7);
        FlashSaleAvtivity home = Robolectric.buildActivity(FlashSaleAvtivity.class, nextStarted()).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("台湾凤梨"));

        // The "2" on the home screen is the count from the getCartCount reply.
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("闪购", "今日特价", "水果", "分类", "2")));
        assertEquals("1234567890", last(portal, "homepage_flashSales").param("city"));
        clickText(home, "台湾凤梨");
        Intent detail = nextStarted();
        assertEquals(FlashSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped deal passes its id 3 from the contents list as the id extra.
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    @Test
    public void detailShowsTheGoodsAndAddsThemToTheCart() throws Exception {
        portal.reply(SHOP + "goodsContents.json", goods("12"))
              .reply(SHOP + "addCart.json", "{\"return\":true}")
              .reply(SHOP + "getCartCount.json", "{\"datas\":1}");
        FlashSaleDetailActivity detail = Robolectric.buildActivity(FlashSaleDetailActivity.class,
            new Intent().putExtra("id", 3)).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("台湾凤梨"));
        // The price 19.90 from the goods reply is shown with a currency sign and a space.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("¥ 19.90", "台农旗舰店", "商品", "详情", "评价")));

        click(detail, R.id.flashsale_add_shopcar);
        waitForToast("添加购物车成功");
        // The cart request sends the goods id 3 and goods_style_id 5 taken from the goods reply.
        assertEquals("3", last(portal, "addCart").param("id"));
        assertEquals("5", last(portal, "addCart").param("goods_style_id"));

        click(detail, R.id.flashsale_shop_buy);
        Intent commit = nextStarted();
        assertEquals(FlashSaleCommitActivity.class.getName(), commit.getComponent().getClassName());
        // Buying at once skips the cart and passes the goods to the order form as a serializable
        // content extra.
        assertEquals("台湾凤梨", ((FlashSaleContent) commit.getSerializableExtra("content")).getTitle());
    }

    @Test
    public void goodsOutOfStockCannotBeBoughtAndAGuestIsSentToLogIn() throws Exception {
        portal.reply(SHOP + "goodsContents.json", goods(""));
        FlashSaleDetailActivity detail = Robolectric.buildActivity(FlashSaleDetailActivity.class,
            new Intent().putExtra("id", 3)).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("台湾凤梨"));
        click(detail, R.id.flashsale_shop_buy);
        // With empty storage the buy button shows the out-of-stock toast and starts no screen, so
        // nextStarted returns null.
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Logging out before the screen is built makes the detail page act for a guest.
        User.getInstance().clearUserInfo();
        portal.reply(SHOP + "goodsContents.json", goods("12"));
        FlashSaleDetailActivity guest = Robolectric.buildActivity(FlashSaleDetailActivity.class,
            new Intent().putExtra("id", 3)).setup().get();
        Portal.waitUntil(() -> Screens.texts(guest).contains("台湾凤梨"));
        click(guest, R.id.flashsale_add_shopcar);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(nextStarted().getComponent().getClassName().endsWith("UserLoginActivity"));
        // The guest is sent to log in before any cart request is made.
        assertTrue(sent(portal, "addCart").isEmpty());
    }

    @Test
    public void cartEditsQuantityDeletesAndChecksOut() throws Exception {
        // The cart has one row with cartId 51 and quantity 2, and 12 in stock.
        portal.reply(SHOP + "getCartContents.json", "{\"datas\":[{\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"issupplier\":0,"
                + "\"cartContents\":[{\"supplier_name\":\"\",\"issupplier\":0,\"contents\":[{\"cartId\":51,\"goodsId\":3,\"goods_num\":2,"
                + "\"goods_style_id\":5,\"goods_storage\":12,\"goodsName\":\"台湾凤梨\",\"price\":\"19.90\",\"image\":\"\","
                + "\"cart_spec_value\":\"大果\"}]}]}]}")
              .reply(SHOP + "editCartCount.json", "{\"code\":\"200\"}")
              .reply(SHOP + "delCartContents.json", "{\"code\":\"200\"}");
        FlashSaleCarActivity cart = Robolectric.buildActivity(FlashSaleCarActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(cart).contains("台湾凤梨"));
        assertTrue(Screens.texts(cart).containsAll(Arrays.asList("购物车", "台农旗舰店", "大果", "19.90", "2")));

        clickText(cart, "+");
        // Plus sends the new count, 2 + 1 = 3, together with the row's cartId as cartListId.
        assertEquals("3", last(portal, "editCartCount").param("num"));
        assertEquals("51", last(portal, "editCartCount").param("cartListId"));
        // the change reloads the cart, which shows the server's count again
        Portal.waitUntil(() -> Screens.texts(cart).contains("2") && !Screens.texts(cart).contains("3"));

        click(cart, R.id.go_pay);
        // With nothing checked, both checkout and delete stop at a toast.
        assertEquals("没有勾选结算项", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.delete);
        assertEquals("未勾选删除项", ShadowToast.getTextOfLatestToast());
        // Checking all marks the single row, so delete sends its cartId 51.
        click(cart, R.id.all_checked);
        click(cart, R.id.delete);
        waitForToast("删除成功");
        assertEquals("51", last(portal, "delCartContents").param("cartListId"));

        // Lets the cart reload after the delete; the reply still has the row, so it shows again
        // for the checkout below.
        settle();
        click(cart, R.id.all_checked);
        click(cart, R.id.all_checked);
        click(cart, R.id.go_pay);
        Intent commit = nextStarted();
        // A checkout from the cart passes type 1 and the cart rows in the content's carList.
        assertEquals(1, commit.getIntExtra("type", 0));
        assertEquals("台湾凤梨", ((FlashSaleContent) commit.getSerializableExtra("content")).getCarList().get(0).getGoodsName());
    }

    /**
     * Builds the single-goods content that the detail page's buy button passes, with the same id,
     * style and store as the goods reply.
     */
    static FlashSaleContent boughtGoods() {
        FlashSaleContent content = new FlashSaleContent();
        content.setId(3);
        content.setTitle("台湾凤梨");
        content.setPrice("19.90");
        content.setGoodsStyleId("5");
        content.setStore_id("4");
        content.setStore_name("台农旗舰店");
        return content;
    }

    @Test
    public void orderNeedsAnAddressThenIsSubmittedWithItsShippingFee() throws Exception {
        portal.reply(SHOP + "getshipping_fee.json", "{\"code\":\"200\",\"shipping_fee\":\"10\"}");
        // The first form is built with no listAddress reply, so it has no address and submitting
        // is refused with a toast.
        FlashSaleCommitActivity noAddress = Robolectric.buildActivity(FlashSaleCommitActivity.class,
            new Intent().putExtra("content", boughtGoods())).setup().get();
        Portal.waitUntil(() -> Screens.texts(noAddress).contains("实付款：19.90"));
        click(noAddress, R.id.product_commit);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        portal.reply(API + "listAddress.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"nice\":\"王小明\","
                + "\"phone\":\"13800000000\",\"province\":\"江苏\",\"city\":\"泰州\",\"county\":\"泰兴\",\"address\":\"北三环中路\","
                + "\"isDefaultAddress\":1}]}}")
              .reply(SHOP + "addGoodsOrder.json", "{\"order_id\":100,\"order_sn\":\"SN100\",\"order_amount\":\"29.90\"}");
        FlashSaleCommitActivity commit = Robolectric.buildActivity(FlashSaleCommitActivity.class,
            new Intent().putExtra("content", boughtGoods())).setup().get();
        // With an address loaded, the shipping fee of 10 is added: 19.90 + 10 = 29.90 to pay.
        Portal.waitUntil(() -> Screens.texts(commit).contains("+¥10"));
        assertTrue(Screens.texts(commit).containsAll(Arrays.asList("实付款：29.90", "江苏泰州泰兴北三环中路", "王小明   13800000000")));
        // The shipping fee is asked for the goods id 3 of the bought content.
        assertEquals("3", last(portal, "getshipping_fee").param("id"));
        click(commit, R.id.lin_invoice);
        // The invoice screen is started for a result, so its intent comes from the for-result
        // queue.
        Intent invoiceIntent = org.robolectric.Shadows.shadowOf(commit).getNextStartedActivityForResult().intent;
        FlashSaleInVoiceActivity invoice = Robolectric.buildActivity(FlashSaleInVoiceActivity.class, invoiceIntent).setup().get();
        ((android.widget.RadioButton) invoice.findViewById(R.id.invoice_yes)).setChecked(true);
        ((android.widget.RadioButton) invoice.findViewById(R.id.company)).setChecked(true);
        // A company invoice with no address text is refused with a toast, and the screen stays
        // open.
        click(invoice, R.id.invoice_sure);
        assertEquals("请填写单位地址!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) invoice.findViewById(R.id.invoice_input)).setText("泰兴台农公司");
        click(invoice, R.id.invoice_sure);
        assertTrue(invoice.isFinishing());
        // The invoice screen's result intent is handed back to the order form by hand, which shows
        // the entered company.
        org.robolectric.Shadows.shadowOf(commit).receiveResult(invoiceIntent, Activity.RESULT_OK,
            org.robolectric.Shadows.shadowOf(invoice).getResultIntent());
        assertTrue(Screens.texts(commit).contains("泰兴台农公司"));
        click(commit, R.id.product_commit);
        waitForToast("订单提交成功");
        assertEquals("王小明", last(portal, "addGoodsOrder").param("buyer_name"));
        // The company invoice choice is sent as invoice_name 2, and the typed text as invoice_des.
        assertEquals("2", last(portal, "addGoodsOrder").param("invoice_name"));
        assertEquals("泰兴台农公司", last(portal, "addGoodsOrder").param("invoice_des"));
        assertTrue(last(portal, "addGoodsOrder").param("goodsContents").contains("\"goodsId\":3"));
        Intent pay = nextStarted();
        assertEquals(FlashSalePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order built from the addGoodsOrder reply, including its
        // order_sn.
        assertEquals("SN100", ((FlashOrder) pay.getSerializableExtra("order")).getOrder_sn());
    }

    /**
     * A payment reply in the shape the WeChat branch reads, with a code of 200 and the prepay
     * fields under datas.
     */
    static final String WX_PAY = "{\"code\":\"200\",\"datas\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\","
        + "\"partnerid\":\"p\",\"prepayid\":\"wx-prepay-1\",\"timestamp\":\"1\",\"sign\":\"s\"}}";

    /**
     * Builds the pay screen for order 100, SN100, with an amount of 29.90, the values that the
     * payment tests assert on the screen and in requests.
     */
    static FlashSalePayActivity payScreen() {
        FlashOrder order = new FlashOrder();
        order.setOrder_id(100);
        order.setOrder_sn("SN100");
        order.setOrder_amount("29.90");
        return Robolectric.buildActivity(FlashSalePayActivity.class, new Intent().putExtra("order", order)).setup().get();
    }

    @Test
    public void weChatPayStaysUnpaidUnlessWeChatAnswersPaid() throws Exception {
        portal.reply(SHOP + "payment.json", WX_PAY).reply(SHOP + "returnpayment.json", "{\"code\":\"200\"}");
        com.torvevo.taiwanwang.ui.o2o.bean.Order groupBuy = new com.torvevo.taiwanwang.ui.o2o.bean.Order();
        groupBuy.setGroup_price("88");
        // A group-buy order form is taken through its whole lifecycle first, so the pay flow below
        // runs after that screen has been created and destroyed.
        Robolectric.buildActivity(com.torvevo.taiwanwang.ui.o2o.activity.OrderCommitActivity.class,
            new Intent().putExtra("type", 1).putExtra("order", groupBuy)).setup().pause().stop().destroy();
        FlashSalePayActivity pay = payScreen();
        assertTrue(Screens.texts(pay).contains("¥29.90"));
        click(pay, R.id.pay);
        assertEquals("weixin", last(portal, "payment").param("type"));
        // With no pay result set, paying only sends the payment request: no result screen starts
        // and returnpayment is not called.
        settle();
        assertNull(nextStarted());
        assertTrue(sent(portal, "returnpayment").isEmpty());

        // 0 is the WeChat SDK's success code, so this next pay attempt reports paid.
        WXAPIFactory.setNextPayResult(0);
        click(pay, R.id.pay);
        Portal.waitUntil(() -> sent(portal, "payment").size() == 2);
        settle();
        Intent back = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
        // Building the WeChat result screen is what sends returnpayment with the order's order_sn.
        Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
        assertEquals("SN100", last(portal, "returnpayment").param("order_sn"));
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The success dialog's home button leads back to the flash-sale home screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.go_index));
        assertEquals(FlashSaleAvtivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void alipayCancelledShowsSoAndPaidTellsTheServer() throws Exception {
        portal.reply(SHOP + "payment.json", "{\"code\":\"200\",\"datas\":{\"alipay_url\":\"order=SN100\"}}")
              .reply(SHOP + "returnpayment.json", "{\"code\":\"200\"}");
        FlashSalePayActivity pay = payScreen();
        // This row chooses Alipay as the pay method before paying.
        click(pay, R.id.zhifub_pay_layout);
        click(pay, R.id.pay);
        // With no Alipay result set, the attempt is treated as cancelled: a toast and no
        // returnpayment request.
        waitForToast("取消支付");
        assertEquals("alipay", last(portal, "payment").param("type"));
        assertTrue(sent(portal, "returnpayment").isEmpty());

        // resultStatus 9000 is Alipay's success status, so this attempt reports paid and tells the
        // server the order id.
        PayTask.setNextResult("resultStatus={9000};memo={};result={success=\"true\"}");
        click(pay, R.id.pay);
        waitForToast("支付成功");
        assertEquals("100", last(portal, "returnpayment").param("order_id"));
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.order));
        assertEquals(FlashSaleOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paymentTheServerRefusesShowsItsMessage() throws Exception {
        // A code other than 200 makes the pay screen show the datas string as a toast.
        portal.reply(SHOP + "payment.json", "{\"code\":\"400\",\"datas\":\"订单已关闭\"}");
        FlashSalePayActivity pay = payScreen();
        click(pay, R.id.pay);
        waitForToast("订单已关闭");
    }

    @Test
    public void myOrdersByStatusOpenAnOrderAndCancelIt() throws Exception {
        // The list entry is order(2) closed with goodNum 2, so it reads as two goods awaiting
        // payment.
        portal.reply(SHOP + "myOrder.json", "{\"datas\":[" + order(2) + "\"goodNum\":2,\"price\":\"39.80\"}]}")
              .reply(SHOP + "getOrder.json", orderDetail(2))
              .reply(SHOP + "cancelOrder.json", "{\"code\":\"200\"}");
        FlashSaleOrderListActivity list = Robolectric.buildActivity(FlashSaleOrderListActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("共2件商品"));
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("全部", "待付款", "待收货", "待评价", "退货售后", "39.80")));
        // each status tab asks for its own orders, in any order
        assertTrue(sent(portal, "myOrder").stream().anyMatch(r -> "1".equals(r.param("type")) && "7".equals(r.param("member_id"))));
        // An order awaiting payment offers no review action.
        assertFalse(Screens.texts(list).contains("评论"));
        clickText(list, "共2件商品");
        Intent open = nextStarted();
        // Opening an order passes its order_sn, which the detail screen uses to fetch it again.
        assertEquals("SN100", open.getStringExtra("order_sn"));

        FlashSaleOrderDetaiilActivity detail = Robolectric.buildActivity(FlashSaleOrderDetaiilActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("王小明  138"));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("SN100", "待付款", "¥39.80", "不开")));
        click(detail, R.id.order_cancle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The think button closes the cancel dialog without sending anything.
        click(dialog.findViewById(R.id.think));
        assertFalse(dialog.isShowing());
        click(detail, R.id.order_cancle);
        // Confirming sends cancelOrder with order_id 100, and the detail screen finishes after the
        // success toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
        waitForToast("订单取消成功");
        assertEquals("100", last(portal, "cancelOrder").param("order_id"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrderThatIsPaidMeanwhileLosesItsPayButtonsOnResume() throws Exception {
        portal.reply(SHOP + "getOrder.json", orderDetail(2));
        org.robolectric.android.controller.ActivityController<FlashSaleOrderDetaiilActivity> screen = Robolectric.buildActivity(
            FlashSaleOrderDetaiilActivity.class, new Intent().putExtra("order_sn", "SN100")).setup();
        FlashSaleOrderDetaiilActivity detail = screen.get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("待付款"));
        assertTrue(Screens.texts(detail).contains("订单支付"));
        // The reply is switched to type 3 before pause and resume, so the refetch on resume shows
        // the shipped status.
        portal.reply(SHOP + "getOrder.json", orderDetail(3));
        screen.pause().resume();
        Portal.waitUntil(() -> Screens.texts(detail).contains("待发货"));
        // The failure message prints every shown text, so a stray pay button is easy to spot.
        assertFalse(Screens.texts(detail).toString(), Screens.texts(detail).contains("订单支付"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCompletedOrderShowsItsGoodsWithRefundOnlyAndTheGoodsAreReviewed() throws Exception {
        portal.reply(SHOP + "getOrder.json", orderDetail(1)).reply(SHOP + "addComment.json", "{\"code\":\"200\"}");
        FlashSaleOrderDetaiilActivity detail = Robolectric.buildActivity(FlashSaleOrderDetaiilActivity.class,
            new Intent().putExtra("order_sn", "SN100")).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("已完成"));
        java.util.List<String> shown = Screens.texts(detail);
        // A completed order lists the goods with quantity 2 and offers review and refund, but none
        // of the cancel, pay, confirm or tracking actions.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("台湾凤梨", "数量：2", "评论", "订单退款")));
        assertFalse(shown.toString(), shown.contains("取消") || shown.contains("订单支付") || shown.contains("确定")
            || shown.contains("查看流量"));
        clickText(detail, "评论");
        FlashSaleCommentPubActivity review = Robolectric.buildActivity(FlashSaleCommentPubActivity.class, nextStarted()).setup().get();
        // Checks run in order: empty text first, then a missing rating; only with both does the
        // review send.
        click(review, R.id.publish);
        assertEquals("评价内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) review.findViewById(R.id.comment_input)).setText("很甜");
        click(review, R.id.publish);
        assertEquals("请为商品打分!", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) review.findViewById(R.id.rating_ratingbar)).setRating(5);
        click(review, R.id.publish);
        waitForToast("商品评论成功");
        // order_goods_id is the orderGoodsId 30 of the reviewed row, and the rating of 5 is sent
        // as amount_score.
        assertEquals("30", last(portal, "addComment").param("order_goods_id"));
        assertEquals("5", last(portal, "addComment").param("amount_score"));
    }

    @Test
    public void categoriesOpenTheirGoodsAndASearchIsKeptInTheHistory() throws Exception {
        // A three-level tree, 2 then 21 then 211; tapping the leaf opens its goods.
        portal.reply(SHOP + "goods_category.json", "{\"datas\":[{\"id\":2,\"name\":\"水果\",\"leafdatas\":[{\"id\":21,"
                + "\"name\":\"热带水果\",\"leafdatas\":[{\"id\":211,\"name\":\"凤梨\",\"leafdatas\":[]}]}]}]}")
              .reply(SHOP + "getFlashSalesGoods.json", "{\"datas\":[{\"id\":3,\"name\":\"台湾凤梨\",\"image\":\"\","
                + "\"price\":\"19.90\"}]}")
              .reply(SHOP + "getGoodsStyle.json", "{\"datas\":[{\"style_attribute_id\":\"7\",\"style_attribute_name\":\"规格\","
                + "\"leafdatas\":[{\"style_attribute_extra_id\":\"71\",\"style_attribute_name\":\"大果\"}]}]}");
        FlashSaleSortActivity sort = Robolectric.buildActivity(FlashSaleSortActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(sort).containsAll(Arrays.asList("水果", "热带水果", "凤梨")));
        assertTrue(Screens.texts(sort).toString(), Screens.texts(sort).containsAll(Arrays.asList("分类", "水果", "热带水果")));
        clickText(sort, "凤梨");
        Intent goodsIntent = nextStarted();
        // The leaf's id 211 travels as categoryId to the goods screen and then on to both the
        // goods and the style requests.
        assertEquals(211, goodsIntent.getIntExtra("categoryId", 0));
        SoreScreenResultActivity goods = Robolectric.buildActivity(SoreScreenResultActivity.class, goodsIntent).setup().get();
        Portal.waitUntil(() -> Screens.texts(goods).contains("台湾凤梨"));
        assertEquals("211", last(portal, "getFlashSalesGoods").param("categoryId"));
        click(goods, R.id.tv_screen);
        Dialog filter = ShadowDialog.getLatestDialog();
        Portal.waitUntil(() -> Screens.texts(filter.getWindow().getDecorView()).contains("大果"));
        assertEquals("211", last(portal, "getGoodsStyle").param("categoryId"));
        // Choosing the style value sends its extra id 71 in styleAttributeExtra and reloads the
        // goods, which is a second request.
        clickText(filter.getWindow().getDecorView(), "大果");
        click(filter.findViewById(R.id.iv_ensure));
        Portal.waitUntil(() -> sent(portal, "getFlashSalesGoods").size() == 2);
        assertTrue(last(portal, "getFlashSalesGoods").param("styleAttributeExtra").contains("71"));

        click(sort, R.id.tv_flashsale_sort_search);
        FlashSaleSearchActivity search = Robolectric.buildActivity(FlashSaleSearchActivity.class, nextStarted()).setup().get();
        android.widget.EditText input = search.findViewById(R.id.input_search);
        input.requestFocus();
        // Sets the input as the activity's current focus before the search action fires on it.
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(input);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast and starts no result screen.
        assertEquals("输入关键词不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("凤梨");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent resultIntent = nextStarted();
        assertEquals("凤梨", resultIntent.getStringExtra("key_word"));
        FlasgSaleSearchResultActivity result = Robolectric.buildActivity(FlasgSaleSearchResultActivity.class, resultIntent).setup().get();
        Portal.waitUntil(() -> Screens.texts(result).contains("台湾凤梨"));
        assertEquals("凤梨", last(portal, "getFlashSalesGoods").param("keyWord"));

        // A new search screen lists the keyword searched above, so the history outlives the screen
        // that saved it; clearing it removes the entry.
        FlashSaleSearchActivity again = Robolectric.buildActivity(FlashSaleSearchActivity.class, new Intent()).setup().get();
        assertTrue(Screens.texts(again).contains("凤梨"));
        click(again, R.id.tv_clear_history);
        assertFalse(Screens.texts(again).contains("凤梨"));
    }

    @Test
    public void theFirstCategoryStaysMarkedAfterTheListIsScrolledBack() throws Exception {
        StringBuilder categories = new StringBuilder();
        // Builds 40 groups, ids 1 to 40, each with one child whose id is 100 + i; a comma goes
        // before every group but the first.
        for (int i = 1; i <= 40; i++) {
            categories.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"品类").append(i)
                    .append("\",\"leafdatas\":[{\"id\":").append(100 + i).append(",\"name\":\"子类").append(i).append("\",\"leafdatas\":[]}]}");
        }
        portal.reply(SHOP + "goods_category.json", "{\"datas\":[" + categories + "]}");
        FlashSaleSortActivity sort = Robolectric.buildActivity(FlashSaleSortActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(sort).containsAll(Arrays.asList("品类1", "子类1")));
        android.widget.ListView groups = sort.findViewById(R.id.lv_left_flashsale);
        assertEquals(android.view.View.VISIBLE, groups.getChildAt(0).findViewById(R.id.ivleftline).getVisibility());
        // Scrolling far down and back makes the list reuse row views, so the check below shows the
        // first group's marker is set again when its row is bound.
        groups.scrollListBy(5000);
        settle();
        groups.scrollListBy(-5000);
        settle();
        assertEquals("品类1", ((android.widget.TextView) groups.getChildAt(0).findViewById(R.id.left_item_name)).getText().toString());
        assertEquals(android.view.View.VISIBLE, groups.getChildAt(0).findViewById(R.id.ivleftline).getVisibility());
    }

    /**
     * Builds one return-progress step with an empty alter text; the alterTitle is the link that
     * the return test taps on the type 3 step.
     */
    static String step(int type, String title) {
        return "{\"alter\":\"\",\"type\":" + type + ",\"title\":\"" + title + "\",\"alterTitle\":\"填写快递单号\"}";
    }

    @Test
    public void aReturnIsRequestedWithAPhotoThenItsCourierNumberIsEntered() throws Exception {
        java.io.File photo = java.io.File.createTempFile("broken", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        portal.reply(SHOP + "uploadImage.json", "{\"code\":\"200\",\"image\":\"up/1.jpg\"}")
              .reply(SHOP + "setReturnsOrder.json", "{\"code\":\"200\"}")
              .reply(SHOP + "getReturnsProgress.json", "{\"returned_sn\":\"R9\",\"datas\":[" + step(1, "提交申请") + ","
                + step(1, "审核通过") + "," + step(3, "买家发货") + "," + step(0, "商家收货") + "," + step(0, "退款完成") + "]}")
              .reply(SHOP + "getReturnsDes.json", "{\"returnDes\":\"请寄回泰兴路1号\",\"expressLists\":[{\"key\":5,"
                + "\"value\":\"顺丰\"}]}")
              .reply(SHOP + "setExpress.json", "{\"code\":\"200\"}");
        FlashOrder order = new FlashOrder();
        order.setOrder_id(100);
        order.setOrder_sn("SN100");
        FlashSaleRefundActivity refund = Robolectric.buildActivity(FlashSaleRefundActivity.class,
            new Intent().putExtra("order", order)).setup().get();
        click(refund, R.id.publish);
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        click(refund, R.id.take_photo);
        Intent picker = org.robolectric.Shadows.shadowOf(refund).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(refund).receiveResult(picker, Activity.RESULT_OK,
            new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(Arrays.asList(photo.getPath()))));
        waitForToast("图片上传成功");
        // The upload request carries the photo's file name as a value ending in .jpg.
        assertEquals(photo.getName(), last(portal, "uploadImage").params.values().stream()
            .flatMap(java.util.List::stream).filter(v -> v.endsWith(".jpg")).findFirst().get());
        ((android.widget.EditText) refund.findViewById(R.id.description_input)).setText("果子坏了");
        click(refund, R.id.publish);
        waitForToast("退款申请成功");
        assertEquals("果子坏了", last(portal, "setReturnsOrder").param("description"));
        // The return request sends the image path from the upload reply, not the local file.
        assertEquals("up/1.jpg", last(portal, "setReturnsOrder").param("images"));

        FlashSaleLogisticsActivity progress = Robolectric.buildActivity(FlashSaleLogisticsActivity.class,
            new Intent().putExtra("order_sn", "SN100")).setup().get();
        Portal.waitUntil(() -> Screens.texts(progress).contains("填写快递单号"));
        assertTrue(Screens.texts(progress).containsAll(Arrays.asList("提交申请", "审核通过", "买家发货", "退款完成")));
        clickText(progress, "填写快递单号");
        Intent sendIntent = nextStarted();
        // The courier screen gets the returned_sn from the progress reply.
        assertEquals("R9", sendIntent.getStringExtra("returned_sn"));
        FlashSaleSendActivity send = Robolectric.buildActivity(FlashSaleSendActivity.class, sendIntent).setup().get();
        Portal.waitUntil(() -> Screens.texts(send).contains("请寄回泰兴路1号"));
        click(send, R.id.commit);
        assertEquals("快递单号不能为空!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) send.findViewById(R.id.ordersn_input)).setText("SF123");
        click(send, R.id.commit);
        waitForToast("信息提交成功");
        // The courier id sent is the key 5 of the only entry in expressLists, with the typed
        // number as express_sn.
        assertEquals("5", last(portal, "setExpress").param("id"));
        assertEquals("SF123", last(portal, "setExpress").param("express_sn"));
    }

    @Test
    public void aRejectedReturnShowsTheReasonOfItsReview() throws Exception {
        // A type 2 step whose alter holds the reason text stands for the refused review.
        portal.reply(SHOP + "getReturnsProgress.json", "{\"returned_sn\":\"R9\",\"datas\":[" + step(1, "提交申请") + ","
            + "{\"alter\":\"照片不清楚\",\"type\":2,\"title\":\"审核未通过\",\"alterTitle\":\"查看原因\"},"
            + step(0, "买家发货") + "," + step(0, "商家收货") + "," + step(0, "退款完成") + "]}");
        FlashSaleLogisticsActivity progress = Robolectric.buildActivity(FlashSaleLogisticsActivity.class,
            new Intent().putExtra("order_sn", "SN100")).setup().get();
        Portal.waitUntil(() -> Screens.texts(progress).contains("审核未通过"));
        // The reason button opens a dialog showing the step's alter text.
        click(progress, R.id.look_reason);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(reason.getWindow().getDecorView()).toString(),
            Screens.texts(reason.getWindow().getDecorView()).contains("照片不清楚"));
    }

    @Test
    public void commentsAreReadAndTheStoreIsOpenedAndItsSellerDialled() throws Exception {
        String comment = "{\"member_name\":\"阿美\",\"comment\":\"很甜\",\"avatar\":\"\",\"amount_score\":\"5\",\"cart_spec_value\":\"大果\"}";
        // comment_list is itself a JSON string inside the goods JSON, so its quotes are escaped
        // twice in this Java literal.
        portal.reply(SHOP + "goodsContents.json", goods("12").replace("\"comment_list\":\"\"",
                "\"comment_list\":\"{\\\"counts\\\":\\\"1\\\",\\\"score\\\":\\\"5\\\",\\\"lists\\\":[]}\""))
              .reply(SHOP + "getGoodComment.json", "{\"datas\":{\"counts\":\"1\",\"score\":\"5\",\"lists\":[" + comment + "]}}")
              // storeGoodLists sends its own commend (3) before commend=storeGoodLists; the stand-in answers the first
              .reply(SHOP + "3.json", "{\"storeDatas\":{\"store_name\":\"台农旗舰店\",\"pic\":\"\",\"alisa\":\"台农\","
                + "\"address\":\"泰兴路1号\",\"telephone\":\"0523-7654321\"},\"commendDatas\":[],\"datas\":[{\"id\":\"3\","
                + "\"name\":\"台湾凤梨\",\"image\":\"\",\"price\":\"19.90\"}]}");
        FlashSaleDetailActivity detail = Robolectric.buildActivity(FlashSaleDetailActivity.class,
            new Intent().putExtra("id", 3)).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("台湾凤梨"));
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.flashsale_detail_view_pager)).setCurrentItem(2);
        // Page 2 of the detail pager is the comments page; settle lets it lay out before its
        // button is tapped.
        settle();
        click(detail.findViewById(R.id.tv_in_store_home));
        Intent all = nextStarted();
        // The all-comments screen is opened for the goods id 3.
        assertEquals(3, all.getIntExtra("id", 0));
        StoreAllCommentActivity comments = Robolectric.buildActivity(StoreAllCommentActivity.class, all).setup().get();
        Portal.waitUntil(() -> Screens.texts(comments).contains("很甜"));
        assertTrue(Screens.texts(comments).contains("阿美"));

        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.flashsale_detail_view_pager)).setCurrentItem(0);
        settle();
        click(detail.findViewById(R.id.rel_in_store_home));
        Intent storeIntent = nextStarted();
        // The store id is passed as the string "4" from the goods reply's store_id.
        assertEquals("4", storeIntent.getStringExtra("id"));
        FlashSaleStoreDetailActivity store = Robolectric.buildActivity(FlashSaleStoreDetailActivity.class, storeIntent).setup().get();
        Portal.waitUntil(() -> Screens.texts(store).contains("台农旗舰店"));
        // Even though the reply is keyed by the leading commend, the recorded request still
        // carries storeGoodLists with store_id 4.
        assertEquals("4", last(portal, "storeGoodLists").param("store_id"));
        click(store, R.id.rel_flashsale_shop_buy);
        FlashSaleContactSellerActivity seller = Robolectric.buildActivity(FlashSaleContactSellerActivity.class, nextStarted()).setup().get();
        assertTrue(Screens.texts(seller).contains("泰兴路1号"));
        click(seller, R.id.rel_flashsale_telphone);
        Intent dial = nextStarted();
        // Calling the seller only opens the dialer with a tel: URI of the store's telephone, and
        // does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0523-7654321", dial.getDataString());
    }
}

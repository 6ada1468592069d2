package com.torvevo.taiwanwang.ui.flashsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FlashSaleTest {
    static final String SHOP = "o2o.shop.example/mobile/shangou.php/";
    static final String O2O = "o2o.shop.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php/";
    static final String API = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    @Before
    public void logIn() throws Exception {
        java.lang.reflect.Field toast = com.torvevo.taiwanwang.utils.ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        User.getInstance().setUserId(7);
        User.getInstance().setUsername("小王");
        User.getInstance().setIsLogined(true);
    }

    @After
    public void logOut() {
        User.getInstance().clearUserInfo();
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before. */
    static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        pause();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickText(View root, String text) {
        View view = Screens.find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitForToast(String text) {
        Portal.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static String goods(String storage) {
        return "{\"datas\":{\"id\":3,\"name\":\"台湾凤梨\",\"image\":[\"a.jpg\",\"b.jpg\"],\"price\":\"19.90\","
            + "\"fixed_price\":\"29.90\",\"fixedText\":\"原价\",\"spec_value\":\"\",\"goods_style_id\":\"5\","
            + "\"goods_storage\":\"" + storage + "\",\"return\":\"1\",\"brand\":\"台农\",\"introduce\":\"<p>香甜</p>\","
            + "\"supplier_id\":\"8\",\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"alisa\":\"台农\",\"comment_list\":\"\"}}";
    }

    static String order(int type) {
        return "{\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"type\":" + type + ",\"order_sn\":\"SN100\",\"order_id\":100,"
            + "\"supplier_name\":\"\",\"issupplier\":0,\"orderContents\":[{\"goodsId\":\"3\",\"orderGoodsId\":\"30\","
            + "\"goodsName\":\"台湾凤梨\",\"order_spec_value\":\"\",\"num\":2,\"price\":\"19.90\",\"image\":\"\",\"isComment\":0}],";
    }

    @Test
    public void homeShowsDealsOfTheCityAndOpensOne() throws Exception {
        portal.reply(O2O + "cityCode.json", "{\"datas\":\"320100\"}")
              .reply(SHOP + "homepage_flashSales.json", "{\"recommend_datas\":[{\"id\":1,\"name\":\"推荐一\",\"image\":\"\"}],"
                + "\"goods_category_datas\":[{\"id\":2,\"name\":\"水果\",\"image\":\"\"}],"
                + "\"datas\":[{\"dataName\":\"今日特价\",\"type\":2,\"contents\":[{\"id\":3,\"name\":\"台湾凤梨\",\"image\":\"\"}]}]}")
              .reply(SHOP + "getCartCount.json", "{\"datas\":2}");
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        OpenHandler.openFindItemActivity(start, 7);
        FlashSaleAvtivity home = Robolectric.buildActivity(FlashSaleAvtivity.class, nextStarted()).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("台湾凤梨"));

        assertTrue(Screens.texts(home).containsAll(java.util.Arrays.asList("今日特价", "水果", "2")));
        assertEquals("1234567890", portal.standIn.requests("shangou.php").stream()
            .filter(r -> "homepage_flashSales".equals(r.param("commend"))).findFirst().get().param("city"));
        clickText(home.getWindow().getDecorView(), "台湾凤梨");
        Intent detail = nextStarted();
        assertEquals(FlashSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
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
        System.out.println("DETAIL " + Screens.texts(detail));

        click(detail, R.id.flashsale_add_shopcar);
        waitForToast("添加购物车成功");
        assertEquals("3", param("addCart", "id"));
        assertEquals("5", param("addCart", "goods_style_id"));

        click(detail, R.id.flashsale_shop_buy);
        Intent commit = nextStarted();
        assertEquals(FlashSaleCommitActivity.class.getName(), commit.getComponent().getClassName());
    }

    @Test
    public void goodsOutOfStockCannotBeBought() throws Exception {
        portal.reply(SHOP + "goodsContents.json", goods(""));
        FlashSaleDetailActivity detail = Robolectric.buildActivity(FlashSaleDetailActivity.class,
            new Intent().putExtra("id", 3)).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("shangou.php").isEmpty());
        Portal.waitUntil(() -> false);
        click(detail, R.id.flashsale_shop_buy);
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
    }

    String param(String commend, String name) {
        return portal.standIn.requests("shangou.php").stream().filter(r -> commend.equals(r.param("commend")))
            .reduce((a, b) -> b).get().param(name);
    }

    @Test
    public void cartEditsQuantityDeletesAndChecksOut() throws Exception {
        portal.reply(SHOP + "getCartContents.json", "{\"datas\":[{\"store_id\":\"4\",\"store_name\":\"台农旗舰店\",\"issupplier\":0,"
                + "\"cartContents\":[{\"supplier_name\":\"\",\"issupplier\":0,\"contents\":[{\"cartId\":51,\"goodsId\":3,\"goods_num\":2,"
                + "\"goods_style_id\":5,\"goods_storage\":12,\"goodsName\":\"台湾凤梨\",\"price\":\"19.90\",\"image\":\"\","
                + "\"cart_spec_value\":\"大果\"}]}]}]}")
              .reply(SHOP + "editCartCount.json", "{\"code\":\"200\"}")
              .reply(SHOP + "delCartContents.json", "{\"code\":\"200\"}");
        FlashSaleCarActivity cart = Robolectric.buildActivity(FlashSaleCarActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(cart).contains("台湾凤梨"));
        System.out.println("CART " + Screens.texts(cart));
        View root = cart.getWindow().getDecorView();

        clickText(root, "+");
        Portal.waitUntil(() -> !portal.standIn.requests("shangou.php").stream().noneMatch(r -> "editCartCount".equals(r.param("commend"))));
        assertEquals("3", param("editCartCount", "num"));
        assertEquals("51", param("editCartCount", "cartListId"));

        click(cart, R.id.edit);
        click(cart, R.id.delete);
        assertEquals("未勾选删除项", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.all_checked);
        click(cart, R.id.delete);
        waitForToast("删除成功");
        assertEquals("51", param("delCartContents", "cartListId"));

        click(cart, R.id.all_checked);
        click(cart, R.id.all_checked);
        cart.findViewById(R.id.go_pay).performClick();
        Intent commit = nextStarted();
        assertEquals(1, commit.getIntExtra("type", 0));
        assertEquals(1, ((FlashSaleContent) commit.getSerializableExtra("content")).getCarList().size());
    }

    FlashSaleContent boughtGoods() {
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
    public void orderNeedsAnAddressThenIsSubmittedWithShippingFee() throws Exception {
        portal.reply(SHOP + "getshipping_fee.json", "{\"code\":\"200\",\"shipping_fee\":\"10\"}");
        FlashSaleCommitActivity noAddress = Robolectric.buildActivity(FlashSaleCommitActivity.class,
            new Intent().putExtra("content", boughtGoods())).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("listAddress").isEmpty());
        Portal.waitUntil(() -> false);
        click(noAddress, R.id.product_commit);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());

        portal.reply(API + "listAddress.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"nice\":\"王小明\","
                + "\"phone\":\"13800000000\",\"province\":\"江苏\",\"city\":\"泰州\",\"county\":\"泰兴\",\"address\":\"北三环中路\","
                + "\"isDefaultAddress\":1}]}}")
              .reply(SHOP + "addGoodsOrder.json", "{\"order_id\":100,\"order_sn\":\"SN100\",\"order_amount\":\"29.90\"}");
        FlashSaleCommitActivity commit = Robolectric.buildActivity(FlashSaleCommitActivity.class,
            new Intent().putExtra("content", boughtGoods())).setup().get();
        Portal.waitUntil(() -> Screens.texts(commit).contains("+¥10"));
        System.out.println("COMMIT " + Screens.texts(commit));
        assertTrue(Screens.texts(commit).contains("实付款：29.90"));
        click(commit, R.id.product_commit);
        waitForToast("订单提交成功");
        assertEquals("王小明", param("addGoodsOrder", "buyer_name"));
        Intent pay = nextStarted();
        assertEquals(FlashSalePayActivity.class.getName(), pay.getComponent().getClassName());
    }

    static final String WX_PAY = "{\"code\":\"200\",\"datas\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\","
        + "\"partnerid\":\"p\",\"prepayid\":\"wx-prepay-1\",\"timestamp\":\"1\",\"sign\":\"s\"}}";

    FlashSalePayActivity payScreen() {
        com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder order = new com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder();
        order.setOrder_id(100);
        order.setOrder_sn("SN100");
        order.setOrder_amount("29.90");
        return Robolectric.buildActivity(FlashSalePayActivity.class, new Intent().putExtra("order", order)).setup().get();
    }

    @Test
    public void weChatPayStaysUnpaidUnlessWeChatAnswersPaid() throws Exception {
        portal.reply(SHOP + "payment.json", WX_PAY).reply(SHOP + "returnpayment.json", "{\"code\":\"200\"}");
        FlashSalePayActivity pay = payScreen();
        assertTrue(Screens.texts(pay).contains("¥29.90"));
        click(pay, R.id.pay);
        Portal.waitUntil(() -> !portal.standIn.requests("shangou.php").isEmpty());
        Portal.waitUntil(() -> false);
        assertEquals("weixin", param("payment", "type"));
        assertEquals(null, nextStarted());
        assertTrue(portal.standIn.requests("shangou.php").stream().noneMatch(r -> "returnpayment".equals(r.param("commend"))));

        WXAPIFactory.setNextPayResult(0);
        click(pay, R.id.pay);
        Portal.waitUntil(() -> portal.standIn.requests("shangou.php").size() == 2);
        Portal.waitUntil(() -> false);
        Intent back = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
        Portal.waitUntil(() -> portal.standIn.requests("shangou.php").size() == 3);
        assertEquals("SN100", param("returnpayment", "order_sn"));
    }

    @Test
    public void alipayCancelledShowsSoAndPaidTellsTheServer() throws Exception {
        portal.reply(SHOP + "payment.json", "{\"code\":\"200\",\"datas\":{\"alipay_url\":\"order=SN100\"}}")
              .reply(SHOP + "returnpayment.json", "{\"code\":\"200\"}");
        FlashSalePayActivity pay = payScreen();
        click(pay, R.id.zhifub_pay_layout);
        click(pay, R.id.pay);
        waitForToast("取消支付");
        assertEquals("alipay", param("payment", "type"));

        PayTask.setNextResult("resultStatus={9000};memo={};result={success=\"true\"}");
        click(pay, R.id.pay);
        waitForToast("支付成功");
        Portal.waitUntil(() -> portal.standIn.requests("shangou.php").stream().anyMatch(r -> "returnpayment".equals(r.param("commend"))));
        assertEquals("100", param("returnpayment", "order_id"));
    }

    @Test
    public void myOrdersByStatusOpenAnOrderAndCancelOrConfirmIt() throws Exception {
        portal.reply(SHOP + "myOrder.json", "{\"datas\":[" + order(2) + "\"goodNum\":2,\"price\":\"39.80\"}]}")
              .reply(SHOP + "getOrder.json", "{\"datas\":" + order(2) + "\"buyer_name\":\"王小明\",\"buyer_phone\":\"138\","
                + "\"buyer_address\":\"泰兴\",\"goods_allPrice\":\"39.80\",\"shipping_fee\":\"0\",\"order_amount\":\"39.80\","
                + "\"add_time\":\"2026-12-01\",\"invoice\":0,\"invoice_name\":\"\",\"invoice_des\":\"\",\"selectLogistique\":\"\","
                + "\"logistiqueType\":\"\",\"logistiqueNumber\":\"\"}}")
              .reply(SHOP + "cancelOrder.json", "{\"code\":\"200\"}");
        FlashSaleOrderListActivity list = Robolectric.buildActivity(FlashSaleOrderListActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("待付款"));
        System.out.println("ORDERS " + Screens.texts(list));
        assertTrue(Screens.texts(list).contains("共2件商品"));
        assertEquals("1", portal.standIn.requests("shangou.php").get(0).param("type"));
        clickText(list.getWindow().getDecorView(), "台农旗舰店");
        Intent open = nextStarted();
        assertEquals("SN100", open.getStringExtra("order_sn"));

        FlashSaleOrderDetaiilActivity detail = Robolectric.buildActivity(FlashSaleOrderDetaiilActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("王小明  138"));
        System.out.println("ORDER " + Screens.texts(detail));
        click(detail, R.id.order_cancle);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pause();
        dialog.findViewById(R.id.cancle).performClick();
        waitForToast("订单取消成功");
        assertEquals("100", param("cancelOrder", "order_id"));
        assertTrue(detail.isFinishing());
    }
}

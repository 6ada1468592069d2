/*
 * Covers the delivery-address list (UserAddressActivity) and its add/edit form
 * (AddUserAddressActivity) against Portal's recorded replies. setUp stores member 21, which
 * supplies memberId in every request. openList builds the list, waits for the asynchronous load to
 * fill the adapter, then measures and lays out the RecyclerView so its rows exist as children for
 * row(). Tests tap views inside rows or form fields and check the parameters of the recorded
 * listAddress, updateDefaultAddress, deleteAddress, updateAddress and addAddress requests. The
 * list screen also hands a picked address back as an activity result.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses (UserInfoActivity → 收货地址; also picked for an order). */
@RunWith(RobolectricTestRunner.class)
public class UserAddressTest {
    /**
     * Two addresses in list order: a1 is marked default (isDefaultAddress 1) and a2 is not. Row 0
     * is a1 and row 1 is a2 in the tests below.
     */
    private static final String TWO = Accounts.ok("{\"list\":["
            + "{\"id\":\"a1\",\"nice\":\"王小明\",\"phone\":\"13812345678\",\"province\":\"台湾省\",\"city\":\"台北市\",\"county\":\"中正区\",\"address\":\"重庆南路1号\",\"isDefaultAddress\":1},"
            + "{\"id\":\"a2\",\"nice\":\"李华\",\"phone\":\"13987654321\",\"province\":\"北京市\",\"city\":\"北京市\",\"county\":\"东城区\",\"address\":\"东长安街2号\",\"isDefaultAddress\":0}]}");

    @Rule
    public Portal portal = new Portal();
    private UserAddressActivity list;
    private RecyclerView rows;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
        // The signed-in member 21 is written to SharedUser, where the screens read the memberId
        // they send.
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(Accounts.signIn(21, "13800000000", "阿明"));
    }

    private void openList() {
        list = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
        rows = list.findViewById(R.id.userAddressList);
        // The load is asynchronous, so the adapter count is awaited. An empty reply would never
        // satisfy this wait, which is why the empty-list test builds the activity itself.
        Portal.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layOut();
    }

    private void layOut() {
        // An exact 1080×1920 measure, then a layout, creates child views for the adapter rows that
        // fit; row(i) reads these children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private View row(int i, int id) {
        // i is a child index of the laid-out list. It matches the adapter position here because
        // both rows fit without scrolling.
        return rows.getChildAt(i).findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theListShowsEachAddressWithAMaskedPhone() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", TWO);
        openList();
        assertEquals("21", portal.standIn.requests("listAddress").get(0).param("memberId"));
        assertEquals(2, rows.getChildCount());
        // 13812345678 is shown as its first three digits, four stars and its last four:
        // 138****5678.
        assertNotNull(Screens.find(rows, "138****5678"));
        // Province, city, county and street are joined with no separator: 台湾省+台北市+中正区+重庆南路1号.
        assertNotNull(Screens.find(rows, "台湾省台北市中正区重庆南路1号"));
        assertNotNull(Screens.find(rows, "李华"));
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", Accounts.ok("{\"list\":[]}"));
        // openList is not used because it waits for a non-empty adapter, which this reply never
        // gives.
        Robolectric.buildActivity(UserAddressActivity.class).setup();
        Portal.waitUntil(() -> "暂无收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadThatFindsNoAddressClearsTheRows() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", TWO);
        openList();
        portal.reply(Accounts.API + "listAddress.json", Accounts.ok("{\"list\":[]}"));
        // onRefresh is called directly rather than through a swipe gesture.
        list.onRefresh();
        Portal.waitUntil(() -> "暂无收货地址".equals(ShadowToast.getTextOfLatestToast()));
        // A reload that finds nothing empties the adapter rather than keeping the two rows from
        // the first load.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheRowAndDefaultReloadsTheList() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", TWO)
              .reply(Accounts.API + "deleteAddress.json", Accounts.ok("{}"))
              .reply(Accounts.API + "updateDefaultAddress.json", Accounts.ok("{}"));
        openList();
        // This taps the default marker in row 1, which is a2.
        Taps.click(row(1, R.id.chooseDefauleAddress));
        // A successful default change reloads the list, which shows up as a second listAddress
        // request.
        Portal.waitUntil(() -> portal.standIn.requests("listAddress").size() == 2);
        PortalStandIn.Request def = portal.standIn.requests("updateDefaultAddress").get(0);
        assertEquals("a2", def.param("addressId"));
        // status 1 sets a2 as the default.
        assertEquals("1", def.param("status"));
        assertEquals(2, portal.standIn.requests("listAddress").size());

        // the rows are tapped once the reload has answered
        SwipeRefreshLayout refresh = list.findViewById(R.id.userAddressList_srf);
        // The reload rebinds the rows, so the code waits for refreshing to end and lays the list
        // out again before reading row 0.
        Portal.waitUntil(() -> !refresh.isRefreshing());
        layOut();
        // Row 0 is a1. A successful delete drops it from the adapter without another list reply,
        // which leaves one row.
        Taps.click(row(0, R.id.useraddress_delete));
        Portal.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("a1", portal.standIn.requests("deleteAddress").get(0).param("addressId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnAddressHandsItBackToTheOrder() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", TWO);
        openList();
        // Tapping a whole row (item_view) returns that address: the screen finishes with RESULT_OK
        // and puts the UserReceiveAddress into the "address" extra.
        Taps.click(row(1, R.id.item_view));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        UserReceiveAddress picked = (UserReceiveAddress) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals("a2", picked.getAddressId());
    }

    @Test
    public void editingAnAddressSendsTheChangedFields() throws Exception {
        portal.reply(Accounts.API + "listAddress.json", TWO)
              .reply(Accounts.API + "updateAddress.json", Accounts.ok("{}"));
        openList();
        Taps.click(row(0, R.id.useraddress_modify));
        // The modify button starts the form with comeFrom 1. The test builds the form from that
        // intent so the form receives the same extras.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("comeFrom", 0));
        AddUserAddressActivity form = Robolectric.buildActivity(AddUserAddressActivity.class, edit).setup().get();
        // The form opens pre-filled from the row's address.
        assertEquals("王小明", ((EditText) form.findViewById(R.id.user_address_receivername)).getText().toString());
        type(form, R.id.user_address_receiver_detailaddress, "重庆南路9号");
        Taps.click(form.findViewById(R.id.complete_submit));
        Portal.waitUntil(form::isFinishing);

        PortalStandIn.Request update = portal.standIn.requests("updateAddress").get(0);
        // The edit keeps a1's id and the member id and sends the changed street.
        assertEquals("a1", update.param("addressId"));
        assertEquals("重庆南路9号", update.param("address"));
        assertEquals("21", update.param("memberId"));
    }

    @Test
    public void addingAnAddressChecksTheFormAndTakesTheAreaFromThePicker() throws Exception {
        portal.reply(Accounts.API + "addAddress.json", Accounts.ok("{}"));
        AddUserAddressActivity form = Robolectric.buildActivity(AddUserAddressActivity.class).setup().get();
        // The form checks, in this order: receiver name, phone format (the seven digits below are
        // refused), then area. Each failure shows a toast and sends nothing.
        Taps.click(form.findViewById(R.id.complete_submit));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_address_receivername, "张三");
        type(form, R.id.user_address_receiverphone, "1381234");
        Taps.click(form.findViewById(R.id.complete_submit));
        assertEquals("输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.user_address_receiverphone, "13812345678");
        Taps.click(form.findViewById(R.id.complete_submit));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        Taps.click(form.findViewById(R.id.useraddress_belongArea));
        // The area picker is the latest dialog. Confirming it untouched takes its initial
        // selection, which the request shows as 台湾省/台北市/中正区.
        Dialog picker = ShadowDialog.getLatestDialog();
        Taps.click(Screens.find(picker.getWindow().getDecorView(), "确定"));
        type(form, R.id.user_address_receiver_detailaddress, "重庆南路1号");
        Taps.click(form.findViewById(R.id.complete_submit));
        Portal.waitUntil(form::isFinishing);

        PortalStandIn.Request add = portal.standIn.requests("addAddress").get(0);
        assertEquals("张三", add.param("nice"));
        assertEquals("台湾省", add.param("province"));
        assertEquals("台北市", add.param("city"));
        assertEquals("中正区", add.param("county"));
        assertEquals("21", add.param("memberId"));
    }
}

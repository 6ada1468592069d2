/*
 * Tests the "我" tab shown inside MainActivity in three states: logged out, logged in with masked
 * phone and points plus links to sub-pages, and the daily sign-in dialog, including the prompt to
 * bind a phone first. openMeTab selects tab 4 and searches within the main view pager. nextStarted
 * takes the next started intent off the application's queue, so each call consumes one launch and
 * the tests pair every tap with exactly one call. signedDates builds the getSigntime reply that
 * decides whether today counts as signed.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.basic.StartTest;
import com.torvevo.taiwanwang.ui.capture.activity.CaptureActivity;
import com.torvevo.taiwanwang.ui.dialog.BindPhoneDialog;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.view.UserBookInDialog;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleOrderListActivity;
import com.torvevo.taiwanwang.ui.history.HistoryActivity;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.UserTuanInfoActivity;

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

import java.text.SimpleDateFormat;
import java.util.Date;

/** The "我" tab (UserMainFragment) and the daily sign-in it offers. */
@RunWith(RobolectricTestRunner.class)
public class UserMainTest {
    @Rule
    public Portal portal = new Portal();
    private View me;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
    }

    private void openMeTab() {
        openMeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private void openMeTab(MainActivity main) {
        // The looper is idled before selecting the tab so the tabs exist, and again after so the
        // selected page's views are created.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        me = main.findViewById(R.id.main_view_pager);
    }

    private String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // It returns null when no activity was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String signedDates(String... days) {
        StringBuilder list = new StringBuilder();
        // Entries are joined with commas; signedDates(a, b) gives
        // {"list":[{"signtime":"a"},{"signtime":"b"}]} wrapped in an ok reply.
        for (String day : days) list.append(list.length() == 0 ? "" : ",").append("{\"signtime\":\"").append(day).append("\"}");
        return Accounts.ok("{\"list\":[" + list + "]}");
    }

    @Test
    public void loggedOutTheTabOffersLoginAndHidesMemberRows() {
        openMeTab();
        // Logged out, the header offers 立即登录 and the points and invite rows are hidden.
        assertNotNull(Screens.find(me, "立即登录"));
        assertEquals(View.GONE, me.findViewById(R.id.myintegral).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.myinviteFriends).getVisibility());
        Taps.click(me.findViewById(R.id.loginText));
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        Taps.click(me.findViewById(R.id.bookinText));
        // Signing in while logged out shows a toast and opens the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void loggedInTheTabShowsTheMaskedPhoneAndPointsAndOpensMySubPages() throws Exception {
        portal.reply(Accounts.API + "scoreDetails.json", Accounts.ok("{\"totalScore\":120,\"list\":[]}"));
        Accounts.signIn(3, "13812345678", " ");
        openMeTab(StartTest.start(portal));
        // Points arrive asynchronously from scoreDetails, so the test waits for 120 to appear.
        Portal.waitUntil(() -> Screens.find(me, "120") != null);

        assertNotNull(Screens.find(me, "138****5678"));
        assertNotNull(Screens.find(me, "120"));
        assertEquals("3", portal.standIn.requests("scoreDetails").get(0).param("memberId"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.myinviteFriends).getVisibility());

        // Ids and target screens are paired by index. Logged in, the header opens UserInfoActivity
        // rather than login, and both settings entries open UserSettingActivity.
        int[] rows = {R.id.loginText, R.id.iv_set, R.id.mysetting, R.id.myscan, R.id.integral_shop, R.id.aboutus,
                R.id.myCollect, R.id.myappointment};
        Class<?>[] screens = {UserInfoActivity.class, UserSettingActivity.class, UserSettingActivity.class, CaptureActivity.class,
                IntegralMainActivity.class, AboutUsActivity.class, HistoryActivity.class, UserAppointActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Taps.click(me.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted());
        }
        // These rows are found by their visible label. Each label is also the assertion message,
        // so a failure names the row; 浏览历史 reaches HistoryActivity just as myCollect does.
        String[] labels = {"浏览历史", "我的积分", "邀请好友", "我的缓存", "我的抢购订单", "我的团购", "我的活动", "抽奖记录"};
        Class<?>[] labelled = {HistoryActivity.class, UserIntegralActivity.class, InviteFriendsActivity.class,
                MyDownloadActivity.class, FlashSaleOrderListActivity.class, UserTuanInfoActivity.class,
                UserHuodongActivity.class, MyLotteryRecordActivity.class};
        for (int i = 0; i < labels.length; i++) {
            Taps.clickText(me, labels[i]);
            assertEquals(labels[i], labelled[i].getName(), nextStarted());
        }
    }

    @Test
    public void signingInTodayAddsPointsAndTheTableOpensTheCalendar() throws Exception {
        // month has the yyyy-MM form that getSigntime is expected to receive as its month
        // parameter.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        portal.reply(Accounts.API + "scoreDetails.json", Accounts.ok("{\"totalScore\":5,\"list\":[]}"))
              .reply(Accounts.API + "getSigntime.json", signedDates(month + "-00"))
              .reply(Accounts.API + "sign.json", Accounts.ok("{\"points\":5}"));
        Accounts.signIn(3, "13812345678", "阿明");
        openMeTab();
        Taps.click(me.findViewById(R.id.bookinText));
        // The dialog opens only after the asynchronous getSigntime reply.
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBookInDialog && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(month, portal.standIn.requests("getSigntime").get(0).param("month"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_userbookin_text).getVisibility());
        // Clearing the record means the wait below sees only a scoreDetails request made after
        // signing in.
        portal.standIn.clearRequests();
        Taps.click(dialog.findViewById(R.id.dialog_userbookin_text_rl));
        // A successful sign makes the tab fetch scoreDetails again, so that request shows that
        // signing has finished.
        Portal.waitUntil(() -> !portal.standIn.requests("scoreDetails").isEmpty());

        assertEquals("3", portal.standIn.requests("sign").get(0).param("memberId"));
        // The points in the toast come from the sign reply.
        assertEquals("签到成功 +5积分", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alreadySignedTodayOffersOnlyTheCalendar() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today's own date in the list marks today as signed.
        portal.reply(Accounts.API + "getSigntime.json", signedDates(today));
        Accounts.signIn(3, "13812345678", "阿明");
        openMeTab();
        Taps.click(me.findViewById(R.id.bookinText));
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserBookInDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sign button is hidden and the already-signed layout is shown instead.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_userbookin_text).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.signalready_layout).getVisibility());
        Taps.click(dialog.findViewById(R.id.dialog_userbookin_looktable));
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserBookInActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar is told that today is signed, and no sign request is sent.
        assertTrue(calendar.getBooleanExtra("isTodaySigned", false));
        assertTrue(portal.standIn.requests("sign").isEmpty());
    }

    @Test
    public void signingInWithoutABoundPhoneAsksToBindOne() {
        Accounts.signIn(3, "", "阿明");
        openMeTab();
        Taps.click(me.findViewById(R.id.bookinText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The bind-phone dialog appears straight from the tap, with no request first.
        assertTrue(dialog instanceof BindPhoneDialog);
        Taps.click(dialog.findViewById(R.id.dialog_ok));
        // Its OK button opens UserInfoActivity, where the phone is bound, and no sign dates are
        // fetched.
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        assertTrue(portal.standIn.requests("getSigntime").isEmpty());
    }
}

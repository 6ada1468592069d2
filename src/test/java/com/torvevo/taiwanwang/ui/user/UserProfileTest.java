/*
 * Exercises the profile editor, the sign-in calendar, the points list and the invite page for one
 * signed-in member. setUp signs in member 6 with a phone and stores that profile through
 * SharedUser, so every screen reads the same account. Tests wait on the replies registered with
 * the portal, then check what the screens show, the toasts, and the parameters of the requests
 * they recorded. The invite test calls the page's JavaScript bridge by reflection, as the web page
 * would.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;

/** My profile, sign-in calendar, points and invite page (opened from "我"). */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Rule
    public Portal portal = new Portal();
    /**
     * Kept so the invite test can build the page's JSON from the same signed-in member that setUp
     * stored.
     */
    private User user;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
        // The phone set here is why the profile shows the phone as bound and refuses a rebind.
        user = Accounts.signIn(6, "13812345678", "阿明");
        user.setPassword("pw");
        user.setShareUlr("http://share.example/app/index_share.html");
        // Stored so activities that read SharedUser see this member, including its share address.
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);
    }

    private UserInfoActivity openProfile() throws Exception {
        // The nickname, resourceId and review codes in this reply fill the profile. Its resourceId
        // is what the save later sends back.
        portal.reply(Accounts.API + "getPhotoAliasInfo.json", Accounts.ok("{\"type\":1,\"photoCode\":\"1\",\"alias_code\":\"3\","
                + "\"nickName\":\"阿明\",\"resourceUrl\":\"http://img.example/a.png\",\"resourceId\":\"r9\"}"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The nickname field only counts as ready once it is enabled, so the helper returns after
        // the reply has filled the form.
        Portal.waitUntil(() -> info.findViewById(R.id.changeUserNick_Edit).isEnabled());
        return info;
    }

    @Test
    public void theProfileShowsTheReviewStateAndSavesNickAndGender() throws Exception {
        portal.reply(Accounts.API + "updateRegister.json", "{\"suc\":1,\"message\":\"保存成功\",\"data\":{}}");
        UserInfoActivity info = openProfile();
        EditText nick = info.findViewById(R.id.changeUserNick_Edit);
        assertEquals("阿明", nick.getText().toString());
        // The review-state toast is built from the codes in the photo and alias reply.
        assertEquals("头像审核通过 昵称审核中", ShadowToast.getTextOfLatestToast());
        assertEquals("手机已绑定", ((TextView) info.findViewById(R.id.bindPhone_text)).getText().toString());

        nick.setText("阿明2");
        Taps.click(info.findViewById(R.id.female_Text));
        Taps.click(info.findViewById(R.id.huodong_uploadwork_ok));
        Portal.waitUntil(info::isFinishing);

        PortalStandIn.Request save = portal.standIn.requests("updateRegister").get(0);
        assertEquals("阿明2", save.param("nickName"));
        // Tapping the female option is sent as sex "2" and stored the same way in the profile.
        assertEquals("2", save.param("sex"));
        assertEquals("r9", save.param("resourceId"));
        // memberId is the id 6 given to Accounts.signIn in setUp.
        assertEquals("6", save.param("memberId"));
        assertEquals("2", new SharedUser(info).readUserInfo().getGender());
    }

    @Test
    public void aBadEmailIsRefusedAndAPhoneUserCannotRebind() throws Exception {
        UserInfoActivity info = openProfile();
        ((EditText) info.findViewById(R.id.changeUserEmail_Edit)).setText("not-an-email");
        Taps.click(info.findViewById(R.id.huodong_uploadwork_ok));
        // The bad address is refused locally, and the last assertion shows no save request was
        // sent.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        Taps.click(info.findViewById(R.id.bindPhone_text));
        assertEquals("您是手机号码注册用户，不可修改手机绑定", ShadowToast.getTextOfLatestToast());
        Taps.click(info.findViewById(R.id.changeUserAddress));
        assertEquals(UserAddressActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.standIn.requests("updateRegister").isEmpty());
    }

    @Test
    public void theSignInCalendarLoadsThisMonthAndPagesByMonth() throws Exception {
        portal.reply(Accounts.API + "getSigntime.json", Accounts.ok("{\"list\":[{\"signtime\":\"1\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBookInActivity.class).putExtra("isTodaySigned", true);
        UserBookInActivity calendar = Robolectric.buildActivity(UserBookInActivity.class, intent).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March reads 2, becomes 3 and is padded to "03" by %02d.
        String month = String.format("%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        Portal.waitUntil(() -> portal.standIn.requests("getSigntime").stream().anyMatch(r -> month.equals(r.param("month"))));

        // the pager also builds the months beside this one
        assertTrue(portal.standIn.requests("getSigntime").stream().anyMatch(r -> month.equals(r.param("month"))));
        // Every month the pager loads carries the member id, so the first recorded request is
        // enough to check it.
        assertEquals("6", portal.standIn.requests("getSigntime").get(0).param("memberId"));
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.userBookin_ok).getVisibility());
        TextView title = calendar.findViewById(R.id.user_bookin_data_cur_title);
        // The title uses the month without padding, so March is written as 3 before 月.
        assertTrue(title.getText().toString().startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));

        Taps.click(calendar.findViewById(R.id.user_bookin_data_rightarrow));
        // Calendar.add rolls December into January of the next year, so the expected title follows
        // the pager across the year end.
        now.add(Calendar.MONTH, 1);
        assertTrue(title.getText().toString().startsWith(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
    }

    @Test
    public void myPointsShowTheTotalAndTheRecords() throws Exception {
        portal.reply(Accounts.API + "scoreDetails.json", Accounts.ok("{\"totalScore\":35,\"list\":["
                + "{\"content\":\"每日签到\",\"score\":\"5\",\"createdTime\":\"2026-12-01 08:00\"},"
                + "{\"content\":\"分享内容\",\"score\":\"30\",\"createdTime\":\"2026-12-02 09:00\"}]}"));
        UserIntegralActivity points = Robolectric.buildActivity(UserIntegralActivity.class).setup().get();
        Portal.waitUntil(() -> "35".contentEquals(((TextView) points.findViewById(R.id.integral_score)).getText()));
        View list = points.findViewById(R.id.integral_list);
        // Measuring and laying the list out at 1080 by 1920 makes it bind its rows, so
        // Screens.find can reach the record texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("35", ((TextView) points.findViewById(R.id.integral_score)).getText().toString());
        assertNotNull(Screens.find(list, "每日签到"));
        assertNotNull(Screens.find(list, "分享内容"));
        assertEquals("6", portal.standIn.requests("scoreDetails").get(0).param("memberId"));
        Taps.click(points.findViewById(R.id.integral_how_to_get));
        // The how-to-get link only shows a not-yet-available toast.
        assertEquals("暂无此模块，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInvitePageGetsMyDataAndSharesThroughTheStandIns() throws Exception {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        WebView web = invite.findViewById(R.id.webview);
        // The page address is the directory of the stored share address followed by a path with
        // its own leading slash, hence the doubled slash after app.
        assertEquals("http://share.example/app//invite/invite_app.html", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("java");
        // getMethod finds public methods only. setAccessible is still needed when the bridge's
        // class itself is not public.
        Method appData = bridge.getClass().getMethod("getAppData");
        appData.setAccessible(true);
        bridge.getClass().getMethod("setContent", String.class).invoke(bridge, invite.getJSONResult(user));
        // getAppData returns the JSON that setContent stored, so member 6 appears as a quoted
        // string.
        assertTrue(((String) appData.invoke(bridge)).contains("\"memberId\":\"6\""));
        Method share = bridge.getClass().getMethod("onClickShare", String.class, String.class);
        share.setAccessible(true);
        // The share target address is passed percent-encoded, as the page would send it.
        share.invoke(bridge, "qq", "http%3A%2F%2Fshare.example%2Fapp%2Findex_share.html");
        // In this environment the share does not complete, and the share-failed toast appears
        // asynchronously.
        Portal.waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}

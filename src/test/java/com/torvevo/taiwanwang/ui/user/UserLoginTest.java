/*
 * Exercises UserLoginActivity: phone-and-password login, local field checks, the in-page
 * registration panel, an SMS code request that depends on mobilePhoneExist, third-party sign-in
 * buttons on a device lacking those apps, and the links to the terms and forgotten-password
 * screens. setUp builds a fresh activity after clearing the static account state. click() taps and
 * then runs the main looper so toasts and posted view changes land before assertions. Replies that
 * come back asynchronously are awaited with Portal.waitUntil.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.web.WebActivity;
import com.torvevo.taiwanwang.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in, register, terms and third-party sign-in from UserLoginActivity ("我" → 立即登录). */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    @Rule
    public Portal portal = new Portal();
    private UserLoginActivity login;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        Taps.click(login.findViewById(id));
        // Idling runs whatever the tap posted to the main thread, so a toast or visibility change
        // is in place when click() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneAndPasswordLogInStoreTheKeysAndClose() throws Exception {
        portal.reply(Accounts.API + "memberLogin.json", Accounts.member(5, "13900001111", "小林", 10));
        type(R.id.userlogin_phone, "13900001111");
        type(R.id.userlogin_pwd, "secret-1");
        click(R.id.btn_userlogin);
        Portal.waitUntil(() -> User.getInstance().isLogined());
        // Advancing the main clock 300 ms lets work the screen posts with a delay after login run
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        PortalStandIn.Request request = portal.standIn.requests("memberLogin").get(0);
        assertEquals("13900001111", request.param("mobilephone"));
        assertEquals("secret-1", request.param("password"));
        // The phone and the password exactly as typed are kept in SPUtils under key_user_phone and
        // key_user_pwd.
        assertEquals("13900001111", SPUtils.getInstance().getString("key_user_phone"));
        assertEquals("secret-1", SPUtils.getInstance().getString("key_user_pwd"));
        assertEquals("小林", User.getInstance().getUsername());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAFailedLoginShowsTheServerMessage() throws Exception {
        click(R.id.btn_userlogin);
        // An empty phone field is refused first with the field's prompt text; the password is
        // checked only after a phone is present.
        assertEquals("用户名/手机号/邮箱", ShadowToast.getTextOfLatestToast());
        type(R.id.userlogin_phone, "13900001111");
        click(R.id.btn_userlogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Fields refused locally never produce a login request.
        assertTrue(portal.standIn.requests("memberLogin").isEmpty());

        portal.reply(Accounts.API + "memberLogin.json", Accounts.fail("密码错误"));
        type(R.id.userlogin_pwd, "wrong");
        click(R.id.btn_userlogin);
        Portal.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login shows the server's message as given, leaves the user logged out and keeps
        // the screen open.
        assertFalse(User.getInstance().isLogined());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksThePasswordsThenRegistersAndLogsIn() throws Exception {
        portal.reply(Accounts.API + "memberRegister.json", Accounts.ok("{\"points\":20}"))
              .reply(Accounts.API + "memberLogin.json", Accounts.member(8, "13700002222", "", 0));
        // Registration is a panel in the same activity: the register button shows it and hides the
        // login panel.
        click(R.id.btn_userregist);
        assertEquals(View.VISIBLE, login.findViewById(R.id.activity_userregist).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.activity_userlogin2).getVisibility());

        type(R.id.userregist_phone, "13700002222");
        type(R.id.userregist_phonecode, "1234");
        type(R.id.userregist_pwd, "abc12345!");
        // The two passwords differ only in their last character, which is enough to be refused.
        type(R.id.userregist_pwdconfirm, "abc12345?");
        click(R.id.btn_userregist2);
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.userregist_pwd, "abcdefgh");
        type(R.id.userregist_pwdconfirm, "abcdefgh");
        click(R.id.btn_userregist2);
        // Matching passwords made only of letters fail the complexity rule, so still no register
        // request is sent.
        assertEquals("密码长度必须大于8小于18位并包含字母、数字、字符", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.standIn.requests("memberRegister").isEmpty());

        type(R.id.userregist_pwd, "abc12345!");
        type(R.id.userregist_pwdconfirm, "abc12345!");
        type(R.id.userregist_inviterInvitationCode, "INV3");
        click(R.id.btn_userregist2);
        // After a successful register reply the screen logs in on its own, so being logged in
        // means both requests have completed.
        Portal.waitUntil(() -> User.getInstance().isLogined());

        PortalStandIn.Request register = portal.standIn.requests("memberRegister").get(0);
        assertEquals("13700002222", register.param("mobilePhone"));
        assertEquals("1234", register.param("authCode"));
        // The optional invitation code is forwarded, and the follow-up login uses the password
        // typed at registration.
        assertEquals("INV3", register.param("inviterInvitationCode"));
        assertEquals("abc12345!", portal.standIn.requests("memberLogin").get(0).param("password"));
    }

    @Test
    public void smsCodeIsAskedOnlyForAPhoneNotYetRegistered() throws Exception {
        // A failing mobilePhoneExist reply means the number is taken, so no code is requested for
        // it.
        portal.reply(Accounts.API + "mobilePhoneExist.json", Accounts.fail("exists"));
        click(R.id.btn_userregist);
        // Five digits are refused locally before any request.
        type(R.id.userregist_phone, "12345");
        click(R.id.userregist_getphonecode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(R.id.userregist_phone, "13700002222");
        click(R.id.userregist_getphonecode);
        Portal.waitUntil(() -> "手机号码已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号码已被注册", ShadowToast.getTextOfLatestToast());

        // The replies are swapped so the same number now counts as unregistered and the code
        // request succeeds.
        portal.reply(Accounts.API + "mobilePhoneExist.json", Accounts.ok("{}"))
              .reply(Accounts.API + "getAuthCode.json", Accounts.ok("{}"));
        click(R.id.userregist_getphonecode);
        Portal.waitUntil(() -> !portal.standIn.requests("getAuthCode").isEmpty());
        assertEquals("13700002222", portal.standIn.requests("getAuthCode").get(0).param("mobilephone"));
        // The button stops being clickable once the code has been requested.
        assertFalse(login.findViewById(R.id.userregist_getphonecode).isClickable());
    }

    @Test
    public void thirdPartySignInOnADeviceWithoutTheApps() {
        click(R.id.qq_login);
        // Each third-party button shows its own toast when its app is missing. By the end the
        // screen is finishing, no thirdPlatformLogin request was sent and the user is still logged
        // out.
        assertEquals("QQ授权失败", ShadowToast.getTextOfLatestToast());
        click(R.id.sina_login);
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
        click(R.id.weixin_login);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(portal.standIn.requests("thirdPlatformLogin").isEmpty());
        assertFalse(User.getInstance().isLogined());
    }

    @Test
    public void termsOpenInTheWebScreenAndForgottenPasswordHasItsScreen() {
        click(R.id.useterms);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The terms open in WebActivity with the page URL carried as the intent's data.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.10:38084/zcxy/zcxy.html", web.getDataString());
        click(R.id.useforgetpwd);
        // The forgotten-password link opens its own activity.
        assertEquals(UserForgetPwdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

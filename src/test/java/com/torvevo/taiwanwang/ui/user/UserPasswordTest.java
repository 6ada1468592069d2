/*
 * Drives the third-party phone binding, forgotten-password and phone-binding screens as real
 * Robolectric activities. Each test registers canned JSON replies on the portal rule, builds the
 * screen, types into its fields and taps its buttons. Because the outcome follows a reply, it then
 * waits on a condition rather than asserting at once. Last, it checks the parameters of the
 * recorded requests, the latest toast and the login state kept in User, SPUtils and SharedUser.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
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

/** A third-party account binds a phone (UserBindPhoneActivity → UserSettingPswActivity); forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class UserPasswordTest {
    /**
     * Answers each endpoint path with the JSON given to reply() and keeps the requests sent. The
     * tests read them back through portal.standIn.requests(name) and Request.param.
     */
    @Rule
    public Portal portal = new Portal();

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
    }

    /** The extras UserLoginActivity.thirdPlatformLogin / WXEntryActivity pass for an account without a phone. */
    private static Intent thirdParty(Class<?> screen) {
        // Every extra is set even where empty, such as weixinUnionid. The tests later find openid
        // and platformFlag in the bind and set-password requests and in SPUtils, so these extras
        // are the source of those values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("gender", 1);
        intent.putExtra("nickname", "QQ昵称");
        intent.putExtra("weixinUnionid", "");
        intent.putExtra("headerimg", "http://img.example/a.png");
        intent.putExtra("openid", "qq-open-1");
        intent.putExtra("nodeCode", "node-1");
        intent.putExtra("platformFlag", 2);
        return intent;
    }

    /**
     * Sets the text directly, with no key events. The cast throws ClassCastException if the id
     * names a view that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindingAPhoneOfAnExistingAccountLogsTheThirdPartyUserIn() throws Exception {
        // A member in the bind reply makes the bind screen sign in directly instead of moving on
        // to the set-password screen.
        portal.reply(Accounts.API + "thirdPlatformBindMobilephone.json", Accounts.member(11, "13600003333", "QQ昵称", 0));
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, thirdParty(UserBindPhoneActivity.class)).setup().get();
        // With both fields still empty, the tap is refused locally with the enter-a-phone toast.
        Taps.click(bind.findViewById(R.id.btn_bind));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bind_phone, "13600003333");
        type(bind, R.id.phonecode, "5678");
        Taps.click(bind.findViewById(R.id.btn_bind));
        // The sign-in follows the asynchronous reply, so the test waits for the screen to finish
        // before reading the recorded request and the stored keys.
        Portal.waitUntil(bind::isFinishing);

        PortalStandIn.Request request = portal.standIn.requests("thirdPlatformBindMobilephone").get(0);
        assertEquals("qq-open-1", request.param("openid"));
        assertEquals("5678", request.param("authCode"));
        assertEquals("2", request.param("platformFlag"));
        assertTrue(User.getInstance().isLogined());
        // platformFlag was put as the int 2 but is stored, and sent, as the string "2".
        assertEquals("qq-open-1", SPUtils.getInstance().getString("key_user_openid"));
        assertEquals("2", SPUtils.getInstance().getString("key_user_plat_form_type"));
    }

    @Test
    public void aNewPhoneGoesOnToSetAPasswordWhichRegistersAndLogsIn() throws Exception {
        // With isExist false the bind screen moves on instead of signing in. The second reply
        // answers the call made from the set-password screen.
        portal.reply(Accounts.API + "thirdPlatformBindMobilephone.json", Accounts.ok("{\"isExist\":false}"))
              .reply(Accounts.API + "thirdPlatformSetPassword.json", Accounts.member(12, "13600004444", "QQ昵称", 0));
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, thirdParty(UserBindPhoneActivity.class)).setup().get();
        type(bind, R.id.bind_phone, "13600004444");
        type(bind, R.id.phonecode, "5678");
        Taps.click(bind.findViewById(R.id.btn_bind));
        Portal.waitUntil(bind::isFinishing);

        // Robolectric records started activities instead of launching them, so the test takes the
        // intent the bind screen fired and builds UserSettingPswActivity from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserSettingPswActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13600004444", next.getStringExtra("mobilephone"));
        UserSettingPswActivity psw = Robolectric.buildActivity(UserSettingPswActivity.class, next).setup().get();
        type(psw, R.id.et_set_pwd, "abc12345!");
        // The confirmation lacks the trailing "!", so the submit below is refused with the
        // mismatch toast before anything is sent.
        type(psw, R.id.pwdconfirm, "abc12345");
        Taps.click(psw.findViewById(R.id.btn_submit));
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(psw, R.id.pwdconfirm, "abc12345!");
        Taps.click(psw.findViewById(R.id.btn_submit));
        Portal.waitUntil(psw::isFinishing);

        // authCode and openid were entered or received on the bind screen. Finding them here shows
        // they travel to the set-password screen through its intent.
        PortalStandIn.Request request = portal.standIn.requests("thirdPlatformSetPassword").get(0);
        assertEquals("abc12345!", request.param("password"));
        assertEquals("5678", request.param("authCode"));
        assertEquals("qq-open-1", request.param("openid"));
        assertTrue(User.getInstance().isLogined());
        // The user id 12 comes from the set-password reply, not from anything on the bind screen.
        assertEquals(12, User.getInstance().getUserId());
    }

    @Test
    public void aRefusedBindShowsTheServerMessageAndStays() throws Exception {
        // The refused reply's message is what the bind screen must show unchanged as its toast.
        portal.reply(Accounts.API + "thirdPlatformBindMobilephone.json", Accounts.fail("验证码错误"));
        UserBindPhoneActivity bind = Robolectric.buildActivity(UserBindPhoneActivity.class, thirdParty(UserBindPhoneActivity.class)).setup().get();
        type(bind, R.id.bind_phone, "13600003333");
        type(bind, R.id.phonecode, "0000");
        Taps.click(bind.findViewById(R.id.btn_bind));
        Portal.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // On refusal the screen stays open and nobody is signed in.
        assertFalse(User.getInstance().isLogined());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        portal.reply(Accounts.API + "getAuthCode.json", Accounts.ok("{}"))
              .reply(Accounts.API + "updatePassword.json", "{\"suc\":1,\"message\":\"修改成功\",\"data\":{}}");
        UserForgetPwdActivity forget = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        // Seven digits fail the local phone check. The first recorded getAuthCode request is the
        // eleven-digit number entered next, so this attempt sent nothing.
        type(forget, R.id.userforgetpwd_phone, "1360000");
        Taps.click(forget.findViewById(R.id.userforgetpwd_getverifycode));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.userforgetpwd_phone, "13600003333");
        Taps.click(forget.findViewById(R.id.userforgetpwd_getverifycode));
        Portal.waitUntil(() -> !portal.standIn.requests("getAuthCode").isEmpty());
        assertEquals("13600003333", portal.standIn.requests("getAuthCode").get(0).param("mobilephone"));

        type(forget, R.id.userforgetpwd_verifycode, "2468");
        type(forget, R.id.userforgetpwd_newpwd, "new12345!");
        // The two passwords differ only in the last character, "!" against "?", and the commit
        // must refuse this locally.
        type(forget, R.id.userforgetpwd_newpwd_confirm, "new12345?");
        Taps.click(forget.findViewById(R.id.userforgetpwd_commit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.userforgetpwd_newpwd_confirm, "new12345!");
        Taps.click(forget.findViewById(R.id.userforgetpwd_commit));
        Portal.waitUntil(forget::isFinishing);

        PortalStandIn.Request request = portal.standIn.requests("updatePassword").get(0);
        assertEquals("new12345!", request.param("newPassword"));
        assertEquals("2468", request.param("authCode"));
        // The success toast is the message field of the updatePassword reply.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneIsBoundWithAnSmsCodeAndSavedInTheProfile() throws Exception {
        // Signs in member 14 with an empty phone and stores that profile. The modify screen reads
        // it and later rewrites it with the new number.
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(Accounts.signIn(14, "", "无手机"));
        portal.reply(Accounts.API + "getAuthCode.json", Accounts.ok("{}"))
              .reply(Accounts.API + "checkAuthCode.json", Accounts.ok("{}"))
              .reply(Accounts.API + "updateRegister.json", Accounts.ok("{}"));
        UserModifyPhoneActivity modify = Robolectric.buildActivity(UserModifyPhoneActivity.class).setup().get();
        type(modify, R.id.input_phone, "13500007777");
        Taps.click(modify.findViewById(R.id.complete));
        // Completing before any code is entered is refused with the empty-code toast.
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        Taps.click(modify.findViewById(R.id.send_code));
        // Waiting for the sent toast makes sure the code request has been answered before the code
        // is typed and checked.
        Portal.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.input_code, "1357");
        Taps.click(modify.findViewById(R.id.complete));
        Portal.waitUntil(modify::isFinishing);

        // The check request names the number mobilePhone while updateRegister uses mobilephone, so
        // each one is read under its own spelling.
        PortalStandIn.Request check = portal.standIn.requests("checkAuthCode").get(0);
        assertEquals("13500007777", check.param("mobilePhone"));
        assertEquals("1357", check.param("authCode"));
        assertEquals("13500007777", portal.standIn.requests("updateRegister").get(0).param("mobilephone"));
        assertEquals("13500007777", new SharedUser(modify).readUserInfo().getPhone());
        // The caller learns of the bind through the isBindSuc extra of the result intent.
        assertTrue(shadowOf(modify).getResultIntent().getBooleanExtra("isBindSuc", false));
    }
}

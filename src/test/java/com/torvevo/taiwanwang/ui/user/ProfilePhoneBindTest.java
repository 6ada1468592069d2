/*
 * Drives UserInfoActivity through phone binding for a signed-in account whose only bound platform
 * is QQ. Portal answers each API call by its file name and records every request. setUp stores
 * that user, opens the screen and checks that the bind row is offered. Each test taps the row,
 * fills the dialogs that dialogWith finds, and reads the recorded boundMobilephone request. The
 * reply to mobilePhoneExist picks the path: success means a new number, which needs an SMS code
 * and then a password; failure means a registered number, which the SMS code alone binds.
 * Accounts.reset runs on both sides of every test.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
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

import java.util.ArrayList;
import java.util.List;

/** A QQ account without a phone binds one from my profile (手机绑定 → phone, SMS code, password). */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhoneBindTest {
    @Rule
    public Portal portal = new Portal();
    private UserInfoActivity info;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
        User user = Accounts.signIn(9, "", "QQ用户");
        ThirdPlatform qq = new ThirdPlatform();
        qq.setOpenid("qq-open-9");
        qq.setNickname("QQ用户");
        qq.setPlatformType(ThirdPlatform.PlatformType.QQ);
        List<ThirdPlatform> bound = new ArrayList<>();
        bound.add(qq);
        // The same one-entry list goes on the user written to SharedUser and, below, on the User
        // singleton, so the stored copy and the in-memory user both carry the QQ openid that the
        // bind request must send.
        user.setBindThirdPlatforms(bound);
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(user);
        User.getInstance().setBindThirdPlatforms(bound);
        // Both tests reach sendCode, so getAuthCode is answered once here rather than in each
        // test.
        portal.reply(Accounts.API + "getAuthCode.json", Accounts.ok("{}"));
        info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // This guards the precondition: every test starts by tapping this row, which must offer
        // binding.
        assertEquals("手机绑定", ((TextView) info.findViewById(R.id.bindPhone_text)).getText().toString());
    }

    /** The newest shown dialog that holds the view (progress dialogs come and go in between). */
    private static Dialog dialogWith(int id) {
        // The list keeps every dialog ever shown, including progress dialogs that have since
        // closed, so the walk goes from the newest down and skips dialogs that are dismissed or
        // lack the view. It returns null when none match, and callers dereference the result, so
        // they wait for the dialog first when it opens asynchronously.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private void enterPhone(String phone) {
        // The phone dialog opens synchronously from the tap. Pressing next starts the
        // mobilePhoneExist check, whose reply decides which dialog follows.
        Taps.click(info.findViewById(R.id.bindPhone_text));
        Dialog ask = dialogWith(R.id.edit_phone);
        type(ask, R.id.edit_phone, phone);
        Taps.click(ask.findViewById(R.id.btn_next));
    }

    private Dialog sendCode() {
        Dialog code = dialogWith(R.id.edit_auth_code);
        Taps.click(code.findViewById(R.id.btn_send_auth_code));
        // Sending the code is asynchronous, so this waits for the confirmation toast.
        // String.valueOf turns a missing toast into the text "null" instead of throwing.
        Portal.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("短信验证码已发送至"));
        return code;
    }

    @Test
    public void aNewPhoneGetsACodeAndAPasswordAndTheUserMustLogInAgain() throws Exception {
        // An ok reply to mobilePhoneExist marks the number as unused; suc 1 in the bind reply
        // makes the bind succeed.
        portal.reply(Accounts.API + "mobilePhoneExist.json", Accounts.ok("{}"))
              .reply(Accounts.API + "boundMobilephone.json", Accounts.ok("{\"suc\":1}"));
        enterPhone("13500005555");
        // The code dialog appears only after the asynchronous existence check has answered.
        Portal.waitUntil(() -> dialogWith(R.id.edit_auth_code) != null);
        Dialog code = sendCode();
        // On the new-phone path the code dialog's button reads 下一步 because a password step
        // follows; the registered path shows 确认绑定 instead.
        assertEquals("下一步", ((TextView) code.findViewById(R.id.btn_next)).getText().toString());
        assertEquals("短信验证码已发送至:13500005555", ShadowToast.getTextOfLatestToast());
        type(code, R.id.edit_auth_code, "3579");
        Taps.click(code.findViewById(R.id.btn_next));

        Dialog pwd = dialogWith(R.id.edit_pwd);
        type(pwd, R.id.edit_pwd, "abc12345!");
        // A confirmation that differs from the first password is refused with a toast, and the
        // dialog stays open for a second try.
        type(pwd, R.id.edit_pwd2, "abc");
        Taps.click(pwd.findViewById(R.id.btn_bind));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_pwd2, "abc12345!");
        Taps.click(pwd.findViewById(R.id.btn_bind));
        // On success the profile screen finishes itself, which is the signal that the bind request
        // has answered.
        Portal.waitUntil(info::isFinishing);

        PortalStandIn.Request bind = portal.standIn.requests("boundMobilephone").get(0);
        assertEquals("13500005555", bind.param("mobilephone"));
        assertEquals("qq-open-9", bind.param("openid"));
        // existOrNot is 0 on this new-number path and 1 on the registered path; platformFlag
        // carries the QQ account's flag, the same value the third-platform unbind sends.
        assertEquals("0", bind.param("existOrNot"));
        assertEquals("3579", bind.param("authCode"));
        assertEquals("abc12345!", bind.param("password"));
        assertEquals("2", bind.param("platformFlag"));
        assertEquals("绑定成功,需重新登录", ShadowToast.getTextOfLatestToast());
        // Binding logs the user out and clears the stored user, so the next use needs a fresh
        // login, as the toast says.
        assertFalse(User.getInstance().isLogined());
        assertNull(new SharedUser(info).readUserInfo());
    }

    @Test
    public void aRegisteredPhoneIsBoundWithTheCodeAloneAndAWrongCodeIsSaid() throws Exception {
        // A failing mobilePhoneExist reply means the number is already registered; suc 0 makes the
        // bind itself fail.
        portal.reply(Accounts.API + "mobilePhoneExist.json", Accounts.fail("已注册"))
              .reply(Accounts.API + "boundMobilephone.json", Accounts.ok("{\"suc\":0}"));
        enterPhone("13500006666");
        // A registered number first raises a confirmation dialog (it holds btn_cancel); its next
        // button leads on to the code dialog.
        Portal.waitUntil(() -> dialogWith(R.id.btn_cancel) != null);
        Taps.click(dialogWith(R.id.btn_cancel).findViewById(R.id.btn_next));
        Dialog code = sendCode();
        assertEquals("确认绑定", ((TextView) code.findViewById(R.id.btn_next)).getText().toString());
        // An empty code is refused locally with a toast before any bind request.
        Taps.click(code.findViewById(R.id.btn_next));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(code, R.id.edit_auth_code, "0000");
        Taps.click(code.findViewById(R.id.btn_next));
        // The error toast comes from the suc 0 reply, so it arrives only after the asynchronous
        // request.
        Portal.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        PortalStandIn.Request bind = portal.standIn.requests("boundMobilephone").get(0);
        assertEquals("1", bind.param("existOrNot"));
        // The registered path sends no password.
        assertNull(bind.param("password"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A failed bind leaves the user logged in and the profile screen open.
        assertTrue(User.getInstance().isLogined());
        assertFalse(info.isFinishing());
    }
}

package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.utils.SPUtils;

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

import cn.jpush.android.api.JPushInterface;

/** A39: settings (我 → 设置): log out, text size, push, theme, update check. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {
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

    private UserSettingActivity open() {
        return Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    @Test
    public void logOutForgetsTheUserAndTheStoredLogin() {
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(Accounts.signIn(4, "13800000000", "阿明"));
        SPUtils.getInstance().put("key_user_phone", "13800000000");
        SPUtils.getInstance().put("key_user_pwd", "pw");
        SPUtils.getInstance().put("key_user_openid", "o");
        UserSettingActivity settings = open();
        View logout = settings.findViewById(R.id.logout_button);
        assertEquals(View.VISIBLE, logout.getVisibility());
        Accounts.click(logout);

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(User.getInstance().isLogined());
        assertEquals("", SPUtils.getInstance().getString("key_user_phone"));
        assertEquals("", SPUtils.getInstance().getString("key_user_pwd"));
        assertEquals("", SPUtils.getInstance().getString("key_user_openid"));
        assertNull(new SharedUser(settings).readUserInfo());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loggedOutThereIsNoLogOutButton() {
        assertEquals(View.GONE, open().findViewById(R.id.logout_button).getVisibility());
    }

    @Test
    public void textSizeIsPickedFromTheDialog() {
        UserSettingActivity settings = open();
        TextView label = settings.findViewById(R.id.textSize_set_text);
        assertEquals("中", label.getText().toString());
        Accounts.click(settings.findViewById(R.id.textSize_set));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextSizeSetupDialog);
        Accounts.click(dialog.findViewById(R.id.textLarge));
        assertEquals(110, ConfigKeep.getTextZoom(100));
        assertEquals("大", label.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushCanBeTurnedOffAndOnAgain() {
        UserSettingActivity settings = open();
        ToggleButton push = settings.findViewById(R.id.pushmessage_on);
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals("关闭消息推送", ShadowToast.getTextOfLatestToast());
        assertTrue(JPushInterface.isPushStopped(settings));
        assertFalse(ConfigKeep.isAllowPush(true));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));
        assertTrue(ConfigKeep.isAllowPush(false));
    }

    @Test
    public void anotherThemeIsStoredAndTheAppRestartsInIt() {
        UserSettingActivity settings = open();
        Accounts.click(settings.findViewById(R.id.red_theme_layout));
        assertEquals(R.style.AppTheme, ConfigKeep.getThemeStyle(0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void checkForUpdateAsksNothingWhileNoUpdateAddressIsSet() {
        UserSettingActivity settings = open();
        Accounts.click(settings.findViewById(R.id.rl_checkUpdate));
        Portal.waitUntil(() -> false);
        assertTrue(portal.standIn.requests().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

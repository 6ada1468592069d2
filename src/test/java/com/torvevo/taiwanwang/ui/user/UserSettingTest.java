/*
 * Covers the settings screen: logging out, picking a text size, switching push on and off,
 * changing theme, and checking for updates. Each setting is checked both on screen and in what
 * ConfigKeep, SPUtils or JPushInterface report afterwards. The update test starts the app through
 * StartTest and reaches settings from the fifth main tab. It uses version() to change the version
 * reply between two checks.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.basic.StartTest;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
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

/** Settings (我 → 设置): log out, text size, push, theme, update check. */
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

    /**
     * Builds settings with no intent extras, under whatever login state the test has stored.
     */
    private UserSettingActivity open() {
        return Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    @Test
    public void logOutForgetsTheUserAndTheStoredLogin() {
        // Stores a signed-in member plus a phone, password and openid login under the SPUtils
        // keys. Logging out must clear all of them.
        new SharedUser(RuntimeEnvironment.getApplication()).writeUserInfo(Accounts.signIn(4, "13800000000", "阿明"));
        SPUtils.getInstance().put("key_user_phone", "13800000000");
        SPUtils.getInstance().put("key_user_pwd", "pw");
        SPUtils.getInstance().put("key_user_openid", "o");
        UserSettingActivity settings = open();
        View logout = settings.findViewById(R.id.logout_button);
        assertEquals(View.VISIBLE, logout.getVisibility());
        Taps.click(logout);

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(User.getInstance().isLogined());
        // Clearing leaves each key reading as an empty string.
        assertEquals("", SPUtils.getInstance().getString("key_user_phone"));
        assertEquals("", SPUtils.getInstance().getString("key_user_pwd"));
        assertEquals("", SPUtils.getInstance().getString("key_user_openid"));
        assertNull(new SharedUser(settings).readUserInfo());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loggedOutThereIsNoLogOutButton() {
        // After setUp's reset nobody is signed in, so the log-out button is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.logout_button).getVisibility());
    }

    @Test
    public void textSizeIsPickedFromTheDialog() {
        UserSettingActivity settings = open();
        TextView label = settings.findViewById(R.id.textSize_set_text);
        // Medium is the label shown before any size is picked.
        assertEquals("中", label.getText().toString());
        Taps.click(settings.findViewById(R.id.textSize_set));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextSizeSetupDialog);
        Taps.click(dialog.findViewById(R.id.textLarge));
        // The argument passed differs from the expected answer, so the check cannot pass by merely
        // echoing it back. The same holds for the push and theme checks below.
        assertEquals(110, ConfigKeep.getTextZoom(100));
        assertEquals("大", label.getText().toString());
        // Choosing a size also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushCanBeTurnedOffAndOnAgain() {
        UserSettingActivity settings = open();
        ToggleButton push = settings.findViewById(R.id.pushmessage_on);
        // Push starts switched on.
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
        Taps.click(settings.findViewById(R.id.red_theme_layout));
        // Picking the red theme stores AppTheme, then restarts MainActivity and finishes settings.
        assertEquals(R.style.AppTheme, ConfigKeep.getThemeStyle(0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    private void version(int code) throws Exception {
        // Builds a version reply whose versionCode is code and whose versionName is "1." plus
        // code. For example, 2 gives 1.2.
        portal.reply("api.news-portal.example/update/version.json", "{\"version\":{\"coerceFlag\":false,\"updateTime\":\"2026-12-14\","
                + "\"updateLog\":\"修复问题\",\"downloadUrl\":\"http://api.news-portal.example/update/a.apk\",\"versionCode\":" + code
                + ",\"versionName\":\"1." + code + "\"}}");
    }

    @Test
    public void theStartChecksForUpdatesQuietlyAndSettingsOffersOnlyANewerVersion() throws Exception {
        version(1);
        MainActivity main = StartTest.start(portal);
        // Startup asks for the version exactly once and shows no dialog.
        assertEquals(1, portal.standIn.requests("update/version.json").size());
        assertNull(ShadowDialog.getLatestDialog());
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        Taps.click(main.findViewById(R.id.iv_set));
        // Settings is built from the intent the tap started, since Robolectric does not launch it.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        Taps.click(Screens.find(settings.getWindow().getDecorView(), "检查更新"));
        // Version 1 is reported as already current, so it is not treated as newer than the
        // installed build.
        Portal.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The new reply must take over the same path, or the second check would find version 1
        // again.
        version(2);
        Taps.click(Screens.find(settings.getWindow().getDecorView(), "检查更新"));
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.torvevo_update_content);
        // versionName 1.2 and versionCode 2 give "v1.2 build2". The update log follows after a
        // CRLF line break.
        assertEquals("发现新版本 v1.2 build2\r\n修复问题", offer.getText().toString());
    }
}

/*
 * Checks MainActivity's shell: silent login from stored keys at start, the five bottom tabs and
 * their pager, and the double back press that quits. Accounts.reset runs before and after each
 * test so no stored keys or signed-in user carry over. start() builds the activity and drains the
 * main looper, so start-up work has run before anything is asserted.
 */
package com.torvevo.taiwanwang.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.user.Accounts;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.view.MyViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The shell of MainActivity (the start itself is StartTest's). */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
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

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void storedPhoneAndPasswordLogInSilently() throws Exception {
        // Only a phone and a password are stored, so memberLogin is expected with that password,
        // user id 7 is saved through SharedUser, and thirdPlatformLogin is never called.
        portal.reply(Accounts.API + "memberLogin.json", Accounts.member(7, "13812345678", "阿明", 0));
        SPUtils.getInstance().put("key_user_phone", "13812345678");
        SPUtils.getInstance().put("key_user_pwd", "pw-1");
        MainActivity main = start();
        Portal.waitUntil(() -> User.getInstance().isLogined());

        assertEquals("pw-1", portal.standIn.requests("memberLogin").get(0).param("password"));
        assertTrue(User.getInstance().isLogined());
        assertEquals(7, new SharedUser(main).readUserInfo().getUserId());
        assertTrue(portal.standIn.requests("thirdPlatformLogin").isEmpty());
    }

    @Test
    public void storedThirdPartyIdsWinOverPhoneAndAFailedLoginStaysLoggedOut() throws Exception {
        portal.reply(Accounts.API + "thirdPlatformLogin.json", Accounts.fail("账号不存在"));
        SPUtils.getInstance().put("key_user_phone", "13812345678");
        SPUtils.getInstance().put("key_user_pwd", "pw-1");
        SPUtils.getInstance().put("key_user_openid", "open-9");
        SPUtils.getInstance().put("key_user_plat_form_type", "2");
        SPUtils.getInstance().put("key_user_weixin_unionid", "union-9");
        start();
        Portal.waitUntil(() -> !portal.standIn.requests("thirdPlatformLogin").isEmpty());
        // An extra 300 ms of looper time lets the failure reply be handled before the logged-out
        // state is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        PortalStandIn.Request login = portal.standIn.requests("thirdPlatformLogin").get(0);
        assertEquals("open-9", login.param("openid"));
        assertEquals("union-9", login.param("weixinUnionid"));
        assertEquals("2", login.param("platformFlag"));
        assertTrue(portal.standIn.requests("memberLogin").isEmpty());
        assertFalse(User.getInstance().isLogined());
    }

    @Test
    public void noStoredKeysNoLogin() {
        start();
        // A condition that is never true makes waitUntil use its whole wait, giving any login
        // request the app starts time to be recorded.
        Portal.waitUntil(() -> false);
        assertTrue(portal.standIn.requests("memberLogin").toString(), portal.standIn.requests("memberLogin").isEmpty());
        assertTrue(portal.standIn.requests("thirdPlatformLogin").isEmpty());
    }

    @Test
    public void fiveTabsSwitchPagesAndTheMeTabOffersLogin() {
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        MyViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(5, tabs.getTabCount());
        // Tabs are selected from 4 down to 0, so each selection differs from the one before and
        // the pager must follow every change.
        for (int i = 4; i >= 0; i--) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        // On tab 4 with nobody signed in, the login prompt text is expected.
        assertNotNull(Screens.find(pager, "立即登录"));
    }

    @Test
    public void backTwiceQuitsButNotAfterAPause() throws Exception {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only toasts.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        Thread.sleep(2100); // the app times the two presses with System.currentTimeMillis
        // More than two seconds have passed, so this press counts as a first press again and only
        // toasts; the immediate third press then finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}

/*
 * Exercises ThirdPlatformBindActivity for a user signed in with a phone number and with QQ already
 * bound. The screen labels each platform from the user's bound list. It unbinds QQ through
 * boundOrRemoveBoundOpenid and refuses to bind WeChat or Weibo on a device without those apps.
 */
package com.torvevo.taiwanwang.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Bind or unbind WeChat / QQ / Weibo on my account (个人设置 → 绑定第三方平台). */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformBindTest {
    @Rule
    public Portal portal = new Portal();
    private ThirdPlatformBindActivity screen;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        Accounts.reset();
        User user = Accounts.signIn(8, "13812345678", "阿明");
        ThirdPlatform qq = new ThirdPlatform();
        qq.setOpenid("qq-open-8");
        qq.setNickname("QQ昵称");
        qq.setPlatformType(ThirdPlatform.PlatformType.QQ);
        List<ThirdPlatform> bound = new ArrayList<>();
        bound.add(qq);
        user.setBindThirdPlatforms(bound);
        // The activity is built after the bound list is set, so its first layout already shows QQ
        // as bound.
        screen = Robolectric.buildActivity(ThirdPlatformBindActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBoundAccountCanBeUnbound() throws Exception {
        // The reply is given as raw JSON whose data object carries suc 1, which the screen takes
        // as a successful unbind.
        portal.reply(Accounts.API + "boundOrRemoveBoundOpenid.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"suc\":1}}");
        assertEquals("(QQ昵称)", text(R.id.text_qq_nickname));
        assertEquals("解除绑定", text(R.id.btn_bind_qq));
        assertEquals("立即绑定", text(R.id.btn_bind_weixin));
        assertEquals("立即绑定", text(R.id.btn_bind_weibo));

        Taps.click(screen.findViewById(R.id.btn_bind_qq));
        // Unbinding is asynchronous; the QQ button switching back to 立即绑定 shows that the reply was
        // handled.
        Portal.waitUntil(() -> "立即绑定".equals(text(R.id.btn_bind_qq)));
        PortalStandIn.Request request = portal.standIn.requests("boundOrRemoveBoundOpenid").get(0);
        assertEquals("qq-open-8", request.param("openid"));
        // boundType 0 asks for removal; the openid is the one attached to the user in setUp.
        assertEquals("0", request.param("boundType"));
        assertEquals("2", request.param("platformFlag"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即绑定", text(R.id.btn_bind_qq));
        // The nickname label is emptied along with the button flip.
        assertEquals("", text(R.id.text_qq_nickname));
    }

    @Test
    public void bindingNeedsTheAppsThisDeviceLacks() {
        Taps.click(screen.findViewById(R.id.btn_bind_weixin));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        Taps.click(screen.findViewById(R.id.btn_bind_weibo));
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());
        // This waits on a condition that never holds, giving queued work time to run. Without it,
        // the empty-request check below could pass just because a call had not been sent yet.
        Portal.waitUntil(() -> false);
        assertTrue(portal.standIn.requests("boundOrRemoveBoundOpenid").isEmpty());
    }
}

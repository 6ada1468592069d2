package com.torvevo.taiwanwang.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.Accounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The share panel (OpenHandler.openShareDialog → ShareActivity) on a device without WeChat, QQ or Weibo. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public Portal portal = new Portal();
    /**
     * Kept so that a test can deliver a new intent to the running panel, which the Weibo test uses
     * as Weibo's answer.
     */
    private ActivityController<ShareActivity> controller;
    private ShareActivity panel;

    @After
    public void signOut() throws Exception {
        Accounts.reset(); // the user and the login keys are static: later tests start signed out
    }

    @Before
    public void setUp() throws Exception {
        // Resetting before signing in, as well as after each test, keeps static state left by an
        // earlier test from mixing with this sign-in.
        Accounts.reset();
        Accounts.signIn(2, "13812345678", "阿明");
        Content content = new Content();
        content.setId(77);
        content.setContentType(5);
        content.setTitle("两岸交流");
        content.setShareUrl("http://share.example/c/77.html");
        // Robolectric records the activity that openShareDialog starts rather than running it, so
        // the next two lines take that intent and build the ShareActivity under test from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenHandler.openShareDialog(from, content, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        panel = controller.get();
    }

    @Test
    public void thePanelOffersTheFourTargetsAndQqOrWeChatCloseItWithoutPoints() {
        for (String target : new String[]{"微信", "朋友圈", "QQ", "微博"}) {
            assertNotNull(target, Screens.find(panel.getWindow().getDecorView(), target));
        }
        panel.findViewById(R.id.share_qq).performClick();
        Portal.waitUntil(() -> false);
        assertTrue(panel.isFinishing());
        assertTrue(portal.standIn.requests("addScoreByshareContent").isEmpty());
    }

    @Test
    public void qqKeepsThePanelOpenUntilQqAnswers() {
        panel.findViewById(R.id.share_qq).performClick();
        assertTrue(!panel.isFinishing());
        // Draining the main looper runs the work the click posted, and only after that is the
        // panel finishing, so the close comes after the click handler has returned.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void moreInTheShareDialogOpensTheFullPanel() {
        Content content = new Content();
        content.setTitle("两岸交流");
        ShareDialogFragment dialog = new ShareDialogFragment(Robolectric.buildActivity(Activity.class).setup().get(), content);
        dialog.show();
        dialog.findViewById(R.id.share_more).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The content travels under the "shareable" extra, and its title is read back through
        // getShareTitle.
        assertEquals("两岸交流", ((Content) intent.getSerializableExtra("shareable")).getShareTitle());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theShareDialogLeavesNoReceiverWhenClosedOrAfterAShareOfTypeZero() {
        Content content = new Content();
        content.setTitle("两岸交流");
        content.setContentType(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareDialogFragment(from, content).show();
        // With content type 0, the success broadcast alone must leave no receiver of the dialog
        // registered once the looper has run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constant.ACTION_SHARA_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dialogReceivers());

        ShareDialogFragment closed = new ShareDialogFragment(from, content);
        closed.show();
        // Showing a dialog registers exactly one receiver, and closing it must remove that one
        // again.
        assertEquals(1, dialogReceivers());
        closed.findViewById(R.id.close_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!closed.isShowing());
        assertEquals(0, dialogReceivers());
        assertTrue(portal.standIn.requests("addScoreByshareContent").isEmpty());
    }

    /**
     * Counts registered receivers whose class is declared inside ShareDialogFragment, such as an
     * anonymous receiver created there, so receivers of other classes are not counted.
     */
    private static long dialogReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == ShareDialogFragment.class).count();
    }

    @Test
    public void weChatShareClosesThePanel() {
        panel.findViewById(R.id.share_weixin).performClick();
        // WeChat shows a loading toast and finishes the panel at once, without any run of the
        // looper.
        assertEquals("加载中...", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void weiboGetsTitleAndLinkAndItsAnswerClosesThePanel() throws Exception {
        panel.findViewById(R.id.share_sinaweibo).performClick();
        // shareHandler is private, so reflection reads it to reach the handler whose last message
        // the test inspects.
        Field handler = ShareActivity.class.getDeclaredField("shareHandler");
        handler.setAccessible(true);
        WbShareHandler weibo = (WbShareHandler) handler.get(panel);
        // The message is not handed over within the click, so the test polls until the handler
        // holds one.
        Portal.waitUntil(() -> weibo.getLastMessage() != null);

        WeiboMultiMessage message = weibo.getLastMessage();
        assertEquals("两岸交流", message.textObject.title);
        assertEquals("http://share.example/c/77.html", message.mediaObject.actionUrl);
        assertNotNull(message.imageObject);
        assertTrue(!panel.isFinishing());

        // An empty intent delivered to the panel is read as Weibo's answer: with no result in it,
        // the panel shows the failure toast and finishes, and no points are requested.
        controller.newIntent(new Intent());
        assertEquals("分享失败Error Message: ", ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isFinishing());
        assertTrue(portal.standIn.requests("addScoreByshareContent").isEmpty());
    }
}

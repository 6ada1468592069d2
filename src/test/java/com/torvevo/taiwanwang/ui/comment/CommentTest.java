/*
 * Each test opens a comment surface the way the app does, through OpenHandler or a fragment, then
 * drives it with clicks or by calling the WebView's JavaScript bridge reflectively. It then checks
 * the requests the Portal rule recorded and the activities or dialogs that opened. Login state
 * lives in the User singleton, which tests set directly.
 */
package com.torvevo.taiwanwang.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** A content item's comments (HTML page) and writing one, as an article's comment button opens them. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    @After
    public void logout() {
        // Clearing the singleton keeps the login and phone set by one test from carrying into the
        // next.
        User.getInstance().clearUserInfo();
    }

    static Content article() {
        // Id and content id are both 21, so the "21" expected in request parameters comes from
        // here.
        Content c = new Content();
        c.setId(21);
        c.setContentId(21);
        c.setContentType(5);
        c.setTitle("两岸交流");
        // Comments are allowed on this item.
        c.setIsAllowComment(true);
        return c;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    HtmlCommentActivity comments() {
        // A bare activity acts as the launcher, and the intent OpenHandler starts is captured by
        // next() to build the real comment page.
        OpenHandler.openCommentActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get(), article());
        return Robolectric.buildActivity(HtmlCommentActivity.class, next()).setup().get();
    }

    @Test
    public void commentsAreFetchedIntoThePageAndMoreLoadsTheNextPage() throws Exception {
        portal.reply(CLIENT + "newListCommentByContentIdAndType.json", "{\"suc\":1,\"data\":{\"total\":1,\"list\":["
                + "{\"id\":\"c1\",\"memberName\":\"小王\",\"comment\":\"说得好\"}]}}");
        HtmlCommentActivity a = comments();
        WebView web = findWeb(a.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        // The page receives comments through a javascript: URL, so waiting for setBody means the
        // list reply has been rendered.
        Portal.waitUntil(() -> shadow.getLastLoadedUrl().startsWith("javascript:setBody"));
        assertEquals("21", portal.standIn.requests("newListCommentByContentIdAndType").get(0).param("contentId"));
        assertTrue(shadow.getLastLoadedUrl().contains("说得好"));

        // "java" is the name under which the page's JavaScript reaches the activity.
        Object bridge = shadow.getJavascriptInterface("java");
        // liking a comment: sent once, the page gets the new count, a second like is not sent
        portal.reply(CLIENT + "addTopDataComment.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"topCount\":4}}");
        Method top = bridge.getClass().getMethod("onClickTopComment", String.class, int.class);
        // setAccessible lets reflection call the method even if the bridge's class is not public.
        top.setAccessible(true);
        top.invoke(bridge, "c1", 3);
        Portal.waitUntil(() -> shadow.getLastLoadedUrl().startsWith("javascript:setCommentTop"));
        // The count in the script comes from the server's topCount of 4, not from the 3 that was
        // passed in.
        assertEquals("javascript:setCommentTop('c1','4')", shadow.getLastLoadedUrl());
        assertEquals("c1", portal.standIn.requests("addTopDataComment").get(0).param("commentId"));
        // A second like of the same comment is tapped; the single recorded request below shows it
        // was not sent.
        top.invoke(bridge, "c1", 4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, portal.standIn.requests("addTopDataComment").size());

        Method more = bridge.getClass().getMethod("onClickMoreComment");
        more.setAccessible(true);
        more.invoke(bridge);
        // The second list request is the next page, fetched only after the bridge asked for more.
        Portal.waitUntil(() -> portal.standIn.requests("newListCommentByContentIdAndType").size() == 2);
        assertEquals(2, portal.standIn.requests("newListCommentByContentIdAndType").size());
    }

    @Test
    public void writingNeedsLoginThenPostsTheComment() throws Exception {
        HtmlCommentActivity a = comments();
        a.findViewById(R.id.btn_publish_comment).performClick();
        // Not logged in: the publish button opens login instead of the editor.
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());

        User.getInstance().setIsLogined(true);
        User.getInstance().setUserId(77);
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        a.findViewById(R.id.btn_publish_comment).performClick();
        // no phone yet: the bind-phone dialog
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torvevo.taiwanwang.ui.dialog.BindPhoneDialog);
        // The bind-phone dialog opens in place of an activity, so nothing was started.
        assertEquals(null, next());

        User.getInstance().setPhone("13800000000");
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        a.findViewById(R.id.btn_publish_comment).performClick();
        Intent edit = next();
        assertEquals(CommentEditTextActivity.class.getName(), edit.getComponent().getClassName());

        portal.reply(CLIENT + "addCommentData.json", "{\"suc\":1,\"message\":\"评论成功\",\"data\":{}}");
        CommentEditTextActivity editor = Robolectric.buildActivity(CommentEditTextActivity.class, edit).setup().get();
        Portal.waitUntil(() -> false);
        Screens.find(editor.getWindow().getDecorView(), "发送").performClick();
        // Sending with an empty box sends no request.
        assertTrue(portal.standIn.requests("addCommentData").isEmpty());

        ((EditText) editor.findViewById(R.id.et_emotion)).setText("支持");
        Screens.find(editor.getWindow().getDecorView(), "发送").performClick();
        Portal.waitUntil(() -> !portal.standIn.requests("addCommentData").isEmpty());
        assertEquals("支持", portal.standIn.requests("addCommentData").get(0).param("comment"));
        // contentId 21 comes from article(), carried from the comment page into the editor's
        // intent.
        assertEquals("21", portal.standIn.requests("addCommentData").get(0).param("contentId"));
    }

    @Test
    public void theCommentPanelRebuiltAfterRotationStillOpensWriting() throws Exception {
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HtmlCommentNewsFragment.newInstance(article(), null)).commitNow();
        // recreate destroys and rebuilds the host, so the panel clicked below is the fragment
        // restored by the fragment manager, not the one added above.
        host.recreate();
        Portal.waitUntil(() -> false);
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        // the panel's own bottom button, not the one of the comment page inside it
        android.view.ViewGroup panel = (android.view.ViewGroup) host.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content).getView();
        ((android.view.ViewGroup) panel.getChildAt(2)).findViewById(R.id.btn_publish_comment).performClick();
        Intent opened = next();
        assertNotNull(opened);
        // Login opens because no user is logged in, which shows the rebuilt panel's button is
        // still wired.
        assertEquals(UserLoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aTipOffIsCommentedFromTheBottomDialogButNotWithEmptyText() throws Exception {
        User.getInstance().setIsLogined(true);
        User.getInstance().setPhone("13800000000");
        // The node's service address and token configure the tip-off comment request; the token
        // "t1" is expected back as a parameter below.
        com.torvevo.taiwanwang.bean.Node node = new com.torvevo.taiwanwang.bean.Node("n1", "台北");
        node.setMmsUrl("http://mms.example");
        node.setMmsToken("t1");
        com.torvevo.taiwanwang.common.ConfigKeep.setNode(node);
        portal.reply("mms.example/disclose/saveComment.jspa", "{\"success\":true}");

        // 44 is the tip-off id, sent back as discloseMaterialId.
        OpenHandler.openBaoCommentPublish(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 44);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_publish_btn).performClick();
        // The full wait gives any stray request from the empty click time to be recorded before
        // the check.
        Portal.waitUntil(() -> false);
        assertTrue(portal.standIn.requests("saveComment.jspa").isEmpty());

        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("属实");
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        dialog.findViewById(R.id.comment_publish_btn).performClick();
        // The dialog closing is the sign that the send completed.
        Portal.waitUntil(() -> !dialog.isShowing());
        assertEquals("属实", portal.standIn.requests("saveComment.jspa").get(0).param("commentContent"));
        assertEquals("44", portal.standIn.requests("saveComment.jspa").get(0).param("discloseMaterialId"));
        assertEquals("t1", portal.standIn.requests("saveComment.jspa").get(0).param("token"));
    }

    static WebView findWeb(android.view.View v) {
        // Depth-first search that returns the first WebView found, or null if the tree has none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}

/*
 * Covers the tip-off screens: category tabs with approved lists, the detail page and its comments,
 * the checks made before publishing, and the user's own list. Each test signs in through
 * BaoliaoUploadTest.loginWithNode and registers replies under MMS on the Portal rule. It then
 * opens a screen, waits for text to appear, and checks the parameters the app sent and the next
 * started Intent. tearDown clears the User singleton because the signed-in state is static and
 * would otherwise carry into the next test.
 */
package com.torvevo.taiwanwang.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoDetailActivity;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 爆料 tab：栏目 → 已审核爆料列表 → 详情；发布前的检查。 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoBrowseTest {
    /**
     * Prefix for the discloseInterface endpoints. The comment endpoints sit under a different
     * path, so the comment tests build their URLs from BaoliaoUploadTest.MMS directly.
     */
    static final String MMS = BaoliaoUploadTest.MMS + "/discloseInterface/";

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        User.getInstance().clearUserInfo();
    }

    @Test
    public void tabShowsCategoriesAndApprovedTipOffsAndOpensOne() throws Exception {
        // Signs in with a node and a bound phone before the tab is opened.
        BaoliaoUploadTest.loginWithNode("13800000000");
        // Two categories with ids 7 and 8. The approved list and the detail reply both use program
        // id 55, so the row tapped later leads to that detail.
        portal.reply(MMS + "listCategoryByParentId.jspa", "{\"category\":[{\"id\":7,\"name\":\"民生\"},{\"id\":8,\"name\":\"交通\"}]}")
              .reply(MMS + "listApprovedProgramByCategoryId.jspa", "{\"pageInfo\":{\"total\":1},\"programList\":[{\"id\":55,"
                + "\"title\":\"路灯坏了\",\"description\":\"中山路路灯不亮\",\"discloseMember\":\"阿明\",\"createTime\":\"2020-01-02 10:00:00\"}]}")
              .reply(MMS + "getProgram.jspa", "{\"id\":55,\"title\":\"路灯坏了\",\"description\":\"中山路路灯不亮\",\"keyWord\":\"民生\","
                + "\"site\":\"中山路\",\"discloseMember\":\"阿明\",\"createTime\":\"2020-01-02\",\"longitude\":\"\",\"latitude\":\"\","
                + "\"replyContent\":\"已转交\",\"amcShareUrl\":\"\",\"commentTotal\":3}");
        // HuodongTest.openTab(2) opens the main screen on tab 2.
        MainActivity main = HuodongTest.openTab(2);
        TabLayout tabs = main.findViewById(R.id.baoliao_column_tab_layout);
        // Categories and lists arrive in separate requests, so the wait covers both the tab count
        // and the row's title.
        Portal.waitUntil(() -> tabs.getTabCount() == 2 && Screens.find(main.getWindow().getDecorView(), "路灯坏了") != null);
        assertEquals("民生", tabs.getTabAt(0).getText().toString());
        // Both tabs load at once, so their requests may arrive in either order
        assertTrue(portal.standIn.requests("listApprovedProgramByCategoryId.jspa").stream().anyMatch(r -> "7".equals(r.param("categoryId"))));
        // The MMS token that loginWithNode stores on the node must be sent as the token parameter
        // of the category request.
        assertEquals("tk", portal.standIn.requests("listCategoryByParentId.jspa").get(0).param("token"));

        RecyclerView list = main.findViewById(R.id.loadmore_recycler_view);
        // Clicking row 0 starts BaoliaoDetailActivity. Its Intent is built into a real activity,
        // which must request programId 55 and show both the description and the reply text.
        HuodongTest.clickRow(list, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaoliaoDetailActivity.class.getName(), open.getComponent().getClassName());
        BaoliaoDetailActivity detail = Robolectric.buildActivity(BaoliaoDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "中山路路灯不亮") != null);
        assertEquals("55", portal.standIn.requests("getProgram.jspa").get(0).param("programId"));
        // The collected texts are the failure message, so a miss shows what was on screen.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("已转交"));

        // 发布按钮 → 爆料编辑
        main.findViewById(R.id.baoliao_intent_btn).performClick();
        // The main screen's publish button starts the compose activity.
        assertEquals(BaoliaoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingNeedsABoundPhoneTextAndATag() throws Exception {
        // An empty phone gives a signed-in user without a bound phone. The first publish press
        // must toast and start UserInfoActivity.
        BaoliaoUploadTest.loginWithNode("");
        // The compose page binds UploadService, so the real binder is registered before the
        // activity is built.
        BaoliaoUploadTest.bindUploadService();
        portal.reply(MMS + "listKeyword.jspa", "{\"keywords\":[\"交通\"]}");
        BaoliaoActivity activity = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
        // Waits for the single keyword from listKeyword to become a tag view before publish is
        // pressed.
        Portal.waitUntil(() -> ((android.view.ViewGroup) activity.findViewById(R.id.tags_grid)).getChildCount() == 1);

        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The checks fire in a fixed order: phone, then text, then tag. Each press fixes one
        // missing input so that the next toast can be reached.
        User.getInstance().setPhone("13800000000");
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请填写爆料文字", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) activity.findViewById(R.id.messageEdit)).setText("积水");
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity);
    }

    @Test
    public void tipOffCommentIsPublishedAndCommentsOpen() throws Exception {
        BaoliaoUploadTest.loginWithNode("13800000000");
        // Detail for program 55 and a successful saveComment reply. The comment-list reply is
        // registered later, just before CommentActivity is built.
        portal.reply(MMS + "getProgram.jspa", "{\"id\":55,\"title\":\"路灯坏了\",\"description\":\"中山路路灯不亮\",\"keyWord\":\"\","
                + "\"site\":\"\",\"discloseMember\":\"阿明\",\"createTime\":\"2020-01-02\",\"longitude\":\"\",\"latitude\":\"\","
                + "\"replyContent\":\"\",\"amcShareUrl\":\"\",\"commentTotal\":3}")
              .reply(BaoliaoUploadTest.MMS + "/disclose/saveComment.jspa", "{\"success\":true}");
        BaoliaoDetailActivity detail = Robolectric.buildActivity(BaoliaoDetailActivity.class,
                new Intent().putExtra("BID", 55)).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "中山路路灯不亮") != null);

        // The comment icon opens CommentActivity with isBaoliao set and the program id under
        // baoliao_id.
        HuodongTest.click(detail.findViewById(R.id.comment_icon));
        Intent comments = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.torvevo.taiwanwang.ui.comment.CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(comments.getBooleanExtra("isBaoliao", false));
        assertEquals(55, comments.getIntExtra("baoliao_id", 0));
        // Two comments with pageInfo.total 2. The list must show both texts and the "共2条评论" count
        // line.
        portal.reply(BaoliaoUploadTest.MMS + "/disclose/getComments.jspa", "{\"pageInfo\":{\"total\":2},\"commentList\":["
                + "{\"id\":1,\"commentTime\":\"\",\"commentUserNick\":\"阿华\",\"commentContent\":\"路灯坏了\"},"
                + "{\"id\":2,\"commentTime\":\"\",\"commentUserNick\":\"小李\",\"commentContent\":\"已经修好\"}]}");
        android.app.Activity list = Robolectric.buildActivity(com.torvevo.taiwanwang.ui.comment.CommentActivity.class, comments).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("已经修好"));
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(java.util.Arrays.asList("路灯坏了", "已经修好", "共2条评论")));

        // commit_data opens a comment dialog; publishing from it must send discloseMaterialId 55,
        // the typed text, and parentId 0.
        HuodongTest.click(detail.findViewById(R.id.commit_data));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.comment_edit)).setText("已经报修了吗");
        HuodongTest.click(dialog.findViewById(R.id.comment_publish_btn));
        // The toast is polled because the save request finishes on another thread.
        Portal.waitUntil(() -> "评论成功,审核通过后显示".equals(ShadowToast.getTextOfLatestToast()));
        com.torvevo.stubs.PortalStandIn.Request sent = portal.standIn.requests("saveComment.jspa").get(0);
        assertEquals("55", sent.param("discloseMaterialId"));
        assertEquals("已经报修了吗", sent.param("commentContent"));
        assertEquals("0", sent.param("parentId"));
    }

    @Test
    public void tipOffCommentsAreStillAskedForAfterARotation() throws Exception {
        BaoliaoUploadTest.loginWithNode("13800000000");
        portal.reply(BaoliaoUploadTest.MMS + "/disclose/getComments.jspa", "{\"pageInfo\":{\"total\":0},\"commentList\":[]}");
        // setup followed by recreate simulates a rotation. The comments request must be made
        // again, so at least two are recorded, each for id 55.
        Robolectric.buildActivity(com.torvevo.taiwanwang.ui.comment.CommentActivity.class,
                new Intent().putExtra("isBaoliao", true).putExtra("baoliao_id", 55)).setup().recreate();
        Portal.waitUntil(() -> portal.standIn.requests("getComments.jspa").size() >= 2);
        assertTrue(portal.standIn.requests("getComments.jspa").size() >= 2);
        for (com.torvevo.stubs.PortalStandIn.Request r : portal.standIn.requests("getComments.jspa")) {
            assertEquals("55", r.param("discloseMaterialId"));
        }
    }

    @Test
    public void myTipOffsListsWhatIPublished() throws Exception {
        BaoliaoUploadTest.loginWithNode("13800000000");
        // A single row with status 1 and an empty title; only its description is expected on
        // screen.
        portal.reply(MMS + "listProgramByUser.jspa", "{\"pageInfo\":{\"total\":1},\"programList\":[{\"id\":56,"
                + "\"title\":\"\",\"description\":\"公园长椅坏了\",\"discloseMember\":\"阿明\",\"createTime\":\"2020-01-02 10:00:00\",\"status\":1}]}");
        // isUp is false here, whereas publishing opens this activity with isUp true.
        com.torvevo.taiwanwang.ui.baoliao.activity.MyBaoliaoActivity mine = Robolectric.buildActivity(
                com.torvevo.taiwanwang.ui.baoliao.activity.MyBaoliaoActivity.class, new Intent().putExtra("isUp", false)).setup().get();
        Portal.waitUntil(() -> Screens.find(mine.getWindow().getDecorView(), "公园长椅坏了") != null);
        // The list is requested with the signed-in phone number as userName.
        assertEquals("13800000000", portal.standIn.requests("listProgramByUser.jspa").get(0).param("userName"));
    }
}

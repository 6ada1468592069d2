/*
 * Robolectric tests of the circle screens: a circle's detail, joining and leaving, creating a
 * circle, writing a post with or without a vote, a post's detail and comments, reposting, managing
 * members and listing my circles. Replies are queued per path with Youth.reply, and requests,
 * toasts and started intents are read back through Youth, so each test launches a screen, waits
 * for its text, acts, and checks the request parameters. The members test hands its circle id to
 * the fragment through an event posted before the fragment exists, and the @After step removes any
 * sticky events so none carry over into the next test.
 */
package com.torvevo.taiwanwang.ui.quanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.quanzi.activity.ChuangJianQuanZiActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleDetailActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleTieZiListVoteActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.TianJiaTouPiaoActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.TieziShareActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.WoYaoFaTieActivity;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanZiEventBus;
import com.torvevo.taiwanwang.ui.quanzi.fragment.ChengYuanGuanLiFragment;
import com.torvevo.taiwanwang.ui.youthcom.Youth;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyCircleActivity;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuanziTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        // A sticky event posted in one test would otherwise reach fragments created in later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds a circle reply whose join field is the label of the join button, so one helper serves
     * both the join and the leave test; it holds a single post with id 55 in circle 9.
     */
    static String circle(String join) {
        return "{\"data\":{\"icon\":\"\",\"name\":\"摄影圈\",\"num\":\"12\",\"category\":\"兴趣\",\"type\":\"1\",\"username\":\"阿明\","
                + "\"descripe\":\"一起拍照\",\"join\":\"" + join + "\",\"totalPosts\":\"1\"},\"tiezi\":[{\"icon\":\"\",\"name\":\"阿华\","
                + "\"num\":\"30\",\"content\":\"周末外拍\",\"time\":\"2018-05-01\",\"comment_num\":\"2\",\"id\":55,\"title\":\"外拍活动\","
                + "\"qid\":\"9\",\"uid\":\"3\"}]}";
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so the activity is on
     * screen and its first requests have started.
     */
    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void circleShowsItsPostsAndAskingToJoinIsSent() throws Exception {
        Youth.reply(portal, "/Circle/circlequanzi", circle("申请加入"));
        Youth.reply(portal, "/Circle/join", "{\"code\":200,\"msg\":\"已提交申请\"}");
        Activity detail = launch(CircleDetailActivity.class, new Intent().putExtra("qid", "9"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("外拍活动"));
        // The summary line is built from the reply's member count, post total and category.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(
                Arrays.asList("摄影圈", "成员 12 · 帖子 1 · 兴趣", "一起拍照", "申请加入", "周末外拍")));
        assertEquals("9", Youth.last(portal, "/Circle/circlequanzi").param("qid"));

        Taps.clickText(detail, "申请加入");
        // The join request is sent during the click itself, so it can be checked without waiting;
        // only the toast needs a wait.
        assertEquals("9", Youth.last(portal, "/Circle/join").param("qid"));
        Portal.waitUntil(() -> "已提交申请".equals(Youth.toast()));
        assertEquals("已提交申请", Youth.toast());

        Taps.clickText(detail, "外拍活动");
        Intent post = Youth.next();
        assertEquals(CircleTieZiListVoteActivity.class.getName(), post.getComponent().getClassName());
        // The post id is an int in the reply but is passed on as the string "55".
        assertEquals("55", post.getStringExtra("tid"));
    }

    /**
     * No replies are queued, so every load fails; each screen must report the failure, and the
     * detail title falls back to its default.
     */
    @Test
    public void failedLoadsAreReported() throws Exception {
        Activity detail = launch(CircleDetailActivity.class, new Intent().putExtra("qid", "9"));
        Portal.waitUntil(() -> "加载失败，请稍后再试".equals(Youth.toast()));
        assertEquals("加载失败，请稍后再试", Youth.toast());
        assertEquals("圈子", ((android.widget.TextView) detail.findViewById(R.id.title)).getText().toString());
        launch(ChuangJianQuanZiActivity.class, new Intent());
        Portal.waitUntil(() -> "圈子分类加载失败".equals(Youth.toast()));
        assertEquals("圈子分类加载失败", Youth.toast());
        launch(CircleTieZiListVoteActivity.class, new Intent().putExtra("tid", "55"));
        Portal.waitUntil(() -> "加载失败，请稍后再试".equals(Youth.toast()));
        assertEquals("加载失败，请稍后再试", Youth.toast());
    }

    /**
     * The same button sends a leave request when the reply's label says the user has already
     * joined.
     */
    @Test
    public void leavingAJoinedCircleIsSent() throws Exception {
        Youth.reply(portal, "/Circle/circlequanzi", circle("退出圈子"));
        Activity detail = launch(CircleDetailActivity.class, new Intent().putExtra("qid", "9"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("退出圈子"));
        Taps.clickText(detail, "退出圈子");
        assertEquals("9", Youth.last(portal, "/Circle/dropOut").param("qid"));
    }

    /**
     * Checks run in order: name, then category, then, when joining needs a question, the question
     * itself, and nothing is sent until all pass.
     */
    @Test
    public void creatingACircleNeedsANameAndACategory() throws Exception {
        Youth.reply(portal, "/Circle/quantype", "[{\"id\":\"2\",\"title\":\"兴趣\"},{\"id\":\"4\",\"title\":\"学习\"}]");
        Youth.reply(portal, "/Circle/create", "{\"code\":200,\"msg\":\"创建成功\"}");
        Activity create = launch(ChuangJianQuanZiActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(create).contains("学习"));

        Taps.click(create.findViewById(R.id.tv_quanzi_create));
        assertEquals("请输入圈子名称", Youth.toast());
        ((EditText) create.findViewById(R.id.et_quanzi_name)).setText("读书会");
        ((EditText) create.findViewById(R.id.et_quanzi_desc)).setText("每周一书");
        Taps.click(create.findViewById(R.id.tv_quanzi_create));
        assertEquals("请选择圈子分类", Youth.toast());
        ((RadioGroup) create.findViewById(R.id.rg_quanzi_join)).check(R.id.rb_join_question);
        Taps.clickText(create, "学习");
        Taps.click(create.findViewById(R.id.tv_quanzi_create));
        assertEquals("请输入申请问题", Youth.toast());
        assertTrue(Youth.sent(portal, "/Circle/create").isEmpty());

        ((EditText) create.findViewById(R.id.et_quanzi_tips)).setText("为什么加入？");
        Taps.click(create.findViewById(R.id.tv_quanzi_create));
        com.torvevo.stubs.PortalStandIn.Request sent = Youth.last(portal, "/Circle/create");
        // Type 4 is the id of the category tapped, and join 2 stands for the question radio button
        // being checked.
        assertEquals(Arrays.asList("读书会", "每周一书", "4", "2", "为什么加入？"), Arrays.asList(sent.param("name"),
                sent.param("descripe"), sent.param("type"), sent.param("join"), sent.param("tips")));
        Portal.waitUntil(create::isFinishing);
        assertTrue(create.isFinishing());
    }

    /**
     * Posting first without a vote, then with one built in the vote editor and carried back by
     * intent to a new editor screen.
     */
    @Test
    public void aPostWithAVoteIsWrittenThroughTheVoteEditor() throws Exception {
        Youth.reply(portal, "/Index/tiezi", "{\"code\":200,\"msg\":\"发布成功\"}");
        Bundle extras = new Bundle();
        extras.putString("qid", "9");
        Activity write = launch(WoYaoFaTieActivity.class, new Intent().putExtras(extras));
        Taps.click(write.findViewById(R.id.tv_complete));
        assertEquals("without a vote the post is sent", "9", Youth.last(portal, "/Index/tiezi").param("qid"));
        // Forgets the first post's request so the later checks only see the post that has a vote.
        portal.standIn.clearRequests();
        Taps.click(write.findViewById(R.id.tv_add_tick));
        Intent toVote = Youth.next();
        assertEquals(TianJiaTouPiaoActivity.class.getName(), toVote.getComponent().getClassName());

        Activity vote = launch(TianJiaTouPiaoActivity.class, toVote);
        ((EditText) vote.findViewById(R.id.et_vote_title)).setText("去哪里拍");
        LinearLayout options = vote.findViewById(R.id.ll_vote_option_list);
        ((EditText) options.getChildAt(0)).setText("阳明山");
        Taps.click(vote.findViewById(R.id.tv_vote_complete));
        // One filled option is not enough; the vote editor needs at least two.
        assertEquals("至少填写两个选项", Youth.toast());
        ((EditText) options.getChildAt(1)).setText("淡水");
        ((RadioGroup) vote.findViewById(R.id.rg_vote_mode)).check(R.id.rb_vote_multi);
        ((RadioGroup) vote.findViewById(R.id.rg_vote_time)).check(R.id.rb_vote_7day);
        Taps.click(vote.findViewById(R.id.tv_vote_complete));
        Intent back = Youth.next();
        assertEquals(WoYaoFaTieActivity.class.getName(), back.getComponent().getClassName());

        Activity withVote = launch(WoYaoFaTieActivity.class, back);
        assertTrue(Screens.texts(withVote).contains("去哪里拍"));
        ((EditText) withVote.findViewById(R.id.et_title)).setText("外拍投票");
        ((EditText) withVote.findViewById(R.id.et_des)).setText("大家选");
        Taps.click(withVote.findViewById(R.id.tv_complete));
        com.torvevo.stubs.PortalStandIn.Request sent = Youth.last(portal, "/Index/tiezi");
        // Multiple choice is sent as vote_type 2 and the seven-day option as votetime 7; the
        // options go as a JSON array in the order typed.
        assertEquals(Arrays.asList("9", "外拍投票", "大家选", "2", "7", "去哪里拍", "[\"阳明山\",\"淡水\"]", "0"),
                Arrays.asList(sent.param("qid"), sent.param("title"), sent.param("content"), sent.param("vote_type"),
                        sent.param("votetime"), sent.param("votetitle"), sent.param("vote_option"), sent.param("synch")));
        Portal.waitUntil(withVote::isFinishing);
        assertEquals("发布成功", Youth.toast());
    }

    /**
     * The editor is rebuilt from the intent the vote editor returns, so title and text only
     * survive if that round trip carries them.
     */
    @Test
    public void aTitleAndTextTypedBeforeAddingAVoteAreStillThereAfterIt() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("qid", "9");
        Activity write = launch(WoYaoFaTieActivity.class, new Intent().putExtras(extras));
        ((EditText) write.findViewById(R.id.et_title)).setText("外拍投票");
        ((EditText) write.findViewById(R.id.et_des)).setText("大家选");
        Taps.click(write.findViewById(R.id.tv_add_tick));
        Activity vote = launch(TianJiaTouPiaoActivity.class, Youth.next());
        ((EditText) vote.findViewById(R.id.et_vote_title)).setText("去哪里拍");
        LinearLayout options = vote.findViewById(R.id.ll_vote_option_list);
        ((EditText) options.getChildAt(0)).setText("阳明山");
        ((EditText) options.getChildAt(1)).setText("淡水");
        Taps.click(vote.findViewById(R.id.tv_vote_complete));

        Activity withVote = launch(WoYaoFaTieActivity.class, Youth.next());
        assertTrue(Screens.texts(withVote).contains("去哪里拍"));
        assertEquals("外拍投票", ((EditText) withVote.findViewById(R.id.et_title)).getText().toString());
        assertEquals("大家选", ((EditText) withVote.findViewById(R.id.et_des)).getText().toString());
    }

    /**
     * The detail reply holds one vote with two options and two comments; after a comment is sent,
     * the detail is requested again and the input is emptied.
     */
    @Test
    public void postDetailShowsVoteAndCommentsAndSendsAComment() throws Exception {
        Youth.reply(portal, "/Circle/tiezidetail", "{\"data\":{\"icon\":\"\",\"name\":\"阿华\",\"content\":\"周末外拍\",\"like\":\"3\","
                + "\"qid\":\"9\",\"comment_num\":\"1\",\"time\":\"2018-05-01\",\"uid\":\"3\",\"vote\":[{\"title\":\"去哪里拍\",\"count\":\"4\","
                + "\"vid\":\"1\",\"uid\":\"3\",\"votetype\":\"1\",\"option\":[{\"option\":\"阳明山\",\"oid\":\"1\",\"num\":\"3\"},"
                + "{\"option\":\"淡水\",\"oid\":\"2\",\"num\":\"1\"}]}]},\"comment\":[{\"icon\":\"\",\"name\":\"小李\",\"time\":\"2018-05-02\","
                + "\"content\":\"我去\",\"like\":\"0\",\"comment\":\"0\",\"id\":8},{\"icon\":\"\",\"name\":\"小陈\","
                + "\"time\":\"2018-05-03\",\"content\":\"我也去\",\"like\":\"0\",\"comment\":\"0\",\"id\":9}]}");
        Youth.reply(portal, "/Circle/tiezicomment", "{\"code\":200,\"msg\":\"评论成功\"}");
        Activity detail = launch(CircleTieZiListVoteActivity.class, new Intent().putExtra("tid", "55"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("周末外拍"));
        // "01." is the numbering shown before the first vote option.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("阿华", "去哪里拍", "01.", "阳明山", "淡水")));
        ((RecyclerView) detail.findViewById(R.id.rv_tiezi_detail)).scrollToPosition(1);
        Portal.waitUntil(() -> Screens.texts(detail).contains("我去"));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("小李", "我也去", "小陈")));

        Taps.click(detail.findViewById(R.id.tv_send_comment));
        assertEquals("请输入评论内容", Youth.toast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("算我一个");
        Taps.click(detail.findViewById(R.id.tv_send_comment));
        com.torvevo.stubs.PortalStandIn.Request sent = Youth.last(portal, "/Circle/tiezicomment");
        assertEquals("55", sent.param("tid"));
        assertEquals("算我一个", sent.param("content"));
        // A second detail request shows that the screen reloads once the comment has been
        // accepted.
        Portal.waitUntil(() -> Youth.sent(portal, "/Circle/tiezidetail").size() == 2);
        assertEquals("", ((EditText) detail.findViewById(R.id.et_comment)).getText().toString());
    }

    /**
     * The repost request copies the loaded post's author and counts, so it can only be checked
     * after the repost screen has loaded.
     */
    @Test
    public void repostShowsThePostAndSendsItToMyHomePage() throws Exception {
        Youth.reply(portal, "/Circle/tiezizhuanzai", "{\"code\":200,\"data\":{\"title\":\"外拍活动\",\"desc\":\"周末外拍\",\"img\":\"\","
                + "\"uid\":\"3\",\"view\":\"30\",\"praise\":\"5\",\"comment\":\"2\"},\"circle\":[{\"id\":\"9\",\"name\":\"摄影圈\"}]}");
        Activity share = launch(TieziShareActivity.class, new Intent().putExtra("tid", "55"));
        Portal.waitUntil(() -> Screens.texts(share).contains("外拍活动"));
        assertTrue(Screens.texts(share).containsAll(Arrays.asList("转载", "周末外拍")));
        assertEquals(1, ((ListView) share.findViewById(R.id.lv_quanzi)).getAdapter().getCount());
        Taps.clickText(share, "确定");
        com.torvevo.stubs.PortalStandIn.Request sent = Youth.last(portal, "/Circle/zhuanzaizy");
        assertEquals(Arrays.asList("55", "3", "30", "5", "2"), Arrays.asList(sent.param("oid"), sent.param("ouid"),
                sent.param("view"), sent.param("praise"), sent.param("comment")));
    }

    /**
     * Waits until the repost screen has asked for its post, so the confirm tap happens after the
     * failed load and not before it.
     */
    @Test
    public void confirmingARepostWhosePostDidNotLoadSendsNothing() throws Exception {
        Activity share = launch(TieziShareActivity.class, new Intent().putExtra("tid", "55"));
        Portal.waitUntil(() -> !Youth.sent(portal, "/Circle/tiezizhuanzai").isEmpty());
        Taps.clickText(share, "确定");
        assertTrue(Youth.sent(portal, "/Circle/zhuanzaizy").isEmpty());
    }

    /**
     * The circle id reaches the member fragment through a posted event; deleting the second row
     * sends that member's id and, once the reply arrives, takes the row out of the list.
     */
    @Test
    public void membersOfTheCircleAreListedAndOneIsRemoved() throws Exception {
        Youth.reply(portal, "/Circle/circleuser", "{\"data\":[{\"icon\":\"\",\"id\":\"21\",\"level\":\"3\",\"name\":\"阿华\",\"totalPosts\":\"6\"},"
                + "{\"icon\":\"\",\"id\":\"22\",\"level\":\"1\",\"name\":\"小李\",\"totalPosts\":\"0\"}]}");
        Youth.reply(portal, "/Circle/userdelete", "{\"code\":200,\"msg\":\"删除成功\"}");
        EventBusUtil.postQuanZiEvent(new QuanZiEventBus(1, "9"));
        Activity host = Youth.host(new ChengYuanGuanLiFragment());
        Portal.waitUntil(() -> Screens.texts(host).contains("小李"));
        assertEquals("9", Youth.last(portal, "/Circle/circleuser").param("id"));
        // A member's level shows with a "LV." prefix.
        assertTrue(Screens.texts(host).contains("LV.3"));

        ((android.view.ViewGroup) host.findViewById(R.id.rv_cheng_yuan_guan_li)).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("22", Youth.last(portal, "/Circle/userdelete").param("id"));
        Portal.waitUntil(() -> !Screens.texts(host).contains("小李"));
        assertFalse(Screens.texts(host).contains("小李"));
        assertTrue(Screens.texts(host).contains("阿华"));
    }

    @Test
    public void myCirclesAreListedAndOpenTheCircle() throws Exception {
        // Each circle in the reply becomes a row showing its name, description and member count;
        // tapping the row opens the circle by its id as a string.
        Youth.reply(portal, "/Usercenter/mycircle", "{\"data\":[{\"desc\":\"一起拍照\",\"icon\":\"\",\"id\":\"9\",\"memberNums\":\"12\",\"name\":\"摄影圈\"}]}");
        Activity mine = launch(MyCircleActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(mine).contains("摄影圈"));
        assertTrue(Screens.texts(mine).containsAll(Arrays.asList("我的圈子", "一起拍照", "12")));
        Taps.clickText(mine, "摄影圈");
        Intent intent = Youth.next();
        assertEquals(CircleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("qid"));
    }
}

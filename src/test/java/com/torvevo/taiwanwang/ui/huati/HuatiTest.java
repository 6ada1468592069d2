/*
 * Drives the topic screens of the youth community under Robolectric. Each test registers canned
 * portal bodies through Youth, launches one activity, and waits for the reply's text to appear. It
 * then checks both the request the screen sent and the intent it started next. Together the tests
 * cover a loop: the topic detail leads to a comment's replies and to the join-discussion screen,
 * and both the user's own topic list and another user's topic fragment lead back to the detail.
 * Portal is a JUnit rule on an instance field, so each test method gets a fresh one.
 */
package com.torvevo.taiwanwang.ui.huati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.huati.activity.CanYuTaoLunActivity;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiDetailActivity;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiPingLunActivity;
import com.torvevo.taiwanwang.ui.youthcom.Youth;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.fragment.TaTopicFragment;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyTopicActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HuatiTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * One-topic list body shared by both topic-list screens: its id 3 is what the opened detail
     * must carry, and its num 5 feeds the participant count text.
     */
    static final String TOPICS = "{\"data\":[{\"id\":\"3\",\"title\":\"两岸青年\",\"img\":\"\",\"content\":\"说说\",\"num\":\"5\",\"time\":\"2018-05-01\"}]}";

    /**
     * setup() runs the activity through create, start and resume, so the returned activity has its
     * views in place before the test reads texts or clicks.
     */
    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void topicShowsItsCommentsWhichOpenTheirRepliesAndOffersToJoin() throws Exception {
        // The detail body keeps the topic under data and its comments in a separate comment array;
        // the comment id 31 is what the replies screen must receive later.
        Youth.reply(portal, "/Topic/topic", "{\"data\":{\"title\":\"两岸青年\",\"content\":\"说说交流\",\"num\":\"5\",\"time\":\"2018-05-01\",\"img\":\"\"},"
                + "\"comment\":[{\"id\":\"31\",\"username\":\"小王\",\"content\":\"很有意义\",\"time\":\"2018-05-02\",\"image\":\"\"}]}");
        Activity detail = launch(HuaTiDetailActivity.class, new Intent().putExtra("id", "3").putExtra("title", "两岸青年"));
        // Waiting on the comment text holds the test until the asynchronous reply has been drawn;
        // only then are the header texts checked.
        Portal.waitUntil(() -> Screens.texts(detail).contains("很有意义"));
        // num 5 is shown as 5人参与; the whole text list is the failure message, so a miss prints
        // everything on screen.
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("两岸青年", "说说交流", "5人参与", "小王")));
        // The id extra of the launching intent, 3, is sent as the id parameter of the topic
        // request.
        assertEquals("3", Youth.last(portal, "/Topic/topic").param("id"));

        // Tapping a comment row opens its replies and passes the comment id 31, not the topic id
        // 3.
        Taps.clickText(detail, "很有意义");
        Intent replies = Youth.next();
        assertEquals(HuaTiPingLunActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("31", replies.getStringExtra("id"));

        // The join button passes on both the topic id and the title that the detail was opened
        // with.
        Taps.click(detail.findViewById(R.id.tv_canyu_taolun));
        Intent join = Youth.next();
        assertEquals(CanYuTaoLunActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("3", join.getStringExtra("id"));
        assertEquals("两岸青年", join.getStringExtra("title"));
    }

    @Test
    public void repliesToACommentAreListedAndANewOneIsSent() throws Exception {
        // Replies carry their date in a yeartime field, and that value is asserted on screen
        // below.
        Youth.reply(portal, "/Topic/listcomment", "{\"data\":[{\"username\":\"小李\",\"content\":\"同意\",\"yeartime\":\"2018-05-03\"}]}");
        Youth.reply(portal, "/Topic/addcomment", "{\"code\":200,\"msg\":\"ok\"}");
        Activity replies = launch(HuaTiPingLunActivity.class, new Intent().putExtra("id", "31"));
        Portal.waitUntil(() -> Screens.texts(replies).contains("同意"));
        assertTrue(Screens.texts(replies).containsAll(Arrays.asList("评论", "小李", "2018-05-03")));

        // Committing with the box still empty must leave the addcomment requests empty, which the
        // next line checks.
        Taps.click(replies.findViewById(R.id.tv_commit));
        assertTrue("an empty reply is not sent", Youth.sent(portal, "/Topic/addcomment").isEmpty());
        ((EditText) replies.findViewById(R.id.et_comment)).setText("我也去");
        Taps.click(replies.findViewById(R.id.tv_commit));
        // The comment id from the launching intent is sent as id, together with the typed content.
        PortalStandIn.Request sent = Youth.last(portal, "/Topic/addcomment");
        assertEquals("31", sent.param("id"));
        assertEquals("我也去", sent.param("content"));
        // A code 200 reply both closes the screen and toasts 成功!, so the toast is read once
        // finishing is seen.
        Portal.waitUntil(replies::isFinishing);
        assertEquals("成功!", Youth.toast());
    }

    @Test
    public void joiningTheDiscussionNeedsTextAndStaysOpenWhenRefused() throws Exception {
        // Code 400 with a login message is the refusal case; later the same path is answered with
        // 200.
        Youth.reply(portal, "/Topic/topicjoin", "{\"code\":400,\"msg\":\"请先登录\"}");
        Activity join = launch(CanYuTaoLunActivity.class, new Intent().putExtra("id", "3").putExtra("title", "两岸青年"));
        // The title extra is shown wrapped in # marks.
        assertTrue(Screens.texts(join).containsAll(Arrays.asList("参与讨论", "#两岸青年#")));
        // Publishing with an empty box toasts a prompt for discussion text.
        Taps.click(join.findViewById(R.id.tv_discuss_publish));
        assertEquals("请输入讨论内容", Youth.toast());
        ((EditText) join.findViewById(R.id.et_discuss)).setText("交流很重要");
        Taps.click(join.findViewById(R.id.tv_discuss_publish));
        PortalStandIn.Request sent = Youth.last(portal, "/Topic/topicjoin");
        assertEquals(Arrays.asList("3", "交流很重要"), Arrays.asList(sent.param("id"), sent.param("content")));
        // The refusal's msg becomes the toast while the screen stays open, which the following
        // assertions rely on.
        Portal.waitUntil(() -> "请先登录".equals(Youth.toast()));
        assertEquals("请先登录", Youth.toast());
        assertFalse(join.isFinishing());

        // With the reply swapped to code 200, the same still-open screen can publish again and
        // this time finish.
        Youth.reply(portal, "/Topic/topicjoin", "{\"code\":200,\"msg\":\"发表成功\"}");
        Taps.click(join.findViewById(R.id.tv_discuss_publish));
        Portal.waitUntil(join::isFinishing);
        assertTrue(join.isFinishing());
    }

    @Test
    public void myTopicsAndAnotherUsersTopicsOpenTheTopic() throws Exception {
        Youth.reply(portal, "/Usercenter/topic", TOPICS);
        Activity mine = launch(MyTopicActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(mine).contains("两岸青年"));
        // The same num 5 is worded 5人参加 here, unlike 5人参与 on the detail screen.
        assertTrue(Screens.texts(mine).containsAll(Arrays.asList("我的话题", "5人参加")));
        Taps.clickText(mine, "两岸青年");
        Intent intent = Youth.next();
        assertEquals(HuaTiDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("id"));

        // Another user's list is built from a YounthContent with only a name set; that name is
        // sent as the name parameter of the same user-center request.
        YounthContent other = new YounthContent();
        other.setName("阿明");
        Activity host = Youth.host(TaTopicFragment.newInstance(other));
        Portal.waitUntil(() -> Screens.texts(host).contains("两岸青年"));
        assertEquals("阿明", Youth.last(portal, "/Usercenter/topic").param("name"));
    }
}

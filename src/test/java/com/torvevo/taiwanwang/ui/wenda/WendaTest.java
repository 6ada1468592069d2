/*
 * Exercises the question-and-answer screens: the home tabs, a question's detail with follow,
 * unfollow and answering, an answer's comments, asking a question, and the user's own answers and
 * questions. Replies are registered by path with Youth.reply. Sent requests are read back with
 * Youth.sent and Youth.last, and started screens with Youth.next. Several tests wait on the number
 * of detail requests, because each follow or unfollow makes the screen reload its detail. Two
 * tests tap twice quickly to check that overlapping reloads still list each row once.
 */
package com.torvevo.taiwanwang.ui.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.wenda.activity.MyAnswerDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.activity.TiWenTiActivity;
import com.torvevo.taiwanwang.ui.wenda.activity.WenDaDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.activity.WenDaPingLunActivity;
import com.torvevo.taiwanwang.ui.wenda.activity.WenDaSingleDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyAnswerFragment;
import com.torvevo.taiwanwang.ui.youthcom.Youth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WendaTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * Builds, creates, starts and resumes the activity from the given Intent in one call and
     * returns it.
     */
    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Detail reply for a question with one answer whose id is 41. isfocus 0 gives the +关注 button
     * and 1 the 已关注 state, so tests swap in question(1) before tapping follow.
     */
    static String question(int isfocus) {
        return "{\"data\":{\"ans_num\":\"1\",\"content\":\"想了解\",\"isfocus\":" + isfocus + ",\"time\":\"2018-05-01\","
                + "\"title\":\"如何在台湾求学\",\"user_img\":\"\",\"username\":\"阿明\",\"view\":\"20\",\"answer\":[{\"content\":\"先看院校库\","
                + "\"id\":\"41\",\"image\":\"\",\"level\":\"LV2\",\"time\":\"2018-05-02\",\"username\":\"小王\"}]}}";
    }

    @Test
    public void qaHomeTabsListLatestHottestAndUnansweredQuestions() throws Exception {
        // One item with id 7, answer count 1 and view count 20, which the list shows as 1回答 and
        // 20阅读.
        Youth.reply(portal, "/Question/questionindex", "{\"data\":[{\"answer\":\"1\",\"content\":\"想了解\",\"id\":\"7\",\"time\":\"2018-05-01\","
                + "\"title\":\"如何在台湾求学\",\"user_img\":\"\",\"username\":\"阿明\",\"view\":\"20\"}]}");
        Activity home = launch(WenDaDetailActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(home).contains("如何在台湾求学"));
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList("问答", "最新问题", "最热问题", "待回答问题", "1回答", "20阅读")));
        ((ViewPager) home.findViewById(R.id.vp_wenda)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Portal.waitUntil(() -> Youth.sent(portal, "/Question/questionindex").size() == 3);
        List<String> types = Youth.sent(portal, "/Question/questionindex").stream().map(r -> r.param("type")).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("1", "2", "3"), types);

        // Tapping the item opens the single-question screen with the item's id as a string extra.
        Taps.clickText(home, "如何在台湾求学");
        Intent detail = Youth.next();
        assertEquals(WenDaSingleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
        // The floating button opens the ask-a-question screen.
        Taps.click(home.findViewById(R.id.fab_wen_da));
        assertEquals(TiWenTiActivity.class.getName(), Youth.next().getComponent().getClassName());
    }

    @Test
    public void aTabOpenedAgainListsEachQuestionOnce() throws Exception {
        // Fields shared by both replies; only the title differs, so the second title shows whether
        // the first tab loaded again.
        String item = "\"answer\":\"1\",\"content\":\"想了解\",\"id\":\"7\",\"time\":\"2018-05-01\",\"user_img\":\"\",\"username\":\"阿明\",\"view\":\"20\"";
        Youth.reply(portal, "/Question/questionindex", "{\"data\":[{" + item + ",\"title\":\"如何在台湾求学\"}]}");
        ViewPager pages = launch(WenDaDetailActivity.class, new Intent()).findViewById(R.id.vp_wenda);
        View first = ((WenDaDetailVPAdapter) pages.getAdapter()).getItem(0).getView();
        Portal.waitUntil(() -> Screens.texts(first).contains("如何在台湾求学"));
        Youth.reply(portal, "/Question/questionindex", "{\"data\":[{" + item + ",\"title\":\"台湾租房贵吗\"}]}");
        // Index 2 is beyond the ViewPager's default one-page offscreen limit from tab 0, so moving
        // there without animation and back makes tab 0 build its view again and reload with the
        // new reply.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is fetched again because the one found earlier belonged to the view that was
        // torn down.
        View latest = ((WenDaDetailVPAdapter) pages.getAdapter()).getItem(0).getView();
        RecyclerView list = latest.findViewById(R.id.rv_wenda_detail);
        // Waits until either the new title shows or the list grows past one row, then requires
        // exactly one, so the reload replaced the list rather than adding to it.
        Portal.waitUntil(() -> Screens.texts(latest).contains("台湾租房贵吗") || list.getAdapter().getItemCount() > 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void questionIsFollowedUnfollowedAnsweredAndItsAnswerOpened() throws Exception {
        Youth.reply(portal, "/Question/questiondetail", question(0));
        Youth.reply(portal, "/Question/questiondetailgz", "{\"code\":200,\"msg\":\"关注成功\"}");
        Activity detail = launch(WenDaSingleDetailActivity.class, new Intent().putExtra("id", "7"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("+关注"));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("如何在台湾求学", "阿明", "1回答")));

        // Swaps in the followed reply before the tap, so the reload after following shows 已关注.
        Youth.reply(portal, "/Question/questiondetail", question(1));
        Taps.clickText(detail, "+关注");
        // The follow request carries question id 7 from the Intent's string extra.
        assertEquals("7", Youth.last(portal, "/Question/questiondetailgz").param("id"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("已关注"));
        Youth.reply(portal, "/Question/qxgz", "{\"code\":200,\"msg\":\"ok\"}");
        Taps.clickText(detail, "已关注");
        assertEquals("7", Youth.last(portal, "/Question/qxgz").param("id"));
        Portal.waitUntil(() -> "取消关注成功!".equals(Youth.toast()));
        assertEquals("取消关注成功!", Youth.toast());

        RecyclerView list = detail.findViewById(R.id.rv_wenda_single_detail);
        // The first load, the reload after follow and the reload after unfollow make three detail
        // requests.
        Portal.waitUntil(() -> Youth.sent(portal, "/Question/questiondetail").size() == 3);
        // The answer row can sit below the visible area, so each poll scrolls to position 1 before
        // looking for its text.
        Portal.waitUntil(() -> {
            list.scrollToPosition(1);
            return Screens.texts(detail).contains("先看院校库");
        });
        Taps.clickText(detail, "先看院校库");
        // The answer opens its comment screen with answer id 41 as id and question id 7 as qid.
        Intent comments = Youth.next();
        assertEquals(WenDaPingLunActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(Arrays.asList("41", "7"), Arrays.asList(comments.getStringExtra("id"), comments.getStringExtra("qid")));

        Youth.reply(portal, "/Question/questioncomment", "{\"code\":200,\"msg\":\"回答成功\"}");
        // Submitting with an empty input box shows the empty-content toast.
        Taps.click(detail.findViewById(R.id.tv_commit));
        assertEquals("评论内容不能为空", Youth.toast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("可以申请交换生");
        Taps.click(detail.findViewById(R.id.tv_commit));
        // The answer is sent with the question id and the typed text; on success the screen
        // finishes and shows the reply's msg as a toast.
        PortalStandIn.Request sent = Youth.last(portal, "/Question/questioncomment");
        assertEquals(Arrays.asList("7", "可以申请交换生"), Arrays.asList(sent.param("id"), sent.param("content")));
        Portal.waitUntil(detail::isFinishing);
        assertEquals("回答成功", Youth.toast());
    }

    @Test
    public void aDoubleTapOnFollowListsTheQuestionAndItsAnswerOnce() throws Exception {
        Youth.reply(portal, "/Question/questiondetail", question(0));
        Youth.reply(portal, "/Question/questiondetailgz", "{\"code\":200,\"msg\":\"关注成功\"}");
        Activity detail = launch(WenDaSingleDetailActivity.class, new Intent().putExtra("id", "7"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("+关注"));
        Youth.reply(portal, "/Question/questiondetail", question(1));
        // Screens.find returns the view holding the text so it can be clicked twice in a row with
        // no waiting between the taps.
        View follow = Screens.find(detail.getWindow().getDecorView(), "+关注");
        follow.performClick();
        follow.performClick();
        // both follow replies are in before the screen handles either, so the two reloads overlap
        for (int i = 0; i < 100 && Youth.sent(portal, "/Question/questiondetailgz").size() < 2; i++) Thread.sleep(20);
        // The fixed pause lets both replies arrive before the screen handles them, which makes the
        // two reloads overlap.
        Thread.sleep(300);
        // Three detail requests: the first load and one reload per tap.
        Portal.waitUntil(() -> Youth.sent(portal, "/Question/questiondetail").size() == 3 && Screens.texts(detail).contains("已关注"));
        Taps.settle();
        // Two rows, the question and its single answer, show that the overlapping reloads did not
        // add the rows twice.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_wenda_single_detail)).getAdapter().getItemCount());
    }

    @Test
    public void aDoubleTapOnUnfollowListsMyAnswerAndItsCommentOnce() throws Exception {
        // Detail reply for answer 41's page: already followed (isfocus 1), with one comment in
        // more.
        Youth.reply(portal, "/Usercenter/answerdetail", "{\"data\":{\"comment_num\":\"2\",\"content\":\"想了解\",\"isfocus\":1,\"time\":\"2018-05-01\","
                + "\"title\":\"如何在台湾求学\",\"userimg\":\"\",\"username\":\"阿明\",\"view\":\"20\"},\"more\":[{\"content\":\"先看院校库\","
                + "\"icon\":\"\",\"id\":\"41\",\"level\":\"LV2\",\"name\":\"小王\",\"time\":\"2018-05-02\"}]}");
        Youth.reply(portal, "/Question/qxgz", "{\"code\":200,\"msg\":\"ok\"}");
        Activity detail = launch(MyAnswerDetailActivity.class, new Intent().putExtra("id", "41"));
        Portal.waitUntil(() -> Screens.texts(detail).contains("已关注"));
        View unfollow = Screens.find(detail.getWindow().getDecorView(), "已关注");
        unfollow.performClick();
        unfollow.performClick();
        // both unfollow replies are in before the screen handles either, so the two reloads overlap
        for (int i = 0; i < 100 && Youth.sent(portal, "/Question/qxgz").size() < 2; i++) Thread.sleep(20);
        Thread.sleep(300);
        RecyclerView list = detail.findViewById(R.id.rv_wenda_single_detail);
        // Waits for the first load plus one reload per tap and for at least two rows, then
        // requires exactly two.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/answerdetail").size() == 3 && list.getAdapter().getItemCount() >= 2);
        Taps.settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void commentsOnAnAnswerAreListedAndOneIsWritten() throws Exception {
        Youth.reply(portal, "/Question/listcomment", "{\"data\":[{\"content\":\"说得好\",\"username\":\"小李\",\"yeartime\":\"2018-05-03\"}]}");
        Youth.reply(portal, "/Question/answercomment", "{\"code\":200,\"msg\":\"评论成功\"}");
        Activity comments = launch(WenDaPingLunActivity.class, new Intent().putExtra("id", "41").putExtra("qid", "7"));
        Portal.waitUntil(() -> Screens.texts(comments).contains("说得好"));
        // The comment list is requested with the answer id.
        assertEquals("41", Youth.last(portal, "/Question/listcomment").param("id"));
        ((EditText) comments.findViewById(R.id.et_comment)).setText("谢谢");
        Taps.click(comments.findViewById(R.id.tv_commit));
        PortalStandIn.Request sent = Youth.last(portal, "/Question/answercomment");
        // A new comment carries the answer id, the question id and the typed text.
        assertEquals(Arrays.asList("41", "7", "谢谢"), Arrays.asList(sent.param("id"), sent.param("qid"), sent.param("content")));
        Portal.waitUntil(comments::isFinishing);
        assertTrue(comments.isFinishing());
    }

    @Test
    public void askingAQuestionSendsTitleTextAndChosenLabel() throws Exception {
        Youth.reply(portal, "/Index/questions", "{\"code\":200,\"msg\":\"提问成功\"}");
        Activity ask = launch(TiWenTiActivity.class, new Intent());
        // The label choices are on screen; tapping 教育 selects it, and it is sent as the type
        // parameter.
        assertTrue(Screens.texts(ask).containsAll(Arrays.asList("我的提问", "生活", "教育")));
        Taps.clickText(ask, "教育");
        ((EditText) ask.findViewById(R.id.et_title)).setText("台湾租房贵吗");
        ((EditText) ask.findViewById(R.id.et_des)).setText("台北");
        Taps.click(ask.findViewById(R.id.tv_fabiao));
        PortalStandIn.Request sent = Youth.last(portal, "/Index/questions");
        assertEquals(Arrays.asList("台湾租房贵吗", "台北", "教育"), Arrays.asList(sent.param("title"), sent.param("content"), sent.param("type")));
        Portal.waitUntil(ask::isFinishing);
        assertEquals("提问成功", Youth.toast());
    }

    @Test
    public void myAnswersQuestionsAndFollowedQuestionsOpenTheAnswerDetail() throws Exception {
        // Replies for the answers list, the asked-questions list and the answer detail that the
        // list item opens.
        Youth.reply(portal, "/Usercenter/answer", "{\"data\":[{\"comment\":\"2\",\"content\":\"先看院校库\",\"id\":\"41\",\"like\":\"3\","
                + "\"time\":\"2018-05-02\",\"title\":\"如何在台湾求学\",\"type\":\"教育\"}]}");
        Youth.reply(portal, "/Usercenter/question", "{\"data\":[{\"id\":\"8\",\"gznum\":\"4\",\"num\":\"2\",\"time\":\"2018-05-01\","
                + "\"title\":\"台湾租房贵吗\",\"type\":\"生活\"}]}");
        Youth.reply(portal, "/Usercenter/answerdetail", "{\"data\":{\"comment_num\":\"2\",\"content\":\"想了解\",\"isfocus\":1,\"time\":\"2018-05-01\","
                + "\"title\":\"如何在台湾求学\",\"userimg\":\"\",\"username\":\"阿明\",\"view\":\"20\"},\"more\":[{\"content\":\"先看院校库\","
                + "\"icon\":\"\",\"id\":\"41\",\"level\":\"LV2\",\"name\":\"小王\",\"time\":\"2018-05-02\"}]}");
        Activity mine = launch(MyAnswerActivity.class, new Intent());
        // 3点赞 comes from the like count 3 of the single answer item.
        Portal.waitUntil(() -> Screens.texts(mine).contains("3点赞"));
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).containsAll(Arrays.asList("我的问答", "我的回答", "我的提问", "关注问题", "先看院校库")));
        ((ViewPager) mine.findViewById(R.id.vp_wenda)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Youth.last(portal, "/Usercenter/gzquestion");
        // The asked-questions list is still requested only once, so passing through the tabs did
        // not reload it.
        assertEquals(1, Youth.sent(portal, "/Usercenter/question").size());
        ((ViewPager) mine.findViewById(R.id.vp_wenda)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Taps.clickText(mine, "先看院校库");
        Intent intent = Youth.next();
        assertEquals(MyAnswerDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("41", intent.getStringExtra("id"));

        // The detail built from the list's Intent shows the question, its followed state and the
        // answer's author.
        Activity detail = launch(MyAnswerDetailActivity.class, intent);
        Portal.waitUntil(() -> Screens.texts(detail).contains("小王"));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(Arrays.asList("如何在台湾求学", "已关注", "2回答")));

        // Hosts the answers fragment on its own with a name argument, and its request must carry
        // that name as the name parameter.
        Activity other = Youth.host(MyAnswerFragment.newInstance("阿明"));
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/answer").stream().anyMatch(r -> "阿明".equals(r.param("name"))));
        Portal.waitUntil(() -> Screens.texts(other).contains("先看院校库"));
        assertTrue(Screens.texts(other).contains("先看院校库"));
    }
}

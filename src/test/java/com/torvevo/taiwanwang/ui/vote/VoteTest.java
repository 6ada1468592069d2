/*
 * Drives the ballot screens under Robolectric against canned portal replies. A list row opens the
 * detail activity, items are ticked as check boxes, the submit button posts the choice, and the
 * reply's counts become percentage labels. Each test queues its replies on the Portal rule before
 * building an activity, because the screen fetches as soon as setup runs. The logged-in user is
 * one shared instance, so tearDown clears it after every test. HuodongTest supplies the login, the
 * row clicks and the next started intent.
 */
package com.torvevo.taiwanwang.ui.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 投票列表 → 投票详情（VoteDetailActivity + VoteFragment）→ 投票 → 百分比。 */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    /**
     * Reuses the event tests' prefix so the reply keys match the URLs the vote screens request.
     */
    static final String API = HuodongTest.API;

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        // Without this, a login from one test would leak into the next, and votingRules could no
        // longer reach its not-logged-in branch.
        User.getInstance().clearUserInfo();
    }

    /**
     * Builds a ballotDetailed reply for ballot 31 with three items whose amounts are 5, 2 and 1.
     * Status, multipleChoise and isBalloted vary per test, for example status 2 for an ended
     * ballot. multiselectNumber is fixed at 2, which is where the "最多选择2项" limit in votingRules
     * comes from.
     */
    static String ballot(int status, int multiple, boolean voted) {
        return "{\"suc\":1,\"data\":{\"data\":{\"id\":31,\"title\":\"最爱的小吃\",\"ballotImagePath\":\"\",\"description\":\"选出夜市之王\","
                + "\"subtopicTitle\":\"你投哪个？\",\"status\":" + status + ",\"sum\":8,\"count\":8,\"multipleChoise\":" + multiple
                + ",\"multiselectNumber\":2,\"drawRaffleId\":0,\"isBalloted\":" + voted + ",\"itemList\":["
                + "{\"itemId\":1,\"itemTitle\":\"蚵仔煎\",\"imagePath\":\"\",\"amount\":5,\"isDefault\":0},"
                + "{\"itemId\":2,\"itemTitle\":\"珍珠奶茶\",\"imagePath\":\"\",\"amount\":2,\"isDefault\":0},"
                + "{\"itemId\":3,\"itemTitle\":\"卤肉饭\",\"imagePath\":\"\",\"amount\":1,\"isDefault\":0}]}}}";
    }

    /**
     * Builds the detail screen and blocks until the first item title is drawn, since the items
     * exist only after the ballotDetailed reply is bound; calling item or button earlier would
     * find no view.
     */
    private VoteDetailActivity open(Intent intent) {
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "蚵仔煎") != null);
        return detail;
    }

    /**
     * Finds an item by its visible text and casts it, so each choice must be rendered as a
     * CheckBox whose text is the item title.
     */
    private CheckBox item(VoteDetailActivity detail, String title) {
        return (CheckBox) Screens.find(detail.getWindow().getDecorView(), title);
    }

    /** 投票按钮（标题栏也写着"投票"） */
    private Button button(VoteDetailActivity detail) {
        // The title bar also reads 投票, so the button is found by position instead of by text. The
        // parent of the last item is the item container, and the button is that container's next
        // sibling. Reordering the layout breaks this lookup.
        android.view.ViewGroup items = (android.view.ViewGroup) item(detail, "卤肉饭").getParent();
        return (Button) ((android.view.ViewGroup) items.getParent()).getChildAt(
                ((android.view.ViewGroup) items.getParent()).indexOfChild(items) + 1);
    }

    @Test
    public void ballotListOpensAVoteThatShowsPercentagesAfterVoting() throws Exception {
        // Logging in first makes the click post addBallotData directly instead of opening the
        // login screen.
        HuodongTest.login();
        // The addBallotData reply carries counts of 6, 2 and 1 out of a total of 9; the percentage
        // labels checked below are derived from these.
        portal.reply(API + "listBallot.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":31,\"title\":\"最爱的小吃\","
                + "\"startTime\":\"2020-01-01\",\"endTime\":\"2020-02-01\",\"imgUrl\":\"\",\"status\":1}]}}")
              .reply(API + "ballotDetailed.json", ballot(1, 0, false))
              .reply(API + "addBallotData.json", "{\"suc\":1,\"data\":{\"suc\":1,\"message\":\"投票成功\",\"points\":0,"
                + "\"count\":9,\"vote\":{\"total\":9,\"itemList\":[{\"itemId\":1,\"title\":\"蚵仔煎\",\"resourceUrl\":\"\",\"count\":6},"
                + "{\"itemId\":2,\"title\":\"珍珠奶茶\",\"resourceUrl\":\"\",\"count\":2},{\"itemId\":3,\"title\":\"卤肉饭\",\"resourceUrl\":\"\",\"count\":1}]}}}");
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "最爱的小吃") != null);
        // The row click only records a started intent; HuodongTest.next pulls it so the test can
        // build the detail screen itself.
        HuodongTest.clickRow(((RecyclerView) list.findViewById(R.id.loadmore_recycler_view)), 0);
        Intent intent = HuodongTest.next();
        assertEquals(VoteDetailActivity.class.getName(), intent.getComponent().getClassName());

        VoteDetailActivity detail = open(intent);
        // The list row's id 31 must travel through the intent into the detail request's id
        // parameter.
        assertEquals("31", portal.standIn.requests("ballotDetailed").get(0).param("id"));
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("选出夜市之王") && texts.contains("你投哪个？"));
        item(detail, "蚵仔煎").setChecked(true);
        item(detail, "珍珠奶茶").setChecked(true); // 单选：取消前一项
        // With multipleChoise 0 the screen keeps a single choice, so ticking a second item unticks
        // the first.
        assertFalse(item(detail, "蚵仔煎").isChecked());
        // Re-ticking leaves item 1 as the only choice, which is why itemIds is expected to be "1".
        item(detail, "蚵仔煎").setChecked(true);
        Button submit = button(detail);
        submit.performClick();
        // Waits until the vote reply is drawn. 6 of 9 is 66.7%, and the expected "66%" shows the
        // fraction is cut down, not rounded; likewise 2/9 gives 22% and 1/9 gives 11%.
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "蚵仔煎  66%") != null);

        PortalStandIn.Request sent = portal.standIn.requests("addBallotData").get(0);
        assertEquals("31", sent.param("ballotId"));
        assertEquals("1", sent.param("itemIds"));
        // memberId comes from the user logged in at the start of the test.
        assertEquals("42", sent.param("memberId"));
        assertTrue(Screens.texts(detail).containsAll(java.util.Arrays.asList("珍珠奶茶  22%", "卤肉饭  11%", "已投票")));
        // After a successful vote the button is disabled next to the 已投票 label, so the same screen
        // cannot submit twice.
        assertFalse(submit.isEnabled());
    }

    @Test
    public void aRefreshedListOfStyle133KeepsOneDivider() throws Exception {
        // One-row page template with style 133; the title goes in through %s, so a different title
        // shows when the refreshed page has been bound.
        String page = "{\"suc\":1,\"data\":{\"templateStyle\":{\"style\":\"133\"},\"list\":[{\"id\":31,\"title\":\"%s\","
                + "\"startTime\":\"\",\"endTime\":\"\",\"imgUrl\":\"\",\"status\":1}]}}";
        portal.reply(API + "listBallot.json", String.format(page, "最爱的小吃"));
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "最爱的小吃") != null);
        portal.reply(API + "listBallot.json", String.format(page, "最爱的饮料"));
        // Calls the list's refresh listener directly, the path a pull-to-refresh takes, so the
        // style-133 setup runs a second time.
        list.onRefreshListener.onRefresh();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "最爱的饮料") != null);
        // Exactly one decoration proves that applying the style again on refresh does not stack
        // another divider.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.loadmore_recycler_view)).getItemDecorationCount());
    }

    @Test
    public void votingRules() throws Exception {
        // 内容里的投票（openContent VOTE）打开同一详情页；多选最多 multiselectNumber 项
        portal.reply(API + "ballotDetailed.json", ballot(1, 1, false));
        // A VOTE-type Content with id 31 reaches the same detail screen through
        // OpenHandler.openContent, started from a plain Activity.
        Content content = new Content();
        content.setId(31);
        content.setType(Content.Type.VOTE);
        OpenHandler.openContent(Robolectric.buildActivity(android.app.Activity.class).setup().get(), content);
        Intent intent = HuodongTest.next();
        assertEquals(VoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        VoteDetailActivity detail = open(intent);
        item(detail, "蚵仔煎").setChecked(true);
        item(detail, "珍珠奶茶").setChecked(true);
        // With multipleChoise 1 and a limit of 2, the third tick is rejected: the box stays
        // unchecked and a toast names the limit.
        item(detail, "卤肉饭").setChecked(true);
        assertFalse(item(detail, "卤肉饭").isChecked());
        assertEquals("最多选择2项", ShadowToast.getTextOfLatestToast());
        // 未登录 → 登录页
        button(detail).performClick();
        // Logged out, submit starts the login screen instead of posting; tearDown's clear is what
        // guarantees the logged-out state here.
        assertEquals(UserLoginActivity.class.getName(), HuodongTest.next().getComponent().getClassName());
        // 已登录但未选
        HuodongTest.login();
        // Both ticks are cleared so the next click hits the empty-selection check.
        item(detail, "蚵仔煎").setChecked(false);
        item(detail, "珍珠奶茶").setChecked(false);
        button(detail).performClick();
        assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
        // Neither the logged-out click nor the empty click may reach the server.
        assertTrue(portal.standIn.requests("addBallotData").isEmpty());

        // 已结束 / 已投过的投票不能再投
        portal.reply(API + "ballotDetailed.json", ballot(2, 0, false));
        // Same intent, but with a status-2 reply: the button text changes, and both the button and
        // the items are disabled.
        VoteDetailActivity ended = open(intent);
        assertEquals("投票已结束", button(ended).getText().toString());
        assertFalse(button(ended).isEnabled());
        assertFalse(item(ended, "蚵仔煎").isEnabled());
        portal.reply(API + "ballotDetailed.json", ballot(1, 0, true));
        // Status 1 with isBalloted true still disables the button, which reads 已投票 although the
        // ballot is open.
        VoteDetailActivity voted = open(intent);
        assertEquals("已投票", button(voted).getText().toString());
        assertFalse(button(voted).isEnabled());
    }

    @Test
    public void voteFromAnEventEarnsALotteryChance() throws Exception {
        HuodongTest.login();
        // The raffle-chance reply has result "1"; the ObtainRaffleDialog checked below follows
        // from that reply.
        portal.reply(API + "ballotDetailed.json", ballot(1, 0, false))
              .reply(API + "addBallotData.json", "{\"suc\":1,\"data\":{\"suc\":1,\"message\":\"投票成功\",\"points\":0,"
                + "\"count\":1,\"vote\":{\"total\":1,\"itemList\":[]}}}")
              .reply(API + "getDrawRaffleChance.json", "{\"suc\":1,\"data\":{\"result\":\"1\",\"daffleForm\":\"0\"}}");
        android.app.Activity event = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Passes ballot 31 and raffle 5. The ballotDetailed reply has drawRaffleId 0, so the 5
        // sent later must come through the intent.
        OpenHandler.openVoteDetailActivityFromHuodong(event, 31, 5);
        VoteDetailActivity detail = open(HuodongTest.next());
        item(detail, "卤肉饭").setChecked(true);
        button(detail).performClick();
        // The dialog appears only after both the vote post and the chance request return, so
        // waiting on it covers both round trips.
        Portal.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        PortalStandIn.Request chance = portal.standIn.requests("getDrawRaffleChance").get(0);
        // The chance request pairs the event's raffle id with the ballot id, which it sends as
        // contentId.
        assertEquals("5", chance.param("drawRaffleId"));
        assertEquals("31", chance.param("contentId"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog);
        // Confirming starts ShakeActivity with the raffle id under "id" and 2 under the
        // lotteyr_type key.
        HuodongTest.click(dialog.findViewById(R.id.dialog_ok));
        Intent lottery = HuodongTest.next();
        assertEquals(com.torvevo.taiwanwang.ui.shake.ShakeActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals(5, lottery.getIntExtra("id", 0));
        assertEquals(2, lottery.getIntExtra("lotteyr_type", 0));
    }
}

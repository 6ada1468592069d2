/*
 * Robolectric tests drive the fans, follows, group-manage, group-edit and move-group screens
 * against canned server replies held by the Portal rule. They then check what each screen shows,
 * which request it sent with which parameters, and which screen it opens next. Each test registers
 * its replies with Youth.reply before building an activity, because the screens request their
 * lists while being set up. Youth.sent and Youth.last read the recorded requests by path, and
 * Youth.next returns the Intent of the next started activity, which later tests pass straight into
 * buildActivity.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFansActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFollowActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFollowAddGroupActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFollowEditActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFollowMoveGroupActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateMsgDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * JUnit creates a new test object for each method, so every test gets a fresh rule with its
     * own registered replies and recorded requests.
     */
    @Rule
    public Portal portal = new Portal();

    /**
     * Holds one group, id 1 named "同学", with a single member whose uid is 22 and whose gzStatue is
     * 1; the follow screen lists it as "同学(1)", the name plus its member count.
     */
    static final String GROUPS = "{\"data\":[{\"id\":\"1\",\"group\":\"同学\",\"user\":[{\"uid\":\"22\",\"icon\":\"\",\"name\":\"小王\",\"gzStatue\":\"1\"}]}]}";

    @After
    public void clearSticky() {
        // EventBus.getDefault is one process-wide bus, so the sticky PrivateMsgBus posted in one
        // test would still be readable in the next without this.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void fansAreListedFollowedBackAndOpenTheirProfile() throws Exception {
        // gzstatus 0 makes the fan's row offer the "关注" follow-back button that is tapped below.
        Youth.reply(portal, "/Usercenter/myfans", "{\"data\":[{\"uid\":\"21\",\"gzstatus\":\"0\",\"icon\":\"\",\"name\":\"小李\",\"sex\":\"1\"}]}");
        Youth.reply(portal, "/Usercenter/concern", "{\"code\":200,\"msg\":\"ok\"}");
        Activity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(fans).contains("小李"));
        assertTrue(Screens.texts(fans).containsAll(java.util.Arrays.asList("我的粉丝", "关注")));
        Taps.clickText(fans, "关注");
        // The follow request must carry the fan's uid, 21, as its id.
        assertEquals("21", Youth.last(portal, "/Usercenter/concern").param("id"));
        android.support.v7.widget.RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        // Two myfans requests means the initial load plus the reload after following; also
        // requiring exactly one row shows that the reload replaced the list rather than appending
        // to it.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/myfans").size() == 2 && list.getAdapter().getItemCount() == 1);
        assertEquals(2, Youth.sent(portal, "/Usercenter/myfans").size());
        Taps.clickText(fans, "小李");
        // Tapping the fan's name opens their profile screen.
        assertEquals(TAHomeActivity.class.getName(), Youth.next().getComponent().getClassName());
    }

    @Test
    public void aDoubleTapOnFollowBackListsTheFanOnce() throws Exception {
        Youth.reply(portal, "/Usercenter/myfans", "{\"data\":[{\"uid\":\"21\",\"gzstatus\":\"0\",\"icon\":\"\",\"name\":\"小李\",\"sex\":\"1\"}]}");
        Youth.reply(portal, "/Usercenter/concern", "{\"code\":200,\"msg\":\"ok\"}");
        Activity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(fans).contains("小李"));
        // The same button is clicked twice in a row, before either follow reply has been handled.
        android.view.View follow = Screens.find(fans.getWindow().getDecorView(), "关注");
        follow.performClick();
        follow.performClick();
        // both follow replies are in before the screen handles either, so the two reloads overlap
        for (int i = 0; i < 100 && Youth.sent(portal, "/Usercenter/concern").size() < 2; i++) Thread.sleep(20);
        // The loop polls at most 100 times at 20 ms, about two seconds, until both follow requests
        // are recorded; the extra 300 ms gives both replies time to arrive before the screen
        // handles them.
        Thread.sleep(300);
        android.support.v7.widget.RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        // Three myfans requests are the initial load plus one reload per tap; ">= 1" ends the wait
        // as soon as any rows are shown, so the exact count is checked only after settling.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/myfans").size() == 3 && list.getAdapter().getItemCount() >= 1);
        Taps.settle();
        // Exactly one row means the two overlapping reloads did not list the same fan twice.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void followsAreShownByGroupAndOneIsUnfollowed() throws Exception {
        Youth.reply(portal, "/Usercenter/mygz", GROUPS);
        Youth.reply(portal, "/Usercenter/cancleConcerns", "{\"code\":200,\"msg\":\"ok\"}");
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(follows).contains("同学(1)"));
        // Tapping the group header expands it to show its members.
        Taps.clickText(follows, "同学(1)");
        assertTrue(Screens.texts(follows).toString(), Screens.texts(follows).contains("小王"));
        // Because gzStatue is 1 the member shows "互相关注"; tapping it sends the unfollow request for
        // uid 22, after which the button falls back to "关注".
        Taps.clickText(follows, "互相关注");
        assertEquals("22", Youth.last(portal, "/Usercenter/cancleConcerns").param("id"));
        Portal.waitUntil(() -> Screens.texts(follows).contains("关注"));
        assertTrue(Screens.texts(follows).contains("关注"));
        // The manage button leads to the group management screen.
        Taps.click(follows.findViewById(R.id.tv_manager));
        assertEquals(MyFollowAddGroupActivity.class.getName(), Youth.next().getComponent().getClassName());
    }

    @Test
    public void aFollowedUserInAGroupIsSentAPrivateMessage() throws Exception {
        Youth.reply(portal, "/Usercenter/mygz", GROUPS);
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(follows).contains("同学(1)"));
        Taps.clickText(follows, "同学(1)");
        // Sending a private message both opens the message screen and posts a sticky
        // PrivateMsgBus, whose user id must be the member's uid, 22.
        Taps.clickText(follows, "私消息");
        assertEquals(PrivateMsgDetailActivity.class.getName(), Youth.next().getComponent().getClassName());
        assertEquals("22", EventBus.getDefault().getStickyEvent(PrivateMsgBus.class).getUserinfo().getId());
    }

    @Test
    public void groupsAreAddedDeletedAndOpenedForEditing() throws Exception {
        Youth.reply(portal, "/Usercenter/mygz", GROUPS);
        Youth.reply(portal, "/Usercenter/addgroup", "{\"code\":200,\"msg\":\"ok\"}");
        Youth.reply(portal, "/Usercenter/deletegroup", "{\"code\":200,\"msg\":\"ok\"}");
        Activity groups = Robolectric.buildActivity(MyFollowAddGroupActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(groups).contains("同学"));

        Taps.click(groups.findViewById(R.id.tv_manager));
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_dialog)).setText("同事");
        // Confirming the add dialog sends the typed text as the new group's name.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("同事", Youth.last(portal, "/Usercenter/addgroup").param("name"));
        // A second mygz request shows the group list was reloaded after the add succeeded, and the
        // reply's success is reported in a toast.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/mygz").size() == 2);
        assertEquals("成功", Youth.toast());

        Taps.clickText(groups, "我的关注删除");
        AlertDialog delete = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the delete dialog sends the deletegroup request.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Youth.last(portal, "/Usercenter/deletegroup");

        Portal.waitUntil(() -> Screens.texts(groups).contains("我的关注"));
        Taps.clickText(groups, "我的关注");
        // Tapping a group row opens the edit screen for it.
        assertEquals(MyFollowEditActivity.class.getName(), Youth.next().getComponent().getClassName());
    }
    @Test
    public void aGroupLeftForTheMoveScreenAndReturnedToBeforeItsReplyListsEachMemberOnce() throws Exception {
        Youth.reply(portal, "/Usercenter/mygz", GROUPS);
        Activity groups = Robolectric.buildActivity(MyFollowAddGroupActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(groups).contains("同学"));
        Taps.clickText(groups, "我的关注");
        org.robolectric.android.controller.ActivityController<MyFollowEditActivity> edit =
                Robolectric.buildActivity(MyFollowEditActivity.class, Youth.next()).setup();
        edit.get().findViewById(R.id.tv_move).performClick();
        // Tapping move and then cycling the edit screen through pause, stop, restart, start and
        // resume mimics leaving for the move screen and coming back while its list request is
        // still pending.
        edit.pause().stop().restart().start().resume();
        android.support.v7.widget.RecyclerView list = edit.get().findViewById(R.id.rv_my_follow_edit);
        // Three mygz requests in all across the group screen and the edit screen, so the load
        // triggered on returning has also been sent.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/mygz").size() == 3 && list.getAdapter().getItemCount() >= 1);
        Taps.settle();
        // One row means the load started at creation and the one started on return did not both
        // add the single member.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aGroupIsRenamedAndItsMembersMovedToAnotherGroup() throws Exception {
        // Two groups: id 1 holding user 22, and id 2 with no members, which serves as the move
        // target.
        Youth.reply(portal, "/Usercenter/mygz", "{\"data\":[{\"id\":\"1\",\"group\":\"同学\",\"user\":[{\"uid\":\"22\",\"icon\":\"\","
                + "\"name\":\"小王\",\"gzStatue\":\"1\"}]},{\"id\":\"2\",\"group\":\"同事\",\"user\":[]}]}");
        Youth.reply(portal, "/Usercenter/updategroup", "{\"code\":200,\"msg\":\"ok\"}");
        Youth.reply(portal, "/Usercenter/moveTo", "{\"code\":200,\"msg\":\"ok\"}");
        Activity groups = Robolectric.buildActivity(MyFollowAddGroupActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(groups).contains("同学"));
        Taps.clickText(groups, "我的关注");
        Activity edit = Robolectric.buildActivity(MyFollowEditActivity.class, Youth.next()).setup().get();
        Portal.waitUntil(() -> Screens.texts(edit).contains("小王"));
        EditText name = edit.findViewById(R.id.edt_group_name);
        // The edit screen opens with the group's current name already filled in.
        assertEquals("同学", name.getText().toString());
        name.setText("老同学");
        Taps.click(edit.findViewById(R.id.tv_ok));
        assertEquals("老同学", Youth.last(portal, "/Usercenter/updategroup").param("name"));

        ((android.widget.CheckBox) ((android.view.ViewGroup) edit.findViewById(R.id.rv_my_follow_edit)).getChildAt(0)
                .findViewById(R.id.cb_my_follow_edit)).setChecked(true);
        // Checking the first row's box selects user 22 before the move screen is opened.
        Taps.click(edit.findViewById(R.id.tv_move));
        Activity move = Robolectric.buildActivity(MyFollowMoveGroupActivity.class, Youth.next()).setup().get();
        Portal.waitUntil(() -> Screens.texts(move).contains("同事"));
        ((android.view.ViewGroup) move.findViewById(R.id.rv_my_follow_add_group)).getChildAt(1).findViewById(R.id.rb_my_follow_move).performClick();
        // The second row's radio button picked group 2 as the target before this confirmation.
        Taps.click(move.findViewById(R.id.tv_manager));
        com.torvevo.stubs.PortalStandIn.Request sent = Youth.last(portal, "/Usercenter/moveTo");
        // zids is the target group 2, id the moved user 22, and zid the source group 1.
        assertEquals(java.util.Arrays.asList("2", "22", "1"), java.util.Arrays.asList(sent.param("zids"), sent.param("id"), sent.param("zid")));
    }
}

/*
 * Tests the user's own message board, where top-level messages and their replies share one list
 * and can be answered and deleted from a row. A YounthUserInfoBus is posted before the board
 * opens, and canned replies are set for the list, comment and delete endpoints. The requests, and
 * the sticky MyEditBus that a row tap leaves behind, are checked for the ids they carry. The
 * second test registers the list reply again mid-test so the reload after a delete returns an
 * empty list.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.comment.CommentEditActivity;
import com.torvevo.taiwanwang.ui.comment.MyEditBus;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.YounthUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyMsgActivity;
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
public class MessageBoardTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void myBoardShowsMessagesWithRepliesWhichAreAnsweredAndDeleted() throws Exception {
        // Message 81 from 小李 holds one reply, 82 from 阿明; waiting for the reply text means the
        // whole message has been bound.
        Youth.reply(portal, "/Usercenter/liuyan", "{\"data\":[{\"content\":\"你好\",\"icon\":\"\",\"id\":\"81\",\"name\":\"小李\",\"time\":\"10:00\","
                + "\"reply\":[{\"content\":\"你也好\",\"icon\":\"\",\"id\":\"82\",\"name\":\"阿明\",\"time\":\"10:05\"}]}]}");
        Youth.reply(portal, "/Usercenter/liuyancomment", "{\"code\":200,\"msg\":\"ok\"}");
        Youth.reply(portal, "/Usercenter/liuyandelete", "{\"code\":200,\"msg\":\"删除成功\"}");
        // Posted before the board is built so it is already on the bus when the screen starts.
        EventBusUtil.postYounthUserBus(new YounthUserInfoBus(1));
        Activity board = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(board).contains("你也好"));
        assertTrue(Screens.texts(board).toString(), Screens.texts(board).containsAll(Arrays.asList("你好", "小李", "阿明")));

        RecyclerView list = board.findViewById(R.id.rv_my_msg);
        // Child 0 is message 81; its comment icon opens the editor.
        Taps.click(list.getChildAt(0).findViewById(R.id.iv_comment));
        Intent edit = Youth.next();
        assertEquals(CommentEditActivity.class.getName(), edit.getComponent().getClassName());
        // Built from the started intent so the editor gets the extras naming what is being
        // answered.
        Activity editor = Robolectric.buildActivity(CommentEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_emotion)).setText("欢迎常来");
        Taps.click(editor.findViewById(R.id.ok));
        PortalStandIn.Request sent = Youth.last(portal, "/Usercenter/liuyancomment");
        // Answering a top-level message sends its id, 81, both as id and as rootid.
        assertEquals(Arrays.asList("81", "欢迎常来", "81"), Arrays.asList(sent.param("id"), sent.param("content"), sent.param("rootid")));
        Portal.waitUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());

        Taps.click(list.getChildAt(0).findViewById(R.id.iv_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sent = Youth.last(portal, "/Usercenter/liuyandelete");
        // Deleting a top-level message sends its id, 81, as rootid with type 1.
        assertEquals(Arrays.asList("81", "1"), Arrays.asList(sent.param("rootid"), sent.param("type")));
    }

    @Test
    public void aReplyIsAnsweredUnderItsOwnMessageAfterScrollingAndADeletedReplyLeavesTheList() throws Exception {
        // Two messages now: 81 with reply 82, and 83 with no replies, which must be gone after the
        // delete.
        Youth.reply(portal, "/Usercenter/liuyan", "{\"data\":[{\"content\":\"你好\",\"icon\":\"\",\"id\":\"81\",\"name\":\"小李\",\"time\":\"10:00\","
                + "\"reply\":[{\"content\":\"你也好\",\"icon\":\"\",\"id\":\"82\",\"name\":\"阿明\",\"time\":\"10:05\"}]},"
                + "{\"content\":\"在吗\",\"icon\":\"\",\"id\":\"83\",\"name\":\"小王\",\"time\":\"11:00\",\"reply\":[]}]}");
        Youth.reply(portal, "/Usercenter/liuyandelete", "{\"code\":200,\"msg\":\"删除成功\"}");
        EventBusUtil.postYounthUserBus(new YounthUserInfoBus(1));
        Activity board = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(board).contains("你也好"));
        RecyclerView list = board.findViewById(R.id.rv_my_msg);
        // Scrolling by one row's height brings the reply and the second message into the laid-out
        // children, which the next check reads.
        list.scrollBy(0, list.getChildAt(0).getHeight());
        assertTrue(Screens.texts(board).toString(), Screens.texts(board).containsAll(Arrays.asList("你也好", "在吗")));
        // Adapter position 1 is the reply row: its comment tap leaves mid 82 and pinglunId 81, the
        // reply and the message it belongs to.
        View reply = list.findViewHolderForAdapterPosition(1).itemView;
        Taps.click(reply.findViewById(R.id.iv_comment));
        // No editor is built here; the sticky edit event is where the tapped row's ids are read.
        MyEditBus edit = EventBus.getDefault().getStickyEvent(MyEditBus.class);
        assertEquals(Arrays.asList("82", "81"), Arrays.asList(edit.getMid(), edit.getPinglunId()));

        // Registered before the delete so the list reload after it returns nothing.
        Youth.reply(portal, "/Usercenter/liuyan", "{\"data\":[]}");
        Taps.click(reply.findViewById(R.id.iv_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second liuyan request is the reload after the delete; Taps.settle runs before the
        // check so the empty reply has been applied.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/liuyan").size() == 2);
        Taps.settle();
        assertFalse(Screens.texts(board).toString(), Screens.texts(board).contains("在吗"));
    }
}

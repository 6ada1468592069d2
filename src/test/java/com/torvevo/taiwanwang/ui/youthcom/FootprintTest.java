/*
 * Follows one footprint from the province-filtered list to its comments, then to a reply to a
 * comment and a new comment. The list, comment and editor screens are each built from the intent
 * the previous tap started, taken from Youth.next, so extras pass along as in the app. Replies for
 * the footprint, comment and add-comment endpoints are registered up front. The request parameters
 * are then read back to check which ids each step forwards. Sticky events are cleared after the
 * test.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.comment.CommentMyFootEditActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFootPrintCommentActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFootprintActivity;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FootprintTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds the activity with the given intent through the full setup lifecycle and returns it;
     * the intent carries whatever the previous screen put in it.
     */
    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void footprintsByProvinceLeadToTheirCommentsWhichAreAnsweredAndAdded() throws Exception {
        // One footprint, id 61, with 5 likes and 2 comments, plus two provinces that appear as
        // filter tabs.
        Youth.reply(portal, "/Usercenter/footprint", "{\"province\":[\"台北\",\"台中\"],\"data\":[{\"comment\":\"2\",\"content\":\"逛夜市\","
                + "\"icon\":\"\",\"like\":\"5\",\"time\":\"2018-05-01\",\"type\":3,\"id\":\"61\"}]}");
        // One comment, id 71, whose own comment count 1 is the text tapped later to reply to it.
        Youth.reply(portal, "/Usercenter/zjcomment", "{\"data\":[{\"comment\":\"1\",\"content\":\"好玩\",\"hourtime\":\"10:00\",\"id\":\"71\","
                + "\"image\":\"\",\"like\":\"0\",\"reply\":[],\"username\":\"小李\"}]}");
        Youth.reply(portal, "/Usercenter/zjaddcomment", "{\"code\":200,\"msg\":\"ok\"}");
        // Posted before the activity is built so it is already on the bus when the screen starts.
        EventBusUtil.postPrivateMsg(new PrivateMsgBus(1));
        Activity footprints = launch(MyFootprintActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(footprints).contains("逛夜市"));
        assertTrue(Screens.texts(footprints).toString(), Screens.texts(footprints).containsAll(Arrays.asList("足迹", "台北", "台中", "5", "2")));
        // The first load sends no province, asking for the unfiltered list.
        assertEquals(null, Youth.last(portal, "/Usercenter/footprint").param("province"));

        // Choosing a province tab fetches again with that province as a parameter.
        Taps.clickText(footprints, "台中");
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/footprint").size() == 2);
        assertEquals("台中", Youth.last(portal, "/Usercenter/footprint").param("province"));
        // the rows of the first reply stay on screen until the second one has been shown
        SwipeRefreshLayout refresh = footprints.findViewById(R.id.srl_foot_print);
        Portal.waitUntil(() -> !refresh.isRefreshing() && Screens.texts(footprints).contains("逛夜市"));

        // The 2 is the footprint's comment count; tapping it opens the comment list for footprint
        // 61.
        Taps.clickText(footprints, "2");
        Intent comments = Youth.next();
        assertEquals(MyFootPrintCommentActivity.class.getName(), comments.getComponent().getClassName());
        Activity commentList = launch(MyFootPrintCommentActivity.class, comments);
        Portal.waitUntil(() -> Screens.texts(commentList).contains("好玩"));
        // Comments are requested with the footprint id, 61, not a comment id.
        assertEquals("61", Youth.last(portal, "/Usercenter/zjcomment").param("id"));
        assertTrue(Screens.texts(commentList).containsAll(Arrays.asList("足迹评论", "小李")));

        // 1 is comment 71's own count; tapping it opens the editor to reply to that comment.
        Taps.clickText(commentList, "1");
        Intent reply = Youth.next();
        assertEquals(CommentMyFootEditActivity.class.getName(), reply.getComponent().getClassName());
        Activity replyEditor = launch(CommentMyFootEditActivity.class, reply);
        ((EditText) replyEditor.findViewById(R.id.et_emotion)).setText("谢谢");
        Taps.click(replyEditor.findViewById(R.id.ok));
        PortalStandIn.Request sent = Youth.last(portal, "/Usercenter/zjaddcomment");
        // A reply sends the comment id 71 as pinglunid, the footprint 61 as mid, and type 2.
        assertEquals(Arrays.asList("71", "61", "2", "谢谢"), Arrays.asList(sent.param("pinglunid"), sent.param("mid"), sent.param("type"), sent.param("content")));

        Taps.clickText(commentList, "写评论");
        Activity editor = launch(CommentMyFootEditActivity.class, Youth.next());
        Taps.click(editor.findViewById(R.id.ok));
        // Submitting with an empty field is refused with this toast.
        assertEquals("评论内容不能为空", Youth.toast());
        ((EditText) editor.findViewById(R.id.et_emotion)).setText("下次一起");
        Taps.click(editor.findViewById(R.id.ok));
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/zjaddcomment").size() == 2);
        sent = Youth.last(portal, "/Usercenter/zjaddcomment");
        // A new comment, opened from 写评论, sends an empty pinglunid and type 1, still with
        // footprint 61 as mid.
        assertEquals(Arrays.asList("", "61", "1", "下次一起"), Arrays.asList(sent.param("pinglunid"), sent.param("mid"), sent.param("type"), sent.param("content")));
        // The editor closes itself after the comment has been sent.
        Portal.waitUntil(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }
}

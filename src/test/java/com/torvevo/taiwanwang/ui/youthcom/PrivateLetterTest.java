/*
 * Drives the private-letter screen against canned YouthApi replies for notices, replies, private
 * messages, the conversation and sending. The first test checks that each ViewPager page lists its
 * item and opens the right screen. It then checks that the conversation screen asks for the tapped
 * message's ids and sends the typed text. The second test fires the notice list's refresh listener
 * directly and taps a notice during the reload. It expects no screen to start and the list to be
 * fetched twice. After each test, reset clears sticky events and the User singleton's youth name,
 * because both outlive one activity.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.fragment.NoticeFragment;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.NoticeDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateLetterActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateMsgDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void reset() {
        EventBus.getDefault().removeAllStickyEvents();
        // The first test sets a youth name on the User singleton, so it is cleared here to keep
        // later tests from inheriting it.
        User.getInstance().setUserYounthName("");
    }

    @Test
    public void noticesRepliesAndPrivateMessagesAreListedAndAMessageIsSent() throws Exception {
        Youth.reply(portal, "/Usercenter/mymsg", "{\"data\":[{\"content\":\"系统维护\",\"id\":\"91\",\"time\":\"2018-05-01\",\"title\":\"通知一\"}]}");
        Youth.reply(portal, "/Usercenter/mymsghf", "{\"data\":[{\"content\":\"回复了你\",\"time\":\"2018-05-02\",\"title\":\"小李\"}]}");
        Youth.reply(portal, "/Usercenter/mysx", "{\"data\":[{\"content\":\"在吗\",\"ms_source_id\":\"31\",\"ms_source_type\":\"9\",\"time\":\"2018-05-03\","
                + "\"title\":\"小王\",\"to_user\":\"22\",\"unread_num\":\"1\"}]}");
        Youth.reply(portal, "/Usercenter/sxdetail", "{\"data\":[{\"content\":\"在吗\",\"time\":\"10:00\",\"to_img\":\"\",\"from_name\":\"小王\"},"
                + "{\"content\":\"在的\",\"time\":\"10:01\",\"to_img\":\"\",\"from_name\":\"阿明\"}]}");
        Youth.reply(portal, "/Usercenter/sendMessage", "{\"code\":200,\"msg\":\"ok\"}");
        Activity letters = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        // The wait is on the notice content, so the first page's reply has been bound before the
        // tab labels and the title are checked.
        Portal.waitUntil(() -> Screens.texts(letters).contains("系统维护"));
        assertTrue(Screens.texts(letters).containsAll(Arrays.asList("消息", "通知", "回复", "私信", "通知一")));
        Taps.clickText(letters, "通知一");
        // Youth.next pops the one intent the tap started, so each tap is checked against exactly
        // the activity it opened.
        assertEquals(NoticeDetailActivity.class.getName(), Youth.next().getComponent().getClassName());

        ViewPager pages = letters.findViewById(R.id.vp_private_letter);
        pages.setCurrentItem(1);
        // Idling the main looper lets the pager attach the new page so that page sends its own
        // request before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        Portal.waitUntil(() -> Screens.texts(letters).contains("回复了你"));
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Portal.waitUntil(() -> Screens.texts(letters).contains("在吗"));
        Taps.clickText(letters, "在吗");
        Intent chat = Youth.next();
        assertEquals(PrivateMsgDetailActivity.class.getName(), chat.getComponent().getClassName());

        // The name is set to the second conversation entry's from_name, so the screen has a
        // current user to compare senders against; both contents must still appear.
        User.getInstance().setUserYounthName("阿明");
        Activity detail = Robolectric.buildActivity(PrivateMsgDetailActivity.class, chat).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("在的"));
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("在吗"));
        PortalStandIn.Request asked = Youth.last(portal, "/Usercenter/sxdetail");
        // The conversation request carries to_user, ms_source_id and ms_source_type from the
        // tapped mysx row: 22, 31 and 9.
        assertEquals(Arrays.asList("22", "31", "9"), Arrays.asList(asked.param("to_user"), asked.param("ms_source_id"), asked.param("ms_source_type")));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("周末见");
        Taps.click(detail.findViewById(R.id.tv_send));
        PortalStandIn.Request sent = Youth.last(portal, "/Usercenter/sendMessage");
        // Sending reuses ms_source_id 31 as id and the typed text as msg.
        assertEquals(Arrays.asList("31", "周末见"), Arrays.asList(sent.param("id"), sent.param("msg")));
        // The wait for an empty input gives the send reply time to be handled before the toast
        // text is read.
        Portal.waitUntil(() -> ((EditText) detail.findViewById(R.id.et_comment)).getText().length() == 0);
        assertEquals("成功", Youth.toast());
    }

    @Test
    public void aNoticeTappedWhileTheNoticesReloadOpensNothing() throws Exception {
        Youth.reply(portal, "/Usercenter/mymsg", "{\"data\":[{\"content\":\"系统维护\",\"id\":\"91\",\"time\":\"2018-05-01\",\"title\":\"通知一\"}]}");
        FragmentActivity host = Youth.host(new NoticeFragment());
        Portal.waitUntil(() -> Screens.texts(host).contains("通知一"));
        SwipeRefreshLayout refresh = host.findViewById(R.id.srl_private_msg);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Taps.clickText(host, "通知一");
        // A tap while the list reloads must start nothing, so no intent is queued.
        assertNull(Youth.next());
        Portal.waitUntil(() -> !refresh.isRefreshing() && Screens.texts(host).contains("通知一"));
        // Two mymsg requests: the first load and the refresh.
        assertEquals(2, Youth.sent(portal, "/Usercenter/mymsg").size());
    }
}

/*
 * Exercises the current user's youth home screen: counters and level from the index reply, a grid
 * of recommended subscriptions, the daily check-in, and the links to sub-pages. The me helper
 * builds the index reply with only the daka flag varied. That lets one test start before check-in
 * and another after it. The links are tapped in turn, and each started activity is compared with a
 * parallel array.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.fabu.PhotoActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.wenda.MyAnswerActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.DingYueActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.DingYueDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyCircleActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFansActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFollowActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyFootprintActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyHomeYounthActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyLogYounthActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyMsgActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyTopicActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateLetterActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.UserHomeYounthActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserHomeYounthTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * daka is spliced in as a JSON string; 0 leaves the check-in open and 1 marks it done.
     */
    static String me(String daka) {
        return "{\"data\":{\"icon\":\"\",\"name\":\"阿明\",\"content\":\"\",\"like\":\"8\",\"id\":1,\"fans\":\"6\",\"doudou\":\"10\",\"level\":\"3\","
                + "\"dingyue\":\"2\",\"daka\":\"" + daka + "\",\"title\":\"\",\"img\":\"\"}}";
    }

    @Test
    public void youthHomeShowsCountersAndFirstSubscriptionsAndChecksIn() throws Exception {
        Youth.reply(portal, "/Usercenter/index", me("0"));
        Youth.reply(portal, "/Usercenter/dingyue", "{\"data\":[{\"catid\":\"1\",\"isdingyue\":\"1\",\"name\":\"两岸\",\"logo\":\"\"},"
                + "{\"catid\":\"2\",\"isdingyue\":\"0\",\"name\":\"财经\",\"logo\":\"\"},{\"catid\":\"3\",\"isdingyue\":\"0\",\"name\":\"体育\",\"logo\":\"\"},"
                + "{\"catid\":\"4\",\"isdingyue\":\"0\",\"name\":\"文化\",\"logo\":\"\"}]}");
        Youth.reply(portal, "/Usercenter/usersign", "{\"status\":\"200\",\"msg\":\"打卡成功\",\"dounum\":\"5\"}");
        Activity home = Robolectric.buildActivity(UserHomeYounthActivity.class).setup().get();
        GridView subscriptions = home.findViewById(R.id.gv_tuijian_dingyue);
        // The wait covers both the index and dingyue replies, which can arrive in either order.
        Portal.waitUntil(() -> Screens.texts(home).contains("阿明") && subscriptions.getAdapter().getCount() > 0);
        // Lv.3 and 青春豆 10 come from level 3 and doudou 10; 6, 8 and 2 are the fans, like and
        // dingyue fields.
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList("Lv.3", "青春豆 10", "6", "8", "2", "打卡")));
        // The reply lists four channels, but the grid keeps only three.
        assertEquals("only the first three subscriptions", 3, subscriptions.getAdapter().getCount());

        Taps.click(home.findViewById(R.id.user_call));
        // Blocks until the usersign request has been sent before looking for the new total.
        Youth.last(portal, "/Usercenter/usersign");
        // 15 is the previous doudou 10 plus the dounum 5 from the check-in reply.
        Portal.waitUntil(() -> Screens.texts(home).contains("15"));
        assertTrue(Screens.texts(home).contains("15"));

        // Position 1 is the second grid cell, whose tap must open the channel detail screen.
        subscriptions.performItemClick(null, 1, 1);
        assertEquals(DingYueDetailActivity.class.getName(), Youth.next().getComponent().getClassName());
    }

    @Test
    public void aCheckedInUserIsToldSoAndNothingIsSent() throws Exception {
        Youth.reply(portal, "/Usercenter/index", me("1"));
        Activity home = Robolectric.buildActivity(UserHomeYounthActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("已打卡"));
        Taps.click(home.findViewById(R.id.user_call));
        assertEquals("您已打卡", Youth.toast());
        // With daka 1 the tap shows a toast and never calls usersign.
        assertTrue(Youth.sent(portal, "/Usercenter/usersign").isEmpty());
    }

    @Test
    public void youthHomeLinksOpenTheSubPages() {
        // No replies are set, because this test only follows navigation.
        Activity home = Robolectric.buildActivity(UserHomeYounthActivity.class).setup().get();
        int[] ids = {R.id.iv_massage, R.id.tv_liuyan, R.id.rel_fans, R.id.rel_like, R.id.rel_dingyue, R.id.tv_my_index, R.id.tv_rizhi,
                R.id.tv_my_photo, R.id.tv_my_qusetion, R.id.tv_qusetion, R.id.tv_quanzi, R.id.tv_myfoots, R.id.tv_dingyue_more};
        // rel_dingyue and tv_dingyue_more both lead to DingYueActivity, so that class appears
        // twice.
        Class<?>[] screens = {PrivateLetterActivity.class, MyMsgActivity.class, MyFansActivity.class, MyFollowActivity.class, DingYueActivity.class,
                MyHomeYounthActivity.class, MyLogYounthActivity.class, PhotoActivity.class, MyAnswerActivity.class, MyTopicActivity.class,
                MyCircleActivity.class, MyFootprintActivity.class, DingYueActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Taps.click(home.findViewById(ids[i]));
            Intent intent = Youth.next();
            // A missing intent is compared as null, so the failure names the expected screen
            // instead of throwing.
            assertEquals(screens[i].getName(), intent == null ? null : intent.getComponent().getClassName());
        }
    }
}

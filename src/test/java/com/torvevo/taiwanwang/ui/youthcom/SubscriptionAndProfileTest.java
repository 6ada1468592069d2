/*
 * Checks the subscription list and another user's profile against canned YouthApi replies. Each
 * screen reads its starting state from an EventBus event that is posted before the activity is
 * built, so the post must come first. clearSticky removes those events after each test. The
 * subscription test cancels a channel, waits for the list to reload with one row, then opens the
 * channel and one of its articles. The profile test follows and unfollows, checking each request's
 * id and the button text, then taps each link and checks the screen it starts.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.DingYueBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.DingYueActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.DingYueDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyMsgActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateMsgDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAFansActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAHomeActivity;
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
public class SubscriptionAndProfileTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Two channels, and only catid 1 has isdingyue 1; the subscription screen must list that one
     * alone.
     */
    static final String CHANNELS = "{\"data\":[{\"catid\":\"1\",\"isdingyue\":\"1\",\"name\":\"两岸\",\"logo\":\"\"},"
            + "{\"catid\":\"2\",\"isdingyue\":\"0\",\"name\":\"财经\",\"logo\":\"\"}]}";

    @Test
    public void mySubscriptionsAreListedCancelledAndOpened() throws Exception {
        Youth.reply(portal, "/Usercenter/dingyue", CHANNELS);
        Youth.reply(portal, "/Usercenter/dy", "{\"code\":200,\"msg\":\"ok\"}");
        Youth.reply(portal, "/Usercenter/listdingyue", "{\"data\":[{\"content\":\"摘要\",\"time\":\"2018-05-01\",\"title\":\"两岸新闻\","
                + "\"url\":\"http://youth.example/news\"}]}");
        // Posted before the activity is built, so the event is already on the bus when the screen
        // starts.
        EventBusUtil.postDingYueBus(new DingYueBus(2));
        Activity mine = Robolectric.buildActivity(DingYueActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(mine).contains("两岸"));
        assertTrue(Screens.texts(mine).containsAll(Arrays.asList("我的订阅", "取消订阅")));
        assertFalse("only subscribed channels", Screens.texts(mine).contains("财经"));
        Taps.clickText(mine, "取消订阅");
        // Cancelling sends the row's catid, 1.
        assertEquals("1", Youth.last(portal, "/Usercenter/dy").param("catid"));
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.rv_dingyue);
        // Two dingyue requests show the list was fetched again after cancelling. The count stays 1
        // because the same reply is served again, and it still holds one subscribed channel.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/dingyue").size() == 2 && list.getAdapter().getItemCount() == 1);

        Taps.clickText(mine, "两岸");
        Intent detail = Youth.next();
        assertEquals(DingYueDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity channel = Robolectric.buildActivity(DingYueDetailActivity.class, detail).setup().get();
        Portal.waitUntil(() -> Screens.texts(channel).contains("两岸新闻"));
        assertEquals("1", Youth.last(portal, "/Usercenter/listdingyue").param("catid"));
        Taps.clickText(channel, "两岸新闻");
        // The article row's url becomes the started intent's data.
        assertEquals("http://youth.example/news", Youth.next().getDataString());
    }

    @Test
    public void anotherUsersProfileIsFollowedUnfollowedAndLeadsToTheirPages() throws Exception {
        Youth.reply(portal, "/Usercenter/taindex", "{\"userinfo\":{\"id\":\"21\",\"name\":\"小李\",\"fans\":\"3\",\"foot\":\"4\",\"gz\":\"2\","
                + "\"icon\":\"\",\"level\":\"2\",\"like\":\"5\"},\"data\":[]}");
        Youth.reply(portal, "/Usercenter/concern", "{\"code\":200,\"msg\":\"ok\"}");
        Youth.reply(portal, "/Usercenter/cancleConcerns", "{\"code\":200,\"msg\":\"ok\"}");
        YounthContent user = new YounthContent();
        user.setUid("21");
        // The uid 21 carried by this event is what the taindex request below must ask for.
        EventBusUtil.postMyUserInfo(new MyUserInfoBus(1, user));
        Activity profile = Robolectric.buildActivity(TAHomeActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(profile).contains("小李"));
        // The labelled counters join reply fields with text: fans 3, like 5 shown beside 关注, foot
        // 4, and level 2 as LV.2.
        assertTrue(Screens.texts(profile).toString(), Screens.texts(profile).containsAll(
                Arrays.asList("3粉丝", "5关注", "4足迹", "LV.2", "关注", "TA的日志", "TA的相册", "TA的问答", "TA的话题")));
        assertEquals("21", Youth.last(portal, "/Usercenter/taindex").param("uid"));

        Taps.click(profile.findViewById(R.id.tv_follow));
        // Following sends the profile's id, 21, to concern.
        assertEquals("21", Youth.last(portal, "/Usercenter/concern").param("id"));
        Portal.waitUntil(() -> Screens.texts(profile).contains("已关注"));
        Taps.click(profile.findViewById(R.id.tv_follow));
        assertEquals("21", Youth.last(portal, "/Usercenter/cancleConcerns").param("id"));
        // After the cancleConcerns reply the 已关注 text disappears again, so the button toggles with
        // each reply.
        Portal.waitUntil(() -> !Screens.texts(profile).contains("已关注"));

        // ids and screens are parallel arrays, and the view at index i must start the activity at
        // index i.
        int[] ids = {R.id.tv_fans, R.id.tv_liuyan, R.id.tv_sixin};
        Class<?>[] screens = {TAFansActivity.class, MyMsgActivity.class, PrivateMsgDetailActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Taps.click(profile.findViewById(ids[i]));
            assertEquals(screens[i].getName(), Youth.next().getComponent().getClassName());
        }
    }
}

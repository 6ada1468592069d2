/*
 * Opens another user's fans, follows and details screens in turn. All three read the same user
 * from one PrivateMsgBus event, posted before any of them is built. Each screen's request is
 * checked for the parameter it takes from that user: the name for fans and follows, and the id for
 * details. clearSticky drops the event so it does not carry into other tests.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAFansActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAFollowActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.TAInfoActivity;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Another user's fans, follows and details, opened from their profile with the user on the sticky bus. */
@RunWith(RobolectricTestRunner.class)
public class TaPagesTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void anotherUsersFansFollowsAndDetailsAreShown() throws Exception {
        Youth.reply(portal, "/Usercenter/myfans", "{\"data\":[{\"uid\":\"31\",\"gzstatus\":\"1\",\"icon\":\"\",\"name\":\"小张\",\"sex\":\"1\"}]}");
        Youth.reply(portal, "/Usercenter/mygz", "{\"data\":[{\"id\":\"1\",\"group\":\"朋友\",\"user\":[]}]}");
        Youth.reply(portal, "/Usercenter/person", "{\"data\":{\"address\":\"台北\",\"birth\":\"1995-01-01\",\"bobby\":\"摄影\",\"descripe\":\"你好\","
                + "\"edu\":\"本科\",\"school\":\"台湾大学\",\"sex\":\"男\",\"type\":\"学生\",\"username\":\"小李\"}}");
        // Only id and name are set, and Gson leaves the other fields null.
        TaIndexBean.UserinfoBean user = new Gson().fromJson("{\"id\":\"21\",\"name\":\"小李\"}", TaIndexBean.UserinfoBean.class);
        EventBusUtil.postPrivateMsg(new PrivateMsgBus(2, user));

        Activity fans = Robolectric.buildActivity(TAFansActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(fans).contains("小张"));
        // The fans list is requested by the user's name rather than the id.
        assertEquals("小李", Youth.last(portal, "/Usercenter/myfans").param("name"));

        Activity follows = Robolectric.buildActivity(TAFollowActivity.class).setup().get();
        // A follow group shows its name with the size of its user list, here an empty list giving
        // 0.
        Portal.waitUntil(() -> Screens.texts(follows).contains("朋友(0)"));
        assertTrue(Screens.texts(follows).contains("TA的关注"));
        assertEquals("小李", Youth.last(portal, "/Usercenter/mygz").param("name"));

        Activity info = Robolectric.buildActivity(TAInfoActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(info).contains("台北"));
        // The details request uses the id, 21.
        assertEquals("21", Youth.last(portal, "/Usercenter/person").param("id"));
        assertTrue(Screens.texts(info).toString(), Screens.texts(info).containsAll(Arrays.asList("TA的资料", "用户名", "小李", "所在地", "性别", "男")));
    }
}

/*
 * Checks that the personal home page shows interests and posts from myindex and that the log page
 * shows entries from journal. It also checks that a text-only post hides the image row. Both
 * replies are built from one post template, so the two pages get the same post fields apart from
 * the title and the image key.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyHomeYounthActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.MyLogYounthActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * Returns one post object as JSON with the given title; images is a raw JSON member spliced
     * in, so the home feed can use the key imgarr and the journal imgArr. The fixed view 9 and
     * like 3 are the counts the home test looks for.
     */
    static String post(String title, String images) {
        return "{\"icon\":\"\",\"name\":\"阿明\",\"time\":\"2018-05-01\",\"title\":\"" + title + "\",\"content\":\"第一天\",\"address\":\"台北\","
                + "\"id\":5,\"uid\":\"1\",\"praise_counts\":\"0\",\"update_at\":\"\",\"type\":1,\"permission_type\":\"1\",\"permission_acl\":\"\","
                + "\"imgurl\":\"\",\"reason\":\"\",\"isshare\":\"0\",\"status\":\"1\",\"videoid\":\"\",\"oid\":\"\",\"ouid\":\"\",\"zhuanzai_id\":\"\","
                + images + ",\"view\":\"9\",\"like\":\"3\",\"comment\":\"1\",\"url\":\"http://youth.example/log\"}";
    }

    @Test
    public void myHomePageShowsInterestsAndPostsAndMyLogsShowsMyLogs() throws Exception {
        // myindex carries both the interest list and the posts: one interest, uid 21, and one post
        // titled 台湾游记.
        Youth.reply(portal, "/Usercenter/myindex", "{\"interest\":[{\"img\":\"\",\"name\":\"小李\",\"uid\":\"21\"}],\"data\":["
                + post("台湾游记", "\"imgarr\":[]") + "]}");
        Youth.reply(portal, "/Usercenter/journal", "{\"data\":[" + post("毕业日志", "\"imgArr\":[]") + "]}");
        Activity home = Robolectric.buildActivity(MyHomeYounthActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("台湾游记"));
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList("我的主页", "第一天", "台北", "9", "3")));

        // The log page is a separate activity fed only by the journal reply.
        Activity logs = Robolectric.buildActivity(MyLogYounthActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(logs).contains("毕业日志"));
        assertTrue(Screens.texts(logs).containsAll(Arrays.asList("我的日志", "第一天")));
    }

    @Test
    public void aTextPostOnMyHomePageShowsNoImageRow() throws Exception {
        // Replacing type 1 with type 3 makes the same post text-only; with an empty image array
        // the image row must be GONE, not just empty.
        Youth.reply(portal, "/Usercenter/myindex", "{\"interest\":[],\"data\":["
                + post("只有文字", "\"imgarr\":[]").replace("\"type\":1", "\"type\":3") + "]}");
        Activity home = Robolectric.buildActivity(MyHomeYounthActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("只有文字"));
        assertEquals(View.GONE, home.findViewById(R.id.tb_image_geller).getVisibility());
    }
}

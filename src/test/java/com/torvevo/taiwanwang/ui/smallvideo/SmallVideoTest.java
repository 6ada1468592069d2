/*
 * Hosts the small-video feed fragment in a bare activity and answers its approved-program list
 * request with one program. It checks that the feed shows that program, asks for category 20, and
 * then fetches the program's details by id. The publish button is then tapped once signed out and
 * once signed in, and each tap must start a different screen.
 */
package com.torvevo.taiwanwang.ui.smallvideo;

import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.smallvideo.activity.PublishSmallVideoActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The small-video feed. Only VideoFragment hosts SmallVideoFragment and nothing creates VideoFragment,
 * so the feed is hosted here directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SmallVideoTest {
    /**
     * Reply keys are this prefix plus the endpoint path, while recorded requests are looked up by
     * the endpoint name alone.
     */
    static final String MEDIA = "media.portal.example_38088/mms4.6/";

    @Rule
    public Portal portal = new Portal();

    @Test
    public void theFeedListsApprovedVideosAndPublishingNeedsALogin() throws Exception {
        // pageInfo is itself a JSON string nested inside the reply, so its inner quotes are
        // escaped twice.
        portal.reply(MEDIA + "disclose/listApprovedProgramByCategoryId.jspa", "{\"programList\":[{\"id\":61,"
                + "\"title\":\"街头小吃\",\"keyWord\":\"美食\",\"site\":\"台北\",\"discloseMember\":\"阿明\","
                + "\"description\":\"\"}],\"pageInfo\":\"{\\\"total\\\":1}\"}");
        FragmentActivity host = Media.host(new SmallVideoFragment());
        Portal.waitUntil(() -> shows(host, "街头小吃"));
        assertEquals("20", portal.standIn.requests("listApprovedProgramByCategoryId.jspa").get(0).param("categoryId"));
        // The details request for program 61 is sent only after the list reply is applied, so it
        // is awaited rather than read at once.
        Portal.waitUntil(() -> !portal.standIn.requests("getProgram.jspa").isEmpty());
        assertEquals("61", portal.standIn.requests("getProgram.jspa").get(0).param("programId"));

        // The login flag lives on the process-wide User singleton, so it is set before each tap
        // and cleared at the end so that later tests start signed out.
        User.getInstance().setIsLogined(false);
        Taps.pause();
        host.findViewById(R.id.publish_small_video).performClick();
        assertEquals(UserLoginActivity.class.getName(), Media.next().getComponent().getClassName());
        User.getInstance().setIsLogined(true);
        Taps.pause();
        host.findViewById(R.id.publish_small_video).performClick();
        assertEquals(PublishSmallVideoActivity.class.getName(), Media.next().getComponent().getClassName());
        User.getInstance().setIsLogined(false);
    }
}

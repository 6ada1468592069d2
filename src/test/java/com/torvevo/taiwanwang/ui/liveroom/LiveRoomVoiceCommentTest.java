package com.torvevo.taiwanwang.ui.liveroom;

import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.player.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** A voice comment held on "按住 说话" is uploaded (uploadResource) and sent as a comment linked by streamId. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LiveRoomVoiceCommentTest {
    @Rule
    public Portal portal = new Portal();

    @org.junit.After
    public void logOut() {
        com.torvevo.taiwanwang.bean.User.getInstance().setIsLogined(false);
    }

    private static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** Holds the button for 1.2 s, the recorder's file gets some bytes (no microphone here), lifts at liftY. */
    private static void record(LiveRoomTemplateActivity live, float liftY) throws Exception {
        View button = live.findViewById(R.id.btn_voice);
        touch(button, MotionEvent.ACTION_DOWN, 200);
        Thread.sleep(1200);
        Object recorder = ReflectionHelpers.getField(live, "recorder");
        File amr = new File((String) ReflectionHelpers.getField(recorder, "filePath"));
        Files.write(amr.toPath(), new byte[]{1, 2, 3, 4, 5});
        touch(button, MotionEvent.ACTION_UP, liftY);
    }

    @Test
    public void aHeldVoiceIsUploadedThenSentAsAComment() throws Exception {
        portal.reply(CLIENT + "uploadResource.json", ok("{\"streamId\":321}"));
        portal.reply(CLIENT + "addCommentData.json", "{\"suc\":1,\"message\":\"\"}");
        LiveRoomTemplateActivity live = LiveRoomTest.openRoom(portal, "WeChat");
        record(live, 190);
        Portal.waitUntil(() -> !portal.standIn.requests("addCommentData").isEmpty());
        Media.settle();

        PortalStandIn.Request upload = portal.standIn.requests("uploadResource").get(0);
        assertEquals("2", upload.param("type"));
        assertEquals(ConfigKeep.getNode().getNodeCode(), upload.param("enterpriseCode"));
        assertTrue(upload.param("file"), upload.param("file").endsWith(".amr"));
        PortalStandIn.Request comment = portal.standIn.requests("addCommentData").get(0);
        assertEquals("321", comment.param("audioStreamId"));
        assertEquals("1", comment.param("type"));
        assertEquals(" ", comment.param("comment"));
        assertEquals("0", comment.param("parentId"));
        assertEquals("两岸论坛直播", comment.param("contentTitle"));
        assertEquals("评论成功,审核通过后显示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFingerSlidUpCancelsTheRecording() throws Exception {
        LiveRoomTemplateActivity live = LiveRoomTest.openRoom(portal, "WeChat");
        record(live, 100);
        Media.settle();
        assertEquals("已取消录音", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.standIn.requests("uploadResource").isEmpty());
    }
}

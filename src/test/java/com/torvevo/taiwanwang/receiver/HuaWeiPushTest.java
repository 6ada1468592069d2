/*
 * Calls HuaWeiPushReceiver directly with the callbacks HMS would deliver: a notification tap, a
 * button click, a token and a pass-through message. The tests check four things. A tap must cancel
 * the notification and reach the content screen through VideoTransActivity. Unusable payloads must
 * open nothing. The token must be posted through Portal. A message must become a toast.
 */
package com.torvevo.taiwanwang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.video.activity.VideoTransActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the Huawei push service hands HuaWeiPushReceiver (no push service runs here, so the test calls it as HMS would). */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiPushTest {
    @Rule
    public Portal portal = new Portal();
    private final Application app = RuntimeEnvironment.getApplication();
    private final HuaWeiPushReceiver receiver = new HuaWeiPushReceiver();

    /**
     * Builds the extras under the keys the receiver reads: the notification id and the JSON
     * message text.
     */
    private static Bundle extras(int notifyId, String pushMsg) {
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", notifyId);
        extras.putString("pushMsg", pushMsg);
        return extras;
    }

    @Test
    public void tappingAPushOpensItsContentThroughTheTransitScreen() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before the Builder with channel id "push" posts notification 31
        // on it.
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(31, new Notification.Builder(app, "push").setContentTitle("推送").build());

        // The payload is a JSON array whose first element carries id 512 and type 5. The test
        // expects type 5 to map to Content.Type.NEWS.
        receiver.onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras(31, "[{\"id\":512,\"type\":5}]"));

        // Opening must cancel notification 31, the id passed as pushNotifyId.
        assertNull(shadowOf(manager).getNotification(31));
        Intent trans = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoTransActivity.class.getName(), trans.getComponent().getClassName());
        Content content = (Content) trans.getSerializableExtra("content");
        assertEquals(512, content.getContentId());
        assertEquals(Content.Type.NEWS, content.getType());

        // VideoTransActivity finishes itself at once after starting the next screen. That screen
        // must receive a Content with the same id.
        VideoTransActivity screen = Robolectric.buildActivity(VideoTransActivity.class, trans).setup().get();
        assertTrue(screen.isFinishing());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(content.getContentId(), ((Content) detail.getSerializableExtra("content")).getContentId());
    }

    @Test
    public void aPushWithoutContentOpensNothing() {
        // A button click with a non-JSON message and an opened event with an empty array must both
        // be ignored without throwing.
        receiver.onEvent(app, PushReceiver.Event.NOTIFICATION_CLICK_BTN, extras(0, "not json"));
        receiver.onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras(0, "[]"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDeviceTokenIsRegisteredWithTheServerAndMessagesAreShown() throws Exception {
        portal.reply("api.news-portal.example/amc/client/addDeviceToken.json", "{\"suc\":1,\"message\":\"\"}");
        Bundle extras = new Bundle();
        extras.putString("belongId", "b1");
        receiver.onToken(app, "hw-token-1", extras);
        // onToken sends its request on another thread, so the test waits until PortalStandIn has
        // recorded it.
        Portal.waitUntil(() -> !portal.standIn.requests("addDeviceToken").isEmpty());
        assertEquals("hw-token-1", portal.standIn.requests("addDeviceToken").get(0).param("token"));

        receiver.onPushMsg(app, "今晚八点直播".getBytes("UTF-8"), new Bundle());
        // The message bytes must come back decoded as UTF-8 in the latest toast.
        assertEquals("今晚八点直播", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests for live rooms, driven through the real activities. room(...) builds the
 * getLiveroomInfo reply, roomIntent(...) builds the launch Intent for room 5, and openRoom(...)
 * logs user 77 in, serves a not-live room with a chosen payType and returns once the info request
 * has gone out and Media has settled. The bullet test runs a TinyWebSocketServer and takes the
 * WebSocketService start Intent from the activity. It then starts that service itself and checks
 * traffic in both directions over the socket. Other tests cover the flower and reward dialogs, the
 * list's tag filter, likes, a room that is not live, and a second room opened onto a live screen.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.idle;
import static com.torvevo.taiwanwang.ui.player.Media.ok;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.liveroom.dialog.FlowerDialog;
import com.torvevo.taiwanwang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.liveroom.bullet.SharePrefsHelper;
import com.torvevo.taiwanwang.ui.liveroom.bullet.WebSocketService;
import com.torvevo.taiwanwang.ui.player.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Live rooms, their bullets over WebSocket, flowers and rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LiveRoomTest {
    @Rule
    public Portal portal = new Portal();

    /** getLiveroomInfo's reply for room 5 (status 2 = live) with flowers and rewards. */
    static String room(int status, String barrageServerUrl) {
        // Only status and barrageServerUrl vary. The rest is fixed: one flower option of type 1
        // and chargeType 2, one donation preset 五元 of amount 5 with custom amounts allowed, and
        // payType "2". openRoom swaps the payType by replacing that exact text, so changing how it
        // is written here breaks openRoom.
        return ok("{\"id\":5,\"code\":\"r5\",\"title\":\"两岸论坛直播\",\"startTime\":\"2026-12-14 10:00\",\"status\":" + status
                + ",\"imgUrl\":\"\",\"partCount\":12,\"playUrl\":\"http://live.example/5.m3u8\",\"replayUrl\":\"\","
                + "\"description\":\"直播简介\",\"introductionHtml\":\"<p>简介</p>\",\"shareUrl\":\"\",\"backers\":[],"
                + "\"vote\":{\"relatedVoteId\":0,\"relatedVoteRaffleId\":0},\"comment\":{\"relatedRaffleId\":0,"
                + "\"relatedRaffleChance\":0},\"bindRaffleId\":0,\"bindRaffleForm\":0,\"supportFlowers\":true,"
                + "\"flowersOption\":[{\"amount\":\"1\",\"type\":1,\"chargeType\":2,\"picUrl\":\"\",\"name\":\"玫瑰\"}],"
                + "\"ads\":[],\"playStreamInfo\":[],\"tabPages\":[{\"tabType\":1,\"name\":\"评论\"}],\"customTabPages\":[],"
                + "\"supportDonation\":true,\"donationOption\":{\"supportCustom\":true,\"options\":[{\"amount\":\"5\","
                + "\"name\":\"五元\"}]},\"supportBarrage\":true,\"barrageServerUrl\":\"" + barrageServerUrl + "\","
                + "\"payType\":\"2\",\"templateStyle\":{\"theme\":\"1\"}}");
    }

    @org.junit.After
    public void logOut() {
        // Tests that log a user in leave User logged in; resetting the flag keeps the next test's
        // room anonymous.
        User.getInstance().setIsLogined(false);
    }

    static Intent roomIntent(Class<?> screen) {
        // roomId 5 matches the id in room(...), and tests that open a different room override
        // roomId after calling this.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("roomId", 5).putExtra("countID", 0)
                .putExtra("title", "两岸论坛直播").putExtra("theme_style", 1);
    }

    static String bullet(int type, String nick, String text) {
        // A bullet as the server pushes it: checkStatus true, the room name, the given type,
        // sender memberId 77, and the text under content.content.textContent.
        return "{\"checkStatus\":true,\"message\":\"\",\"content\":{\"name\":\"两岸论坛直播\",\"type\":" + type
                + ",\"memberId\":77,\"memberNickname\":\"" + nick + "\",\"memberImageUrl\":\"\",\"content\":{\"amount\":\"\","
                + "\"number\":\"\",\"picUrl\":\"\",\"textContent\":\"" + text + "\"}}}";
    }

    @Test
    public void liveRoomBulletsArriveOverTheWebSocketOfTheRoomsBarrageServer() throws Exception {
        Media.playable("http://live.example/5.m3u8");
        // try-with-resources closes the socket server even when an assertion fails partway
        // through.
        try (TinyWebSocketServer ws = new TinyWebSocketServer()) {
            portal.reply(CLIENT + "getLiveroomInfo.json", room(2, ws.url()));
            LiveRoomTemplateActivity live = Robolectric.buildActivity(LiveRoomTemplateActivity.class,
                    roomIntent(LiveRoomTemplateActivity.class)).setup().get();
            Application app = RuntimeEnvironment.getApplication();
            Intent[] started = new Intent[1];
            // The one-element array lets the lambda pass the found Intent out, and the wait ends
            // once the activity has asked to start WebSocketService.
            Portal.waitUntil(() -> (started[0] = Media.startedService(WebSocketService.class)) != null);
            assertEquals("5", portal.standIn.requests("getLiveroomInfo").get(0).param("liveroomId"));
            Intent start = started[0];
            // The service is handed the barrage server taken from the room reply.
            assertEquals(ws.url(), start.getStringExtra("barrageServerUrl"));

            // the service connects when the network is (re)reported
            Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
            // Starting the service alone does not connect it. The connectivity broadcast prompts
            // the connect, and idle() runs it before ws.accept() takes the handshake.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
            ws.accept();
            // The socket path is built from ConfigKeep's node code and ends with room id 5.
            assertEquals("/websocket/server/" + ConfigKeep.getNodeCode() + "/1/5", ws.path);
            ws.send(bullet(1, "小明", "加油"));
            Portal.waitUntil(() -> Screens.texts(live).toString().contains("加油"));
            // After three more seconds of main-looper time, the bullet text must still be on
            // screen.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(Screens.texts(live).toString(), Screens.texts(live).toString().contains("加油"));

            // a logged-in viewer's own bullet goes out over the same socket
            User.getInstance().setUserId(78);
            User.getInstance().setIsLogined(true);
            Taps.pause();
            live.findViewById(R.id.bullet_comment).performClick();
            idle();
            // The write dialog is the latest dialog, the one opened by the bullet_comment click.
            Dialog write = ShadowDialog.getLatestDialog();
            ((EditText) write.findViewById(R.id.comment_edit)).setText("你好");
            Taps.pause();
            write.findViewById(R.id.comment_publish).performClick();
            String out = ws.nextReceived();
            // The frame the server received from the app must contain the typed text.
            assertTrue(out, out != null && out.contains("你好"));
            // The service's socket is closed before the server closes at the end of the try block.
            WebSocketService.closeWebsocket(false);
        }
    }

    /**
     * Shared by the pay, reward and like tests. The room is opened with status 1 and an empty
     * barrage URL, so, as aRoomNotLiveStartsNoBulletSocket shows, no bullet socket starts. Callers
     * can click as soon as it returns.
     */
    static LiveRoomTemplateActivity openRoom(Portal portal, String payType) throws Exception {
        Media.playable("http://live.example/5.m3u8");
        User user = User.getInstance();
        user.setUserId(77);
        user.setIsLogined(true);
        portal.reply(CLIENT + "getLiveroomInfo.json", room(1, "").replace("\"payType\":\"2\"", "\"payType\":\"" + payType + "\""));
        LiveRoomTemplateActivity live = Robolectric.buildActivity(LiveRoomTemplateActivity.class,
                roomIntent(LiveRoomTemplateActivity.class)).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getLiveroomInfo").isEmpty());
        Media.settle();
        return live;
    }

    /**
     * WeChat pay parameters served as the reply to both addFlowersLog and addDonationLog.
     */
    static final String PAY_PARAMS = ok("{\"appId\":\"wx1\",\"nonceStr\":\"n\",\"mchid\":\"m\",\"package\":\"p\","
            + "\"timeStamp\":\"1\",\"paySign\":\"s\"}");

    @Test
    public void aPaidFlowerGoesToWeChatPayWhichAnswersUnpaid() throws Exception {
        portal.reply(CLIENT + "addFlowersLog.json", PAY_PARAMS);
        LiveRoomTemplateActivity live = openRoom(portal, "WeChat");
        Taps.pause();
        live.findViewById(R.id.ful_flowler).performClick();
        idle();
        Dialog flowers = ShadowDialog.getLatestDialog();
        assertTrue(flowers instanceof FlowerDialog);
        // The flower is picked by its displayed text 1元, which corresponds to option amount 1.
        Taps.clickText(flowers.getWindow().getDecorView(), "1元");
        Taps.pause();
        flowers.findViewById(R.id.flower_sure).performClick();
        Portal.waitUntil(() -> !portal.standIn.requests("addFlowersLog").isEmpty());
        Media.settle();
        PortalStandIn.Request sent = portal.standIn.requests("addFlowersLog").get(0);
        assertEquals("5", sent.param("liveroomId"));
        // payType comes from the room reply as openRoom rewrote it, and chargeType comes from the
        // chosen flower option.
        assertEquals("WeChat", sent.param("payType"));
        assertEquals("2", sent.param("chargeType"));
        // WeChat is not installed: nothing pays, the WeChat pay screen never opens
        assertNull(Media.next());
    }

    @Test
    public void rewardsNeedAChosenAmountAndAPayTypeTheRoomOffers() throws Exception {
        Media.freshToast();
        LiveRoomTemplateActivity alipayOnly = openRoom(portal, "Alipay");
        Taps.pause();
        alipayOnly.findViewById(R.id.ful_money).performClick();
        idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        Taps.pause();
        // Confirming with no preset chosen and nothing typed must only toast.
        reward.findViewById(R.id.reward_sure).performClick();
        assertEquals("未选择或填写打赏金额!", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.edit_amount)).setText("8");
        Media.freshToast(); // ToastUtils reuses its Toast, whose new text ShadowToast does not see
        Taps.pause();
        reward.findViewById(R.id.reward_sure).performClick();
        // Even with an amount, a room whose payType is Alipay refuses here, and no addDonationLog
        // request is ever made.
        assertEquals("尚未配置打赏支付方式!", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.standIn.requests("addDonationLog").isEmpty());

        // A second room offering WeChat is opened, so the same amount of 8 now reaches the server.
        portal.reply(CLIENT + "addDonationLog.json", PAY_PARAMS);
        LiveRoomTemplateActivity weChat = openRoom(portal, "WeChat");
        Taps.pause();
        weChat.findViewById(R.id.ful_money).performClick();
        idle();
        reward = ShadowDialog.getLatestDialog();
        ((EditText) reward.findViewById(R.id.edit_amount)).setText("8");
        Taps.pause();
        reward.findViewById(R.id.reward_sure).performClick();
        WXAPIFactory.setNextPayResult(-2);
        Portal.waitUntil(() -> !portal.standIn.requests("addDonationLog").isEmpty());
        Media.settle();
        assertEquals("8", portal.standIn.requests("addDonationLog").get(0).param("amount"));
        // This time the next started activity is WXPayEntryActivity.
        assertEquals(WXPayEntryActivity.class.getName(), Media.next().getComponent().getClassName());
    }

    @Test
    public void theLiveListFiltersByTagAndOpensARoom() throws Exception {
        // One tag is offered, and the same room list reply answers every tags value.
        portal.reply(CLIENT + "listLiveroomTags.json", ok("{\"list\":[{\"id\":1,\"label\":\"财经\"}]}"))
              .reply(CLIENT + "listLiveroomsByTags.json", ok("{\"list\":[{\"id\":5,\"title\":\"两岸论坛直播\","
                        + "\"startTime\":\"\",\"status\":2,\"imgUrl\":\"\",\"partCount\":12}],\"templateStyle\":{\"style\":\"\"}}"));
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        Portal.waitUntil(() -> shows(list, "两岸论坛直播"));
        assertTrue(shows(list, "全部") && shows(list, "财经"));
        // The first load, under 全部, sends an empty tags parameter.
        assertEquals("", portal.standIn.requests("listLiveroomsByTags").get(0).param("tags"));

        Taps.clickText(list, "财经");
        // anyMatch is used because the earlier request with empty tags stays in the record.
        Portal.waitUntil(() -> portal.standIn.requests("listLiveroomsByTags").stream().anyMatch(r -> "财经".equals(r.param("tags"))));
        assertTrue(portal.standIn.requests("listLiveroomsByTags").toString(),
                portal.standIn.requests("listLiveroomsByTags").stream().anyMatch(r -> "财经".equals(r.param("tags"))));

        Taps.clickText(list, "两岸论坛直播");
        // The room Intent is only started after the getDetailPageTemplate request, so the test
        // waits for that request and settles before reading the Intent.
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        Intent open = Media.next();
        assertEquals(LiveRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("roomId", 0));
        // The room reply is registered just before the opened screen is built from the captured
        // Intent.
        portal.reply(CLIENT + "getLiveroomInfo.json", room(2, ""));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getLiveroomInfo").isEmpty());
        Media.settle();
        assertTrue(shows(room, "两岸论坛直播"));
    }

    @Test
    public void theHostIsLikedOnceAndTheLikeIsRemembered() throws Exception {
        portal.reply(CLIENT + "addTopDataByContent.json", "{\"suc\":1,\"message\":\"\"}");
        LiveRoomTemplateActivity live = openRoom(portal, "WeChat");
        Media.freshToast();
        Taps.pause();
        live.findViewById(R.id.zan_style1).performClick();
        Portal.waitUntil(() -> !portal.standIn.requests("addTopDataByContent").isEmpty());
        Media.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        Media.freshToast();
        Taps.pause();
        // A second click must be refused on the device: the toast says the host was already liked,
        // and the request count stays at one.
        live.findViewById(R.id.zan_style1).performClick();
        Media.settle();
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, portal.standIn.requests("addTopDataByContent").size());
    }

    @Test
    public void aRoomNotLiveStartsNoBulletSocket() throws Exception {
        Media.playable("http://live.example/5.m3u8");
        // A barrage URL is given, so only status 1 is what keeps the service from starting.
        portal.reply(CLIENT + "getLiveroomInfo.json", room(1, "ws://127.0.0.1:9"));
        LiveRoomTemplateActivity live = Robolectric.buildActivity(LiveRoomTemplateActivity.class,
                roomIntent(LiveRoomTemplateActivity.class)).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getLiveroomInfo").isEmpty());
        Media.settle();
        assertTrue(shows(live, "两岸论坛直播"));
        assertNull(Media.startedService(WebSocketService.class));
    }

    @Test
    public void aRoomOpenedOverTheScreenTakesItsBulletsToThatRoomsTopic() throws Exception {
        Media.playable("http://live.example/5.m3u8");
        portal.reply(CLIENT + "getLiveroomInfo.json", room(1, ""));
        ActivityController<LiveRoomTemplateActivity> screen = Robolectric.buildActivity(LiveRoomTemplateActivity.class,
                roomIntent(LiveRoomTemplateActivity.class)).setup();
        Portal.waitUntil(() -> !portal.standIn.requests("getLiveroomInfo").isEmpty());
        Media.settle();
        // Opening room 5 stores its topic live_5 under last_sub.
        assertEquals("live_5", SharePrefsHelper.getString(RuntimeEnvironment.getApplication(), "last_sub", null));

        // room 6 is opened while room 5's screen is still alive
        screen.newIntent(roomIntent(LiveRoomTemplateActivity.class).putExtra("roomId", 6));
        // The wait looks for room 6's request in particular, because room 5's request is already
        // recorded.
        Portal.waitUntil(() -> portal.standIn.requests("getLiveroomInfo").stream().anyMatch(r -> "6".equals(r.param("liveroomId"))));
        Media.settle();
        assertEquals("live_6", SharePrefsHelper.getString(RuntimeEnvironment.getApplication(), "last_sub", null));
        // A message shown after the switch records room 6's topic under last_topic.
        screen.get().showMessage("你好");
        idle();
        assertEquals("live_6", SharePrefsHelper.getString(RuntimeEnvironment.getApplication(), "last_topic", null));
    }

    @Test
    public void aTypedRewardLeavesTheChosenPresetAsItWas() throws Exception {
        LiveRoomTemplateActivity live = openRoom(portal, "Alipay");
        Taps.pause();
        live.findViewById(R.id.ful_money).performClick();
        idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        // The 五元 preset is chosen and then 8 is typed. After the Alipay room's confirm and a
        // dismiss, reopening the dialog must still show 五元.
        Taps.clickText(reward.getWindow().getDecorView(), "五元");
        ((EditText) reward.findViewById(R.id.edit_amount)).setText("8");
        Taps.pause();
        reward.findViewById(R.id.reward_sure).performClick();
        reward.dismiss();
        Taps.pause();
        live.findViewById(R.id.ful_money).performClick();
        idle();
        android.view.View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(again).toString(), Screens.find(again, "五元") != null);
    }
}

/*
 * Tests the television screens: the channel list, a channel's live page with its comments and day
 * schedule, playback of earlier programmes with the now-playing notice, and reservations with
 * their alarm and notification. Replies for the endpoints under PLAY are built from the channel
 * and program helpers, with programme times set relative to the current clock so a schedule always
 * has earlier, live and later rows. The notice tests call openChannelWithEightEarlierProgrammes,
 * which opens the channel through openChannelThree, and then playFirstProgramme. dates finds the
 * date pager whose fragmentMap holds one schedule list per day. Media.mmsNode runs before every
 * test.
 */
package com.torvevo.taiwanwang.ui.television;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.player.Media.MMS;
import static com.torvevo.taiwanwang.ui.player.Media.idle;
import static com.torvevo.taiwanwang.ui.player.Media.next;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.db.ReservationDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.ui.television.fragment.ProgramDateFragment;
import com.torvevo.taiwanwang.ui.television.fragment.ProgramListFragment;
import com.torvevo.taiwanwang.ui.television.fragment.TVListFragment;
import com.torvevo.taiwanwang.ui.user.UserAppointActivity;
import com.torvevo.taiwanwang.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** TV channels, a channel's live page and schedule, reservations and their alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TelevisionTest {
    /**
     * Base path of the video-play endpoints; every reply below is keyed as PLAY followed by the
     * endpoint name.
     */
    static final String PLAY = MMS + "/videoPlayInterface/";

    @Rule
    public Portal portal = new Portal();

    @Before
    public void node() {
        Media.mmsNode();
    }

    /**
     * A list row for one channel, in which only id and name vary and the current and next
     * programme fields are fixed.
     */
    static String channel(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"imageUrl\":\"\",\"currentProgram\":\"早新闻\","
                + "\"nextProgram\":\"午间新闻\",\"nextTime\":\"12:00\"}";
    }

    /**
     * Formats a time as a schedule string in the default time zone. Seconds are its finest unit,
     * which is why the reservation test rounds times down to whole seconds.
     */
    static String at(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    /**
     * A schedule entry starting at start, whose localProgramID is "L" followed by id and whose
     * duration is always "1800".
     */
    static String program(String name, long start, String id) {
        return "{\"startTime\":\"" + at(start) + "\",\"name\":\"" + name + "\",\"programid\":\"" + id + "\","
                + "\"localProgramID\":\"L" + id + "\",\"params\":\"\",\"mobileParams\":\"\",\"countParams\":\"\","
                + "\"duration\":\"1800\"}";
    }

    @Test
    public void channelListGroupsByTypeAndOpensTheChannel() throws Exception {
        // One video and one audio channel, so both groups must appear on screen.
        portal.reply(PLAY + "listChannel.jspa", "{\"videoList\":[" + channel(3, "新闻频道") + "],"
                + "\"audioList\":[" + channel(8, "交通广播") + "]}");
        FragmentActivity host = Media.host(new TVListFragment());
        Portal.waitUntil(() -> shows(host, "交通广播"));
        assertTrue(Screens.texts(host).contains("新闻频道"));
        assertEquals("tok", portal.standIn.requests("listChannel.jspa").get(0).param("token"));

        // Tapping a channel must start TVDetailActivity with that channel's Channel under the
        // "channel" extra.
        clickText(host, "新闻频道");
        Intent open = next();
        assertEquals(TVDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, ((Channel) open.getSerializableExtra("channel")).getChannel_id());
    }

    @Test
    public void theChannelsCommentsOpenUnderThePlayer() throws Exception {
        portal.reply(PLAY + "getChannelInfo.jspa", "{\"id\":3,\"name\":\"新闻频道\",\"currentProgram\":\"早新闻\","
                + "\"amcShareUrl\":\"\",\"commentCount\":1,\"streamList\":[]}")
              .reply(MMS + "/liveCommentInterface/listCommentOfLiveChannel.jspa", "{\"totalCount\":1,\"list\":[{\"id\":\"1\","
                + "\"memberid\":7,\"commentContent\":\"画面很清楚\",\"createdTimeDescription\":\"刚刚\","
                + "\"memberNickName\":\"阿华\",\"portraitUrl\":\"\"}]}");
        Channel channel = new Channel();
        channel.setChannel_id(3);
        // The live page is given both the channel id extra and the Channel object.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVDetailActivity.class)
                .putExtra("channel_id", 3).putExtra("channel", channel);
        TVDetailActivity tv = Robolectric.buildActivity(TVDetailActivity.class, intent).setup().get();
        // A non-null currentPlayName shows the channel info has been applied, and the comment
        // button is tapped only after that.
        Portal.waitUntil(() -> tv.currentPlayName != null);
        Taps.pause();
        tv.findViewById(R.id.player_btn_comment).performClick();
        Portal.waitUntil(() -> shows(tv, "画面很清楚"));
        // Comments are requested by channel id, sent as liveChannelid.
        assertEquals("3", portal.standIn.requests("listCommentOfLiveChannel.jspa").get(0).param("liveChannelid"));
    }

    @Test
    public void emptyChannelListShowsNoRows() throws Exception {
        portal.reply(PLAY + "listChannel.jspa", "{\"videoList\":[],\"audioList\":[]}");
        FragmentActivity host = Media.host(new TVListFragment());
        // With no row to wait for, the test waits for the request itself, then lets Media.settle
        // run the pending work before checking that nothing is listed.
        Portal.waitUntil(() -> !portal.standIn.requests("listChannel.jspa").isEmpty());
        Media.settle();
        assertFalse(Screens.texts(host).contains("新闻频道"));
    }

    @Test
    public void afterAnEarlierProgrammeIsPlayedTheNoticeFollowsThatRowWhenTheListScrolls() throws Exception {
        TVDetailActivity tv = openChannelWithEightEarlierProgrammes();
        ProgramDateFragment days = dates(tv);
        // In fragmentMap, index 2 is today's list, and indexes 0 and 1 are the two days before,
        // which the next test selects.
        RecyclerView today = (RecyclerView) days.fragmentMap.get(2).getView().findViewById(R.id.fragment_program_list);

        // the user goes up to the first programme of the day and plays it back
        playFirstProgramme(tv, today);

        // a scroll that keeps the playing row on screen shows no notice
        today.scrollBy(0, 10);
        idle();
        // The 10-pixel scroll keeps row 0 on screen, so the notice stays GONE.
        assertEquals(View.GONE, tv.top_notice.getVisibility());
        // once it leaves the screen (the live row in sight), the notice names what plays
        today.scrollToPosition(9);
        idle();
        today.scrollBy(0, -10);
        idle();
        assertEquals(View.VISIBLE, tv.top_notice.getVisibility());
        // The notice reads "正在播放：" followed by the name of the programme being played back.
        assertEquals("正在播放：节目0", tv.top_notice.getText().toString());
    }

    @Test
    public void aReviewPlayedOnAnEarlierDayStaysTheNoticesRowWhenTodaysPageIsRebuilt() throws Exception {
        TVDetailActivity tv = openChannelWithEightEarlierProgrammes();
        final ProgramDateFragment d = dates(tv);

        // the user goes to the day before yesterday (today's page is let go) and plays its first programme
        ((TabLayout) d.getView().findViewById(R.id.program_tab)).getTabAt(0).select();
        idle();
        // The earlier day's list is ready when its adapter holds 10 rows, the same schedule of
        // eight earlier, one live and one later row as today.
        Portal.waitUntil(() -> d.fragmentMap.get(0).getAdapter() != null && d.fragmentMap.get(0).getAdapter().getItemCount() == 10);
        Media.settle();
        RecyclerView earlier = (RecyclerView) d.fragmentMap.get(0).getView().findViewById(R.id.fragment_program_list);
        playFirstProgramme(tv, earlier);

        // swiping to yesterday builds today's page again, and its schedule arrives
        ProgramListFragment gone = d.fragmentMap.get(2);
        ((ViewPager) d.getView().findViewById(R.id.program_viewpager)).setCurrentItem(1);
        idle();
        // Today's page counts as rebuilt only when fragmentMap holds a different fragment from the
        // one saved before the swipe and that new fragment has all 10 rows.
        Portal.waitUntil(() -> d.fragmentMap.get(2) != gone && d.fragmentMap.get(2).getAdapter() != null
                && d.fragmentMap.get(2).getAdapter().getItemCount() == 10);
        Media.settle();
        // Although the row being played is on another day's page, the rebuilt page for today must
        // still show the notice.
        assertEquals(View.VISIBLE, tv.top_notice.getVisibility());

        // the notice leads back to the programme that plays, marked on its day
        Taps.click(tv, R.id.date_notice);
        idle();
        // Row 0 of the earlier day is the programme being played back and must show its
        // current_play marker.
        RecyclerView.ViewHolder first = earlier.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.current_play).getVisibility());
    }

    /** Opens channel 3 at live, with eight programmes before the live one and one after it, each day alike. */
    private TVDetailActivity openChannelWithEightEarlierProgrammes() throws Exception {
        long now = System.currentTimeMillis();
        StringBuilder rows = new StringBuilder();
        for (int k = 0; k < 8; k++) {
            // Programme k starts at now − (8 − k) × 30 min − 10 min, so 节目0 starts at now − 4 h 10
            // min and 节目7 at now − 40 min, each 30 minutes after the one before. The live 早新闻
            // follows at now − 10 min, so with 晚间新闻 the list has ten rows, the live one at
            // position 8 and 晚间新闻 at position 9.
            rows.append(program("节目" + k, now - (8 - k) * 1800_000L - 600_000L, String.valueOf(k + 1))).append(",");
        }
        // The same schedule reply answers every date, which is why each day looks alike.
        // getProgramInfo names 节目0 for any playback, so playing back any row plays 节目0 on stream
        // r1.
        portal.reply(PLAY + "getChannelInfo.jspa", "{\"id\":3,\"name\":\"新闻频道\",\"currentProgram\":\"早新闻\","
                + "\"amcShareUrl\":\"\",\"commentCount\":0,\"streamList\":[{\"displayName\":\"高清\",\"isdefault\":true,"
                + "\"streamURL\":\"http://stream.example/3.m3u8\"}]}")
              .reply(PLAY + "getOneDayScheduleByChannelid.jspa", "{\"id\":3,\"date\":\"\",\"programList\":[" + rows
                + program("早新闻", now - 600_000L, "9") + "," + program("晚间新闻", now + 2 * 3600_000L, "10") + "]}")
              .reply(PLAY + "getProgramInfo.jspa", "{\"name\":\"节目0\",\"streamList\":[{\"displayName\":\"高清\","
                + "\"streamUrl\":\"http://stream.example/r1.m3u8\"}]}");
        // Both the live stream and the playback stream are made playable for Media before the
        // channel is opened.
        Media.playable("http://stream.example/3.m3u8");
        Media.playable("http://stream.example/r1.m3u8");
        TVDetailActivity tv = openChannelThree();
        Media.settle();
        return tv;
    }

    /** Opens television channel 3 as the channel list does and waits for its day's schedule and the live stream. */
    private static TVDetailActivity openChannelThree() throws Exception {
        Channel channel = new Channel();
        channel.setChannel_id(3);
        channel.setChanneType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVDetailActivity.class)
                .putExtra("channel_id", 3).putExtra("channel", channel);
        TVDetailActivity tv = Robolectric.buildActivity(TVDetailActivity.class, intent).setup().get();
        // 晚间新闻 on screen shows the schedule has loaded, and a non-null currentPlayName shows the
        // live stream has started.
        Portal.waitUntil(() -> shows(tv, "晚间新闻") && tv.currentPlayName != null);
        return tv;
    }

    /** Scrolls a day's list up to its first programme, 节目0, and plays it back. */
    private static void playFirstProgramme(TVDetailActivity tv, RecyclerView day) throws Exception {
        day.scrollToPosition(0);
        idle();
        // Row 0's review button exists only once that row has been laid out, which is why the list
        // scrolls and idles first.
        day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_review).performClick();
        Portal.waitUntil(() -> "节目0".equals(tv.currentPlayName));
        Media.settle();
    }

    private static ProgramDateFragment dates(TVDetailActivity tv) {
        ProgramDateFragment days = null;
        // Keeps the last ProgramDateFragment found, and returns null if the activity has none.
        for (Fragment f : tv.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProgramDateFragment) days = (ProgramDateFragment) f;
        }
        return days;
    }

    @Test
    public void reservingAFutureProgrammeSetsAnAlarmWhoseNotificationOpensTheChannel() throws Exception {
        long now = System.currentTimeMillis();
        long later = now + 2 * 3600_000L;
        portal.reply(PLAY + "getChannelInfo.jspa", "{\"id\":3,\"name\":\"新闻频道\",\"currentProgram\":\"早新闻\","
                + "\"amcShareUrl\":\"\",\"commentCount\":0,\"streamList\":[{\"displayName\":\"高清\",\"isdefault\":true,"
                + "\"streamURL\":\"http://stream.example/3.m3u8\"}]}")
              .reply(PLAY + "getOneDayScheduleByChannelid.jspa", "{\"id\":3,\"date\":\"\",\"programList\":["
                + program("早新闻", now - 600_000L, "1") + "," + program("晚间新闻", later, "2") + "]}");
        Media.playable("http://stream.example/3.m3u8");
        TVDetailActivity tv = openChannelThree();
        assertEquals("早新闻", tv.currentPlayName);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // The schedule must be requested for today's date in yyyyMMdd form and for channel "3".
        assertTrue(portal.standIn.requests("getOneDayScheduleByChannelid.jspa").stream()
                .anyMatch(r -> today.equals(r.param("date")) && "3".equals(r.param("channelId"))));

        clickText(tv, "预约");
        assertTrue(shows(tv, "已预约"));
        // The reservation is stored under channel 3 and the start time in whole seconds, because
        // the schedule string drops milliseconds. For example, a later of 7,200,123 ms becomes
        // 7,200,000.
        assertNotNull(new ReservationDao().isReservated(3, (later / 1000) * 1000));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tv.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must fire at the programme's start, rounded to the same whole second.
        assertEquals((later / 1000) * 1000, alarm.triggerAtTime);

        // the alarm is meant for this app's own receiver (an implicit broadcast reaches no manifest receiver)
        assertEquals(tv.getPackageName(), shadowOf(alarm.operation).getSavedIntent().getPackage());
        // Sending the alarm's PendingIntent directly plays the part of the alarm going off, and
        // idle lets it post the notification.
        alarm.operation.send();
        idle();
        NotificationManager nm = (NotificationManager) tv.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification text is the name of the reserved programme.
        assertEquals("晚间新闻", shadowOf(n).getContentText().toString());
        // Tapping the notification must start TVDetailActivity for channel 3.
        n.contentIntent.send();
        Intent open = next();
        assertEquals(TVDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, ((Channel) open.getSerializableExtra("channel")).getChannel_id());

        // a second tap cancels the reservation and its alarm
        clickText(tv, "已预约");
        assertTrue(shows(tv, "预约"));
        // The second tap must remove both the stored reservation and its alarm.
        assertNull(new ReservationDao().isReservated(3, (later / 1000) * 1000));
        assertNull(alarms.getNextScheduledAlarm());

        // 我的预约 lists the reservation made again; deleting it in edit mode cancels its alarm
        clickText(tv, "预约");
        // 我的预约 is built only after the programme has been reserved again, so it has that
        // reservation to list.
        UserAppointActivity appoint = Robolectric.buildActivity(UserAppointActivity.class).setup().get();
        assertTrue(Screens.texts(appoint).toString(), shows(appoint, "晚间新闻") && shows(appoint, "预约提醒"));
        clickText(appoint, "编辑");
        // In edit mode, the delete icon removes the listed reservation.
        appoint.findViewById(R.id.deleteicon_userappoint).performClick();
        idle();
        assertFalse(shows(appoint, "晚间新闻"));
        // The check accepts either null or an empty list from getReservations.
        assertTrue(new ReservationDao().getReservations() == null || new ReservationDao().getReservations().isEmpty());
        assertNull(alarms.getNextScheduledAlarm());
    }
}

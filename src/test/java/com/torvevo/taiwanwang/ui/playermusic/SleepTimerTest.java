/*
 * Drives the sleep timer end to end. The test loads an audio detail page from a registered reply,
 * opens the timer screen from it, picks a preset and then turns the timer off. It checks the
 * shared MusicService's timer status and the preset index kept in SPUtils under
 * "timing_close_position", so the detail page must have run before the service is read.
 */
package com.torvevo.taiwanwang.ui.playermusic;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.audio.AudioDetailActivity;
import com.torvevo.taiwanwang.ui.audio.AudioTest;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.playermusic.ui.activity.TimingActivity;
import com.torvevo.taiwanwang.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sleep timer, opened from the audio detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SleepTimerTest {
    /**
     * Each test registers its replies on this rule before it builds the screen that requests them.
     */
    @Rule
    public Portal portal = new Portal();

    @Test
    public void aPresetStartsTheCountdownAndOffStopsIt() throws Exception {
        // The detail reply for audio 41 is registered before the activity is built, because
        // building it sends the request.
        portal.reply(CLIENT + "getAudionContentById.json", AudioTest.detail(41, "第一期"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class).putExtra("id", 41);
        AudioDetailActivity audio = Robolectric.buildActivity(AudioDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> shows(audio, "第一期"));
        Taps.pause();
        // The timer icon only starts TimingActivity; Media.next takes that intent so the screen
        // can be built from it with the same extras.
        audio.findViewById(R.id.iv_timing_close).performClick();
        Intent timing = Media.next();
        assertEquals(TimingActivity.class.getName(), timing.getComponent().getClassName());

        TimingActivity screen = Robolectric.buildActivity(TimingActivity.class, timing).setup().get();
        // Read through SingleService so the assertions see the same MusicService instance whose
        // timer the screen changes.
        MusicService music = SingleService.getInstance().getMusicService();
        clickText(screen, "15分钟后");
        // The preset "15分钟后" is stored as position 1 and sets timer status 1; the off choice below
        // stores 0.
        assertEquals(1, music.getTimerStatus());
        assertEquals(1, SPUtils.getInstance().getInt("timing_close_position", 0));
        // The countdown hint appears only after a later UI update, so the test waits for it before
        // asserting.
        Portal.waitUntil(() -> Screens.texts(screen).toString().contains("将自动暂停当前播放的内容"));
        assertTrue(Screens.texts(screen).toString().contains("将自动暂停当前播放的内容"));

        clickText(screen, "不开启");
        // Idling lets the work posted by the off choice finish before the status and the hint are
        // read.
        Media.idle();
        assertNotEquals(1, music.getTimerStatus());
        assertTrue(shows(screen, "计时结束后,将暂停播放歌曲"));
        // 0 is both the stored off position and the default of getInt, so this also holds if the
        // key was removed.
        assertEquals(0, SPUtils.getInstance().getInt("timing_close_position", 0));
    }
}

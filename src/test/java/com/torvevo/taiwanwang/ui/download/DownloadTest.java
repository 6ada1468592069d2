/*
 * Robolectric tests on a tall screen with Portal-served responses. detail opens programme 41's
 * detail page, where the tests tap the download icon. One test checks the saved record, the file
 * bytes on external storage, the 我的下载 list and offline playback through the shared MusicService.
 * Another checks that a closed downloads screen is dropped from the service's listener list, and
 * the last checks that no download starts without free space.
 */
package com.torvevo.taiwanwang.ui.download;

import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.audio.AudioDetailActivity;
import com.torvevo.taiwanwang.ui.audio.AudioTest;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.playermusic.manager.MusicListManager;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.user.MyDownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Download an audio programme from its detail page, list it under 我的下载, play it offline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownloadTest {
    @Rule
    public Portal portal = new Portal();

    static AudioDetailActivity detail(Portal portal) throws Exception {
        portal.reply(CLIENT + "getAudionContentById.json", AudioTest.detail(41, "第一期"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class)
                .putExtra("id", 41).putExtra("countID", 0).putExtra("is_special_content", false);
        AudioDetailActivity audio = Robolectric.buildActivity(AudioDetailActivity.class, open).setup().get();
        // Waiting for the title means the detail reply has been shown before any tap.
        Portal.waitUntil(() -> shows(audio, "第一期"));
        return audio;
    }

    @Test
    public void aDownloadedProgrammeIsListedAndPlaysFromItsFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Total, free and available block counts; with Robolectric's 4096-byte StatFs blocks,
        // 1,000,000 available blocks come to about 4.1 GB.
        ShadowStatFs.registerStats(sd, 2_000_000, 1_000_000, 1_000_000); // about 4 GB free
        byte[] audio = new byte[30_000];
        // The cast makes the bytes repeat 0..255, so a truncated, padded or shifted copy fails the
        // byte comparison below.
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) i;
        portal.reply("audio.example/41.mp3", new String(new char[0]));
        // The registered reply has an empty body; the real audio bytes are written afterwards into
        // the portal's data folder at the same path.
        Files.write(new File(portal.standIn.getDataFolder(), "audio.example/41.mp3").toPath(), audio);

        AudioDetailActivity screen = detail(portal);
        Taps.pause();
        screen.findViewById(R.id.iv_download).performClick();
        DownloadDao dao = DownloadDao.getInstance(screen);
        // Both a saved record and a full-length file are required, since a record can exist while
        // the file is still being written.
        Portal.waitUntil(() -> dao.getInfos(0).size() == 1
                && new File(dao.getInfos(0).get(0).getFileUrl()).length() == audio.length);
        List<DownloadInfo> infos = dao.getInfos(0);
        assertEquals("第一期", infos.get(0).getName());
        // The file must lie under external storage in the app's download folder.
        assertTrue(infos.get(0).getFileUrl().startsWith(sd + "/TaiWanWang/downloadtow/"));
        Media.settle();
        assertArrayEquals(audio, Files.readAllBytes(new File(infos.get(0).getFileUrl()).toPath()));

        // 我的下载 lists it; tapping plays the local file
        MyDownloadActivity mine = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        assertTrue(shows(mine, "第一期"));
        Media.playable(infos.get(0).getFileUrl());
        Taps.clickText(mine, "第一期");
        MusicService music = SingleService.getInstance().getMusicService();
        Portal.waitUntil(() -> music.isPlaying() || music.isPreparing());
        // Playback must come from the downloaded file path, not the programme's network address.
        assertEquals(infos.get(0).getFileUrl(), MusicListManager.getInstance().getCurrentPlay().getPath());
    }

    @Test
    public void aClosedDownloadsScreenNoLongerListensToThePlayer() throws Exception {
        // This first screen's resume binds the service, so the service exists before the screen
        // under test is created.
        Robolectric.buildActivity(MyDownloadActivity.class).setup(); // its resume binds the music service
        MusicService music = SingleService.getInstance().getMusicService();
        org.robolectric.android.controller.ActivityController<MyDownloadActivity> mine =
                Robolectric.buildActivity(MyDownloadActivity.class).setup();
        Taps.click(mine.get(), R.id.back);
        assertTrue(mine.get().isFinishing());
        // The controller is driven through the rest of the lifecycle that finish alone does not
        // run here.
        mine.pause().stop().destroy();
        // listeners is a private field, read reflectively to check that the destroyed screen was
        // removed from it.
        java.lang.reflect.Field listeners = MusicService.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(!((List<?>) listeners.get(music)).contains(mine.get()));
    }

    @Test
    public void noDownloadStartsWithoutFreeSpace() throws Exception {
        // Unlike the first test, no mount state or StatFs figures are set, so the download click
        // must stop at the space check.
        AudioDetailActivity screen = detail(portal);
        Media.freshToast();
        Taps.pause();
        screen.findViewById(R.id.iv_download).performClick();
        assertEquals("SD卡内存不足", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No download record is saved when the space check fails.
        assertEquals(0, DownloadDao.getInstance(screen).getInfos(0).size());
    }
}

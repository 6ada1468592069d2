/*
 * Drives the audio screens end to end under Robolectric. Replies for the client endpoints are
 * registered on the Portal rule, then a content or screen is opened. Each test waits until the
 * expected request has been recorded, settles Media, and inspects the next started Intent, the
 * page's views or the MusicService singleton. item and detail build the JSON bodies those replies
 * carry, and bridgeBody reads what a detail page's JavaScript bridge would return. Every test runs
 * on a screen configuration 1200dp tall.
 */
package com.torvevo.taiwanwang.ui.audio;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.next;
import static com.torvevo.taiwanwang.ui.player.Media.ok;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.playermusic.manager.MusicListManager;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An audio column tab, playing its items as a queue, the audio detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AudioTest {
    /**
     * JUnit builds a new instance, and so a new Portal, for each test. Its reply calls map request
     * URLs to canned bodies, and its recorded requests let the test check which parameters the app
     * sent.
     */
    @Rule
    public Portal portal = new Portal();

    /**
     * Builds one column-list entry as raw JSON, using the same number for id and contentId. For
     * item(41, "第一期") the detail request made after tapping that row must carry contentId 41, as
     * the queue test asserts.
     */
    static String item(int id, String title) {
        return "{\"contentType\":11,\"id\":" + id + ",\"contentId\":" + id + ",\"title\":\"" + title + "\",\"subTitle\":\"\","
                + "\"duration\":\"10:00\",\"imgUrl\":\"\",\"publishTime\":\"2026-12-14\",\"playCount\":3,\"topCount\":1,"
                + "\"commentCount\":2,\"shareUlr\":\"\",\"imgList\":[]}";
    }

    /** getAudionContentById's reply: one segment with one stream. */
    public static String detail(int id, String title) {
        // Wraps the detail object in Media.ok. The image and stream URLs are built from id, so
        // detail(41, ...) gives a single playUrl ending in 41.mp3, the same URL the queue test
        // marks playable. The summary is the text the vertical test looks for in the bridge body,
        // and commentCount 6 is the number the detail page is expected to show.
        return ok("{\"id\":" + id + ",\"contentId\":" + id + ",\"code\":\"\",\"title\":\"" + title + "\",\"imgUrl\":\"http://img.example/" + id + ".jpg\","
                + "\"subtitle\":\"\",\"publishTime\":\"\",\"text\":\"\",\"summary\":\"节目简介\",\"topCount\":4,\"shareUlr\":\"\","
                + "\"commentCount\":6,\"audioList\":[{\"title\":\"" + title + "\",\"playUrls\":[{\"bitStreamName\":\"标清\","
                + "\"playUrl\":\"http://audio.example/" + id + ".mp3\"}]}],\"relatedList\":[],"
                + "\"templateStyle\":{\"isSupportRelatedAudio\":true}}");
    }

    /** The page's WebView finishes loading its HTML description, which then calls getBody() of the "java" bridge. */
    public static String bridgeBody(android.app.Activity page) throws Exception {
        // getDeclaredField only searches the concrete class of page, so the field named web must
        // be declared on that activity itself and not on a superclass.
        java.lang.reflect.Field f = page.getClass().getDeclaredField("web");
        f.setAccessible(true);
        android.webkit.WebView web = (android.webkit.WebView) f.get(page);
        // Robolectric's WebView never loads the page itself, so the client's finished-load
        // callback is fired directly before the bridge is read.
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        Object bridge = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("java");
        // getMethod finds only public methods, and setAccessible lets the call go through even
        // when the bridge's class is not public; the result is cast to String.
        java.lang.reflect.Method getBody = bridge.getClass().getMethod("getBody");
        getBody.setAccessible(true);
        return (String) getBody.invoke(bridge);
    }

    @Test
    public void theVerticalTemplateShowsTheAudioThroughItsHtmlDescription() throws Exception {
        // The template reply carries theme "1", which is the case under test; the expected outcome
        // is that OpenHandler opens AudioDetailVerticalActivity.
        portal.reply(CLIENT + "getDetailPageTemplate.json", ok("{\"templateStyle\":{\"theme\":\"1\"}}"))
              .reply(CLIENT + "getAudionContentById.json", detail(41, "第一期"));
        com.torvevo.taiwanwang.bean.Content audio = new com.torvevo.taiwanwang.bean.Content();
        audio.setId(41);
        audio.setContentId(41);
        audio.setType(com.torvevo.taiwanwang.bean.Content.Type.AUDIO);
        com.torvevo.taiwanwang.ui.handler.OpenHandler.openContent(org.robolectric.RuntimeEnvironment.getApplication(), audio);
        // The template is fetched off the calling thread, so the test polls until that request is
        // recorded and settles Media before it takes the next started Intent.
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        Intent open = next();
        assertEquals(AudioDetailVerticalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(41, open.getIntExtra("id", 0));
        // The Intent from OpenHandler is replayed into a real activity build, so its id extra of
        // 41 is what makes the page request that content.
        AudioDetailVerticalActivity page = Robolectric.buildActivity(AudioDetailVerticalActivity.class, open).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getAudionContentById").isEmpty());
        Media.settle();
        // The body is also the failure message, so a missing summary shows what the bridge
        // actually returned.
        assertTrue(bridgeBody(page), bridgeBody(page).contains("节目简介"));
    }

    @Test
    public void collectingOnTheVerticalPageWhoseAudioFailedToLoadSavesNothing() throws Exception {
        // No reply is registered for getAudionContentById, so the content load fails. Collecting
        // afterwards must leave HistoryDao with no row for id 41.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AudioDetailVerticalActivity.class)
                .putExtra("id", 41);
        AudioDetailVerticalActivity page = Robolectric.buildActivity(AudioDetailVerticalActivity.class, open).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getAudionContentById").isEmpty());
        Media.settle();
        page.findViewById(R.id.audio_detail_collect_btn).performClick();
        assertNull(new com.torvevo.taiwanwang.db.HistoryDao().getOneUserCollection(41));
    }

    @Test
    public void anAudioColumnPlaysTheTappedItemAsAQueueAndOpensItsDetail() throws Exception {
        // The stream URL is marked playable first, so MusicService can reach preparing or playing
        // once the first item is tapped.
        Media.playable("http://audio.example/41.mp3");
        // One subscribed column with existSubcolumn false, whose home data lists items 41 and 42.
        // The detail body is built for 41.
        portal.reply(CLIENT + "listSubscribeColumn.json", ok("{\"list\":[{\"columnId\":301,\"columnName\":\"台湾之声\","
                        + "\"contentType\":11,\"defaultSubscribe\":true,\"imageUrl\":\"\",\"existSubcolumn\":false}]}"))
              .reply(CLIENT + "getColumnHomePageData.json", ok("{\"style\":2,\"contentList\":[" + item(41, "第一期")
                        + "," + item(42, "第二期") + "]}"))
              .reply(CLIENT + "getAudionContentById.json", detail(41, "第一期"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the column label before tapping it. The second item's title appearing shows
        // that the list has rendered both rows.
        Portal.waitUntil(() -> shows(main, "台湾之声"));
        clickText(main, "台湾之声");
        Portal.waitUntil(() -> shows(main, "第二期"));
        // columnId 301 from the subscription list must come back as the column parameter.
        assertEquals("301", portal.standIn.requests("getColumnHomePageData").get(0).param("column"));

        // Tapping the first row queues the whole column: 41 becomes current, 42 sits at queue
        // index 1, and the detail for 41 is requested.
        clickText(main, "第一期");
        MusicService music = SingleService.getInstance().getMusicService();
        Portal.waitUntil(() -> music.isPlaying() || music.isPreparing());
        assertEquals(41, MusicListManager.getInstance().getCurrentPlay().getSongId());
        assertEquals(42, MusicListManager.getInstance().getQueue().get(1).getSongId());
        assertEquals("41", portal.standIn.requests("getAudionContentById").get(0).param("contentId"));

        // No template reply is registered in this test, and the Intent that follows must name
        // AudioDetailActivity, not the vertical page.
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        Intent open = next();
        assertEquals(AudioDetailActivity.class.getName(), open.getComponent().getClassName());
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> shows(detail, "第一期"));
        // 6 is the commentCount from detail(), expected as visible text.
        assertTrue(shows(detail, "6"));

        // the detail page's controls drive the queue: pause, play again, next item
        Portal.waitUntil(music::isPlaying);
        // Each control click is preceded by Taps.pause(). The play button first moves the service
        // to pausing, then back to playing.
        Taps.pause();
        detail.findViewById(R.id.iv_audio_play_btn).performClick();
        assertTrue(music.isPausing());
        Taps.pause();
        detail.findViewById(R.id.iv_audio_play_btn).performClick();
        assertTrue(music.isPlaying());
        // Requests are cleared first, so index 0 below is the one made by the next button and not
        // the earlier request for 41.
        portal.standIn.clearRequests();
        Taps.pause();
        detail.findViewById(R.id.iv_audio_next).performClick();
        Portal.waitUntil(() -> !portal.standIn.requests("getAudionContentById").isEmpty());
        assertEquals("42", portal.standIn.requests("getAudionContentById").get(0).param("contentId"));

        // any other screen gets the quick controller bar once its resume starts the music service
        Media.settle();
        // Building an unrelated activity makes the app start MusicService. The captured start
        // Intent is delivered by hand through onStartCommand and the looper idled. After that, the
        // quick controller bar must show the current title and a visible play/pause button.
        com.torvevo.taiwanwang.ui.user.MyDownloadActivity other =
                Robolectric.buildActivity(com.torvevo.taiwanwang.ui.user.MyDownloadActivity.class).setup().get();
        Intent started = Media.startedService(MusicService.class);
        music.onStartCommand(started, 0, 1);
        Media.idle();
        assertTrue(shows(other, "第一期"));
        assertTrue(other.findViewById(R.id.iv_quick_play_pause).isShown());
    }
}

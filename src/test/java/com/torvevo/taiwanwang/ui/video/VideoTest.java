/*
 * Drives the video screens under Robolectric with scripted portal replies: a column list leading
 * to a tapped video's detail, the collect control with and without a loaded detail, the up-down
 * template, the full-screen player and the push transit screen. Each test registers its JSON
 * replies on the portal rule first. It then starts an activity, waits for a request or for text on
 * screen, and reads the next started Intent to build the following screen. The helpers item and
 * detail build reply JSON, and videoView walks the view tree to find the player so that state can
 * tell whether playback left idle.
 */
package com.torvevo.taiwanwang.ui.video;

import static com.torvevo.taiwanwang.ui.flashsale.Taps.clickText;
import static com.torvevo.taiwanwang.ui.player.Media.CLIENT;
import static com.torvevo.taiwanwang.ui.player.Media.next;
import static com.torvevo.taiwanwang.ui.player.Media.ok;
import static com.torvevo.taiwanwang.ui.player.Media.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.player.Media;
import com.torvevo.taiwanwang.ui.player.VideoPlayerActivity;
import com.torvevo.taiwanwang.ui.player.widget.BDCloudVideoView;
import com.torvevo.taiwanwang.ui.video.activity.VideoDetailActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoDetailUpDownActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoTransActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A video column, the video detail page and its player, the full-screen player, pushed content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoTest {
    /**
     * The rule gives each test its own portal: replies registered with reply answer the app's
     * requests for that path, and portal.standIn keeps the sent requests with their parameters for
     * later checks.
     */
    @Rule
    public Portal portal = new Portal();

    /**
     * Builds one list entry of content type 9 whose id and contentId are both the given id, so
     * item(51, ...) yields id 51 and contentId 51; every other field is fixed.
     */
    static String item(int id, String title) {
        return "{\"contentType\":9,\"id\":" + id + ",\"contentId\":" + id + ",\"title\":\"" + title + "\",\"subTitle\":\"\","
                + "\"duration\":\"03:00\",\"imgUrl\":\"\",\"publishTime\":\"2026-12-14\",\"playCount\":3,\"topCount\":1,"
                + "\"commentCount\":2,\"shareUlr\":\"\",\"imgList\":[]}";
    }

    /**
     * Builds a detail reply wrapped by ok with one video whose single play URL is url. Its summary
     * 视频简介 and its one related item 相关视频 are the texts the tests wait for as the sign that the
     * detail has rendered. The templateStyle flags turn on collection, share, comments, related
     * video and description.
     */
    static String detail(int id, String title, String url) {
        return ok("{\"id\":" + id + ",\"contentId\":" + id + ",\"code\":\"\",\"title\":\"" + title + "\",\"subtitle\":\"\","
                + "\"imgUrl\":\"\",\"publishTime\":\"\",\"text\":\"\",\"summary\":\"视频简介\",\"topCount\":4,\"shareUlr\":\"\","
                + "\"commentCount\":6,\"allowComment\":true,\"contentType\":9,\"points\":0,\"videoList\":[{\"title\":\""
                + title + "\",\"playUrls\":[{\"bitStreamName\":\"高清\",\"playUrl\":\"" + url + "\"}]}],"
                + "\"relatedList\":[{\"contentType\":9,\"id\":52,\"contentId\":52,\"title\":\"相关视频\",\"duration\":\"\","
                + "\"publishTime\":\"\",\"playCount\":0,\"imgUrl\":\"\",\"fromFlag\":0}],\"templateStyle\":{"
                + "\"isDisplayCollection\":true,\"isDisplayShare\":true,\"isSupportComment\":true,"
                + "\"isSupportRelatedVideo\":true,\"isSupportDescription\":true}}");
    }

    /**
     * Depth-first search that returns the first player view found under v, or null when the
     * subtree has none; in that case state would throw NullPointerException on the returned null.
     */
    static BDCloudVideoView videoView(View v) {
        if (v instanceof BDCloudVideoView) return (BDCloudVideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BDCloudVideoView found = videoView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts the search at the window's decor view, so every view the activity has attached is
     * covered.
     */
    static BDCloudVideoView.PlayerState state(Activity a) {
        return videoView(a.getWindow().getDecorView()).getCurrentPlayerState();
    }

    @Test
    public void aVideoColumnOpensTheTappedVideoWhoseDetailPlaysIt() throws Exception {
        // Registers the same URL with Media.playable that the detail reply below hands to the
        // player.
        Media.playable("http://video.example/51.mp4");
        // Three chained replies: the subscribed column list, that column's home page with videos
        // 51 and 52, and the detail of video 51.
        portal.reply(CLIENT + "listSubscribeColumn.json", ok("{\"list\":[{\"columnId\":201,\"columnName\":\"看台湾\","
                        + "\"contentType\":9,\"defaultSubscribe\":true,\"imageUrl\":\"\",\"existSubcolumn\":false}]}"))
              .reply(CLIENT + "getColumnHomePageData.json", ok("{\"style\":2,\"templateStyle\":{\"video\":\"\"},"
                        + "\"contentList\":[" + item(51, "日月潭") + "," + item(52, "阿里山") + "]}"))
              .reply(CLIENT + "getVideoContentById.json", detail(51, "日月潭", "http://video.example/51.mp4"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the column name before tapping it, then for the second video's title, which
        // shows that the home page list has rendered.
        Portal.waitUntil(() -> shows(main, "看台湾"));
        clickText(main, "看台湾");
        Portal.waitUntil(() -> shows(main, "阿里山"));

        clickText(main, "日月潭");
        // Tapping the video makes the app request the detail page template before anything opens;
        // no template reply is registered in this test, so the wait is only for the request to
        // appear in the portal's log.
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        // next() gives the Intent the tap started; its target class and its int id extra must
        // match video 51.
        Intent open = next();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(51, open.getIntExtra("id", 0));

        // Builds the detail screen from that same Intent, so the id it reads is the one the list
        // passed.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> shows(detail, "相关视频"));
        // Request parameters are read back as strings, so the contentId is compared as "51".
        assertEquals("51", portal.standIn.requests("getVideoContentById").get(0).param("contentId"));
        // Any state other than idle shows that the player was given the URL and moved on from its
        // initial state.
        assertNotEquals(BDCloudVideoView.PlayerState.STATE_IDLE, state(detail));
    }

    @Test
    public void thePlayersCollectControlSavesTheVideo() throws Exception {
        Media.playable("http://video.example/51.mp4");
        portal.reply(CLIENT + "getVideoContentById.json", detail(51, "日月潭", "http://video.example/51.mp4"));
        // Starts the detail screen directly, with only the id extra.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("id", 51)).setup().get();
        Portal.waitUntil(() -> shows(detail, "相关视频"));
        Media.freshToast();
        clickText(detail, "收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collection is checked in the local history database through HistoryDao, not through
        // a portal request.
        assertNotNull(new HistoryDao().getOneUserCollection(51));
    }

    @Test
    public void collectingAVideoWhoseDetailDidNotLoadSavesNothing() throws Exception {
        // No detail reply is registered, so the detail has nothing to show; the wait is only until
        // the detail request has been sent.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("id", 51)).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getVideoContentById").isEmpty());
        Media.settle();
        clickText(detail, "收藏");
        // Even after the collect tap, nothing is stored for id 51.
        assertNull(new HistoryDao().getOneUserCollection(51));
    }

    @Test
    public void theUpDownTemplateShowsTheVideoThroughItsHtmlDescription() throws Exception {
        Media.playable("http://video.example/51.mp4");
        // The template reply sets theme 1; the class check on the next Intent shows that this
        // routes the video to the up-down activity.
        portal.reply(CLIENT + "getDetailPageTemplate.json", ok("{\"templateStyle\":{\"theme\":\"1\"}}"))
              .reply(CLIENT + "getVideoContentById.json", detail(51, "日月潭", "http://video.example/51.mp4"));
        Content video = new Content();
        video.setId(51);
        video.setContentId(51);
        video.setType(Content.Type.VIDEO);
        // Opens the content through OpenHandler from the application context, the same entry the
        // app uses for a video item.
        OpenHandler.openContent(RuntimeEnvironment.getApplication(), video);
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        Intent open = next();
        assertEquals(com.torvevo.taiwanwang.ui.video.activity.VideoDetailUpDownActivity.class.getName(),
                open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.torvevo.taiwanwang.ui.video.activity.VideoDetailUpDownActivity.class, open)
                .setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getVideoContentById").isEmpty());
        Media.settle();
        // AudioTest.bridgeBody returns the HTML the page hands to its web view, and the summary
        // from the detail reply must be in it.
        String body = com.torvevo.taiwanwang.ui.audio.AudioTest.bridgeBody(page);
        assertTrue(body, body.contains("视频简介"));
        assertNotEquals(BDCloudVideoView.PlayerState.STATE_IDLE, state(page));
    }

    @Test
    public void theUpDownTemplateShowsTheVideosSummaryBlock() throws Exception {
        Media.playable("http://video.example/51.mp4");
        portal.reply(CLIENT + "getVideoContentById.json", detail(51, "日月潭", "http://video.example/51.mp4"));
        Activity page = Robolectric.buildActivity(VideoDetailUpDownActivity.class, new Intent().putExtra("id", 51)).setup().get();
        Portal.waitUntil(() -> shows(page, "视频简介"));
        Media.settle();
        // The description block is visible because the detail's templateStyle sets
        // isSupportDescription.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_description).getVisibility());
    }

    @Test
    public void unCollectingOnTheUpDownPageTakesTheCollectedIconOffThePlayer() throws Exception {
        // Uses id 53 and its own URL for this test.
        Media.playable("http://video.example/53.mp4");
        portal.reply(CLIENT + "getVideoContentById.json", detail(53, "清水断崖", "http://video.example/53.mp4"));
        Activity page = Robolectric.buildActivity(VideoDetailUpDownActivity.class, new Intent().putExtra("id", 53)).setup().get();
        Portal.waitUntil(() -> shows(page, "视频简介"));
        Media.settle();
        // The first tap collects and the second uncollects, and each step is checked in the
        // history database.
        clickText(page, "视频详情收藏");
        assertNotNull(new HistoryDao().getOneUserCollection(53));
        clickText(page, "视频详情收藏");
        assertNull(new HistoryDao().getOneUserCollection(53));
        // After uncollecting, the player's collect button has no foreground image, and its
        // background was created from the plain collect icon resource.
        ImageView collect = (ImageView) page.findViewById(R.id.player_btn_collect);
        assertNull(collect.getDrawable());
        assertEquals(R.mipmap.player_collect_icon, shadowOf(collect.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theFullScreenPlayerPlaysTheGivenUrlAndAnEmptyUrlOpensNothing() {
        Media.playable("http://video.example/clip.mp4");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get(); // e.g. WebActivity's video bridge
        // An empty URL must start nothing, so next() returns null.
        OpenHandler.openVideoPlayer(caller, "片段", "");
        assertEquals(null, next());
        OpenHandler.openVideoPlayer(caller, "片段", "http://video.example/clip.mp4");
        Intent open = next();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        // Media.idle runs pending work so the title text and the player state are in place before
        // they are checked.
        Media.idle();
        assertTrue(shows(player, "片段"));
        assertNotEquals(BDCloudVideoView.PlayerState.STATE_IDLE, state(player));
    }

    @Test
    public void aPushedVideoGoesThroughTheTransitScreenToItsDetail() throws Exception {
        Content pushed = new Content();
        pushed.setId(51);
        pushed.setContentId(51);
        pushed.setType(Content.Type.VIDEO);
        // A pushed video is first routed to the transit screen, not straight to the detail.
        OpenHandler.openPushContent(RuntimeEnvironment.getApplication(), pushed);
        Intent trans = next();
        assertEquals(VideoTransActivity.class.getName(), trans.getComponent().getClassName());
        VideoTransActivity transit = Robolectric.buildActivity(VideoTransActivity.class, trans).setup().get();
        // The transit screen finishes itself during setup; it then requests the template, and the
        // detail screen starts after that.
        assertTrue(transit.isFinishing());
        Portal.waitUntil(() -> !portal.standIn.requests("getDetailPageTemplate").isEmpty());
        Media.settle();
        assertEquals(VideoDetailActivity.class.getName(), next().getComponent().getClassName());
        // The push path also reports a play for content 51 through addPlayDataByContent.
        assertEquals("51", portal.standIn.requests("addPlayDataByContent").get(0).param("contentId"));
    }
}

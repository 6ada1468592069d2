/*
 * Checks how OpenHandler starts the in-app browser, the rich-text box and the outer-link page,
 * builds each activity from the started Intent, and drives its web view through Robolectric's
 * shadow clients. setUp makes a bare activity to act as the caller. started takes the next Intent
 * the application started, and title reads the title view that all three pages share. Outer-link
 * tests register a reply for the link path on the portal rule before the page fetches it.
 */
package com.torvevo.taiwanwang.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.player.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser, the rich-text ad box and the outer-link page, started as OpenHandler starts them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Full request path used to register the outer-link reply; sent requests are later looked up
     * by the short name getOuterLinkById.
     */
    private static final String LINK = "api.news-portal.example/amc/client/getOuterLinkById.json";

    @Rule
    public Portal portal = new Portal();
    /**
     * A bare activity, rebuilt before each test, used as the caller for every OpenHandler call.
     */
    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call takes one Intent, so two calls see two successive starts, and null means nothing
     * more was started.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * All three page types use the web_title view id, so one helper reads the title of each.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.web_title)).getText().toString();
    }

    @Test
    public void aLinkOpensInTheBrowserWhichTakesThePageTitleAndHandsVideoAndDownloadsOn() {
        OpenHandler.openWeb(from, "http://www.example.org/page.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The URL given to openWeb reaches the web view unchanged.
        assertEquals("http://www.example.org/page.html", shadowOf(web).getLastLoadedUrl());

        // No real page loads in the test, so the progress and title callbacks are fired by hand
        // through the shadow's chrome client.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "示例页");
        assertEquals("示例页", title(page));

        // setPath is the page's video hook: a non-empty URL starts the player with that URL in the
        // uri extra, while an empty one only shows a toast.
        page.setPath("http://video.example/v.mp4");
        Intent video = started();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/v.mp4", video.getStringExtra("uri"));
        page.setPath("");
        assertEquals("没有视频地址", ShadowToast.getTextOfLatestToast());

        // An APK download is handed on as an ACTION_VIEW Intent that carries the download URL as
        // its data.
        shadowOf(web).getDownloadListener().onDownloadStart("http://files.example/a.apk", "", "", "application/vnd.android.package-archive", 1);
        Intent download = started();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.example/a.apk", download.getDataString());
    }

    @Test
    public void aPageOfAnotherSiteThatALinkLeadsToCannotStartTheVideoPlayer() {
        OpenHandler.openWeb(from, "http://www.example.org/page.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // After the opened page loads, navigating to another host stops setPath from starting the
        // player, and navigating back to the first host allows it again.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x.html");
        // Idling the main looper runs whatever the navigation posted before setPath is tried.
        shadowOf(Looper.getMainLooper()).idle();
        page.setPath("http://video.example/v.mp4");
        assertEquals(null, started());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/next.html");
        shadowOf(Looper.getMainLooper()).idle();
        page.setPath("http://video.example/v.mp4");
        assertEquals("http://video.example/v.mp4", started().getStringExtra("uri"));
    }

    @Test
    public void noLinkOpensNothing() {
        // An empty link shows a toast and starts no activity.
        OpenHandler.openWeb(from, "");
        assertEquals("没有可供打开的链接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());

        // A page started with a non-http scheme finishes itself during setup.
        Intent notHttp = new Intent(from, WebActivity.class).setData(android.net.Uri.parse("ftp://x.example/a"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, notHttp).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAdBoxShowsItsTitleAndRichText() {
        // The box loads its HTML as data with a base URL rather than by address, so the check
        // reads the last loadDataWithBaseURL call.
        OpenHandler.openWebBox(from, "活动规则", "<p>每天可抽奖一次</p>");
        WebBoxActivity box = Robolectric.buildActivity(WebBoxActivity.class, started()).setup().get();
        assertEquals("活动规则", title(box));
        WebView web = box.findViewById(R.id.webview);
        assertEquals("<p>每天可抽奖一次</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anOuterLinkIsFetchedByIdAndOpened() throws Exception {
        // The reply's data carries the title and linkUrl that the page must show and load.
        portal.reply(LINK, "{\"suc\":1,\"message\":\"\",\"data\":{\"id\":9,\"title\":\"外链标题\","
                + "\"linkUrl\":\"http://outer.example/x.html\",\"contentType\":11,\"shareUlr\":\"\"}}");
        Content content = new Content();
        content.setId(9);
        content.setContentId(90);
        // id 9 and contentId 90 differ so the request shows which value was sent; fromFlag 1 is
        // passed through to the request.
        OpenHandler.openWebLink(from, content, 1);
        WebLinkActivity page = Robolectric.buildActivity(WebLinkActivity.class, started()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The link is fetched asynchronously, so the test waits until the web view has loaded the
        // reply's URL.
        Portal.waitUntil(() -> "http://outer.example/x.html".equals(shadowOf(web).getLastLoadedUrl()));

        assertEquals("http://outer.example/x.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("外链标题", title(page));
        PortalStandIn.Request request = portal.standIn.requests("getOuterLinkById").get(0);
        assertEquals("90", request.param("contentId")); // Content.getId() gives contentId for an untyped item
        assertEquals("90", request.param("cId"));
        assertEquals("1", request.param("fromFlag"));
    }

    @Test
    public void anOuterLinkWithoutAddressOrReplyOpensNothing() throws Exception {
        Content content = new Content();
        content.setId(9);
        content.setContentId(90);
        // No reply is registered yet, so the first fetch ends with the network-error toast.
        OpenHandler.openWebLink(from, content, 0);
        Intent intent = started();
        WebLinkActivity page = Robolectric.buildActivity(WebLinkActivity.class, intent).setup().get();
        Portal.waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals("90", portal.standIn.requests("getOuterLinkById").get(0).param("contentId"));

        // Second run with a reply whose linkUrl is empty: the title is shown, no URL is loaded,
        // and the no-link toast appears.
        portal.reply(LINK, "{\"suc\":1,\"message\":\"\",\"data\":{\"id\":9,\"title\":\"无地址\",\"linkUrl\":\"\"}}");
        page = Robolectric.buildActivity(WebLinkActivity.class, intent).setup().get();
        // Final copy of page for the lambda, which cannot capture the reassigned variable.
        WebLinkActivity shown = page;
        Portal.waitUntil(() -> "无地址".equals(title(shown)));
        assertEquals("没有可供打开的链接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests that open an article through ViewPagerNewsActivity with a Content of id 21.
 * The activity requests getImageTextContentById, and the theme in the reply selects which asset
 * template the WebView loads. The object registered as the "java" JavaScript interface is then
 * driven through reflection by call(...), as the page's scripts would. onPageFinished is invoked
 * by hand on the shadow's WebViewClient before the bridge is used. Other tests cover a failed
 * reply with its reload button, the text-size dialog, image viewing and voting.
 */
package com.torvevo.taiwanwang.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.gallery.activity.ImagesActivity;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Scanner;

/** An article opened as OpenHandler opens it: ViewPagerNewsActivity → NewsDetailTemplateFragment → HTML template. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    /**
     * The detail reply is registered under this path, and the file for it is deleted to make the
     * request fail.
     */
    static final String DETAIL = "api.news-portal.example/amc/client/getImageTextContentById.json";

    @Rule
    public Portal portal = new Portal();

    @After
    public void logout() {
        User.getInstance().clearUserInfo();
    }

    static String article(String theme) {
        // Only the theme varies: "1" is expected to load detail_news/001.html and "2" to load
        // 002.html.
        return "{\"suc\":1,\"message\":\"\",\"data\":{\"id\":21,\"contentId\":21,\"title\":\"两岸交流\",\"text\":\"<p>正文</p>\","
                + "\"topCount\":3,\"allowComment\":true,\"points\":0,\"templateStyle\":{\"theme\":\"" + theme + "\"}}}";
    }

    ViewPagerNewsActivity open() {
        // id and contentId are both 21, and the request's contentId parameter is checked against
        // this value.
        Content c = new Content();
        c.setId(21);
        c.setContentId(21);
        c.setContentType(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerNewsActivity.class).putExtra("content", c);
        return Robolectric.buildActivity(ViewPagerNewsActivity.class, intent).setup().get();
    }

    static WebView web(ViewPagerNewsActivity a) {
        // Null when the article failed to load, which the failure test relies on.
        return a.findViewById(R.id.webView_text);
    }

    static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                assertNotNull(name + " is a JS bridge method", m.getAnnotation(JavascriptInterface.class));
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        // Fails the test when no method of that name and arity exists.
        throw new AssertionError("no bridge method " + name);
    }

    static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter makes next() return the whole stream as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void articleLoadsIntoTheTemplateWhoseBridgeHandsTheBodyAndIsKeptInHistory() throws Exception {
        portal.reply(DETAIL, article("1"));
        ViewPagerNewsActivity a = open();
        Portal.waitUntil(() -> web(a) != null);
        assertEquals("21", portal.standIn.requests("getImageTextContentById").get(0).param("contentId"));
        ShadowWebView shadow = shadowOf(web(a));
        assertEquals("file:///android_asset/detail_news/001.html", shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("java");

        // The shadow WebView does not finish loading on its own, so the test reports the page as
        // finished using the last loaded URL.
        shadow.getWebViewClient().onPageFinished(web(a), shadow.getLastLoadedUrl());
        assertTrue(((String) call(bridge, "getBody")).contains("两岸交流"));
        // Loading the article also records it in history under id 21 with its title.
        assertEquals("两岸交流", new HistoryDao().getOneUserHistory(21).getContentname());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_comment_publish).getVisibility());

        // the template and its scripts call the bridge's methods
        String page = asset("detail_news/001.html") + asset("news.js") + asset("common.js");
        // Each listed bridge method must be named somewhere in the template or its scripts; if
        // either side is renamed, the page would stop calling it.
        for (String m : new String[] {"getBody", "onClickImage", "submitVote", "onClickTop", "onClickShareToWeiXin",
                "onClickShareToMore", "onClickRelatedContent", "onClickMoreComment"}) {
            assertTrue(m, page.contains(m));
        }
    }

    @Test
    public void thePagesQqButtonHandsTheArticleToQq() throws Exception {
        portal.reply(DETAIL, article("1"));
        ViewPagerNewsActivity a = open();
        Portal.waitUntil(() -> web(a) != null);
        ShadowWebView shadow = shadowOf(web(a));
        shadow.getWebViewClient().onPageFinished(web(a), shadow.getLastLoadedUrl());
        call(shadow.getJavascriptInterface("java"), "onClickShareToQQ");
        Portal.waitUntil(() -> false); // QQ's answer (not installed) comes back on the main looper
        // The activity must still be running after the hand-off to QQ fails.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void anotherThemeTakesTheSecondTemplateAndAFailedReplyOffersReload() throws Exception {
        portal.reply(DETAIL, article("2"));
        ViewPagerNewsActivity a = open();
        Portal.waitUntil(() -> web(a) != null);
        assertEquals("file:///android_asset/detail_news/002.html", shadowOf(web(a)).getLastLoadedUrl());

        // Once the reply is deleted, the second open fails: there is no WebView, the loading
        // layout is hidden and reload is shown.
        new java.io.File(portal.standIn.getDataFolder(), DETAIL).delete();
        ViewPagerNewsActivity failed = open();
        Portal.waitUntil(() -> failed.findViewById(R.id.btn_reload).getVisibility() == View.VISIBLE);
        assertNull(web(failed));
        assertEquals(View.GONE, failed.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void theTextSizeCanBeChosenBeforeTheArticleHasLoaded() throws Exception {
        // With no reply registered, the article fails to load, yet the font button still opens the
        // size dialog.
        ViewPagerNewsActivity failed = open();
        Portal.waitUntil(() -> failed.findViewById(R.id.btn_reload).getVisibility() == View.VISIBLE);
        Taps.click(failed, R.id.btn_font);
        Taps.click(ShadowDialog.getLatestDialog().findViewById(R.id.textLarge));
        // The choice is stored in ConfigKeep, so reading it back with the default returns the
        // large value.
        assertEquals(TextSizeSetupDialog.TEXT_ZOOM_LARGE, ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT));
    }

    @Test
    public void bridgeOpensImagesAndVotesOnlyForALoggedInUser() throws Exception {
        portal.reply(DETAIL, article("1"));
        ViewPagerNewsActivity a = open();
        Portal.waitUntil(() -> web(a) != null);
        ShadowWebView shadow = shadowOf(web(a));
        Object bridge = shadow.getJavascriptInterface("java");
        shadow.getWebViewClient().onPageFinished(web(a), shadow.getLastLoadedUrl());

        // The arguments are a JSON array of urls, an empty value and the index "1", which becomes
        // current_img_position 1.
        call(bridge, "onClickImage", "[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]", "", "1");
        Intent images = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), images.getComponent().getClassName());
        ArrayList<String> urls = images.getStringArrayListExtra("img_urls_array");
        assertEquals("http://img.example/b.jpg", urls.get(1));
        assertEquals(1, images.getIntExtra("current_img_position", -1));

        // While logged out, a vote opens the login screen and sends nothing.
        call(bridge, "submitVote", "5", "8,9", "");
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.standIn.requests("addBallotData").isEmpty());

        User.getInstance().setIsLogined(true);
        User.getInstance().setUserId(77);
        portal.reply("api.news-portal.example/amc/client/addBallotData.json",
                "{\"suc\":1,\"message\":\"投票成功\",\"data\":{\"suc\":1,\"message\":\"投票成功\"}}");
        call(bridge, "submitVote", "5", "8,9", "");
        // Polls getVoteResult until it is non-null, that is, until the vote's answer has arrived.
        Portal.waitUntil(() -> call0(bridge) != null);
        PortalStandIn.Request vote = portal.standIn.requests("addBallotData").get(0);
        assertEquals("77", vote.param("memberId"));
        assertEquals("5", vote.param("ballotId"));
        assertEquals("8,9", vote.param("itemIds"));
        assertTrue(((String) call(bridge, "getVoteResult")).contains("投票成功"));
    }

    /**
     * Wraps call(...) for use inside waitUntil's lambda by turning checked exceptions into
     * AssertionError.
     */
    static Object call0(Object bridge) {
        try {
            return call(bridge, "getVoteResult");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Robolectric tests for the house-listing screens: category tabs and the content list in the main
 * activity, the news detail with its collect toggle, the collection history fragment, the
 * owner-published detail, listing and posting comments, and background publishing through a bound
 * service. Each test registers canned replies on the Portal rule, starts activities with
 * Robolectric, and waits with Portal.waitUntil until an asynchronous reply shows on screen. It
 * then checks both the views and the parameters of the requests that portal.standIn recorded. SOAP
 * replies come from soap(), which escapes the inner XML so that it arrives as the text of the
 * return element, and item() builds the rows inside it. User is a process-wide singleton, so
 * logOut resets it after every test.
 */
package com.torvevo.taiwanwang.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.house.activity.FaBuDetailActivity;
import com.torvevo.taiwanwang.ui.house.activity.FangChanMainActivity;
import com.torvevo.taiwanwang.ui.house.activity.HouseNewsCommentActivity;
import com.torvevo.taiwanwang.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.taiwanwang.ui.house.activity.NewsPublishCommentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {
    /**
     * Each SOAP reply is registered under this prefix followed by the method name and ".xml".
     * Requests are later looked up by the shorter "services.php" fragment.
     */
    private static final String SOAP = "portal.example_81/services.php/";

    /**
     * The rule owns the canned replies and the recorded requests. reply returns the rule itself,
     * so registrations chain.
     */
    @Rule
    public Portal portal = new Portal();

    /**
     * The User singleton outlives a single test. Without this reset, a test that logs in would
     * leak its login into tests that expect a guest, such as the comment-login test.
     */
    @After
    public void logOut() {
        User.getInstance().setIsLogined(false);
        User.getInstance().setPhone("");
    }

    /** A SOAP reply whose one return value is the given XML text. */
    static String soap(String method, String xml) {
        // The ampersand is escaped first so that the entities made by the later replacements are
        // not escaped a second time. For example, "<A>&" becomes "&lt;A&gt;&amp;", not
        // "&amp;lt;...".
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><ns1:" + method + "Response xmlns:ns1="
                + "\"urn:webservice\"><return>" + xml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</return></ns1:" + method + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    /**
     * Two categories with ids 31 and 32. The first test expects them as two tabs, with the second
     * name on tab index 1 and id 31 sent as SID when the first tab loads its list.
     */
    private static final String CATEGORIES = soap("categoryList", "<SHINYV><CATEGORIES><CATID>31</CATID><CAT_NAME>新房"
            + "</CAT_NAME><TYPE>10</TYPE></CATEGORIES><CATEGORIES><CATID>32</CATID><CAT_NAME>二手房</CAT_NAME><TYPE>10"
            + "</TYPE></CATEGORIES></SHINYV>");

    /**
     * Builds one list row. The tag (TOP or INFO) and the TYPE value are what the tests vary; the
     * later tests expect rows with different TYPE values to open different detail screens or to
     * show the video badge.
     */
    private static String item(String tag, String id, String title, String type) {
        return "<" + tag + "><CID>" + id + "</CID><TITLE>" + title + "</TITLE><INTRO>简介" + id + "</INTRO><CREATED>2026-12-01"
                + "</CREATED><IMAGELINK></IMAGELINK><TYPE>" + type + "</TYPE></" + tag + ">";
    }

    /** The first category's list, once it shows text. */
    private static RecyclerView firstTab(FangChanMainActivity main, String text) {
        // Fragments are attached asynchronously, so this waits until the first one exists and has
        // inflated its view; otherwise the findViewById call below would fail on a null view.
        Portal.waitUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty()
                && main.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment first = main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.loadmore_recycler_view);
        // Waits until the given text appears, which means the content-list reply has been bound.
        // frames() then lets the layout settle so callers can use getChildAt.
        Portal.waitUntil(() -> Screens.texts(list).contains(text));
        frames();
        return list;
    }

    private static void frames() {
        // Advances the main looper clock by 100 ms and runs every posted or delayed task that
        // falls due in that window, such as pending layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void categoriesBecomeTabsAndAListingOpensItsDetail() throws Exception {
        portal.reply(SOAP + "categoryList.xml", CATEGORIES)
                .reply(SOAP + "contentList.xml", soap("contentList", "<SHINYV>" + item("TOP", "900", "头条楼盘", "100")
                        + item("INFO", "901", "江景两居", "100") + item("INFO", "902", "学区三居", "100") + "</SHINYV>"))
                .reply("portal.example_81/api/appservices.php/newsContent.json", "{\"content_detail\":{\"id\":\"901\","
                        + "\"title\":\"江景两居\",\"source\":\"房产网\",\"create_time\":\"2026-12-01\",\"fulltext\":\"<p>南北通透</p>\","
                        + "\"comment\":\"3\",\"img_url\":[]}}");
        FangChanMainActivity main = Robolectric.buildActivity(FangChanMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.column_tab_layout);
        // The tab count must reach 2, one tab per CATEGORIES entry, before the tab text can be
        // read.
        Portal.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("二手房", tabs.getTabAt(1).getText().toString());
        // Request 0 is the category fetch and request 1 is the first tab's content fetch. They are
        // told apart by the username parameter and by the XML filter each one sends.
        PortalStandIn.Request categories = portal.standIn.requests("services.php").get(0);
        assertEquals("appclient", categories.param("username"));
        assertEquals("<SHINYV><TYPE>10</TYPE></SHINYV>", categories.param("xmlContent"));

        RecyclerView list = firstTab(main, "江景两居");
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("头条楼盘"));
        assertTrue(Screens.texts(list).contains("学区三居"));
        PortalStandIn.Request contents = portal.standIn.requests("services.php").get(1);
        assertEquals("root", contents.param("username"));
        // SID carries the first category id (31), and paging starts at page 1.
        assertTrue(contents.param("xmlContent"), contents.param("xmlContent").startsWith("<SHINYV><SID>31</SID>"));
        assertTrue(contents.param("xmlContent").contains("<CURRENTPAGE>1</CURRENTPAGE>"));

        // Child 0 is the TOP row (900), so child 1 is the first INFO row. The extra check on "901"
        // below confirms which row was tapped.
        list.getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so the detail is built
        // by hand from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("901", intent.getStringExtra("newsId"));
        HouseNewsDetailActivity detail = Robolectric.buildActivity(HouseNewsDetailActivity.class, intent).setup().get();
        // The "3" in this text comes from the "comment" field of the newsContent reply.
        Portal.waitUntil(() -> Screens.texts(detail).contains("3评论"));
        assertEquals("901", portal.standIn.requests("appservices.php").get(0).param("id"));
        assertEquals("江景两居", detail.getNewsTitle());
        // The source field is shown with a prefix added to it.
        assertEquals("来源:房产网", detail.getSource());
        assertEquals("<p>南北通透</p>", detail.getBody());

        // Two clicks on the same button toggle the collection: the first shows the added toast,
        // the second the removed toast.
        detail.findViewById(R.id.news_detail_my_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.news_detail_my_collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCollectionHistoryFromItsFactoryListsACollectedListing() throws Exception {
        portal.reply("portal.example_81/api/appservices.php/newsContent.json", "{\"content_detail\":{\"id\":\"903\","
                + "\"title\":\"湖景别墅\",\"create_time\":\"2026-12-01\",\"fulltext\":\"临湖\",\"comment\":\"0\",\"img_url\":[]}}");
        // This test only needs the newsContent reply, because the detail is opened directly with
        // newsId 903.
        HouseNewsDetailActivity detail = Robolectric.buildActivity(HouseNewsDetailActivity.class,
                new Intent().putExtra("newsId", "903")).setup().get();
        Portal.waitUntil(() -> "湖景别墅".equals(detail.getNewsTitle()));
        detail.findViewById(R.id.news_detail_my_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The history fragment is hosted in a plain FragmentActivity. commitNow attaches it
        // synchronously, so its views exist once frames() has run.
        Fragment history = com.torvevo.taiwanwang.ui.house.fragment.FangChanHistoryFragment.newInstance(0);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        frames();
        RecyclerView list = host.findViewById(R.id.recyclerview_newshistory);
        // A null list is folded into the message so a failure shows whether the view was missing
        // or the row was absent.
        assertTrue(String.valueOf(list), list != null && Screens.texts(list).contains("湖景别墅"));
    }

    @Test
    public void aPublishedListingOpensItsOwnDetailAndAVideoShowsItsBadge() throws Exception {
        // Row 905 and row 906 differ only in TYPE. The assertions below expect 906 to show the
        // video icon and 905 to open FaBuDetailActivity.
        portal.reply(SOAP + "categoryList.xml", CATEGORIES)
                .reply(SOAP + "contentList.xml", soap("contentList", "<SHINYV>" + item("INFO", "905", "业主自售两居", "102")
                        + item("INFO", "906", "看房视频", "101") + "</SHINYV>"))
                .reply("portal.example_81/api/appservices.php/newsContent.json", "{\"content_detail\":{\"id\":\"905\","
                        + "\"title\":\"业主自售两居\",\"create_time\":\"2026-12-01\",\"fulltext\":\"拎包入住\",\"comment\":\"0\","
                        + "\"img_url\":[]}}");
        FangChanMainActivity main = Robolectric.buildActivity(FangChanMainActivity.class).setup().get();
        RecyclerView list = firstTab(main, "看房视频");
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.news_list_item_video_icon).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.news_list_item_video_icon).getVisibility());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FaBuDetailActivity.class.getName(), intent.getComponent().getClassName());
        FaBuDetailActivity detail = Robolectric.buildActivity(FaBuDetailActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("拎包入住"));
        assertTrue(Screens.texts(detail).contains("业主自售两居"));
        // The owner-published detail loads its body through the same appservices call, keyed by
        // the row id.
        assertEquals("905", portal.standIn.requests("appservices.php").get(0).param("id"));
    }

    @Test
    public void commentsAreListedAndPostingNeedsLoginAndText() throws Exception {
        portal.reply(SOAP + "contentComment.xml", soap("contentComment", "<SHINYV><COMMENT><USERNAME>u1</USERNAME><USERNICK>"
                + "老王</USERNICK><DESCRIPTION>价格合适</DESCRIPTION><RELEASETIME>2026-12-02</RELEASETIME></COMMENT></SHINYV>"));
        HouseNewsCommentActivity comments = Robolectric.buildActivity(HouseNewsCommentActivity.class,
                new Intent().putExtra("newsId", "901")).setup().get();
        ListView list = comments.findViewById(R.id.news_comment_list);
        Portal.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        frames();
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("价格合适"));
        assertTrue(Screens.texts(list).contains("老王"));
        // The comment list request sends only the content id inside the SHINYV wrapper.
        assertEquals("<SHINYV><CID>901</CID></SHINYV>", portal.standIn.requests("services.php").get(0).param("xmlContent"));

        // newsId is put as an int here but as a String in the detail tests.
        NewsPublishCommentActivity publish = Robolectric.buildActivity(NewsPublishCommentActivity.class,
                new Intent().putExtra("newsId", 901).putExtra("newsTitle", "江景两居")).setup().get();
        assertTrue(Screens.texts(publish).contains("江景两居"));
        // With the text box empty, the click returns at once with a toast and sends nothing.
        publish.findViewById(R.id.news_publish_comment_title_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.news_publish_comment_text)).setText("想看房");
        // No publishComment reply is registered yet, and the test expects the failure toast.
        publish.findViewById(R.id.news_publish_comment_title_publish).performClick();
        Portal.waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());

        // Once a reply with RESULTCODE 000 is registered, the same click ends in the success
        // toast, result code 1 and a finishing activity.
        portal.reply(SOAP + "publishComment.xml", soap("publishComment", "<SHINYV><RESULTCODE>000</RESULTCODE></SHINYV>"));
        publish.findViewById(R.id.news_publish_comment_title_publish).performClick();
        Portal.waitUntil(() -> publish.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(publish).getResultCode());
        // Index 2 counts the comment-list request, the failed post and this post. The XML goes in
        // a parameter named xmlContext, and the comment text inside it is Base64 of its UTF-8
        // bytes.
        String xml = portal.standIn.requests("services.php").get(2).param("xmlContext");
        assertTrue(xml, xml.contains("<CID>901</CID><COMMENT>"
                + java.util.Base64.getEncoder().encodeToString("想看房".getBytes("UTF-8")) + "</COMMENT>"));
    }

    @Test
    public void aListingWithoutMediaIsPublishedInTheBackground() throws Exception {
        // The node's media URL is the base for the addProgram call that the test waits for below.
        com.torvevo.taiwanwang.common.ConfigKeep.setNode(new com.torvevo.taiwanwang.bean.Node("n1", "台湾") {{
            setMmsUrl("http://media.portal.example:38088/mms4.6");
        }});
        portal.reply("media.portal.example_38088/mms4.6/discloseInterface/addProgram.jspa", "{\"result\":\"1\"}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The service is created directly, and its binder is registered for the component, so the
        // activity's bindService call is connected to this instance.
        com.torvevo.taiwanwang.ui.house.service.FaBuService service =
                Robolectric.buildService(com.torvevo.taiwanwang.ui.house.service.FaBuService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.torvevo.taiwanwang.ui.house.service.FaBuService.class), service.onBind(new Intent()));

        com.torvevo.taiwanwang.ui.house.activity.FangChanFaBuActivity publish = Robolectric.buildActivity(
                com.torvevo.taiwanwang.ui.house.activity.FangChanFaBuActivity.class).setup().get();
        // Runs the queued main-thread work, such as the service connection callback, before the
        // first click.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(310); // xUtils @Event drops a click within 300 ms of the last one
        // As a guest, the submit click stops at the login toast.
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        User.getInstance().setIsLogined(true);
        User.getInstance().setPhone("13800000000");
        ((EditText) publish.findViewById(R.id.titlemessageEdit)).setText("江景两居出租");
        Thread.sleep(310);
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写报料文字", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.messageEdit)).setText("拎包入住");
        Thread.sleep(310);
        publish.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        android.widget.GridView tags = publish.findViewById(R.id.tags_grid);
        // Selects the grid item at position 1. The expected XML below shows that this tag becomes
        // both the keyword and the prefix of the content.
        tags.performItemClick(null, 1, 1);
        tags.getAdapter().getView(1, null, tags);
        Thread.sleep(310);
        publish.findViewById(R.id.btn_submit).performClick();
        // The upload runs off the main thread, so this waits for the recorded request instead of
        // reading it at once.
        Portal.waitUntil(() -> !portal.standIn.requests("addProgram.jspa").isEmpty());
        PortalStandIn.Request sent = portal.standIn.requests("addProgram.jspa").get(0);
        assertEquals("13800000000", sent.param("phoneNum"));
        assertTrue(sent.param("programXml"), sent.param("programXml").contains("<content>出租:拎包入住</content>"));
        assertTrue(sent.param("programXml").contains("<keyword>出租</keyword>"));
    }

    @Test
    public void publishingACommentFromADetailAsksAGuestToLogIn() throws Exception {
        HouseNewsDetailActivity detail = Robolectric.buildActivity(HouseNewsDetailActivity.class,
                new Intent().putExtra("newsId", "901")).setup().get();
        // No newsContent reply is registered. The test waits only until the detail has sent its
        // request, so the click happens after start-up.
        Portal.waitUntil(() -> !portal.standIn.requests("appservices.php").isEmpty());
        detail.findViewById(R.id.news_detail_publish_comment).performClick();
        assertEquals("登录后才可以发表评论", ShadowToast.getTextOfLatestToast());
        // The login screen is checked by class name read from the application's started-activity
        // record.
        assertEquals("com.torvevo.taiwanwang.ui.user.UserLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

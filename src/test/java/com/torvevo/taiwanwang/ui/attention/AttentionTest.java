/*
 * Drives the fourth tab of MainActivity with replies written through Portal. It then clicks fixed
 * grid entries and builds each started screen from its captured intent, to check which request the
 * screen sends and what it shows. discover waits for the focus request and then lets the main
 * looper settle. next takes the next activity start recorded by Robolectric.
 */
package com.torvevo.taiwanwang.ui.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.composite.MultipleContentListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "发现" tab: slide show on top and the service grid. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    /**
     * Prefix of the reply files for the client requests. Each test appends the request's file
     * name.
     */
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Selecting tab index 3 must send getFoundFocusData, which the first wait depends on.
     */
    MainActivity discover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
        Portal.waitUntil(() -> !portal.standIn.requests("getFoundFocusData").isEmpty());
        // A condition that never holds makes waitUntil run its full 500 rounds, so all work posted
        // after the focus reply has run.
        Portal.waitUntil(() -> false);
        return main;
    }

    @Test
    public void discoverShowsTheSlideShowAndOpensAFixedColumnFromTheGrid() throws Exception {
        // The reply is written before discover, because the tab asks for focus data as soon as it
        // is selected.
        portal.reply(CLIENT + "getFoundFocusData.json", "{\"suc\":1,\"data\":{\"list\":[{\"contentType\":5,\"id\":51,"
                + "\"contentId\":51,\"title\":\"推荐服务\",\"imgUrl\":\"\"}]}}");
        MainActivity main = discover();
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("推荐服务"));

        // The click must start MultipleContentListActivity with a Column extra. The test pins that
        // column's id as 433.
        main.findViewById(R.id.tv_attention_water).performClick();
        Intent water = next();
        assertEquals(MultipleContentListActivity.class.getName(), water.getComponent().getClassName());
        assertEquals(433, ((Column) water.getSerializableExtra("column")).getId());

        portal.reply(CLIENT + "getColumnHomePageData.json", "{\"suc\":1,\"data\":{\"style\":2,\"contentList\":[{"
                + "\"contentType\":5,\"id\":61,\"contentId\":61,\"title\":\"停水通知\",\"imgList\":[]}]}}");
        // Building the screen from the captured intent passes it the same column extra. Its
        // request must carry that id as the string "433".
        MultipleContentListActivity list = Robolectric.buildActivity(MultipleContentListActivity.class, water).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "停水通知") != null);
        assertEquals("433", portal.standIn.requests("getColumnHomePageData").get(0).param("column"));
    }

    @Test
    public void aChannelGridEntryListsTheColumnsChannelsAndAnEmptyFocusHidesTheSlideShow() throws Exception {
        portal.reply(CLIENT + "getFoundFocusData.json", "{\"suc\":1,\"data\":{\"list\":[]}}");
        MainActivity main = discover();
        // An empty focus list must hide the slide show container.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.item_View).getVisibility());

        main.findViewById(R.id.tv_attention_yy).performClick();
        Intent grid = next();
        assertEquals(ColunmGridListActivity.class.getName(), grid.getComponent().getClassName());
        // Written after the click but before the screen is built, since the screen sends its
        // request while being built.
        portal.reply(CLIENT + "listChannelByParentId.json", "{\"suc\":1,\"data\":{\"list\":[{\"columnId\":301,"
                + "\"columnName\":\"医药资讯\",\"contentType\":0,\"existSubcolumn\":false}]}}");
        ColunmGridListActivity screen = Robolectric.buildActivity(ColunmGridListActivity.class, grid).setup().get();
        Portal.waitUntil(() -> Screens.find(screen.getWindow().getDecorView(), "医药资讯") != null);
        // The channel request must be made with parentId 15.
        assertEquals("15", portal.standIn.requests("listChannelByParentId").get(0).param("parentId"));
        // Besides the reply's channel name, the exact text 医药 must appear on the screen. It
        // appears in neither reply.
        assertTrue(Screens.texts(screen).contains("医药"));
    }

    @Test
    public void aForumEntryListsTheColumnWithItsChannelsAndRecommendations() throws Exception {
        portal.reply(CLIENT + "getFoundFocusData.json", "{\"suc\":1,\"data\":{\"list\":[]}}");
        MainActivity main = discover();
        main.findViewById(R.id.tv_attention_hxlt).performClick();
        Intent forum = next();
        assertEquals(NewsColunmListActivity.class.getName(), forum.getComponent().getClassName());
        // The forum entry passes the int extra id 16, which must come back as the column
        // parameter.
        assertEquals(16, forum.getIntExtra("id", 0));

        portal.reply(CLIENT + "getColumnHomePageData.json", "{\"suc\":1,\"data\":{\"style\":1,"
                + "\"templateStyle\":{\"isDisplayRecommended\":true},\"focusList\":[{\"contentType\":5,\"id\":62,"
                + "\"contentId\":62,\"title\":\"论坛头条\"}],\"contentList\":[{\"contentType\":5,\"id\":63,"
                + "\"contentId\":63,\"title\":\"论坛新闻\",\"imgList\":[]}]}}");
        // Both replies are in place before the screen is built, because it requests the column
        // page and its channel list.
        portal.reply(CLIENT + "listChannelByParentId.json", "{\"suc\":1,\"data\":{\"list\":[{\"columnId\":161,"
                + "\"columnName\":\"论坛议程\",\"contentType\":0,\"existSubcolumn\":false}]}}");
        NewsColunmListActivity screen = Robolectric.buildActivity(NewsColunmListActivity.class, forum).setup().get();
        Portal.waitUntil(() -> Screens.find(screen.getWindow().getDecorView(), "论坛议程") != null);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.loadmore_recycler_view);
        // Scrolling to the top brings the focus header into view, so its title gets bound and
        // counted.
        list.scrollToPosition(0);
        Portal.waitUntil(() -> Screens.find(screen.getWindow().getDecorView(), "论坛头条") != null);
        java.util.List<String> texts = Screens.texts(screen);
        // 海峡论坛 appears in neither reply, yet it must be shown beside the channel and the focus
        // title.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("海峡论坛", "论坛议程", "论坛头条")));
        assertEquals("16", portal.standIn.requests("getColumnHomePageData").get(0).param("column"));
    }
}

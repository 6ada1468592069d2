package com.torvevo.taiwanwang.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.db.ColumnDao;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.attention.ColunmGridListActivity;
import com.torvevo.taiwanwang.ui.basic.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A news column tab (NewsListFragment): recommended strip, sub-column grid, list, opening items. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    static String item(int id, String title) {
        return "{\"contentType\":5,\"id\":" + id + ",\"contentId\":" + id + ",\"title\":\"" + title + "\",\"imgList\":[]}";
    }

    static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        return v;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newsTabShowsItsListRecommendationsAndSubColumnsAndOpensThem() throws Exception {
        new ColumnDao().deleteByNodeCode(ConfigKeep.getNodeCode());
        portal.reply(CLIENT + "listSubscribeColumn.json", "{\"suc\":1,\"data\":{\"list\":[{\"columnId\":101,"
                + "\"columnName\":\"要闻\",\"contentType\":0,\"defaultSubscribe\":true,\"existSubcolumn\":true}]}}");
        portal.reply(CLIENT + "getColumnHomePageData.json", "{\"suc\":1,\"data\":{\"style\":1,"
                + "\"templateStyle\":{\"isDisplayRecommended\":true},\"focusList\":["
                + item(40, "推荐头条") + "],\"contentList\":[" + item(41, "列表新闻") + "]}}");
        portal.reply(CLIENT + "listChannelByParentId.json", "{\"suc\":1,\"data\":{\"list\":[{\"columnId\":201,"
                + "\"columnName\":\"台商动态\",\"contentType\":0,\"existSubcolumn\":false}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("listSubscribeColumn").isEmpty());
        ((ViewPager) main.findViewById(R.id.column_view_pager)).setCurrentItem(1);
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "台商动态") != null);
        assertTrue(portal.standIn.requests("getColumnHomePageData").stream().anyMatch(r -> "101".equals(r.param("column"))));
        assertEquals("101", portal.standIn.requests("listChannelByParentId").get(0).param("parentId"));
        android.support.v7.widget.RecyclerView rv = main.findViewById(R.id.loadmore_recycler_view);
        rv.scrollToPosition(1);
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "列表新闻") != null);
        clickable(Screens.find(main.getWindow().getDecorView(), "列表新闻")).performClick();
        Intent article = next();
        assertEquals(ViewPagerNewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(41, ((Content) article.getSerializableExtra("content")).getId());
        // reaching the list's end asks for the next page
        Portal.waitUntil(() -> portal.standIn.requests("getColumnHomePageData").stream().anyMatch(r -> "1".equals(r.param("pageNo"))));
        rv.scrollToPosition(0);
        Portal.waitUntil(() -> false);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("推荐头条"));

        View sub = Screens.find(main.getWindow().getDecorView(), "台商动态");
        GridView grid = (GridView) main.findViewById(R.id.grid_newscolunm);
        grid.performItemClick(sub, 0, 0);
        Intent list = next();
        assertEquals(NewsListNewsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(201, list.getIntExtra("id", 0));

        main.findViewById(R.id.tv_rec_colum_more).performClick();
        Intent more = next();
        assertEquals(ColunmGridListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(101, more.getIntExtra("id", 0));

        portal.standIn.clearRequests();
        NewsListNewsActivity subList = Robolectric.buildActivity(NewsListNewsActivity.class, list).setup().get();
        Portal.waitUntil(() -> !portal.standIn.requests("getColumnHomePageData").isEmpty());
        Portal.waitUntil(() -> Screens.find(subList.getWindow().getDecorView(), "列表新闻") != null);
        assertEquals("201", portal.standIn.requests("getColumnHomePageData").get(0).param("column"));
    }
}

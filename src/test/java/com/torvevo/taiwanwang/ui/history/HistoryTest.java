/*
 * Checks the history and favourites screen of HistoryActivity under Robolectric, with records
 * written straight through HistoryDao before the screen opens. Each test first deletes its own id,
 * so a record left by an earlier run cannot add a second row. It then opens the screen with the
 * isHistory extra, which picks the list. Rows are tapped and checked by the intent they start, and
 * deletion goes through the edit button and then the delete button.
 */
package com.torvevo.taiwanwang.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.taiwanwang.ui.news.ViewPagerNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "我的历史" / "我的收藏" as "Me" opens them (extra isHistory), by content type. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Sets id and contentId to the same number, so a check can read it from getId on the
     * serialized extra or from the contentId int extra.
     */
    static Content content(int id, int type, String title) {
        Content c = new Content();
        c.setId(id);
        c.setContentId(id);
        c.setContentType(type);
        c.setTitle(title);
        return c;
    }

    static HistoryActivity open(boolean isHistory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("isHistory", isHistory);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        // setup runs create, start and resume; idling the main looper then lets posted work such
        // as the list load finish before any assertion reads the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Climbs from a text view to the first ancestor with a click listener, which is the row; it
     * assumes such an ancestor exists.
     */
    static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void historyListsReadNewsReopensAndDeletesThem() throws Exception {
        HistoryDao dao = new HistoryDao();
        dao.deleteHistory(301);
        // true stores the item in history; content type 5 is listed under the 新闻 tab, which the
        // next assertion checks.
        dao.saveNews(true, content(301, 5, "读过的新闻"));
        HistoryActivity a = open(true);
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).containsAll(java.util.Arrays.asList("我的历史", "新闻", "读过的新闻")));

        clickable(Screens.find(a.getWindow().getDecorView(), "读过的新闻")).performClick();
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewPagerNewsActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(301, ((Content) reopen.getSerializableExtra("content")).getId());

        // The first button enters edit mode and the second confirms deletion; idling after each
        // lets the delete run before the DAO is read.
        a.findViewById(R.id.userAddressAdd).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.delete_ornot_history).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(dao.getOneUserHistory(301));
        assertTrue(Screens.texts(a).contains("暂无历史记录"));
    }

    @Test
    public void deletingTheLastFavouriteTakesItsRowOffTheList() throws Exception {
        HistoryDao dao = new HistoryDao();
        dao.deleteCollection(303);
        dao.saveNews(false, content(303, 5, "收藏的新闻"));
        HistoryActivity a = open(false);
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("收藏的新闻"));

        a.findViewById(R.id.userAddressAdd).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.delete_ornot_history).performClick();
        // Here the row goes away asynchronously, so the test waits for its text to vanish rather
        // than idling once.
        Portal.waitUntil(() -> !Screens.texts(a).contains("收藏的新闻"));
        assertNull(dao.getOneUserCollection(303));
        assertTrue(Screens.texts(a).contains("暂无收藏记录"));
        assertFalse(Screens.texts(a).toString(), Screens.texts(a).contains("收藏的新闻"));
    }

    @Test
    public void favouritesShowCollectedGalleriesOnTheirTab() throws Exception {
        HistoryDao dao = new HistoryDao();
        dao.deleteCollection(302);
        dao.saveGallery(false, content(302, 6, "收藏的图集"));
        HistoryActivity a = open(false);
        assertTrue(Screens.texts(a).contains("我的收藏"));
        ((TabLayout) a.findViewById(R.id.column_tab_layout_history)).getTabAt(3).select();
        Portal.waitUntil(() -> Screens.find(a.getWindow().getDecorView(), "收藏的图集") != null);

        clickable(Screens.find(a.getWindow().getDecorView(), "收藏的图集")).performClick();
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), reopen.getComponent().getClassName());
        // The default 0 makes a missing contentId extra fail the check.
        assertEquals(302, reopen.getIntExtra("contentId", 0));
    }

    @Test
    public void afterARotationSwitchingToARestoredTabKeepsTheEditButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("isHistory", false);
        // recreate rebuilds the activity as a rotation would, so the tab selected next comes from
        // restored state and must still show the edit button.
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, intent).setup().recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TabLayout) a.findViewById(R.id.column_tab_layout_history)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.userAddressAdd).getVisibility());
    }
}

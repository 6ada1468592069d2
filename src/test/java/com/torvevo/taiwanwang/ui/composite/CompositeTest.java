/*
 * Drives the main screen under Robolectric against canned portal replies to check which column
 * tabs appear, how the subscription editor changes them, and how a failed column request is
 * retried. Each test first clears the columns stored for the current node code, so only the queued
 * reply decides the tabs. It then queues a column-list reply before starting MainActivity. start()
 * returns once the column request has visibly been answered. The Portal rule holds the replies and
 * records every request so assertions can read back what the app sent.
 */
package com.torvevo.taiwanwang.ui.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.ColumnDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The subscribed column tabs of the first main tab and their editor. */
@RunWith(RobolectricTestRunner.class)
public class CompositeTest {
    /**
     * Replies are keyed by host and path with a .json suffix and no scheme; the matching requests
     * are later looked up by the short name listSubscribeColumn.
     */
    static final String COLUMNS = "api.news-portal.example/amc/client/listSubscribeColumn.json";

    @Rule
    public Portal portal = new Portal();

    /**
     * Builds one entry of the column list reply with contentType fixed at 0; sub becomes
     * defaultSubscribe. For example, column(102, "台商", false) gives a column that the tests expect
     * only in the unsubscribed grid and not as a tab.
     */
    static String column(int id, String name, boolean sub) {
        return "{\"columnId\":" + id + ",\"columnName\":\"" + name + "\",\"contentType\":0,\"defaultSubscribe\":" + sub + "}";
    }

    /**
     * Either outcome ends the wait: a tab count above zero for a good reply, or a visible reload
     * button for a failed one. This lets the failure test use the same helper.
     */
    MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Portal.waitUntil(() -> ((android.support.design.widget.TabLayout) main.findViewById(R.id.column_tab_layout))
                .getTabCount() > 0 || main.findViewById(R.id.btn_reload).getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void tabsShowRecommendAndSubscribedColumnsButNotTheForumColumns() throws Exception {
        // Columns stored by an earlier test would be merged into the reply, so the rows for this
        // node are removed first.
        new ColumnDao().deleteByNodeCode(ConfigKeep.getNodeCode());
        portal.reply(COLUMNS, "{\"suc\":1,\"data\":{\"list\":[" + column(101, "要闻", true) + ","
                + column(16, "海峡论坛", true) + "," + column(102, "台商", false) + "]}}");
        MainActivity main = start();
        List<String> texts = Screens.texts(main);
        // 推荐 is not in the reply, so it comes from the app itself and sits beside the subscribed
        // 要闻.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("推荐", "要闻")));
        // Column 16 is marked defaultSubscribe, yet it must not become a tab.
        assertFalse(texts.contains("海峡论坛"));
        assertFalse(texts.contains("台商"));
        // The first column request must ask for content types 0, 6, 9 and 11 as one
        // comma-separated parameter.
        assertEquals("0,6,9,11", portal.standIn.requests("listSubscribeColumn").get(0).param("contentType"));
    }

    @Test
    public void subscribingAColumnAddsItsTabAndIsKeptForTheNode() throws Exception {
        String node = ConfigKeep.getNodeCode();
        new ColumnDao().deleteByNodeCode(node);
        portal.reply(COLUMNS, "{\"suc\":1,\"data\":{\"list\":[" + column(101, "要闻", true) + ","
                + column(102, "台商", false) + "]}}");
        MainActivity main = start();
        // The main looper is idled after opening the editor so its grids are inflated before they
        // are looked up.
        main.findViewById(R.id.btn_sub_column).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView unsub = main.findViewById(R.id.unsub_grid);
        // Only 台商 is unsubscribed, so the unsubscribed grid holds exactly one cell.
        Portal.waitUntil(() -> unsub.getChildCount() == 1);
        unsub.performItemClick(unsub.getChildAt(0), 0, 0);
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        main.findViewById(R.id.subscribe_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the editor removes its views, so the grid id no longer resolves.
        assertEquals(null, main.findViewById(R.id.unsub_grid));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("台商"));

        boolean kept = false;
        // The choice must be stored for this node as a row with id 102 flagged as user-subscribed;
        // the |= keeps the flag true once any row matches.
        for (Column c : new ColumnDao().finalAllByNodeCode(node)) kept |= c.getId() == 102 && c.isUserSubscribe();
        assertTrue(kept);

        // the next start merges the stored choice into the server's list
        MainActivity again = start();
        assertTrue(Screens.texts(again).contains("台商"));
    }

    @Test
    public void aFailedColumnReplyShowsReloadWhichAsksAgain() throws Exception {
        // No column reply is queued here, and the test expects the first request to fail so that
        // the reload button appears.
        new ColumnDao().deleteByNodeCode(ConfigKeep.getNodeCode());
        MainActivity main = start();
        View reload = main.findViewById(R.id.btn_reload);
        Portal.waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());
        portal.reply(COLUMNS, "{\"suc\":1,\"data\":{\"list\":[" + column(101, "要闻", true) + "]}}");
        reload.performClick();
        Portal.waitUntil(() -> Screens.texts(main).contains("要闻"));
        // Two recorded requests show that reload sent a fresh request instead of reusing the
        // failed result.
        assertEquals(2, portal.standIn.requests("listSubscribeColumn").size());
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void removingAColumnInEditModeDropsItsTabOnlyAfterDone() throws Exception {
        new ColumnDao().deleteByNodeCode(ConfigKeep.getNodeCode());
        portal.reply(COLUMNS, "{\"suc\":1,\"data\":{\"list\":[" + column(101, "要闻", true) + ","
                + column(103, "文化", true) + "]}}");
        MainActivity main = start();
        main.findViewById(R.id.btn_sub_column).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView sub = main.findViewById(R.id.sub_grid);
        // Three cells are expected: the two subscribed columns plus 推荐.
        Portal.waitUntil(() -> sub.getChildCount() == 3);
        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        main.findViewById(R.id.column_sub_edit).performClick();
        sub.performItemClick(sub.getChildAt(0), 0, 0); // "推荐" (id -1) cannot be removed
        // In edit mode a click on a cell removes it. Removing 要闻 leaves 推荐 and 文化, hence a count
        // of 2.
        sub.performItemClick(sub.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sub.getCount());

        // Each click on an @Event view must come more than 300 ms after the previous one, so every
        // toggle below is spaced by a sleep.
        Thread.sleep(350);
        main.findViewById(R.id.subscribe_close).performClick(); // refused while editing
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.sub_grid) != null);
        Thread.sleep(350);
        // A second click on the edit button leaves edit mode, after which closing is accepted.
        main.findViewById(R.id.column_sub_edit).performClick();
        Thread.sleep(350);
        main.findViewById(R.id.subscribe_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, main.findViewById(R.id.sub_grid));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.contains("文化"));
        // The removal reaches the tabs only once the editor has closed.
        assertFalse(texts.contains("要闻"));
    }
}

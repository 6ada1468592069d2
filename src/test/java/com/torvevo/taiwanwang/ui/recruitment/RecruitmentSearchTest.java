/*
 * Robolectric tests for the job search flow. The flow runs from home, to the search screen, to the
 * results, to the filter screen. The class also holds the shared constants and helpers the other
 * recruitment tests import statically. click, next and shows drive the main looper by hand, so a
 * screen's posted work and background replies become visible before the tests read the views. The
 * tests check both the request parameters recorded by portal.standIn and the rendered text. They
 * also cover sending to jobs picked from the results and a filter screen with nothing to offer.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentSearchTest {
    /**
     * Shared prefix of the reply keys; each key appends the JSON file name that answers one kind
     * of request.
     */
    static final String WAP = "203.0.113.10/tw/wap/index.php/";

    @Rule
    public Portal portal = new Portal();

    /**
     * One industry, one job category and two education levels with ids 5 and 6. The search and
     * posting tests rely on these ids.
     */
    static final String CONDITIONS = "{\"hyinfo\":[{\"hy_id\":\"3\",\"hy_name\":\"互联网\"}],\"job\":[{\"job_id\":\"1\","
            + "\"job_name\":\"技术\"}],\"edu\":[{\"edu_id\":\"5\",\"edu_name\":\"本科\"},{\"edu_id\":\"6\",\"edu_name\":\"硕士\"}]}";

    /** xUtils' @Event drops a click that comes within 300 ms of the last one. */
    static void click(View v) throws InterruptedException {
        // Sleeping 310 ms clears the 300 ms window with a margin, even when two calls follow each
        // other.
        Thread.sleep(310);
        v.performClick();
        // Running the main looper for 50 ms lets the work the click posts run before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Intent next() {
        // Each call takes the next started activity off the application's queue, so it returns
        // each intent once and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean shows(android.app.Activity a, String text) {
        // Idling before reading lets posted view updates land, so this works as a polling
        // condition for waitUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return Screens.texts(a).contains(text);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeListsActivitiesAndASearchOpensFilterableResults() throws Exception {
        portal.reply(WAP + "get_condition.json", CONDITIONS)
                .reply(WAP + "getActlists.json", "{\"list\":[{\"activity_name\":\"春季招聘会\",\"activity_id\":\"9\","
                        + "\"activity_pic\":\"\",\"activity_intro\":\"i\",\"activity_jobs\":[{\"salary\":\"8k\",\"job_provice\":"
                        + "\"厦门\",\"com_name\":\"某科技\",\"name\":\"前端工程师\",\"lastupdate\":\"2026-12-01\",\"id\":\"77\"}]}]}")
                .reply(WAP + "searchlist.json", "{\"list\":[\"会计\"]}");
        RecruitmentActivity home = Robolectric.buildActivity(RecruitmentActivity.class).setup().get();
        // Industries come from get_condition and the activity jobs come from getActlists; both
        // must be on screen before the search starts.
        Portal.waitUntil(() -> shows(home, "互联网") && shows(home, "前端工程师[厦门]"));
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("某科技"));

        click(home.findViewById(R.id.relL_job_search));
        RecrutSearchActivity search = Robolectric.buildActivity(RecrutSearchActivity.class, next()).setup().get();
        Portal.waitUntil(() -> shows(search, "会计"));
        click(search.findViewById(R.id.tv_search));
        // An empty keyword is refused with a toast and starts nothing.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search)).setText("前端");
        click(search.findViewById(R.id.tv_search));
        Intent resultIntent = next();
        // The typed keyword becomes the results screen's keyword extra.
        assertEquals("前端", resultIntent.getStringExtra("keyword"));

        // job.json is registered only now, so the home and search requests above cannot be
        // answered with this list.
        portal.reply(WAP + "job.json", "{\"list\":[{\"id\":\"77\",\"name\":\"前端工程师\",\"salary\":\"8k-12k\","
                + "\"job_city_two\":\"厦门\",\"job_city_three\":\"思明\",\"lastupdate\":\"2026-12-01\",\"is_apply\":\"0\","
                + "\"is_collect\":\"0\",\"com_name\":\"某科技\"}]}");
        RecruitSearchResultActivity results = Robolectric.buildActivity(RecruitSearchResultActivity.class, resultIntent)
                .setup().get();
        Portal.waitUntil(() -> shows(results, "8k-12k"));
        RecyclerView rows = results.findViewById(R.id.recyclerview);
        // The first row must be laid out with height inside the list, not collapsed or pushed
        // below it.
        assertTrue("list " + rows.getHeight() + " px high", rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0
                && rows.getChildAt(0).getBottom() <= rows.getHeight());
        PortalStandIn.Request query = portal.standIn.requests("index.php").stream()
                .filter(r -> "getJoblists".equals(r.param("acts"))).findFirst().get();
        // The results screen sends the extra's keyword as keywords on its getJoblists query.
        assertEquals("前端", query.param("keywords"));

        click(results.findViewById(R.id.rl_screen));
        Intent screenIntent = next();
        // The results screen opens the filter in screen_all mode, and the screen then shows all
        // condition groups, education among them.
        assertEquals("screen_all", screenIntent.getStringExtra("筛选"));
        RecruitmentScreenActivity screen = Robolectric.buildActivity(RecruitmentScreenActivity.class, screenIntent)
                .setup().get();
        Portal.waitUntil(() -> shows(screen, "本科"));
        assertTrue(Screens.texts(screen).contains("学历"));
        ((View) Screens.find(screen.getWindow().getDecorView(), "本科").getParent()).performClick();
        click(screen.findViewById(R.id.tv_screen_ok));
        // Confirming the filter finishes the filter screen at once.
        assertTrue(screen.isFinishing());
        // the shown rows may also load page 2; the filter reloads page 1
        Portal.waitUntil(() -> firstPages().size() == 2);
        PortalStandIn.Request filtered = firstPages().get(1);
        // The filtered reload keeps the search keyword.
        assertEquals("前端", filtered.param("keywords"));
    }

    private List<PortalStandIn.Request> firstPages() {
        // Only getJoblists requests for page 1 count, so page 2 loads triggered by scrolling do
        // not change the count.
        return portal.standIn.requests("index.php").stream().filter(r -> "getJoblists".equals(r.param("acts"))
                && "1".equals(r.param("page_num"))).collect(java.util.stream.Collectors.toList());
    }

    private static String job(String id, String name, String applied, String collected) {
        // applied and collected are placed into is_apply and is_collect as given; the second test
        // uses "yes" and "no".
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"salary\":\"8k\",\"job_city_two\":\"厦门\","
                + "\"job_city_three\":\"\",\"lastupdate\":\"2026-12-01\",\"is_apply\":\"" + applied + "\","
                + "\"is_collect\":\"" + collected + "\",\"com_name\":\"某科技\"}";
    }

    @Test
    public void sendingAfterCollectingSendsOnlyTheJobsNotYetAppliedTo() throws Exception {
        // Job 77 is already applied to, and job 78 is not applied to but is already collected.
        portal.reply(WAP + "job.json", "{\"list\":[" + job("77", "前端工程师", "yes", "no") + ","
                + job("78", "后端工程师", "no", "yes") + "]}");
        ActivityController<RecruitSearchResultActivity> screen = Robolectric.buildActivity(
                RecruitSearchResultActivity.class, new Intent().putExtra("keyword", "工程师")).setup();
        RecruitSearchResultActivity results = screen.get();
        Portal.waitUntil(() -> shows(results, "后端工程师"));
        RecyclerView rows = results.findViewById(R.id.recyclerview);
        // Both rows are checked, but only 78 is expected in the sent ids because 77 already
        // carries is_apply yes.
        rows.getChildAt(0).findViewById(R.id.cb_jobs).performClick();
        rows.getChildAt(1).findViewById(R.id.cb_jobs).performClick();
        click(results.findViewById(R.id.rel_collect));
        click(results.findViewById(R.id.rel_sent));
        Portal.waitUntil(() -> portal.standIn.requests("index.php").stream().anyMatch(r -> "sq".equals(r.param("type"))));
        String ids = portal.standIn.requests("index.php").stream().filter(r -> "sq".equals(r.param("type")))
                .findFirst().get().param("ids");
        // The destroy comes before the assertion, so a failed check still leaves this screen
        // unregistered.
        screen.pause().stop().destroy(); // off the EventBus, so a later test's filter reaches only its own screen
        assertEquals("78", ids);
    }

    @Test
    public void screenWithoutConditionsSaysSo() throws Exception {
        // An empty hyinfo list gives the filter screen no conditions to show.
        portal.reply(WAP + "get_condition.json", "{\"hyinfo\":[]}");
        RecruitmentScreenActivity screen = Robolectric.buildActivity(RecruitmentScreenActivity.class,
                new Intent().putExtra("筛选", "学历")).setup().get();
        Portal.waitUntil(() -> "暂无筛选条件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无筛选条件", ShadowToast.getTextOfLatestToast());
        // The screen still shows its mode title while it has no conditions.
        assertTrue(Screens.texts(screen).contains("学历"));
    }
}

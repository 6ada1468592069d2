/*
 * Robolectric tests drive the job detail screen and the screens it leads to against canned portal
 * answers. Each test registers JSON with portal.reply under a path beneath WAP and builds an
 * activity from an intent. It then polls with Portal.waitUntil until the expected text shows, and
 * inspects the requests recorded by portal.standIn. Navigation is followed by taking each started
 * intent from next() and building its target activity from it, so every step depends on what the
 * previous screen launched.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.next;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.recruitment.company.CompanyDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RecruitDetailTest {
    @Rule
    public Portal portal = new Portal();

    /** job/view answers the detail, the favourite and the application alike (same c and a). */
    private static String view(String status, String msg) {
        // The body puts status and msg in as given and keeps a fixed detail (job_id 77, com_id 8,
        // minsalary 8, maxsalary 12). The detail screen turns those salaries into "8K-12K/月".
        // Favouriting and applying reuse this same reply, so their toast is msg.
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\",\"detail\":{\"jobname\":\"前端工程师\",\"job_city_one\":"
                + "\"福建\",\"job_city_two\":\"厦门\",\"job_edu\":\"本科\",\"job_exp\":\"3年\",\"number\":\"2\",\"avatar\":\"\","
                + "\"com_name\":\"某科技\",\"linkman\":\"林\",\"position\":\"\",\"address\":\"软件园\",\"job_mun\":\"50\","
                + "\"department\":\"研发\",\"content\":\"负责页面\",\"logo\":\"\",\"type_now\":\"\",\"job_hy\":\"互联网\","
                + "\"com_id\":\"8\",\"job_id\":\"77\",\"is_apply\":\"no\",\"is_collect\":\"no\",\"minsalary\":\"8\","
                + "\"maxsalary\":\"12\",\"welfare\":[]},\"similar_jobs\":[]}";
    }

    /**
     * Keeps the recorded index.php requests whose a parameter is view, in the order they were
     * sent, so get(0) is the detail load that came before any favourite or application.
     */
    private List<PortalStandIn.Request> views() {
        return portal.standIn.requests("index.php").stream().filter(r -> "view".equals(r.param("a")))
                .collect(Collectors.toList());
    }

    private PortalStandIn.Request typed(String type) {
        return views().stream().filter(r -> type.equals(r.param("type"))).findFirst().orElse(null);
    }

    @Test
    public void aJobFromTheHomeListShowsItsDetailAndCanBeFavouredAndApplied() throws Exception {
        // One activity holding one job with id "77"; the home row joins name and job_provice as
        // "前端工程师[厦门]".
        portal.reply(WAP + "getActlists.json", "{\"list\":[{\"activity_name\":\"春季招聘会\",\"activity_id\":\"9\","
                + "\"activity_pic\":\"\",\"activity_intro\":\"i\",\"activity_jobs\":[{\"salary\":\"8k\",\"job_provice\":"
                + "\"厦门\",\"com_name\":\"某科技\",\"name\":\"前端工程师\",\"lastupdate\":\"2026-12-01\",\"id\":\"77\"}]}]}");
        RecruitmentActivity home = Robolectric.buildActivity(RecruitmentActivity.class).setup().get();
        Portal.waitUntil(() -> shows(home, "前端工程师[厦门]"));
        // every c=job request is answered by job.json once it exists, so it comes after the home list
        portal.reply(WAP + "job.json", view("200", "操作成功"));
        android.widget.ListView jobs = home.findViewById(R.id.listview);
        // The row view is taken from the adapter itself, so the click reaches position 0 even
        // though the list was never laid out on screen.
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        // Earlier intents started by the home screen are skipped until the detail one; if none
        // matches, intent ends up null and the next line fails the test.
        Intent intent = next();
        while (intent != null && !intent.getComponent().getClassName().endsWith("RecruitDetailActivity")) intent = next();
        // The job's string id "77" reaches the detail screen as the int extra 77.
        assertEquals(77, intent.getIntExtra("id", 0));

        RecruitDetailActivity detail = Robolectric.buildActivity(RecruitDetailActivity.class, intent).setup().get();
        Portal.waitUntil(() -> shows(detail, "负责页面"));
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.contains("前端工程师"));
        assertTrue(texts.contains("8K-12K/月"));
        assertEquals("77", views().get(0).param("id"));

        click(detail.findViewById(R.id.rel_collect));
        // The toast is the msg of the shared view reply, which shows the favourite request was
        // answered.
        Portal.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite goes out as a view request with type=fav and the job id in ids.
        assertEquals("77", typed("fav").param("ids"));

        click(detail.findViewById(R.id.rel_sent));
        Portal.waitUntil(() -> typed("sq") != null);
        assertEquals("77", typed("sq").param("ids"));

        click(detail.findViewById(R.id.rel_recr_detail_companyinfor_info));
        Intent company = next();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        // String.valueOf accepts the company id whether the extra was put as an int or a String;
        // com_id 8 from the reply must arrive as "8".
        assertEquals("8", String.valueOf(company.getExtras().get("id")));
    }

    @Test
    public void aRefusedFavouriteShowsTheServersMessage() throws Exception {
        // Status 500 still lets the detail render, since the test waits for its content; only the
        // favourite reacts by showing the reply's msg.
        portal.reply(WAP + "job.json", view("500", "请先登录"));
        RecruitDetailActivity detail = Robolectric.buildActivity(RecruitDetailActivity.class,
                new Intent().putExtra("id", 77)).setup().get();
        Portal.waitUntil(() -> shows(detail, "负责页面"));
        click(detail.findViewById(R.id.rel_collect));
        Portal.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuOpensMyFavouritesList() throws Exception {
        // reply returns the rule, so both answers are registered before the activity starts.
        portal.reply(WAP + "job.json", view("200", "ok")).reply(WAP + "collect.json", "{\"list\":[{\"id\":\"77\","
                + "\"is_browse\":\"1\",\"job_name\":\"前端工程师\",\"job_nature\":\"全职\",\"job_exp\":\"3年\",\"hy\":\"互联网\","
                + "\"salary\":\"8k-12k\",\"job_city_two\":\"厦门\",\"statename\":\"\",\"lastupdate\":\"2026-12-01\","
                + "\"com_name\":\"某科技\",\"is_collect\":\"1\"}]}");
        RecruitDetailActivity detail = Robolectric.buildActivity(RecruitDetailActivity.class,
                new Intent().putExtra("id", 77)).setup().get();
        click(detail.findViewById(R.id.iv_mune_user));
        // The user menu is a dialog, so its button is found through the most recently shown
        // dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recruit_my_colloct_btn).performClick();
        Intent intent = next();
        assertEquals(RecruitColloctActivity.class.getName(), intent.getComponent().getClassName());
        // flagtype 1 must reach the list screen, which then titles itself 我的收藏.
        assertEquals(1, intent.getIntExtra("flagtype", 0));
        RecruitColloctActivity mine = Robolectric.buildActivity(RecruitColloctActivity.class, intent).setup().get();
        Portal.waitUntil(() -> shows(mine, "某科技"));
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).contains("我的收藏"));
    }

    @Test
    public void privacyShowsTheStoredChoiceAndSendsTheNewOne() throws Exception {
        // A stored status of "1" must check the private button. Choosing public must then send
        // status "2".
        portal.reply(WAP + "job.json", view("200", "ok")).reply(WAP + "resume.json", "{\"infor\":{\"status\":\"1\"}}")
                .reply(WAP + "privacy_set.json", "{\"code\":\"200\",\"msg\":\"ok\"}");
        RecruitDetailActivity detail = Robolectric.buildActivity(RecruitDetailActivity.class,
                new Intent().putExtra("id", 77)).setup().get();
        click(detail.findViewById(R.id.iv_mune_user));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recruit_privacy_setting_btn).performClick();
        Intent intent = next();
        assertEquals(PrivacySettingsActivity.class.getName(), intent.getComponent().getClassName());
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
        android.widget.RadioButton privateButton = privacy.findViewById(R.id.rb_privatey);
        Portal.waitUntil(privateButton::isChecked);
        assertTrue(privateButton.isChecked());

        ((android.widget.RadioButton) privacy.findViewById(R.id.rb_publicy)).setChecked(true);
        // The public button is checked in code before save, so the request carries the new choice.
        // The expected toast 设置成功 differs from the reply's msg "ok", so the text comes from the
        // screen itself.
        click(privacy.findViewById(R.id.sub_save));
        Portal.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        PortalStandIn.Request sent = portal.standIn.requests("index.php").stream()
                .filter(r -> "privacy_set".equals(r.param("a"))).findFirst().get();
        assertEquals("2", sent.param("status"));
    }

    @Test
    public void aFailedNextPageOfTheCompanysJobsShowsARetryThatAsksForThatPageAgain() throws Exception {
        // Twenty rows with ids 1 to 20 form the first page, after which the list asks for another.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"name\":\"职位").append(i).append("\",\"salary\":\"8k\",\"job_exp\":\"\","
                    + "\"job_edu\":\"\",\"job_city_two\":\"厦门\",\"job_city_three\":\"\",\"lastupdate\":\"\",\"id\":\"").append(i)
                    .append("\"}");
        }
        portal.reply(WAP + "jobs_list.json", "{\"list\":[" + rows + "]}");
        // Page 1 of the ViewPager is the company's job list, which sends the jobs_list requests.
        CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class,
                new Intent().putExtra("id", "8")).setup().get();
        ((android.support.v4.view.ViewPager) company.findViewById(R.id.viewPager)).setCurrentItem(1);
        Portal.waitUntil(() -> shows(company, "职位1"));
        // With the reply file gone, every later jobs_list request goes unanswered.
        new java.io.File(portal.standIn.getDataFolder(), WAP + "jobs_list.json").delete(); // the next page fails
        android.support.v7.widget.RecyclerView shown = null;
        // The list is looked up inside the post-list fragment. If several such fragments exist,
        // the last one found is used.
        for (android.support.v4.app.Fragment f : company.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.torvevo.taiwanwang.ui.recruitment.fragment.CompanyDetailPostListFragment) {
                shown = f.getView().findViewById(R.id.loadmore_recycler_view);
            }
        }
        // An effectively final copy is needed so the lambda below can use it.
        android.support.v7.widget.RecyclerView list = shown;
        String retryText = company.getString(R.string.load_error);
        Portal.waitUntil(() -> {
            // Scrolling to the last item on each poll binds the footer, so the retry text can be
            // found once the failed page has come back.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.find(list, retryText) != null;
        });
        android.widget.TextView retry = Screens.find(list, retryText);
        org.junit.Assert.assertNotNull("the footer offers the failed page again: " + Screens.texts(list), retry);
        List<PortalStandIn.Request> before = jobsLists();
        click(retry);
        Portal.waitUntil(() -> jobsLists().size() > before.size());
        List<PortalStandIn.Request> sent = jobsLists();
        // The last request before the retry is the failed one, so it has no answer recorded.
        assertEquals(null, sent.get(before.size() - 1).answeredWith);
        // The retry repeats that page's pages value instead of moving on to the next one.
        assertEquals(sent.get(before.size() - 1).param("pages"), sent.get(before.size()).param("pages"));
    }

    private List<PortalStandIn.Request> jobsLists() {
        return portal.standIn.requests("index.php").stream().filter(r -> "jobs_list".equals(r.param("a")))
                .collect(Collectors.toList());
    }
}

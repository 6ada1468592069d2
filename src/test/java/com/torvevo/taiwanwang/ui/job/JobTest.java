/*
 * Covers the job board: its two tabs each list posts from their own category, a recruitment post
 * opens its detail, the publish menu gates by login and bound phone, and a publish request carries
 * its fields as XML. Posts are served by canned replies on the Portal rule under the MMS base
 * path. The frames helper advances the main looper so fragments attach and clicks stay spaced out.
 * Login and phone are set on the User singleton per test and reset in logOut.
 */
package com.torvevo.taiwanwang.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.job.activity.JobActivity;
import com.torvevo.taiwanwang.ui.job.activity.JobOrApplyActivity;
import com.torvevo.taiwanwang.ui.job.activity.PublishJobActivity;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;

@RunWith(RobolectricTestRunner.class)
public class JobTest {
    /**
     * Base path for the job-board endpoints; replies registered under it match the screen's
     * requests.
     */
    private static final String MMS = "media.portal.example_38088/mms4.6/disclose/";

    @Rule
    public Portal portal = new Portal();

    @After
    public void logOut() {
        // Resets the login and phone that the publish tests set on the shared User singleton.
        User.getInstance().setIsLogined(false);
        User.getInstance().setPhone("");
    }

    /**
     * Builds a listApprovedProgramByCategoryId reply with one post of id 7 and a total of 1; the
     * detail test expects programId "7" from this id.
     */
    static String list(String title) {
        return "{\"programList\":[{\"id\":7,\"title\":\"" + title + "\",\"description\":\"d\",\"nickName\":\"某公司\","
                + "\"createTime\":\"2026-12-01 10:00:00\"}],\"pageInfo\":{\"total\":1}}";
    }

    /** xUtils' @Event drops a click that comes within 300 ms of the last one. */
    private static void frames() {
        // Advances the main looper's virtual clock by 100 ms and runs whatever is due, letting
        // posted work such as fragment attachment finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Selects the given pager page, lets it settle, then takes that page's fragment by the same
     * index. This assumes the fragment list order matches the page order.
     */
    private static RecyclerView rows(JobActivity job, int page) {
        ViewPager pager = job.findViewById(R.id.column_view_pager_history);
        pager.setCurrentItem(page);
        frames();
        View pageView = job.getSupportFragmentManager().getFragments().get(page).getView();
        return pageView.findViewById(R.id.recyclerView);
    }

    @Test
    public void bothTabsListPostsAndARecruitmentPostOpensItsDetail() throws Exception {
        // The same list reply answers both tabs' requests, so both tabs show the same single post.
        portal.reply(MMS + "listApprovedProgramByCategoryId.jspa", list("招聘前端"))
                .reply(MMS + "getProgram.jspa", "{\"id\":7,\"title\":\"招聘前端\",\"description\":\"三年经验\","
                        + "\"keyWord\":\"招聘\",\"site\":\"\",\"discloseMember\":\"m\",\"nickName\":\"某公司\",\"createTime\":"
                        + "\"2026-12-01 10:00:00\",\"longitude\":\"\",\"latitude\":\"\",\"replyContent\":\"\",\"amcShareUrl\":"
                        + "\"http://s\",\"commentTotal\":0}");
        JobActivity job = Robolectric.buildActivity(JobActivity.class).setup().get();
        // Waits for the first list request before touching the pager, so the first tab's fragment
        // is already loading.
        Portal.waitUntil(() -> !portal.standIn.requests("listApprovedProgramByCategoryId.jspa").isEmpty());
        RecyclerView recruit = rows(job, 0);
        // The check waits until the adapter reports more than one item before the row's text is
        // read.
        Portal.waitUntil(() -> recruit.getAdapter().getItemCount() > 1);
        frames();
        assertTrue(Screens.texts(recruit).toString(), Screens.texts(recruit).contains("招聘前端"));
        assertTrue(Screens.texts(recruit).contains("2026-12-01"));

        RecyclerView apply = rows(job, 1);
        Portal.waitUntil(() -> apply.getAdapter().getItemCount() > 1);
        java.util.List<String> categories = new java.util.ArrayList<>();
        // Gathers the categoryId of every list request. Both "18" and "19" must appear, showing
        // that each tab asked for its own category.
        for (PortalStandIn.Request r : portal.standIn.requests("listApprovedProgramByCategoryId.jspa")) {
            categories.add(r.param("categoryId"));
        }
        assertTrue(categories.toString(), categories.contains("18") && categories.contains("19"));

        // Clicking the first recruitment row should start JobOrApplyActivity with jobstyle "1".
        recruit.getChildAt(0).performClick();
        Intent intent = shadowOf(job).getNextStartedActivity();
        assertEquals(JobOrApplyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("jobstyle"));
        // Built from the captured Intent, the detail screen requests getProgram with programId
        // "7", taken from the list post.
        JobOrApplyActivity detail = Robolectric.buildActivity(JobOrApplyActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.texts(detail).contains("三年经验"));
        assertEquals("7", portal.standIn.requests("getProgram.jspa").get(0).param("programId"));
        assertTrue(Screens.texts(detail).contains("招聘详情"));
        assertTrue(Screens.texts(detail).contains("2026-12-01"));
        assertTrue(Screens.texts(detail).contains("某公司"));
    }

    /** Taps the publish menu's row that reads label. */
    private Intent publishMenu(String label) throws Exception {
        // A fresh JobActivity is built on each call, so the menu acts on whatever login state the
        // test has set just before.
        JobActivity job = Robolectric.buildActivity(JobActivity.class).setup().get();
        HuodongTest.click(job.findViewById(R.id.userAddressAdd));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Clicks the row whose text equals label and returns the next activity the application
        // started.
        Screens.find(menu.getWindow().getDecorView(), label).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void publishingNeedsALoginAndABoundPhone() throws Exception {
        // When not logged in, 发布招聘 leads to the login screen.
        assertEquals("com.torvevo.taiwanwang.ui.user.UserLoginActivity",
                publishMenu("发布招聘").getComponent().getClassName());
        User.getInstance().setIsLogined(true);
        // Once logged in but with no phone set, the same entry sends the user to UserInfoActivity
        // with a bind-phone toast instead.
        assertEquals(UserInfoActivity.class.getName(), publishMenu("发布招聘").getComponent().getClassName());
        assertEquals("请先绑定手机号码", ShadowToast.getTextOfLatestToast());
        // 发布求职 still opens the publish screen here, with flag "2", while no phone is bound.
        Intent seek = publishMenu("发布求职");
        assertEquals(PublishJobActivity.class.getName(), seek.getComponent().getClassName());
        assertEquals("2", seek.getStringExtra("flag"));
    }

    @Test
    public void aRecruitmentPostIsSentAsXmlAndConfirmed() throws Exception {
        User.getInstance().setIsLogined(true);
        User.getInstance().setPhone("13800000000");
        // The phone and user id become the userName and userId parameters checked below.
        User.getInstance().setUserId(5);
        Intent intent = publishMenu("发布招聘");
        assertEquals("1", intent.getStringExtra("flag"));
        // The reply is registered only after the menu tap, but before the publish screen is built
        // and submits.
        portal.reply(MMS + "zhaoPinAddProgram.jspa", "{\"result\":0}");
        PublishJobActivity publish = Robolectric.buildActivity(PublishJobActivity.class, intent).setup().get();
        assertTrue(Screens.texts(publish).contains("招聘职位"));
        ((EditText) publish.findViewById(R.id.publish_job_one_value)).setText("会计<兼职>");
        ((EditText) publish.findViewById(R.id.publish_job_two_value)).setText("熟悉财务");
        // The submission is asynchronous; its success shows as a dialog containing
        // publish_job_dialog_sure, which is what the wait looks for.
        HuodongTest.click(publish.findViewById(R.id.publish_job_btn));
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.publish_job_dialog_sure) != null);
        PortalStandIn.Request sent = portal.standIn.requests("zhaoPinAddProgram.jspa").get(0);
        assertEquals("13800000000", sent.param("userName"));
        assertEquals("5", sent.param("userId"));
        // The title's angle brackets must arrive escaped as &lt; and &gt; inside programXml. Flag
        // "1" yields source 2 and keyword 招聘.
        assertTrue(sent.param("programXml"), sent.param("programXml").contains(
                "<title>会计&lt;兼职&gt;</title><content>熟悉财务</content><source>2</source><keyword>招聘</keyword>"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的招聘信息已提交，请耐心等待审核。"));
        // Tapping the dialog's confirm button should finish the publish screen.
        HuodongTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.publish_job_dialog_sure));
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aFailedPublishKeepsTheScreenOpen() throws Exception {
        // Flag "2" opens the job-seeking form without a login, and no reply is registered for
        // zhaoPinAddProgram in this test.
        PublishJobActivity publish = Robolectric.buildActivity(PublishJobActivity.class,
                new Intent().putExtra("flag", "2")).setup().get();
        assertTrue(Screens.texts(publish).contains("求职需求"));
        // Submitting with both fields left empty still sends a request.
        HuodongTest.click(publish.findViewById(R.id.publish_job_btn));
        View loading = publish.findViewById(R.id.loading_layout);
        // The loading layout appears as soon as the button is tapped and must be hidden again once
        // the request ends.
        assertEquals(View.VISIBLE, loading.getVisibility());
        Portal.waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        // Flag "2" sends keyword 求职 in programXml.
        assertTrue(portal.standIn.requests("zhaoPinAddProgram.jspa").get(0).param("programXml").contains("<keyword>求职</keyword>"));
        // Unlike the confirmed publish, this outcome leaves the screen open.
        assertTrue(!publish.isFinishing());
    }
}

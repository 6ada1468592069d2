/*
 * Robolectric tests drive the employer's job posting screen both as a new posting and as an edit
 * of a saved job. The condition lists come from get_condition and an edited job's values from
 * get_jobdetail. Sending produces a save request that sentSave waits for and returns. Each test
 * then checks that request's parameters.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.CONDITIONS;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.next;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentNotNullView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentPostedJobTest {
    @Rule
    public Portal portal = new Portal();

    @Test
    public void anEmployerPicksTheEducationOnTheFilterScreenAndPostsTheJob() throws Exception {
        // CONDITIONS is the shared condition list from the search tests; picking 本科 from it must
        // send edu "5".
        portal.reply(WAP + "get_condition.json", CONDITIONS).reply(WAP + "save.json", "{\"status\":\"200\",\"msg\":\"ok\"}");
        // as ESWorkplaceActivity starts it
        RecruitmentPostedJob post = Robolectric.buildActivity(RecruitmentPostedJob.class, new Intent()).setup().get();
        // The labels of the form fields are visible before anything is loaded or filled in.
        assertTrue(Screens.texts(post).containsAll(java.util.Arrays.asList("职位名称", "职位描述", "邮箱", "招聘人数", "工作时间")));
        ((RecruitmentNotNullView) post.findViewById(R.id.rnnv_job_name)).setEditStr("出纳");
        post.findViewById(R.id.rtiv_edu).performClick();
        Intent screenIntent = next();
        // The education row opens the filter screen with 筛选 set to 学历, which tells it which list
        // to offer.
        assertEquals("学历", screenIntent.getStringExtra("筛选"));

        RecruitmentScreenActivity screen = Robolectric.buildActivity(RecruitmentScreenActivity.class, screenIntent)
                .setup().get();
        // The parent of the 本科 label is the clickable row.
        Portal.waitUntil(() -> shows(screen, "硕士"));
        ((View) Screens.find(screen.getWindow().getDecorView(), "本科").getParent()).performClick();
        click(screen.findViewById(R.id.tv_screen_ok));
        // The test never hands a result back by hand; it only waits until the posting screen shows
        // 本科.
        Portal.waitUntil(() -> shows(post, "本科"));

        post.findViewById(R.id.tv_send_job).performClick();
        PortalStandIn.Request sent = sentSave();
        assertEquals("company", sent.param("c"));
        assertEquals("出纳", sent.param("name"));
        // Sending does not stop on blank required fields; the request still goes out with the hint
        // texts as values.
        assertEquals("职位描述不能为空!", sent.param("description")); // the empty field names itself
        assertEquals("邮箱不能为空!", sent.param("email"));
        assertEquals("5", sent.param("edu"));
    }

    @Test
    public void anEditedJobIsSentWithItsIdSoTheSavedPostingChanges() throws Exception {
        // The saved job is known only by name and nature id, and its salaries come back as numbers
        // rather than strings.
        portal.reply(WAP + "get_condition.json", "{\"job_nature\":[{\"nature_id\":\"1\",\"nature_name\":\"全职\"}],"
                        + "\"welfare_list\":[{\"id\":\"2\",\"name\":\"五险一金\"}]}")
                .reply(WAP + "get_jobdetail.json", "{\"job_detail\":{\"name\":\"出纳\",\"job_nature\":\"1\","
                        + "\"welfare\":[\"五险一金\"],\"minsalary\":3000,\"maxsalary\":5000}}")
                .reply(WAP + "save.json", "{\"status\":\"200\",\"msg\":\"ok\"}");
        // as RecruitCompPosFragment's 编辑 starts it
        RecruitmentPostedJob post = Robolectric.buildActivity(RecruitmentPostedJob.class, new Intent().putExtra("id", "7"))
                .setup().get();
        // Waiting for the loaded name makes sure the edit replaces saved data instead of racing
        // its load.
        Portal.waitUntil(() -> shows(post, "出纳"));
        ((RecruitmentNotNullView) post.findViewById(R.id.rnnv_job_name)).setEditStr("会计");
        post.findViewById(R.id.tv_send_job).performClick();
        PortalStandIn.Request sent = sentSave();
        assertEquals("会计", sent.param("name"));
        // The id from the starting intent goes into the save, so the saved posting is changed
        // rather than a new one made.
        assertEquals("7", sent.param("id"));
    }

    @Test
    public void anEditedJobSentWithoutPickingAgainKeepsItsSavedChoicesAndPlace() throws Exception {
        // The saved job names its choices, and the condition lists map each name back to an id.
        // 两岸青年招聘会 becomes relate_actid 8, 互联网 hy 3, 1-3年 exp 2 and 硕士 edu 6, not 本科's 5.
        portal.reply(WAP + "get_condition.json", "{\"job_nature\":[{\"nature_id\":\"1\",\"nature_name\":\"全职\"}],"
                        + "\"welfare_list\":[{\"id\":\"2\",\"name\":\"五险一金\"}],\"hyinfo\":[{\"hy_id\":\"3\",\"hy_name\":\"互联网\"}],"
                        + "\"activity\":[{\"act_id\":\"8\",\"act_name\":\"两岸青年招聘会\"}],"
                        + "\"exp\":[{\"exp_id\":\"2\",\"exp_name\":\"1-3年\"}],"
                        + "\"edu\":[{\"edu_id\":\"5\",\"edu_name\":\"本科\"},{\"edu_id\":\"6\",\"edu_name\":\"硕士\"}]}")
                .reply(WAP + "get_jobdetail.json", "{\"job_detail\":{\"name\":\"出纳\",\"job_nature\":\"1\",\"activaty_name\":\"两岸青年招聘会\","
                        + "\"hy_name\":\"互联网\",\"exp_name\":\"1-3年\",\"edu_name\":\"硕士\",\"province_name\":\"福建省\","
                        + "\"city_name\":\"厦门市\",\"three_name\":\"思明区\",\"welfare\":[],\"minsalary\":3000,\"maxsalary\":5000}}")
                .reply(WAP + "save.json", "{\"status\":\"200\",\"msg\":\"ok\"}");
        // as RecruitCompPosFragment's 编辑 starts it
        RecruitmentPostedJob post = Robolectric.buildActivity(RecruitmentPostedJob.class, new Intent().putExtra("id", "7"))
                .setup().get();
        Portal.waitUntil(() -> shows(post, "出纳"));
        assertTrue(shows(post, "硕士"));
        post.findViewById(R.id.tv_send_job).performClick();
        PortalStandIn.Request sent = sentSave();
        assertEquals("8", sent.param("relate_actid"));
        assertEquals("3", sent.param("hy"));
        assertEquals("2", sent.param("exp"));
        assertEquals("6", sent.param("edu"));
        // Province, city and district names are joined with hyphens into location.
        assertEquals("福建省-厦门市-思明区", sent.param("location"));
    }

    /** Waits for the job's save request and returns it */
    private PortalStandIn.Request sentSave() {
        // Waits until a save request has been recorded and returns the first one, so a later
        // duplicate save is never the one checked.
        Portal.waitUntil(() -> portal.standIn.requests("index.php").stream().anyMatch(r -> "save".equals(r.param("a"))));
        return portal.standIn.requests("index.php").stream().filter(r -> "save".equals(r.param("a"))).findFirst().get();
    }
}

/*
 * Robolectric tests for the two role paths behind the home screen's user icon. A job seeker
 * reaches the resume, whose work row opens its editor and whose skill close button removes the
 * skill. A company user reaches the workplace dashboard with its applicant list. roleChosen does
 * the shared steps up to the intent of the chosen role's first screen.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.next;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.recruitment.company.ESWorkplaceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentResumeTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * One work entry, id 31, and one skill, id 12. The tests look for the work entry on the resume
     * and in its editor, and look for the skill id in the removal request.
     */
    private static final String RESUME = "{\"infor\":{\"name\":\"陈一\",\"description\":\"找工作\",\"telphone\":\"138\"},"
            + "\"exp_infor\":[{\"id\":\"31\",\"name\":\"某银行\",\"title\":\"柜员\",\"sdate\":\"1500000000\","
            + "\"edate\":\"1530000000\",\"address\":\"厦门\",\"content\":\"c\"}],"
            + "\"skill_infor\":[{\"id\":\"12\",\"name\":\"Java\",\"skill_n\":\"60\"}]}";

    private Intent roleChosen(int button) throws Exception {
        // Each call builds a fresh home screen, so the role dialog and the intents that follow
        // belong to this call.
        RecruitmentActivity home = Robolectric.buildActivity(RecruitmentActivity.class).setup().get();
        click(home.findViewById(R.id.iv_jobs_user));
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.findViewById(button));
        Intent intent = next();
        // Skips started activities whose class ends in Activity but names neither Resume nor
        // Workplace. It stops at the first intent that does, at a class not ending in Activity, or
        // at null when the queue runs out.
        while (intent != null && intent.getComponent().getClassName().endsWith("Activity")
                && !intent.getComponent().getClassName().contains("Resume")
                && !intent.getComponent().getClassName().contains("Workplace")) intent = next();
        return intent;
    }

    @Test
    public void aSeekerOpensTheResumeAndItsSectionsOpenTheirEditors() throws Exception {
        portal.reply(WAP + "resume.json", RESUME).reply(WAP + "removeSkill.json", "{\"status\":\"200\",\"msg\":\"ok\"}")
                .reply(WAP + "get_condition.json", "{}");
        Intent intent = roleChosen(R.id.btn_user_login);
        assertEquals(RecruitmentResumeActivity.class.getName(), intent.getComponent().getClassName());

        RecruitmentResumeActivity resume = Robolectric.buildActivity(RecruitmentResumeActivity.class, intent).setup().get();
        Portal.waitUntil(() -> shows(resume, "某银行"));
        // After the first wait, 柜员 is checked once without polling, because it belongs to the same
        // entry as the awaited 某银行.
        assertTrue(shows(resume, "柜员"));

        ViewGroup work = resume.findViewById(R.id.ll_work_experience);
        // The first child of the work list is the row for entry 31; its click must open the work
        // editor.
        work.getChildAt(0).performClick();
        Intent edit = next();
        assertEquals(RecruitmentWorkActivity.class.getName(), edit.getComponent().getClassName());
        RecruitmentWorkActivity editor = Robolectric.buildActivity(RecruitmentWorkActivity.class, edit).setup().get();
        // The editor loads the entry itself, so the wait checks for text that came from
        // resume.json.
        Portal.waitUntil(() -> shows(editor, "某银行"));
        assertTrue(shows(editor, "柜员"));

        ViewGroup skills = resume.findViewById(R.id.ll_skill);
        skills.getChildAt(0).findViewById(R.id.iv_skill_close).performClick();
        // The row leaves the list at once, before the removal request has been answered.
        assertEquals(0, skills.getChildCount());
        // orElse("") makes a missing request read as empty, so the poll keeps waiting until a
        // removeSkill request with an id exists.
        Portal.waitUntil(() -> !portal.standIn.requests("index.php").stream()
                .filter(r -> "removeSkill".equals(r.param("a"))).findFirst().map(r -> r.param("id")).orElse("").isEmpty());
        assertEquals("12", portal.standIn.requests("index.php").stream()
                .filter(r -> "removeSkill".equals(r.param("a"))).findFirst().get().param("id"));
    }

    @Test
    public void aCompanyUserSeesTheDashboardWithApplicantResumes() throws Exception {
        portal.reply(WAP + "dashboard.json", "{\"welcome\":\"欢迎，\",\"hr_name\":\"王经理\",\"hr_img\":\"\"}")
                .reply(WAP + "getResume.json", "{\"list\":[{\"id\":\"5\",\"uid\":\"9\",\"edu\":\"本科\",\"exp\":\"3年\","
                        + "\"qw_jobname\":\"会计\",\"uname\":\"陈一\",\"photo\":\"\",\"salary\":\"6k\",\"work_name\":\"某银行\","
                        + "\"address\":\"厦门\",\"work_title\":\"柜员\",\"work_content\":\"c\"}]}");
        Intent intent = roleChosen(R.id.btn_company_login);
        assertEquals(ESWorkplaceActivity.class.getName(), intent.getComponent().getClassName());
        ESWorkplaceActivity work = Robolectric.buildActivity(ESWorkplaceActivity.class, intent).setup().get();
        // The welcome line joins the welcome and hr_name fields with no separator. The applicant
        // row takes its name from getResume.json.
        Portal.waitUntil(() -> shows(work, "欢迎，王经理") && shows(work, "陈一"));
        assertTrue(shows(work, "6k"));
        click(work.findViewById(R.id.tv_company_info));
        // The company info link must start its editor with the title extra that the enterprise
        // editor is keyed by.
        assertEquals("企业信息", next().getStringExtra("title"));
    }
}

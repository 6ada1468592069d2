/*
 * Robolectric tests open the resume and enterprise editors and the system message detail from
 * intents built the way their callers build them. Each test answers the loading requests with
 * canned JSON and checks the visible texts, the toast after save and whether the screen finishes.
 * One test runs six editors through the same steps, using the growing count of recorded requests
 * to know that loading has begun.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentEditorsTest {
    @Rule
    public Portal portal = new Portal();

    private static Intent intent(Class<?> cls) {
        // An explicit intent against the Robolectric application context, so the component class
        // name can be checked and the activity built from it.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void aSkillOpenedFromTheResumeIsFilledInAndSaved() throws Exception {
        // Skill id 2 is named 熟练 and resume skill 12 is Java at 熟练. So a save without changes must
        // send name Java and skill "2", the id matched back from the level's name.
        portal.reply(WAP + "get_condition.json", "{\"resume_skill\":[{\"skill_id\":\"1\",\"skill_name\":\"精通\"},"
                        + "{\"skill_id\":\"2\",\"skill_name\":\"熟练\"}]}")
                .reply(WAP + "resume.json", "{\"skill_infor\":[{\"id\":\"12\",\"name\":\"Java\",\"skill_n\":\"熟练\"}]}")
                .reply(WAP + "saveSkills.json", "{\"status\":\"200\",\"msg\":\"保存成功\"}");
        // as RecruitmentResumeActivity.startSkillActivity builds it
        RecruitmentSkillActivity skill = Robolectric.buildActivity(RecruitmentSkillActivity.class,
                intent(RecruitmentSkillActivity.class).putExtra("resume_skill", "12")).setup().get();
        // The screen is filled only after both the condition list and the resume have been
        // answered.
        Portal.waitUntil(() -> shows(skill, "Java") && shows(skill, "熟练"));
        assertTrue(Screens.texts(skill).contains("专业技能"));
        click(skill.findViewById(R.id.btn_save));
        Portal.waitUntil(() -> skill.isFinishing());
        PortalStandIn.Request sent = portal.standIn.requests("index.php").stream()
                .filter(r -> "saveSkills".equals(r.param("a"))).findFirst().get();
        assertEquals("Java", sent.param("name"));
        assertEquals("2", sent.param("skill"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After a successful save the editor finishes with RESULT_OK, so its caller can reload.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(skill).getResultCode());
    }

    @Test
    public void everyEditorStartsFromItsCallerAndRefusesAnEmptySave() throws Exception {
        portal.reply(WAP + "get_condition.json", "{}").reply(WAP + "resume.json", "{}")
                .reply(WAP + "getdetail.json", "{}");
        // Each row gives the editor class, the extra its caller sets, the title it must show and
        // the toast for saving an empty form.
        Object[][] editors = {
                {RecruitmentBaseInfoActivity.class, "resume_base_info", "基本信息", "出生日期不能为空"},
                {RecruitmentEduActivity.class, "resume_edu", "教育经历", "学校名称不能为空"},
                {RecruitmentWorkActivity.class, "resume_work", "工作经历", "公司名称不能为空"},
                {RecruitmentExpectActivity.class, "resume_expect", "求职意向", "期望职位不能为空"},
                {RecruitmentSkillActivity.class, "resume_skill", "专业技能", "技能名称不能为空"},
                // as ESWorkplaceActivity starts it
                {RecruitmentEnterpriseInfoActivity.class, "title", "企业信息", "公司名称不能为空"},
        };
        for (Object[] e : editors) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) e[0];
            // Only the enterprise editor gets a title value; the resume editors get an empty
            // string under their key.
            Intent start = intent(cls).putExtra((String) e[1], "title".equals(e[1]) ? "企业信息" : "");
            // The count is taken before the build, so the wait below ends once this editor sends
            // its first load. Since every reply is "{}", the form stays empty.
            int before = portal.standIn.requests().size();
            Activity editor = Robolectric.buildActivity(cls, start).setup().get();
            Portal.waitUntil(() -> portal.standIn.requests().size() > before);
            assertTrue(cls.getSimpleName() + Screens.texts(editor), Screens.texts(editor).contains(e[2]));
            click(editor.findViewById(R.id.btn_save));
            // The toast names the first required field left blank, for example 出生日期不能为空 for the
            // base info editor.
            assertEquals(cls.getSimpleName(), e[3], ShadowToast.getTextOfLatestToast());
            // A refused save keeps the editor open.
            assertTrue(!editor.isFinishing());
        }
    }

    @Test
    public void theJobIntentionPageSaysSoWhenItsChoicesFailToLoad() throws Exception {
        // no reply for get_condition: the request for the edit conditions fails
        RecruitmentExpectActivity expect = Robolectric.buildActivity(RecruitmentExpectActivity.class,
                intent(RecruitmentExpectActivity.class).putExtra("resume_expect", "")).setup().get();
        // The failed condition request only raises a toast; the page with its title stays open.
        Portal.waitUntil(() -> "表单加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("表单加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(expect).contains("求职意向"));
    }

    @Test
    public void aSystemMessageShowsItsTextFromTheList() throws Exception {
        // The message text is not in the intent. Id 4 picks it out of the sysmsg list in the
        // reply.
        portal.reply(WAP + "getMsglist.json", "{\"data\":{\"state\":1,\"sysmsg\":[{\"id\":\"4\",\"title\":\"面试邀请\","
                + "\"content\":\"请于周五到场\",\"time\":\"2026-12-10\"}]}}");
        // as RecruitSysMessageAdapter builds it
        Intent start = intent(SysMessagesDetailActivity.class).putExtra("title", "面试邀请").putExtra("id", 4)
                .putExtra("time", "2026-12-10").putExtra("state", 1);
        SysMessagesDetailActivity detail = Robolectric.buildActivity(SysMessagesDetailActivity.class, start).setup().get();
        Portal.waitUntil(() -> shows(detail, "请于周五到场"));
        assertTrue(Screens.texts(detail).contains("面试邀请"));

        // Id 5 has no entry in the same list, so the screen says the message is gone instead of
        // showing content.
        SysMessagesDetailActivity gone = Robolectric.buildActivity(SysMessagesDetailActivity.class,
                intent(SysMessagesDetailActivity.class).putExtra("id", 5)).setup().get();
        Portal.waitUntil(() -> shows(gone, "消息不存在或已删除"));
        assertTrue(Screens.texts(gone).contains("消息不存在或已删除"));
    }
}

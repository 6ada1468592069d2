/*
 * A form for one professional skill: a free-text skill name and a proficiency choice. The rows are
 * built only after the edit-conditions request succeeds, because the proficiency options come from
 * its resume_skill list. When a skill id was passed, the current resume is then fetched and the
 * matching entry fills the form. save() requires a name and submits the name with the chosen
 * proficiency id.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;

import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.ui.recruitment.common.RecruitmentCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 简历 - 添加/查看专业技能（技能名称、掌握程度；extra "resume_skill" 为技能 id）
 */
public class RecruitmentSkillActivity extends RecruitmentFormActivity {
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra(RecruitmentCommon.RESUME_SKILL);
        // A null extra becomes empty, which means no existing skill is loaded.
        if (id == null) {
            id = "";
        }
        setFormTitle("专业技能");
        RecruitApi.getEditResume(new OnResult() {
            @Override
            public void onSuccess(String result) {
                EditResume c = parseConditions(result);
                addText("name", "技能名称", false);
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // If the conditions fail to parse, the choice row is still added with no options,
                // so value("skill") returns an empty string.
                if (c != null && c.getResume_skill() != null) {
                    for (EditResume.ResumeSkillBean b : c.getResume_skill()) {
                        ids.add(b.getSkill_id());
                        names.add(b.getSkill_name());
                    }
                }
                addChoice("skill", "掌握程度", ids, names);
                // The existing item is loaded only after both rows exist, so setValue can find
                // them. Run earlier, the fills would be silently ignored.
                if (id.length() > 0) {
                    loadItem();
                }
            }
        });
    }

    private void loadItem() {
        RecruitApi.resume(username, new OnResult() {
            @Override
            public void onSuccess(String result) {
                RecruitmentResume resume = parseResume(result);
                if (resume == null || resume.getSkill_infor() == null) {
                    return;
                }
                for (RecruitmentResume.SkillInforBean b : resume.getSkill_infor()) {
                    // Every entry with the matching id is applied, so with duplicate ids the last
                    // one wins. The proficiency is matched by id or by displayed name inside
                    // setValue.
                    if (id.equals(b.getId())) {
                        setValue("name", b.getName());
                        setValue("skill", b.getSkill_n());
                    }
                }
            }
        });
    }

    @Override
    protected void save() {
        if (!required("name", "技能名称")) {
            return;
        }
        // Only the name and proficiency are sent; the skill id read in onCreate is not part of the
        // request.
        RecruitApi.saveSkills(username, value("name"), value("skill"), saveCallback());
    }
}

/*
 * Adds or edits one education entry, chosen by the RESUME_EDU extra: an empty id means a new
 * entry. The fields are built only after the edit options arrive, and an existing entry is then
 * filled by scanning the resume's education list for the matching id. save sends the id with the
 * values, so the same call covers both adding and editing.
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
 * @描述: 简历 - 添加/编辑一段教育经历（extra "resume_edu" 为经历 id，空为新增）
 */
public class RecruitmentEduActivity extends RecruitmentFormActivity {
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra(RecruitmentCommon.RESUME_EDU);
        // A null extra becomes "", so the length check and equals below never meet null, and save
        // sends "" for a new entry.
        if (id == null) {
            id = "";
        }
        setFormTitle("教育经历");
        RecruitApi.getEditResume(new OnResult() {
            @Override
            public void onSuccess(String result) {
                EditResume c = parseConditions(result);
                addText("name", "学校名称", false);
                addText("specialty", "所学专业", false);
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Null conditions or no education group leave the choice field with no options,
                // but it is still added.
                if (c != null && c.getResume_edu() != null) {
                    for (EditResume.ResumeEduBean b : c.getResume_edu()) {
                        ids.add(b.getEdu_id());
                        names.add(b.getEdu_name());
                    }
                }
                addChoice("education", "学历", ids, names);
                addText("sdate", "入学时间（如 2011-09）", false);
                addText("edate", "毕业时间（如 2015-06）", false);
                // New entries skip the resume request and start with an empty form.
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
                if (resume == null || resume.getEdu_infor() == null) {
                    return;
                }
                for (RecruitmentResume.EduInforBean b : resume.getEdu_infor()) {
                    // Matched by id; if no entry matches, the form stays empty, and if several
                    // match, the last one wins because each match overwrites the fields.
                    if (id.equals(b.getId())) {
                        setValue("name", b.getName());
                        setValue("specialty", b.getSpecialty());
                        setValue("education", b.getEducation_n());
                        setValue("sdate", b.getSdate());
                        setValue("edate", b.getEdate());
                    }
                }
            }
        });
    }

    @Override
    protected void save() {
        // School name and start date are required; the end date, major and degree may be sent
        // empty.
        if (!required("name", "学校名称", "sdate", "入学时间")) {
            return;
        }
        RecruitApi.saveEduSingle(username, value("name"), value("sdate"), value("edate"),
                value("specialty"), value("education"), id, saveCallback());
    }
}

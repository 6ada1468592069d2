/*
 * Edits the job-expectation part of a resume. The work-type options are fetched first and become a
 * choice field, followed by three text fields. Only after that does loadResume fill the fields
 * from the resume's expectation block. save requires a position and a city and sends the four
 * values.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;

import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 简历 - 编辑求职意向（工作性质、期望职位、期望城市、期望薪资）
 */
public class RecruitmentExpectActivity extends RecruitmentFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFormTitle("求职意向");
        RecruitApi.getEditResume(new OnResult() {
            @Override
            public void onSuccess(String result) {
                EditResume c = parseConditions(result);
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                // Null conditions or no work-type group leave the choice field with no options,
                // but the key still exists.
                if (c != null && c.getExp_nature() != null) {
                    for (EditResume.ExpNatureBean b : c.getExp_nature()) {
                        ids.add(b.getNature_id());
                        names.add(b.getNature_name());
                    }
                }
                addChoice("workType", "工作性质", ids, names);
                addText("position", "期望职位", false);
                addText("city", "期望城市", false);
                addText("salary", "期望薪资", false);
                // Started only from this callback, so the fields exist before setValue runs.
                loadResume();
            }
        });
    }

    private void loadResume() {
        RecruitApi.resume(username, new OnResult() {
            @Override
            public void onSuccess(String result) {
                RecruitmentResume resume = parseResume(result);
                RecruitmentResume.ExpectInforBean expect = resume == null ? null : resume.getExpect_infor();
                // A missing resume or expectation block leaves all four fields empty.
                if (expect != null) {
                    // The work-type field is filled from getJobstatus, and the city field from
                    // getCity_one.
                    setValue("workType", expect.getJobstatus());
                    setValue("position", expect.getJobs_name());
                    setValue("city", expect.getCity_one());
                    setValue("salary", expect.getSalary());
                }
            }
        });
    }

    @Override
    protected void save() {
        // Work type and salary are optional and may be sent empty.
        if (!required("position", "期望职位", "city", "期望城市")) {
            return;
        }
        RecruitApi.saveExpect(username, value("workType"), value("position"), value("city"), value("salary"),
                saveCallback());
    }
}

/*
 * A form for adding or editing one work-experience entry. All six text rows are built at once in
 * onCreate. When an id is supplied, the resume is fetched and the entry with that id fills the
 * rows. save() checks company, position and start date, then submits every field plus the id,
 * which is empty for a new entry.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.ui.recruitment.common.RecruitmentCommon;

/**
 * @描述: 简历 - 添加/编辑一段工作经历（extra "resume_work" 为经历 id，空为新增）
 */
public class RecruitmentWorkActivity extends RecruitmentFormActivity {
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra(RecruitmentCommon.RESUME_WORK);
        // A null extra becomes "", so the load below is skipped and an empty id is what gets
        // submitted for a new entry.
        if (id == null) {
            id = "";
        }
        setFormTitle("工作经历");
        addText("name", "公司名称", false);
        addText("address", "工作地点", false);
        addText("title", "职位名称", false);
        // Dates are plain text. The hint only suggests a year-month format, and nothing here
        // checks it.
        addText("sdate", "开始时间（如 2015-07）", false);
        addText("edate", "结束时间（如 2018-06）", false);
        addText("content", "工作内容", true);
        if (!TextUtils.isEmpty(id)) {
            RecruitApi.resume(username, new OnResult() {
                @Override
                public void onSuccess(String result) {
                    RecruitmentResume resume = parseResume(result);
                    if (resume == null || resume.getExp_infor() == null) {
                        return;
                    }
                    for (RecruitmentResume.ExpInforBean b : resume.getExp_infor()) {
                        // Every entry with the matching id is applied, so with duplicate ids the
                        // last one wins.
                        if (id.equals(b.getId())) {
                            setValue("name", b.getName());
                            setValue("address", b.getAddress());
                            setValue("title", b.getTitle());
                            setValue("sdate", b.getSdate());
                            setValue("edate", b.getEdate());
                            setValue("content", b.getContent());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void save() {
        // Arguments are key then label pairs, and the label names the missing field in the toast.
        if (!required("name", "公司名称", "title", "职位名称", "sdate", "开始时间")) {
            return;
        }
        // The argument order differs from the form order: start and end dates come before the
        // title.
        RecruitApi.saveWork(username, value("name"), value("address"), value("sdate"), value("edate"),
                value("title"), value("content"), id, saveCallback());
    }
}

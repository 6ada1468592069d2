/*
 * Builds the basic-info resume form in two steps: it fetches the edit options, turns each option
 * group into a choice field and adds the text fields, then loads the user's resume to fill them
 * in. Fields are looked up by string keys such as "sex" or "edu" through setValue, value and
 * required, so the keys used in buildForm, loadResume and save must match. loadResume is started
 * from the options callback, so the fields always exist before values are set. save checks
 * birthday and phone, then sends every field plus the ID photo kept from the loaded resume.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;

import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.ui.recruitment.bean.EditResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 简历 - 编辑基本信息（性别、学历、工作经验、生日、籍贯、现居地、联系方式、求职状态、证件）
 */
public class RecruitmentBaseInfoActivity extends RecruitmentFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFormTitle("基本信息");
        RecruitApi.getEditResume(new OnResult() {
            @Override
            public void onSuccess(String result) {
                // The form has to be built before loadResume, since setValue fills fields that
                // buildForm creates.
                buildForm(parseConditions(result));
                loadResume();
            }
        });
    }

    private void buildForm(EditResume c) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // With null conditions or a missing group, the lists stay empty but the choice field is
        // still added, so its key exists for setValue and value.
        if (c != null && c.getResume_sex() != null) {
            for (EditResume.ResumeSexBean b : c.getResume_sex()) {
                // ids and names are parallel lists: index i of one describes the same option as
                // index i of the other.
                ids.add(b.getSex_id());
                names.add(b.getSex_name());
            }
        }
        addChoice("sex", "性别", ids, names);
        // Each group gets fresh lists, so no choice field shares a list object with the field
        // before it.
        ids = new ArrayList<>();
        names = new ArrayList<>();
        if (c != null && c.getResume_edu() != null) {
            for (EditResume.ResumeEduBean b : c.getResume_edu()) {
                ids.add(b.getEdu_id());
                names.add(b.getEdu_name());
            }
        }
        addChoice("edu", "最高学历", ids, names);
        ids = new ArrayList<>();
        names = new ArrayList<>();
        if (c != null && c.getResume_exp() != null) {
            for (EditResume.ResumeExpBean b : c.getResume_exp()) {
                ids.add(b.getExp_id());
                names.add(b.getExp_name());
            }
        }
        addChoice("exp", "工作经验", ids, names);
        addText("birthday", "出生日期（如 1990-01-01）", false);
        addText("birthplace", "籍贯", false);
        addText("nowplace", "现居住地", false);
        // loadResume never fills phone_areacode, so it starts empty even when editing an existing
        // resume.
        addText("phone_areacode", "区号", false);
        addText("phone", "手机号码", false);
        addText("email", "电子邮箱", false);
        ids = new ArrayList<>();
        names = new ArrayList<>();
        if (c != null && c.getResume_status() != null) {
            for (EditResume.ResumeStatusBean b : c.getResume_status()) {
                ids.add(b.getStatus_id());
                names.add(b.getStatus_name());
            }
        }
        addChoice("nowstatus", "求职状态", ids, names);
        ids = new ArrayList<>();
        names = new ArrayList<>();
        if (c != null && c.getResume_card() != null) {
            for (EditResume.ResumeCardBean b : c.getResume_card()) {
                ids.add(b.getCard_id());
                names.add(b.getCard_name());
            }
        }
        addChoice("idcard", "证件类型", ids, names);
        addText("idnumber", "证件号码", false);
    }

    /**
     * Keeps the photo value from the loaded resume so save can send it back unchanged; it stays ""
     * if nothing was loaded.
     */
    private String idcardPhoto = "";

    private void loadResume() {
        RecruitApi.resume(username, new OnResult() {
            @Override
            public void onSuccess(String result) {
                RecruitmentResume resume = parseResume(result);
                RecruitmentResume.InforBean info = resume == null ? null : resume.getInfor();
                // A missing resume or info block leaves every field as buildForm made it.
                if (info == null) {
                    return;
                }
                setValue("sex", info.getSex());
                setValue("edu", info.getUseredu());
                setValue("exp", info.getUser_exp());
                setValue("birthday", info.getBirthday());
                setValue("birthplace", info.getBirthplace());
                setValue("nowplace", info.getNowplace());
                setValue("phone", info.getTelphone());
                setValue("email", info.getEmail());
                setValue("nowstatus", info.getNow_job());
                setValue("idcard", info.getIDcard_type());
                setValue("idnumber", info.getID_number());
                // A null photo keeps the previous value, "" by default.
                if (info.getIDcard_photo() != null) {
                    idcardPhoto = info.getIDcard_photo();
                }
            }
        });
    }

    @Override
    protected void save() {
        // Takes key and label pairs; a false result stops the save before any request.
        if (!required("birthday", "出生日期", "phone", "手机号码")) {
            return;
        }
        // The argument order follows saveBaseInfo, not the form: "idnumber" comes before "idcard"
        // here, the reverse of their order on screen.
        RecruitApi.saveBaseInfo(username, value("sex"), value("edu"), value("exp"), value("birthday"),
                value("birthplace"), value("nowplace"), value("phone_areacode"), value("phone"),
                value("email"), value("nowstatus"), value("idnumber"), value("idcard"), idcardPhoto,
                saveCallback());
    }
}

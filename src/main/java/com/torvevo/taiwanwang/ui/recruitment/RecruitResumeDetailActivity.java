/*
 * Shows a read-only preview of one recruitment resume. On creation it requests the resume through
 * RecruitApi.resume. The success callback parses the JSON with RecuitJsonParser.parseResume into
 * the recruitmentResume field, and initView then sends each present section to its own loader.
 * Personal info goes into fixed text and image views, expectations into custom widgets, and the
 * work, education and skill lists into rows inflated into their container layouts. View fields are
 * bound by xUtils annotations, and the back button finishes the activity.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentNotNullView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentSectionsView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentTextImageView;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recruit_resume_detail)
public class RecruitResumeDetailActivity extends BaseActivity {
    /**
     * Account name sent with the resume request. Nothing in this class reassigns it, so every load
     * asks for the resume of this fixed value.
     */
    private String username = "test";

    @ViewInject(R.id.titleCenter)
    private TextView titleCenter;

    @ViewInject(R.id.rsv_expected_work)
    private RecruitmentSectionsView rsvExpectedWork;


    @ViewInject(R.id.rsv_work_experience)
    private RecruitmentSectionsView rsvWorkExperience;

    @ViewInject(R.id.rsv_edu_experience)
    private RecruitmentSectionsView rsvEduExperience;

    @ViewInject(R.id.rsv_skill_evaluation)
    RecruitmentSectionsView rsvSkillEvaluation;


    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.rnnv_expect_zhiwei)
    private RecruitmentNotNullView rnnvExpectZhiWei;
    @ViewInject(R.id.rtiv_expect_leixing)
    private RecruitmentTextImageView rtivExpectLeiXing;
    @ViewInject(R.id.rnnv_expect_yuexin)
    private RecruitmentNotNullView rnnvExpectYueXin;
    @ViewInject(R.id.rtiv_expect_city)
    private RecruitmentTextImageView rtivExpectCity;
    /**
     * Parsed response, set only in the success callback. It stays null until then, and initView
     * changes nothing if parsing yields null.
     */
    private RecruitmentResume recruitmentResume;
    @ViewInject(R.id.tv_email)
    private TextView tvEmail;
    @ViewInject(R.id.tv_tel)
    private TextView tvTel;
    @ViewInject(R.id.tv_sex)
    private TextView tvSex;
    @ViewInject(R.id.tv_card_num)
    private TextView tvCardNum;
    @ViewInject(R.id.tv_subscribe)
    private TextView tvSubscribe;
    @ViewInject(R.id.tv_work)
    private TextView tvWork;
    @ViewInject(R.id.tv_edu)
    private TextView tvEdu;
    @ViewInject(R.id.tv_username)
    private TextView tvUserName;
    @ViewInject(R.id.tv_birthday)
    private TextView tvBirthday;
    @ViewInject(R.id.iv_user_head_logo)
    private ImageView ivUserHeadLogo;
    @ViewInject(R.id.iv_resume_card)
    private ImageView ivResumeCard;
    @ViewInject(R.id.ll_expected_work)
    private LinearLayout llExpectedWork;
    @ViewInject(R.id.ll_work_experience)
    private LinearLayout llWorkExperience;
    @ViewInject(R.id.ll_edu)
    private LinearLayout llEdu;
    @ViewInject(R.id.ll_skill)
    LinearLayout llSkill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the resume request. The views it later fills must already be injected by this
        // point.
        loadResume();
        titleCenter.setText("简历预览");
        // When ViewUtils.isWriteThemeImgResId() is true, the back icon and title color are
        // switched to alternate resources; otherwise the layout's defaults stay.
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            titleCenter.setTextColor(getResources().getColor(R.color.base_title_color));
        }
    }

    @Event(value = {R.id.back})
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Event(R.id.rsv_expected_work)
    private void onClickMuneS(View view) {
    }

    /**
     * Only onSuccess does work. Errors, cancellation and completion are ignored, so a failed
     * request leaves every view as the layout defines it.
     */
    private void loadResume() {
        RecruitApi.resume(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                recruitmentResume = RecuitJsonParser.parseResume(result);
                initView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each section is loaded independently, so a missing section does not block the others. Work
     * and education lists are skipped when null or empty, which leaves whatever their containers
     * already hold. The skill list is checked only for null, so an empty list still clears
     * llSkill.
     */
    private void initView() {
        if (recruitmentResume != null) {
            RecruitmentResume.InforBean infor = recruitmentResume.getInfor();
            if (infor != null) {
                loadInfo(infor);
            }
            List<RecruitmentResume.ExpInforBean> expInfor = recruitmentResume.getExp_infor();
            if (expInfor != null && expInfor.size() > 0) {
                loadWork(expInfor);
            }

            List<RecruitmentResume.EduInforBean> eduInfor = recruitmentResume.getEdu_infor();
            if (eduInfor != null && eduInfor.size() > 0) {
                loadEdu(eduInfor);
            }

            RecruitmentResume.ExpectInforBean expectInfor = recruitmentResume.getExpect_infor();
            if (expectInfor != null) {
                loadExpectInfor(expectInfor);
            }

            List<RecruitmentResume.SkillInforBean> skillInfor = recruitmentResume.getSkill_infor();
            if (skillInfor != null) {
                loadSkill(skillInfor);
            }
        }
    }

    /**
     * Copies personal fields straight into text views. Tel and email get a fixed label prefix, and
     * the ID line joins type and number with a colon, so type X and number 123 give "X:123". A
     * null getter in these concatenations shows up as the text "null".
     */
    private void loadInfo(RecruitmentResume.InforBean info) {
        tvUserName.setText(info.getName());
        tvBirthday.setText(info.getBirthday());
        tvEdu.setText(info.getUser_exp());
        tvWork.setText(info.getNow_job());
        tvSubscribe.setText(info.getDescription());
        tvTel.setText("电话：" + info.getTelphone());
        tvEmail.setText("邮箱：" + info.getEmail());
        tvCardNum.setText(info.getIDcard_type() + ":" + info.getID_number());
        String resume_photo = info.getResume_photo();
        // The resume photo is loaded as a rounded image with 50 passed to GlideUtils; the ID card
        // photo below uses the plain loader.
        GlideUtils.loaderHanldeRoundImage(RecruitResumeDetailActivity.this, resume_photo, ivUserHeadLogo,50);
        String iDcard_photo = info.getIDcard_photo();
        GlideUtils.loaderImage(RecruitResumeDetailActivity.this,iDcard_photo,ivResumeCard);

    }

    private void loadWork(List<RecruitmentResume.ExpInforBean> expInfor) {
        // Clearing first keeps a repeated load from stacking duplicate rows.
        llWorkExperience.removeAllViews();
        for (int i = 0; i < expInfor.size(); i++) {
            RecruitmentResume.ExpInforBean expInforBean = expInfor.get(i);
            // Inflated with a null parent, so the item root's layout attributes are not applied,
            // and addView gives it the container's default params.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_work, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvSubtitle = (TextView) inflate.findViewById(R.id.tv_subtitle);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String name = expInforBean.getName();
            tvTitle.setText(name);
            String title = expInforBean.getTitle();
            tvSubtitle.setText(title);
            // Start and end dates are each formatted by TimeFormatUtils.date2String and joined
            // with 至, giving "start至end".
            tvDate.setText(TimeFormatUtils.date2String(expInforBean.getSdate())+"至"+TimeFormatUtils.date2String(expInforBean.getEdate()));
            // The row tag holds the record id; nothing in this class reads it back.
            inflate.setTag(expInforBean.getId());
            llWorkExperience.addView(inflate);
        }
    }

    private void loadEdu(List<RecruitmentResume.EduInforBean> edu_infor) {
        // Same clear-then-rebuild pattern as loadWork, using the education item layout.
        llEdu.removeAllViews();
        for (int i = 0; i < edu_infor.size(); i++) {
            RecruitmentResume.EduInforBean eduInforBean = edu_infor.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_edu, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            // This local tvEdu shadows the activity field of the same name, so only the row's view
            // is written here.
            TextView tvEdu = (TextView) inflate.findViewById(R.id.tv_edu);
            TextView tvLanguage = (TextView) inflate.findViewById(R.id.tv_language);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String education_n = eduInforBean.getEducation_n();
            tvEdu.setText(education_n);
            String name = eduInforBean.getName();
            tvTitle.setText(name);
            inflate.setTag(eduInforBean.getId());
            // The specialty goes into the view named tvLanguage.
            tvLanguage.setText(eduInforBean.getSpecialty());
            tvDate.setText(TimeFormatUtils.date2String(eduInforBean.getSdate())+"至"+TimeFormatUtils.date2String(eduInforBean.getEdate()));
            llEdu.addView(inflate);
        }
    }

    /**
     * Job name and salary go into the RecruitmentNotNullView widgets via setEditStr, while job
     * status and the first city become title text on the RecruitmentTextImageView widgets.
     */
    private void loadExpectInfor(RecruitmentResume.ExpectInforBean expectInfor) {
        rnnvExpectZhiWei.setEditStr(expectInfor.getJobs_name());
        rtivExpectLeiXing.setTitleText(expectInfor.getJobstatus());
        rtivExpectCity.setTitleText(expectInfor.getCity_one());
        rnnvExpectYueXin.setEditStr(expectInfor.getSalary());
    }

    private void loadSkill(List<RecruitmentResume.SkillInforBean> skill_infor) {
        llSkill.removeAllViews();
        for (int i = 0; i < skill_infor.size(); i++) {
            RecruitmentResume.SkillInforBean skillInforBean = skill_infor.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_skill, null);
            IndicatorSeekBar seekBarWithProgress = (IndicatorSeekBar) inflate.findViewById(R.id.custom_seekbar_skill);
            EditText etSkill = (EditText) inflate.findViewById(R.id.et_skill);
            ImageView ivSkillClose = (ImageView) inflate.findViewById(R.id.iv_skill_close);

            etSkill.setText(skillInforBean.getName());
            // Skill rows reuse an editing layout, so the text field and seek bar are disabled and
            // the close icon is hidden to make each row display-only.
            etSkill.setEnabled(false);
            String skill_n = skillInforBean.getSkill_n();
            // skill_n must be a decimal integer string. For example, "3" sets progress 3, while
            // null or non-numeric text throws NumberFormatException out of the success callback
            // and stops the remaining rows.
            int skillProgress = Integer.parseInt(skill_n);
            seekBarWithProgress.setProgress(skillProgress);
            // The indicator shows the tick text for the current position instead of the raw
            // progress number.
            seekBarWithProgress.setIndicatorTextFormat("${TICK_TEXT}");
            seekBarWithProgress.setEnabled(false);
            ivSkillClose.setVisibility(View.GONE);
            inflate.setTag(skillInforBean.getId());
            llSkill.addView(inflate);
        }
    }

}

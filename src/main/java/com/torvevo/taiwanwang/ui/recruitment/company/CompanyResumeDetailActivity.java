/*
 * Shows one candidate's resume to an employer account and lets the employer change that
 * candidate's status. onCreate reads a mode number and three ids from the launching intent. It
 * wires the tvSentPost and ivMore actions for that mode, styles btn_taotai from browseId, then
 * calls loadResume. loadResume's success callback parses the response into companyResume, and
 * initView fills each resume section from it. Status changes go through changeLuYong with a browse
 * type code and restyle btn_taotai when the server reports success. Every request reuses the
 * username, jobId, browseId and resumeId fields set during onCreate.
 */
package com.torvevo.taiwanwang.ui.recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.RecruitResumeDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.CompanyResume;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.SubOfferDialog;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitChangeBroweDialog;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentNotNullView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentSectionsView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentTextImageView;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:企业用户-简历
 */
@ContentView(R.layout.activity_company_resume_detail)
public class CompanyResumeDetailActivity extends BaseActivity {

    /**
     * Containers that loadWork and loadEdu clear and refill with one inflated row per entry.
     */
    @ViewInject(R.id.ll_work_experience)
    private LinearLayout llWorkExperience;
    @ViewInject(R.id.ll_edu)
    private LinearLayout llEdu;
    @ViewInject(R.id.ll_expected_work)
    private LinearLayout llExpectedWork;
    /**
     * Container that loadSkill clears and refills with one read-only skill row per entry.
     */
    @ViewInject(R.id.ll_skill)
    LinearLayout llSkill;

    @ViewInject(R.id.rsv_work_experience)
    private RecruitmentSectionsView rsvWorkExperience;
    @ViewInject(R.id.rsv_edu_experience)
    private RecruitmentSectionsView rsvEduExperience;
    @ViewInject(R.id.rsv_expected_work)
    private RecruitmentSectionsView rsvExpectedWork;
    @ViewInject(R.id.rsv_skill_evaluation)
    RecruitmentSectionsView rsvSkillEvaluation;


    @ViewInject(R.id.rnnv_expect_zhiwei)
    private RecruitmentNotNullView rnnvExpectZhiWei;
    @ViewInject(R.id.rnnv_expect_yuexin)
    private RecruitmentNotNullView rnnvExpectYueXin;
    @ViewInject(R.id.rtiv_expect_leixing)
    private RecruitmentTextImageView rtivExpectLeiXing;
    @ViewInject(R.id.rtiv_expect_city)
    private RecruitmentTextImageView rtivExpectCity;


    @ViewInject(R.id.back)
    private ImageView ivBack;

    @ViewInject(R.id.tv_username)
    private TextView tvUserName;
    @ViewInject(R.id.tv_birthday)
    private TextView tvBirthday;
    @ViewInject(R.id.tv_edu)
    private TextView tvEdu;
    @ViewInject(R.id.tv_work)
    private TextView tvWork;
    @ViewInject(R.id.tv_subscribe)
    private TextView tvSubscribe;
    @ViewInject(R.id.tv_tel)
    private TextView tvTel;
    @ViewInject(R.id.tv_email)
    private TextView tvEmail;
    @ViewInject(R.id.tv_card_num)
    private TextView tvCardNum;
    @ViewInject(R.id.iv_user_head_logo)
    private ImageView ivUserHeadLogo;
    @ViewInject(R.id.iv_resume_card)
    private ImageView ivResumeCard;

    /**
     * Set only by loadResume's success callback; it is null until then, and initView fills nothing
     * while it is null.
     */
    private CompanyResume companyResume;
    /**
     * Account name sent with every request in this activity and passed to openSentMianShi.
     */
    private String username = "hr21";
    @ViewInject(R.id.iv_more)
    private ImageView ivMore;
    @ViewInject(R.id.tv_sent_post)
    private TextView tvSentPost;
    /**
     * Copied from the launching intent in onCreate and not reassigned afterwards. setTaoTaiState
     * and onClickTaoTai compare browseId with "4", and loadResume sends all three ids to the
     * server.
     */
    private String browseId;
    private String jobId;
    private String resumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ViewUtils.isWriteThemeImgResId() holds, the back icon and the tvSentPost text color
        // are switched to their alternate resources.
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            tvSentPost.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The mode defaults to 0 when the extra is absent. Then no branch matches, as with
            // mode 2, and tvSentPost and ivMore keep the visibility and listeners from the layout.
            int houxuan = intent.getIntExtra("resume_hou_xuan", 0);
            if (1 == houxuan) {
                tvSentPost.setText("发面试");
                tvSentPost.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets false and no first listener, so only its onClickLY path
                        // is wired here; it sends browse type "7".
                        OpenHandler.openRecruitChangeBroweDialog(CompanyResumeDetailActivity.this,
                                false, null,
                                new RecruitChangeBroweDialog.OnClickChangeLYListener() {
                                    @Override
                                    public void onClickLY() {
                                        changeLuYong("7");
                                    }
                                });
                    }
                });
                tvSentPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // jobId is read when the click happens, so it carries the intent value
                        // assigned further down even though this listener is registered first.
                        OpenHandler.openSentMianShi(CompanyResumeDetailActivity.this,
                                jobId, username);
                    }
                });
            } else if (2 == houxuan) {
            } else if (3 == houxuan) {
                tvSentPost.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the flag is true and both listeners are supplied: onClickXJL sends
                        // browse type "1" and onClickLY sends "7".
                        OpenHandler.openRecruitChangeBroweDialog(CompanyResumeDetailActivity.this,
                                true, new RecruitChangeBroweDialog.OnClickChangeXJLListener() {
                                    @Override
                                    public void onClickXJL() {
                                        changeLuYong("1");
                                    }
                                }, new RecruitChangeBroweDialog.OnClickChangeLYListener() {
                                    @Override
                                    public void onClickLY() {
                                        changeLuYong("7");
                                    }
                                });
                    }
                });
                tvSentPost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's positive action hands the entered text and the ismail
                        // choice straight to subOffer.
                        OpenHandler.openSubOffer(context, new SubOfferDialog.OnClickPositiveListener() {
                            @Override
                            public void onClickPositive(String content, boolean ismail) {
                                subOffer(content, ismail);
                            }
                        });
                    }
                });
            }
            // These assignments must come before setTaoTaiState and loadResume, which both read
            // them.
            browseId = intent.getStringExtra("enterprise_resume_browse_id");
            jobId = intent.getStringExtra("enterprise_resume_job_id");
            resumeId = intent.getStringExtra("enterprise_resume_id");
            setTaoTaiState();
        }
        // Called outside the intent null check, so the resume request is made whether or not an
        // intent was present.
        loadResume();
    }

    private void subOffer(String content, boolean ismail) {
        // Sends the offer text for jobId under username. The response is only logged, and no view
        // changes on any outcome.
        RecruitApi.offer_ajaxresume(username, jobId, ismail, content, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void changeLuYong(String browse_type) {
        // Posts a new browse type for jobId. On a successful Result, btn_taotai gets the same grey
        // style that setTaoTaiState uses for "4", whatever type was sent. browseId itself is not
        // updated.
        RecruitApi.hrchange(username, jobId, browse_type, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
                Result resultGet = RecuitJsonParser.getResult(result);
                if (resultGet.isSuccess()) {
                    btn_taotai.setBackgroundResource(R.drawable.common_round_rec_w_grey_shape_bg);
                    btn_taotai.setTextColor(getResources().getColor(R.color.base_subtitle_color));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * xUtils binds this handler to clicks on the back view; the switch only acts on R.id.back.
     */
    @Event(value = {R.id.back}, type = View.OnClickListener.class)
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Event(value = {R.id.btn_taotai})
    private void onClickTaoTai(View view) {
        showToast("点击");
        // Sends type "4" unless the intent's browseId already is "4". Because browseId keeps its
        // intent value, each tap sends the request again for as long as this screen stays open.
        if (!browseId.equals("4")) {
            changeLuYong("4");
        }
    }


    private void loadResume() {
        // Requests the resume for the intent's ids. On success the parsed result replaces
        // companyResume and initView fills the views; on error or cancellation the screen stays
        // unfilled.
        RecruitApi.resume(username, browseId, jobId, resumeId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                companyResume = RecuitJsonParser.parseCompanyResume(result);
                initView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        // Each section is filled only when present, and work and education also need at least one
        // entry. Skills only need a non-null list, so an empty list still clears llSkill.
        if (companyResume != null) {
            CompanyResume.InforBean infor = companyResume.getInfor();
            if (infor != null)
                loadInfo(infor);
            List<CompanyResume.ExpInforBean> exp_infor = companyResume.getExp_infor();
            if (exp_infor != null && exp_infor.size() > 0)
                loadWork(exp_infor);
            List<CompanyResume.EduInforBean> edu_infor = companyResume.getEdu_infor();
            if (edu_infor != null && edu_infor.size() > 0)
                loadEdu(edu_infor);
            CompanyResume.ExpectInforBean expect_infor = companyResume.getExpect_infor();
            if (expect_infor != null)
                loadExpectInfor(expect_infor);
            List<CompanyResume.SkillInforBean> skill_infor = companyResume.getSkill_infor();
            if (skill_infor != null)
                loadSkill(skill_infor);
        }
    }

    private void loadInfo(CompanyResume.InforBean info) {
        tvUserName.setText(info.getName());
        tvBirthday.setText(info.getBirthday());
        tvEdu.setText(info.getUser_exp());
        tvWork.setText(info.getNow_job());
        tvSubscribe.setText(info.getDescription());
        // Phone and email get fixed label prefixes. A null value from the bean is concatenated as
        // the text "null".
        tvTel.setText("电话：" + info.getTelphone());
        tvEmail.setText("邮箱：" + info.getEmail());
        // Joins type and number with a colon; for example type "A" and number "123" show "A:123".
        tvCardNum.setText(info.getIDcard_type() + ":" + info.getID_number());
        String resume_photo = info.getResume_photo();
        GlideUtils.loaderHanldeRoundImage(this, resume_photo, ivUserHeadLogo, 50);
        String iDcard_photo = info.getIDcard_photo();
        GlideUtils.loaderImage(this, iDcard_photo, ivResumeCard);
    }

    private void loadWork(List<CompanyResume.ExpInforBean> exp_infor) {
        // Cleared first so that loading again replaces the rows instead of appending duplicates.
        llWorkExperience.removeAllViews();
        for (int i = 0; i < exp_infor.size(); i++) {
            CompanyResume.ExpInforBean expInforBean = exp_infor.get(i);
            // Inflated with a null parent, so the layout_ attributes on the row's root element are
            // not applied when it is added to the container.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_work, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvSubtitle = (TextView) inflate.findViewById(R.id.tv_subtitle);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String name = expInforBean.getName();
            tvTitle.setText(name);
            String title = expInforBean.getTitle();
            tvSubtitle.setText(title);
            // Shows the start and end dates, each formatted by TimeFormatUtils.date2String, joined
            // by "至".
            tvDate.setText(TimeFormatUtils.date2String(expInforBean.getSdate()) + "至" + TimeFormatUtils.date2String(expInforBean.getEdate()));
            // The entry id is stored as the row's tag; nothing in this class reads it back.
            inflate.setTag(expInforBean.getId());
            llWorkExperience.addView(inflate);
        }
    }

    private void loadEdu(List<CompanyResume.EduInforBean> edu_infor) {
        llEdu.removeAllViews();
        for (int i = 0; i < edu_infor.size(); i++) {
            CompanyResume.EduInforBean eduInforBean = edu_infor.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_edu, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvEdu = (TextView) inflate.findViewById(R.id.tv_edu);
            TextView tvLanguage = (TextView) inflate.findViewById(R.id.tv_language);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String education_n = eduInforBean.getEducation_n();
            tvEdu.setText(education_n);
            String name = eduInforBean.getName();
            tvTitle.setText(name);
            inflate.setTag(eduInforBean.getId());
            //学习课程
            tvLanguage.setText(eduInforBean.getSpecialty());
            // Unlike work rows, only the start date is shown, and it is not passed through
            // date2String.
            tvDate.setText(eduInforBean.getSdate());
            llEdu.addView(inflate);
        }
    }

    private void loadExpectInfor(CompanyResume.ExpectInforBean expect_infor) {
        // Expected position and salary go into RecruitmentNotNullView fields; job status and city
        // go into RecruitmentTextImageView titles.
        rnnvExpectZhiWei.setEditStr(expect_infor.getJobs_name());
        rtivExpectLeiXing.setTitleText(expect_infor.getJobstatus());
        rtivExpectCity.setTitleText(expect_infor.getCity_one());
        rnnvExpectYueXin.setEditStr(expect_infor.getSalary());
    }

    private void loadSkill(List<CompanyResume.SkillInforBean> skill_infor) {
        llSkill.removeAllViews();
        for (int i = 0; i < skill_infor.size(); i++) {
            CompanyResume.SkillInforBean skillInforBean = skill_infor.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_skill, null);
            IndicatorSeekBar seekBarWithProgress = (IndicatorSeekBar) inflate.findViewById(R.id
                    .custom_seekbar_skill);
            EditText etSkill = (EditText) inflate.findViewById(R.id.et_skill);
            ImageView ivSkillClose = (ImageView) inflate.findViewById(R.id.iv_skill_close);
            etSkill.setText(skillInforBean.getName());
            // The edit field, seek bar and remove icon are all disabled or hidden, which turns the
            // shared skill row into a read-only display.
            etSkill.setEnabled(false);
            String skill_n = skillInforBean.getSkill_n();
            // skill_n must be a decimal integer string. A null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException, and the skills after it are not added.
            int skillProgress = Integer.parseInt(skill_n);
            seekBarWithProgress.setProgress(skillProgress);
            seekBarWithProgress.setIndicatorTextFormat("${TICK_TEXT}");
            seekBarWithProgress.setEnabled(false);
            ivSkillClose.setVisibility(View.GONE);
            inflate.setTag(skillInforBean.getId());
            llSkill.addView(inflate);
        }
    }


    @ViewInject(R.id.btn_taotai)
    private Button btn_taotai;

    /**
     * Uses the grey style when browseId equals "4" and the blue style otherwise. Called from
     * onCreate; changeLuYong applies the grey style again after a successful status change.
     */
    public void setTaoTaiState() {
        if (browseId.equals("4")) {
            btn_taotai.setBackgroundResource(R.drawable.common_round_rec_w_grey_shape_bg);
            btn_taotai.setTextColor(getResources().getColor(R.color.base_subtitle_color));
        } else {
            btn_taotai.setBackgroundResource(R.drawable.common_round_rec_w_bule_shape_bg);
            btn_taotai.setTextColor(getResources().getColor(R.color.color_jobs_pos_w));
        }

    }


    /**
     * Packs index and the three ids under the same extra keys that onCreate reads; index becomes
     * resume_hou_xuan. The intent targets RecruitResumeDetailActivity.
     */
    public static void lounch(AppCompatActivity activity, int index, String browseId, String jobId, String resumeId) {
        Intent intent = new Intent(activity, RecruitResumeDetailActivity.class);
        intent.putExtra("resume_hou_xuan", index);
        intent.putExtra("enterprise_resume_browse_id", browseId);
        intent.putExtra("enterprise_resume_job_id", jobId);
        intent.putExtra("enterprise_resume_id", resumeId);
        activity.startActivity(intent);
    }

}

/*
 * Shows the user's resume as several sections and routes each section to its own editing screen.
 * Each time the screen resumes, loadResume fetches the resume for the username field, parses it,
 * and initView fills the basic info, work, education, expected work and skill sections from the
 * result. Clicking a section header opens its editor with an empty id, while clicking an existing
 * row passes that entry's id. A chosen head photo goes through the picker, Luban compression and
 * an upload. The URL that comes back shares the picurl field with loadInfo, and initHeadLogo draws
 * whatever picurl holds. Name and description are saved from the tv_save button.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentNotNullView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentSectionsView;
import com.torvevo.taiwanwang.ui.recruitment.weight.RecruitmentTextImageView;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@ContentView(R.layout.activity_recruitment_resume)
public class RecruitmentResumeActivity extends BaseActivity {
    /**
     * Request code handed to the photo picker and matched in onActivityResult; it is also passed
     * into addAttachmentView so the compress callback knows to upload the result as the head
     * photo.
     */
    private static final int CHOOSE_IMAGE_HEAD_LOGO = 0x258;

    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.titleCenter)
    private TextView title;
    //保存
    @ViewInject(R.id.tv_save)
    private TextView tvSave;
    //基本信息
    @ViewInject(R.id.rsv_base_info)
    private RecruitmentSectionsView rsvBaseInfo;
    @ViewInject(R.id.ll_base_info)
    private LinearLayout llBaseInfo;

    @ViewInject(R.id.rb_man)
    private RadioButton rbMan;
    @ViewInject(R.id.rb_women)
    private RadioButton rbWomen;
    @ViewInject(R.id.iv_massage_user)
    private ImageView iv_massage_user;
    @ViewInject(R.id.iv_mune_user)
    private ImageView iv_mune_user;

    @ViewInject(R.id.rg_sex)
    private RadioGroup rgSex;

    @ViewInject(R.id.edt_recruitment_name)
    private EditText edtRecruitmentName;


    @ViewInject(R.id.edt_recruitment_subscribe)
    private EditText edtRecruitmentSubscribe;
    @ViewInject(R.id.resume_birthday)
    private RecruitmentTextImageView resumeBirthday;
    @ViewInject(R.id.resume_education)
    private RecruitmentTextImageView resumeEducation;
    @ViewInject(R.id.resume_work_life)
    RecruitmentTextImageView resumeWorkLife;
    @ViewInject(R.id.resume_body)
    RecruitmentTextImageView resumeBody;
    @ViewInject(R.id.resume_now_address)
    RecruitmentTextImageView resumeNowAddress;
    @ViewInject(R.id.resume_work_status)
    RecruitmentTextImageView resumeWorkStatus;
    @ViewInject(R.id.et_recruitment_phone)
    private EditText etRecruitmentPhone;
    @ViewInject(R.id.resume_email)
    RecruitmentNotNullView resumeEmail;
    @ViewInject(R.id.resume_card_type)
    RecruitmentTextImageView resumeCardType;
    @ViewInject(R.id.resume_card_number)
    RecruitmentNotNullView resumeCardNumber;
    @ViewInject(R.id.btn_preview)
    private Button btnPreview;
    //图片
    @ViewInject(R.id.iv_recruitment_head)
    private ImageView ivRecruitmentHead;
    @ViewInject(R.id.iv_recruitment_uploading)
    private ImageView ivRecruitmentUploading;
    //工作经验
    @ViewInject(R.id.ll_work_experience)
    private LinearLayout llWorkExperience;

    @ViewInject(R.id.rsv_work_experience)
    private RecruitmentSectionsView rsvWorkExperience;
    //最高学历
    @ViewInject(R.id.rsv_edu_experience)
    private RecruitmentSectionsView rsvEduExperience;
    @ViewInject(R.id.ll_edu)
    private LinearLayout llEdu;
    //期望工作
    @ViewInject(R.id.ll_expected_work)
    private LinearLayout llExpectedWork;
    @ViewInject(R.id.rsv_expected_work)
    private RecruitmentSectionsView rsvExpectedWork;
    @ViewInject(R.id.rnnv_expect_zhiwei)
    private RecruitmentNotNullView rnnvExpectZhiWei;
    @ViewInject(R.id.rtiv_expect_leixing)
    private RecruitmentTextImageView rtivExpectLeiXing;
    @ViewInject(R.id.rtiv_expect_city)
    private RecruitmentTextImageView rtivExpectCity;
    @ViewInject(R.id.rnnv_expect_yuexin)
    private RecruitmentNotNullView rnnvExpectYueXin;
    //技能自评
    @ViewInject(R.id.rsv_skill_evaluation)
    RecruitmentSectionsView rsvSkillEvaluation;
    @ViewInject(R.id.ll_skill)
    LinearLayout llSkill;
    /**
     * Last parsed server response; replaced on every successful load and read only by initView.
     */
    private RecruitmentResume recruitmentResume;
    /**
     * Account key sent with every RecruitApi call in this screen: the resume load, skill delete,
     * name save and head upload.
     */
    private String username = "test";
    /**
     * Head photo URL, set both from the loaded resume and from an upload response, so whichever
     * arrives last is the one initHeadLogo draws.
     */
    private String picurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu and message icons start visible; when the theme check below is true, their images,
        // the back icon and the title colour switch to the alternate set.
        iv_mune_user.setVisibility(View.VISIBLE);
        iv_massage_user.setVisibility(View.VISIBLE);
        title.setText("个人简历");

        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            iv_mune_user.setImageResource(R.mipmap.icon_rec_mune);
            iv_massage_user.setImageResource(R.mipmap.icon_rec_sysm_ic);
        }
        // Initial radio state before any data arrives; loadInfo later checks the button matching
        // the server's sex value.
        rbMan.setChecked(false);
        rbWomen.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, lets changes made in the editor screens
        // opened from here show up when the user returns.
        loadResume();
    }

    @Event(value = R.id.back)
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Event(value = R.id.iv_mune_user)
    private void onClickMuneS(View view) {
        OpenHandler.openRecruitMenuDialog(this);
    }

    @Event(value = R.id.iv_massage_user)
    private void onClickMassage(View view) {
        startActivity(new Intent(context, SystemMessagesActivity.class));
    }

    private void loadResume() {
        // Only onSuccess acts; errors and cancellation are ignored, so after a failed load the
        // sections keep whatever the previous load showed.
        RecruitApi.resume(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // If parsing yields null, initView does nothing and the screen stays as it was.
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

    private void initView() {
        // Each section is filled only when its part of the response is present; a missing part
        // leaves that section untouched, and basic info and expected work are made visible here
        // but never hidden again.
        if (recruitmentResume != null) {
            RecruitmentResume.InforBean infor = recruitmentResume.getInfor();
            if (infor != null) {
                llBaseInfo.setVisibility(View.VISIBLE);
                loadInfo(infor);
            }
            List<RecruitmentResume.ExpInforBean> exp_infor = recruitmentResume.getExp_infor();
            // Empty work or education lists still reach their loaders, which clear the containers,
            // so rows from an earlier load do not stay visible.
            if (exp_infor != null) {
                loadWork(exp_infor);
            }
            List<RecruitmentResume.EduInforBean> edu_infor = recruitmentResume.getEdu_infor();
            if (edu_infor != null) {
                loadEdu(edu_infor);
            }
            RecruitmentResume.ExpectInforBean expect_infor = recruitmentResume.getExpect_infor();
            if (expect_infor != null) {
                llExpectedWork.setVisibility(View.VISIBLE);
                loadExpectInfor(expect_infor);
            }
            List<RecruitmentResume.SkillInforBean> skill_infor = recruitmentResume.getSkill_infor();
            // As with work and education, an empty skill list still reaches loadSkill, which clears
            // the container.
            if (skill_infor != null) {
                loadSkill(skill_infor);
            }

        }


    }

    private void loadInfo(RecruitmentResume.InforBean info) {
        String sex = info.getSex();
        // Only the exact strings 女 and 男 check a button; any other or null value leaves both radio
        // buttons as they were.
        if ("女".equals(sex)) {
            rbWomen.setChecked(true);
        } else if ("男".equals(sex)) {
            rbMan.setChecked(true);
        }

        edtRecruitmentName.setText(info.getName());
        edtRecruitmentSubscribe.setText(info.getDescription());
        resumeBirthday.setTitleText(TimeFormatUtils.date2String(info.getBirthday()));
        resumeEducation.setTitleText(info.getUseredu());
        resumeWorkLife.setTitleText(info.getUser_exp());
        resumeBody.setTitleText(info.getBirthplace());
        resumeNowAddress.setTitleText(info.getNowplace());
        resumeWorkStatus.setTitleText(info.getNow_job());
        etRecruitmentPhone.setText(info.getTelphone());
        resumeEmail.setEditStr(info.getEmail());
        resumeCardType.setTitleText(info.getIDcard_type());
        resumeCardNumber.setEditStr(info.getID_number());
        // picurl is overwritten with the server's photo on each load; initHeadLogo then skips
        // drawing when it is empty, keeping the current image.
        picurl = info.getResume_photo();
        initHeadLogo();
        String iDcard_photo = info.getIDcard_photo();
        GlideUtils.loaderImage(this, iDcard_photo, ivRecruitmentUploading);

    }

    private void loadWork(List<RecruitmentResume.ExpInforBean> exp_infor) {
        // Clearing first makes each reload rebuild the list instead of appending duplicate rows.
        llWorkExperience.removeAllViews();

        for (int i = 0; i < exp_infor.size(); i++) {
            final RecruitmentResume.ExpInforBean expInforBean = exp_infor.get(i);
            // Inflating with a null parent drops the layout's root layout_* attributes, so the row
            // gets the default LinearLayout params when it is added below.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_work, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvSubtitle = (TextView) inflate.findViewById(R.id.tv_subtitle);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String name = expInforBean.getName();
            tvTitle.setText(name);
            String title = expInforBean.getTitle();
            tvSubtitle.setText(title);
            // Start and end dates are joined by a hyphen: formatted dates A and B are shown as
            // "A-B".
            tvDate.setText(TimeFormatUtils.date2String(expInforBean.getSdate()) + "-" + TimeFormatUtils.date2String(expInforBean.getEdate()));
            // The tag stores the entry id, but the click handler uses the captured bean, so the
            // editor receives this row's own id.
            inflate.setTag(expInforBean.getId());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startWorkActivity(expInforBean.getId());
                }
            });
            llWorkExperience.addView(inflate);
        }

    }


    private void loadEdu(List<RecruitmentResume.EduInforBean> edu_infor) {
        // Same rebuild-from-scratch pattern as the work list, so reloads never stack education
        // rows.
        llEdu.removeAllViews();
        for (int i = 0; i < edu_infor.size(); i++) {
            final RecruitmentResume.EduInforBean eduInforBean = edu_infor.get(i);
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_edu, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvEdu = (TextView) inflate.findViewById(R.id.tv_edu);
            TextView tvLanguage = (TextView) inflate.findViewById(R.id.tv_language);
            TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
            String name = eduInforBean.getName();
            tvTitle.setText(name);
            // Specialty is shown in the tv_language view and the education level in tv_edu.
            tvLanguage.setText(eduInforBean.getSpecialty());
            tvDate.setText(TimeFormatUtils.date2String(eduInforBean.getSdate()) + "-" + TimeFormatUtils.date2String(eduInforBean.getEdate()));
            String education_n = eduInforBean.getEducation_n();
            tvEdu.setText(education_n);
            inflate.setTag(eduInforBean.getId());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startEduActivity(eduInforBean.getId());
                }
            });
            llEdu.addView(inflate);
        }
    }

    private void loadExpectInfor(RecruitmentResume.ExpectInforBean expect_infor) {
        rnnvExpectZhiWei.setEditStr(expect_infor.getJobs_name());
        rtivExpectLeiXing.setTitleText(expect_infor.getJobstatus());
        rtivExpectCity.setTitleText(expect_infor.getCity_one());
        rnnvExpectYueXin.setEditStr(expect_infor.getSalary());
        // The whole expected-work block opens the editor with the literal id "llExpectedWork",
        // unlike the section header, which passes an empty string; the listener is set again on
        // every load.
        llExpectedWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startExpectActivity("llExpectedWork");
            }
        });
    }


    private void loadSkill(final List<RecruitmentResume.SkillInforBean> skill_infor) {
        llSkill.removeAllViews();
        for (int i = 0; i < skill_infor.size(); i++) {
            final RecruitmentResume.SkillInforBean skillInforBean = skill_infor.get(i);
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_recruitment_skill, null);
            final IndicatorSeekBar seekBarWithProgress = (IndicatorSeekBar) inflate.findViewById(R.id.custom_seekbar_skill);
            EditText etSkill = (EditText) inflate.findViewById(R.id.et_skill);
            ImageView ivSkillClose = (ImageView) inflate.findViewById(R.id.iv_skill_close);
            // Deletion sends the request and removes the row at once without waiting for the
            // reply; skill_infor keeps the entry until the next reload replaces the list.
            ivSkillClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSkill(skillInforBean.getId());
                    llSkill.removeView(inflate);
                }
            });
            etSkill.setText(skillInforBean.getName());
            // Name and level are display-only here; editing happens in the skill screen.
            etSkill.setEnabled(false);
            String skill_n = skillInforBean.getSkill_n();
            // skill_n must be a decimal integer string: for "3" the seek bar is set to 3, while
            // null or other text makes parseInt throw NumberFormatException before the remaining
            // rows are built.
            int i1 = Integer.parseInt(skill_n);
            seekBarWithProgress.setProgress(i1);
            // The ${TICK_TEXT} placeholder makes the indicator show the tick's label rather than
            // the numeric progress.
            seekBarWithProgress.setIndicatorTextFormat("${TICK_TEXT}");
            seekBarWithProgress.setEnabled(false);
            inflate.setTag(skillInforBean.getId());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the tag id up again in the captured list and starts the skill editor
                    // once per match, so duplicate ids open it more than once and an id not in the
                    // list opens nothing.
                    String id = (String) inflate.getTag();
                    for (int j = 0; j < skill_infor.size(); j++) {
                        if (skill_infor.get(j).getId().equals(id)) {
                            startSkillActivity(skill_infor.get(j).getId());
                        }
                    }

                }
            });
            llSkill.addView(inflate);
        }


    }

    /**
     * The reply is only logged and errors are ignored, since the row has already been removed from
     * the screen.
     */
    private void deleteSkill(String skillId) {
        RecruitApi.deleteSkill(username, skillId, new Callback.CommonCallback<String>() {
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

    /**
     * R.id.back is also bound in OnClickView; both handlers only call finish.
     */
    @Event(value = {R.id.back,
            R.id.rsv_work_experience,
            R.id.rsv_edu_experience,
            R.id.rsv_expected_work,
            R.id.rsv_skill_evaluation,
            R.id.rsv_base_info,
            R.id.btn_preview,
            R.id.iv_recruitment_head,
            R.id.tv_save,
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rsv_base_info:
                // Section headers pass an empty id, whereas row clicks pass an entry id and the
                // info block passes "llBaseInfo"; the receiving screens decide what each value
                // means.
                startBaseInfoActivity("");
                break;
            case R.id.rsv_work_experience:
                startWorkActivity("");
                break;

            case R.id.rsv_edu_experience:
                startEduActivity("");
                break;
            case R.id.rsv_expected_work:
                startExpectActivity("");
                break;
            case R.id.rsv_skill_evaluation:
                startSkillActivity("");
                break;
            case R.id.btn_preview:
                startActivity(new Intent(this, RecruitResumeDetailActivity.class));
                break;
            case R.id.iv_recruitment_head:
                choseImage(CHOOSE_IMAGE_HEAD_LOGO);
                break;
            case R.id.tv_save:
                saveNameSubscribe();
                break;

        }
    }

    /**
     * Sends the current text of both fields as is, empty strings included; the outcome is not
     * reported to the user in any way.
     */
    private void saveNameSubscribe() {
        String nameStr = edtRecruitmentName.getText().toString();
        String subscribeStr = edtRecruitmentSubscribe.getText().toString();
        RecruitApi.saveUserName(username, nameStr, subscribeStr, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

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

    @Event(value = R.id.ll_base_info)
    private void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_info:
                startBaseInfoActivity("llBaseInfo");
                break;

        }
    }

    private void choseImage(int imageCode) {
        // Limits the picker to a single photo in a three-column grid with a camera option; the
        // request code returns in onActivityResult.
        PhotoPickerIntent pintent = new PhotoPickerIntent(context);
        pintent.setPhotoCount(1);
        pintent.setColumn(3);
        pintent.setShowCamera(true);
        startActivityForResult(pintent, imageCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> photos = null;
        // resultCode is not checked, so only the presence of data and its SELECTED_PHOTOS list
        // decides whether compression runs.
        if (requestCode == CHOOSE_IMAGE_HEAD_LOGO) {
            if (null != data) {
                photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (photos != null) {
                addAttachmentView(photos, CHOOSE_IMAGE_HEAD_LOGO);
            }
        }
    }

    /**
     * resultCode receives the request code from onActivityResult and is compared with
     * CHOOSE_IMAGE_HEAD_LOGO in the success callback.
     */
    private void addAttachmentView(ArrayList<String> photos, final int resultCode) {
        Luban.with(this).load(photos).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returns false for empty paths and for GIFs, matched case-insensitively, so
                // "A.GIF" is treated the same as "a.gif".
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Each file that reaches onSuccess is uploaded; compression errors are ignored and
                // nothing is uploaded for them.
                if (resultCode == CHOOSE_IMAGE_HEAD_LOGO) {
                    uploadHeadLogo(username, file);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    private void uploadHeadLogo(String username, File file) {
        // The username parameter is passed on to the call. The response
        // must be JSON with a "picurl" string field.
        RecruitApi.uploadHeadLogo(username, file, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The cast requires picurl to be a string value; parse errors are caught and
                    // only printed, leaving the previous head image on screen.
                    picurl = (String) jsonObject.get("picurl");
                    // Redraws immediately; the next onResume reload replaces picurl with whatever
                    // the server resume then reports.
                    initHeadLogo();
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private void initHeadLogo() {
        // Skips null or empty URLs, so a resume without a photo keeps whatever image is already
        // shown.
        if (!TextUtils.isEmpty(picurl)) {
            GlideUtils.loaderHanldeRoundImage(this, picurl, ivRecruitmentHead,50);
        }
    }

    /**
     * Each start method puts the id under its own extra key: resume_base_info, resume_work,
     * resume_edu, resume_expect or resume_skill.
     */
    private void startBaseInfoActivity(String id) {
        Intent mIntent = new Intent(this, RecruitmentBaseInfoActivity.class);
        mIntent.putExtra("resume_base_info", id);
        startActivity(mIntent);
    }

    private void startWorkActivity(String id) {
        Intent mIntent = new Intent(this, RecruitmentWorkActivity.class);
        mIntent.putExtra("resume_work", id);
        startActivity(mIntent);
    }

    private void startEduActivity(String id) {
        Intent mIntent = new Intent(this, RecruitmentEduActivity.class);
        mIntent.putExtra("resume_edu", id);
        startActivity(mIntent);
    }

    private void startExpectActivity(String id) {
        Intent mIntent = new Intent(this, RecruitmentExpectActivity.class);
        mIntent.putExtra("resume_expect", id);
        startActivity(mIntent);
    }

    private void startSkillActivity(String id) {
        Intent mIntent = new Intent(this, RecruitmentSkillActivity.class);
        mIntent.putExtra("resume_skill", id);
        startActivity(mIntent);

    }


}

/*
 * Shows one job posting's full details and lets the user save it or apply to it. onCreate reads
 * the posting id from the intent, prepares the views, then requests the posting through
 * RecruitApi.view. The posting and its similar jobs are both parsed from that one response, and
 * setContentDetail fills every section from them. The save and apply buttons send their requests
 * through CollectHandler and then restyle themselves with setBottemColloctBtn and
 * setBottemSentBtn. onResume re-requests the posting only to refresh those two buttons, so opening
 * the screen triggers both loadDate and loadDateState.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CollectHandler;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.adapter.DtailLabelListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitHomeItemListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.CompanyDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.listener.CallbackInterface;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.MyListView;
import com.torvevo.taiwanwang.view.RoundImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recruit_detail)
public class RecruitDetailActivity extends BaseActivity {

    /**
     * Posting id taken from the intent; it is 0 when the extra is missing. loadDateState skips its
     * request for 0, but loadDate still sends it.
     */
    private int id;
    /**
     * Null until a response has been parsed. Both loadDate and loadDateState replace it, and the
     * click handlers return early while it is null.
     */
    private Recruitment recruitmentDetail;
    /**
     * Similar postings parsed from the same response as the detail. When the parser returns null,
     * the similar-jobs section is hidden.
     */
    private List<Recruitment> recruSimilarjobs;
    private RecruitHomeItemListAdapter similarAdapter;
    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.titleCenter)
    private TextView title;
    @ViewInject(R.id.rel_collect)
    private RelativeLayout rel_collect;
    @ViewInject(R.id.rel_sent)
    private RelativeLayout rel_sent;
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.tv_recru_sent)
    private TextView tv_recru_sent;
    @ViewInject(R.id.ic_recru_sent)
    private ImageView ic_recru_sent;
    @ViewInject(R.id.ic_recru_collect)
    private ImageView ic_recru_collect;
    /**
     * Set in init; the button-styling methods read colours from it, so they must not run before
     * init.
     */
    private Resources resources;
    @ViewInject(R.id.rel_recr_detail_top_info)
    private RelativeLayout reldetailTopInfor;
    @ViewInject(R.id.rel_recr_detail_publish_info)
    private RelativeLayout reldetailPublish;
    @ViewInject(R.id.rel_recr_detail_jobdes_info)
    private RelativeLayout reldetailJobdes;
    @ViewInject(R.id.rel_recr_detail_poststatement_info)
    private RelativeLayout reldetailPoststatement;
    @ViewInject(R.id.rel_recr_detail_label_info)
    private RelativeLayout reldetailLabel;
    @ViewInject(R.id.rel_recr_detail__workaddress_info)
    private RelativeLayout reldetailToInfor;
    @ViewInject(R.id.rel_recr_detail_companyinfor_info)
    private RelativeLayout reldetailCompanyinfor;
    @ViewInject(R.id.rel_recr_detail_similarpost_info)
    private RelativeLayout reldetailSimilarpost;

    @ViewInject(R.id.tv_jobname)
    private TextView tv_jobname;
    @ViewInject(R.id.tv_monthly_pay)
    private TextView tv_monthly_pay;
    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.tv_education_bg)
    private TextView tv_education_bg;
    @ViewInject(R.id.tv_working_hours)
    private TextView tv_working_hours;
    @ViewInject(R.id.useravatar)
    private RoundImageView useravatar;
    @ViewInject(R.id.tv_recruit_name)
    private TextView tv_recruit_name;
    @ViewInject(R.id.tv_recruit_post)
    private TextView tv_recruit_post;
    @ViewInject(R.id.tv_recruit_post_info)
    private TextView tv_recruit_post_info;
    @ViewInject(R.id.tv_post_statement)
    private TextView tv_post_statement;
    @ViewInject(R.id.tv_recruit_workaddress)
    private TextView tv_recruit_workaddress;
    @ViewInject(R.id.iv_company_image)
    private ImageView iv_company_image;
    @ViewInject(R.id.tv_company_name)
    private TextView tv_company_name;
    @ViewInject(R.id.tv_company_des)
    private TextView tv_company_des;

    @ViewInject(R.id.listview_similarpost)
    private MyListView listviewSimilarpost;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;

    @ViewInject(R.id.iv_mune_user)
    private ImageView iv_mune_user;
    @ViewInject(R.id.iv_massage_user)
    private ImageView iv_massage_user;


    /**
     * Sent as the user identifier with every RecruitApi and CollectHandler request on this screen.
     */
    private String username = "test";
    @ViewInject(R.id.gv_recruit)
    private TagFlowLayout mTagFlowLable;
    private LayoutInflater inflater;
    private List<String> labelList;
    private DtailLabelListAdapter labelListAdapter;

    /**
     * Order matters: initContent supplies id for the request, and init creates resources and
     * similarAdapter, which setContentDetail uses once the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        init();
        loadDate();
    }

    private void initContent() {
        id = getIntent().getIntExtra("id", 0);
    }

    private void init() {
        // Kept for the tag adapter, which inflates one label view per welfare entry.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        title.setText("职位信息");
        resources = context.getResources();
        iv_mune_user.setVisibility(View.VISIBLE);
        iv_massage_user.setVisibility(View.VISIBLE);
        // Swaps in an alternate back icon, menu icon, message icon and title colour when ViewUtils
        // reports that theme.
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(resources.getColor(R.color.colorPrimary_blue));
            iv_mune_user.setImageResource(R.mipmap.icon_rec_mune);
            iv_massage_user.setImageResource(R.mipmap.icon_rec_sysm_ic);
        }
        // Every section starts visible; setContentDetail later hides the label and similar-jobs
        // sections when their data is empty.
        reldetailTopInfor.setVisibility(View.VISIBLE);
        reldetailPublish.setVisibility(View.VISIBLE);
        reldetailJobdes.setVisibility(View.VISIBLE);
        reldetailPoststatement.setVisibility(View.VISIBLE);
        reldetailLabel.setVisibility(View.VISIBLE);
        reldetailToInfor.setVisibility(View.VISIBLE);
        reldetailCompanyinfor.setVisibility(View.VISIBLE);
        reldetailSimilarpost.setVisibility(View.VISIBLE);
        // The adapter is attached empty here and filled by setContentDetail, so item clicks before
        // loading find no rows.
        similarAdapter = new RecruitHomeItemListAdapter(context, true);
        listviewSimilarpost.setAdapter(similarAdapter);
        listviewSimilarpost.setOnItemClickListener(new OnItemSimilarLinsent());
    }

    /**
     * Fetches the posting; the detail and the similar jobs are parsed from the same result string
     * before the views are filled.
     */
    private void loadDate() {
        RecruitApi.view(id, username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                recruitmentDetail = RecuitJsonParser.getview(result);
                recruSimilarjobs = RecuitJsonParser.getSimilarjobs(result);
                setContentDetail();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onError, onCancelled and onFinished all hide the loading overlay, so it
                // disappears whatever the outcome.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onClick(View v) {
        finish();
    }

    /**
     * Applies to the posting using the id returned by the server rather than the intent id. The
     * button turns grey only on success, but the server message is toasted either way.
     */
    @Event(value = R.id.rel_sent, type = View.OnClickListener.class)
    private void onClickSent(View v) {
        // details may not be loaded yet
        if (recruitmentDetail == null) {
            return;
        }
        CollectHandler.getRecruitSent(context, recruitmentDetail.getId() + "", username, new CallbackInterface() {
            @Override
            public void onComplete(boolean isSuccess, int type, String msg) {
                if (isSuccess) {
                    setBottemSentBtn(true);
                }
                showToast(msg);
            }
        });
    }

    /**
     * Toggles saving: type 1 saves and type 0 unsaves, chosen from the current flag. For example,
     * a saved posting sends 0; on success the button shows "收藏" again and the local flag becomes
     * "no", so the next tap sends 1.
     */
    @Event(value = R.id.rel_collect, type = View.OnClickListener.class)
    private void onClickCollect(View v) {
        // details may not be loaded yet
        if (recruitmentDetail == null) {
            return;
        }
        int type = 1;
        if (recruitmentDetail.isCollect()) {
            type = 0;
        }
        // The callback's type parameter shadows the local one, so the UI follows the type reported
        // back rather than the one sent.
        CollectHandler.getRecruitCollect(context, id + "", type, username, new CallbackInterface() {
            @Override
            public void onComplete(boolean isSuccess, int type, String msg) {
                if (isSuccess) {
                    if (type == 0) {
                        setBottemColloctBtn(false);
                        recruitmentDetail.setIs_collect("no");
                    } else {
                        setBottemColloctBtn(true);
                        recruitmentDetail.setIs_collect("yes");
                    }
                }
                showToast(msg);
            }
        });
    }

    /**
     * Opens the company screen; if the details have not loaded, the intent carries no company id.
     */
    @Event(value = R.id.rel_recr_detail_companyinfor_info, type = View.OnClickListener.class)
    private void onClickComPanyDetail(View v) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        if (recruitmentDetail != null) {
            intent.putExtra("id", recruitmentDetail.getCom_id());
        }
        startActivity(intent);
    }

    /**
     * Fills every section from the parsed posting, then fills or hides the similar-jobs list, even
     * when the posting itself is null.
     */
    public void setContentDetail() {
        if (recruitmentDetail != null) {
            //收藏和立即投递
            setBottemColloctBtn(recruitmentDetail.isCollect());
            setBottemSentBtn(recruitmentDetail.isApply());
            //顶部信息
            tv_jobname.setText(recruitmentDetail.getJobname());
            // Minimum "8" and maximum "12" give "8K-12K/月". An empty minimum leaves the pay text
            // empty and ignores the maximum.
            String salay = recruitmentDetail.getMinsalary();
            if (!TextUtils.isEmpty(salay)) {
                salay += "K-" + recruitmentDetail.getMaxsalary() + "K/月";
            }
            tv_monthly_pay.setText(salay);
            // City one "A" with city two "B" gives "A·B"; the view is hidden when the result is
            // empty.
            String location = recruitmentDetail.getJob_city_one();
            if (!TextUtils.isEmpty(recruitmentDetail.getJob_city_two())) {
                location += "·" + recruitmentDetail.getJob_city_two();
            }

            if (!TextUtils.isEmpty(location)) {
                tv_location.setText(location);
                tv_location.setVisibility(View.VISIBLE);
            } else {
                tv_location.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recruitmentDetail.getJob_edu())) {
                tv_education_bg.setText((recruitmentDetail.getJob_edu()));
                tv_education_bg.setVisibility(View.VISIBLE);

            } else {
                tv_education_bg.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(recruitmentDetail.getJob_exp())) {
                tv_working_hours.setText((recruitmentDetail.getJob_exp()));
                tv_working_hours.setVisibility(View.VISIBLE);
            } else {
                tv_working_hours.setVisibility(View.GONE);
            }

            // The avatar is loaded only when imageLoader is set; the company logo below goes
            // through GlideUtils instead.
            if (imageLoader != null) {
                imageLoader.displayImage(recruitmentDetail.getAvatar(), useravatar, optionsPhoto);
            }
            tv_recruit_name.setText(recruitmentDetail.getLinkman());
            // Department and position are joined with "-" only when a position exists.
            String strrecruit_post = recruitmentDetail.getDepartment();
            if (!TextUtils.isEmpty(recruitmentDetail.getPosition())) {
                strrecruit_post += "-" + recruitmentDetail.getPosition();
            }
            tv_recruit_post.setText(strrecruit_post);
            String content = recruitmentDetail.getContent();
            // The same HTML-stripped content fills both the job description and the post
            // statement.
            tv_recruit_post_info.setText(Utils.delHTMLTag(content));
            tv_post_statement.setText(Utils.delHTMLTag(content));

            // Builds tags only for a non-empty welfare list; otherwise the whole label section is
            // hidden.
            labelList = recruitmentDetail.getWelfareList();
            if (labelList != null && labelList.size() > 0) {
                initTagFlowLayout(labelList);
            } else {
                reldetailLabel.setVisibility(View.GONE);
            }
            //工作地址
            tv_recruit_workaddress.setText(recruitmentDetail.getAddress());
            //公司信息

            GlideUtils.loaderImage(context, recruitmentDetail.getLogo(), iv_company_image);
            tv_company_name.setText(recruitmentDetail.getCom_name());
            // Joins company type, size and industry as "type | size | industry", skipping empty
            // size or industry parts.
            String company_des = recruitmentDetail.getType_now();
            String mJob_mun = recruitmentDetail.getJob_mun();
            String mJob_hy = recruitmentDetail.getJob_hy();
            if (!TextUtils.isEmpty(mJob_mun)) {
                company_des += " | " + mJob_mun;
            }
            if (!TextUtils.isEmpty(mJob_hy)) {
                company_des += " | " + mJob_hy;
            }

            tv_company_des.setText(company_des);
        }
        //相似职位列表
        if (recruSimilarjobs != null) {

            similarAdapter.setContentList(recruSimilarjobs);
            similarAdapter.notifyDataSetChanged();
        } else {
            reldetailSimilarpost.setVisibility(View.GONE);
        }
    }

    /**
     * Renders each label as a separate TextView inflated without attaching, so the flow layout
     * adds and positions it; at most 6 tags can be selected.
     */
    private void initTagFlowLayout(List<String> list) {
        mTagFlowLable.setMaxSelectCount(6);
        mTagFlowLable.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.recruit_detail_label_item_layout,
                        mTagFlowLable, false);
                tv.setText(o);
                return tv;
            }

        });
    }

    @Event(value = R.id.iv_mune_user)
    private void onClickMuneS(View view) {
        OpenHandler.openRecruitMenuDialog(this);
    }

    @Event(value = R.id.iv_massage_user)
    private void onClickMassage(View view) {
        Intent intent = new Intent(context, SystemMessagesActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the company detail for the tapped similar posting, looked up by its position in the
     * adapter.
     */
    private class OnItemSimilarLinsent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (similarAdapter != null) {
                Recruitment item = (Recruitment) similarAdapter.getItem(position);
                if (item != null) {
                    OpenHandler.openRecruitCompanyDetail(context, item);
                }
            }

        }
    }

    /**
     * true shows the saved state: grey background and "取消收藏". false shows the highlighted "收藏"
     * button.
     */
    private void setBottemColloctBtn(boolean flagBtn) {
        if (flagBtn) {
            rel_collect.setBackgroundResource(R.drawable.common_round_recru_collct_bg_grey);
            tv_collect.setTextColor(resources.getColor(R.color.div_gray));
            ic_recru_collect.setImageResource(R.mipmap.icon_rec_collect_normal);
            tv_collect.setText("取消收藏");
        } else {
            rel_collect.setBackgroundResource(R.drawable.common_round_recru_collct_bg_select);
            tv_collect.setTextColor(resources.getColor(R.color.blue_btn));
            ic_recru_collect.setImageResource(R.mipmap.icon_rec_collect_select);
            tv_collect.setText("收藏");
        }
    }

    /**
     * true shows the applied state: grey background and "已投简历". false shows the blue "立即投递"
     * button.
     */
    private void setBottemSentBtn(boolean flagBtn) {
        if (flagBtn) {
            rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_grey);
            tv_recru_sent.setTextColor(resources.getColor(R.color.div_gray));
            ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent_normal);
            tv_recru_sent.setText("已投简历");
        } else {
            rel_sent.setBackgroundResource(R.drawable.common_round_recru_sent_bg_bule);
            tv_recru_sent.setTextColor(resources.getColor(R.color.white));
            ic_recru_sent.setImageResource(R.mipmap.icon_rec_sent);
            tv_recru_sent.setText("立即投递");
        }
    }

    /**
     * Refreshes the button state each time the screen returns to the foreground, such as after
     * leaving and coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDateState();
    }

    /**
     * Updates only the save and apply buttons. It replaces recruitmentDetail, so later toggles use
     * fresh flags, and a failed request silently keeps the previous state.
     */
    private void loadDateState() {
        if (id != 0) {
            RecruitApi.view(id, username, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    recruitmentDetail = RecuitJsonParser.getview(result);
                    if (recruitmentDetail != null) {
                        setBottemColloctBtn(recruitmentDetail.isCollect());
                        setBottemSentBtn(recruitmentDetail.isApply());
                    }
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
    }
}

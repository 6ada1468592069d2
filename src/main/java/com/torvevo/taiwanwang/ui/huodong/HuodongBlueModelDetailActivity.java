/*
 * Loads one event's detail and shows its header, date, place, status and a three-tab pager, then
 * sets up the bottom buttons for prize, vote, live room, sign-up and first selection. The detail
 * request is asynchronous, and its success callback stores the parsed result in huodongDetail.
 * Click handlers read that field and the flags copied from it in setContent, so their behaviour
 * depends on a load having succeeded. Tapping sign-up checks login, then asks the server for the
 * user's apply status. That answer decides between a toast, the sign-up form and the upload-work
 * screen.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuoDongInfoFragment;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuoDongSponFragment;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.AnimationUtil;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.ClickLinearLayout;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations supply the layout and bind the ViewInject fields and Event handlers.
 * initView uses those fields straight after super.onCreate, so they must already be bound by then.
 */
@ContentView(R.layout.activity_huodong_bluetab_detail)
public class HuodongBlueModelDetailActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener {


    /**
     * Sent as the "theme" extra to HuodongModelSignUpActivity on both routes into the sign-up
     * form.
     */
    public static final int Theme_BLUE = 2;

    /**
     * Intent key for the column id. initData reads it with a default of 0 and sends it with
     * activityId in the detail request.
     */
    public static final String EXTRA_COUNTID = "countID";//栏目的id
    /**
     * 活动详情
     */
    private HuodongDetail huodongDetail;

    /**
     * 视频广告数据
     */
    private List<AdVideoItem> adVideo;

    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;

    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;

    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;

    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;

    @ViewInject(R.id.icon_huodongdetail_staus)
    private TextView huodongdetail_staus;

    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;

    @ViewInject(R.id.iv_prize)
    private ImageView ivPrize;

    @ViewInject(R.id.tv_prize)
    private TextView tvPrize;
    @ViewInject(R.id.tv_vote)
    private TextView tvVote;
    @ViewInject(R.id.iv_vote)
    private ImageView ivVote;

    @ViewInject(R.id.iv_live)
    private ImageView ivLive;

    @ViewInject(R.id.tv_live)
    private TextView tvLive;
    @ViewInject(R.id.ll_prize)
    private ClickLinearLayout llPrize;
    @ViewInject(R.id.ll_vote)
    private ClickLinearLayout llVote;
    @ViewInject(R.id.ll_live)
    private ClickLinearLayout llLive;

    @ViewInject(R.id.iv_open_close)
    private ImageView iv_open_close;

    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rl_details_background;

    /**
     * Records which branch the next tap on iv_open_close takes. It is false until the first tap,
     * so that tap runs the show branch and flips it to true.
     */
    private boolean isOpenClose = false;
    @ViewInject(R.id.date_huodongdetail_icon)
    private ImageView date_huodongdetail_icon;

    @ViewInject(R.id.site_huodongdetail_icon)
    private ImageView site_huodongdetail_icon;

    /**
     * 点击报名
     */
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;

    /**
     * 点击初选
     */
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;

    /**
     * 点击初选是否参与
     */
    private boolean isApply;
    /**
     * Review state from the apply-status response. 0 gives the "not yet reviewed" toast, 1
     * continues to the work-upload checks, and 2 reopens the sign-up form. Any other value does
     * nothing.
     */
    private int checkStatus;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    /**
     * Created only after a successful load, because its pages read huodongDetail.
     */
    private TabPagerAdapter pagerAdapter;

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.rl_details_background)
    private RelativeLayout rlDetailsBackground;

    /**
     * tab选项
     */
    public static String[] tabTitles = new String[]{"主办/赞助", "活动规则", "活动详情"};
    /**
     * Set from User.getInstance() on each sign-up or first-selection tap. getUserApplyStatus reads
     * its user id, so a tap must assign it before the request.
     */
    private User user;
    /**
     * Forwarded as the "signUpRaffleId" extra whenever the sign-up form is opened.
     */
    int signUpRaffleId;
    /**
     * Filled from the "count" field of the apply-status response and forwarded to the upload
     * screen.
     */
    private int applyedWorkNum;
    /**
     * Filled from "total". A value of 0 skips the limit check and goes straight to upload.
     */
    private int allowedWorkNum;
    int applyRaffleId;    // 作品投稿  与上传作品有关系
    int applyRaffleTimes; // 作品提交次数  与上传作品有关系

    /**
     * A value of 0 disables the vote button in setContent.
     */
    int voteId;
    int voteRaffleId;
    int relatedSignedRaffleId;//活动关联的报名抽奖id
    /**
     * Preferred over relatedSignedRaffleId when the prize button opens the lottery.
     */
    int raffleId;//(活动直接关联抽奖id)
    int raffleForm;//(活动关联的抽奖类型)
    /**
     * isSupportApply comes from isNeedApply(). It lights the first-selection button, and approved
     * users without it get the "already signed up" toast instead of the upload path.
     */
    boolean isSupportApply, isSupportSignUp;
    /**
     * isApplyValid decides whether an unapplied user may open the sign-up form. isVoteValid
     * decides whether an approved user may upload work.
     */
    private boolean isVoteValid, isApplyValid;
    /**
     * When true, the "quota full" toast wins over every other status result.
     */
    private boolean timesOver;
    /**
     * May hold several comma-separated ids. The live button opens only the first one.
     */
    String liveRoomId;
    boolean isLiveSignUp;

    /**
     * Share payload built in setContent from the name and share URL. It stays null until a load
     * succeeds.
     */
    private Content content;
    private int activityId;

    private int countId;

    /**
     * initView only binds listeners and theme images. initData then starts the request that fills
     * the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Registers this class for the four views handled in onClick. The other clickable views reach
     * onIconClick or onVideoplayClicked through Event annotations.
     */
    private void initView() {

        iv_open_close.setOnClickListener(this);
        llPrize.setOnClickListener(this);
        llVote.setOnClickListener(this);
        llLive.setOnClickListener(this);

        // Each image is resolved by name through ViewUtils.getThemeImgResId, so these names must
        // exist as drawables.
        Drawable halfMenu = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_background"));
        rlDetailsBackground.setBackground(halfMenu);


        Drawable dPrize = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_prize"));
        ivPrize.setBackground(dPrize);

        Drawable dVote = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_vote"));
        ivVote.setBackground(dVote);

        Drawable dLive = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_live"));
        ivLive.setBackground(dLive);

        Drawable dOpenClose = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function"));
        iv_open_close.setBackground(dOpenClose);

    }

    /**
     * Runs from onCreate and again from the reload button. Missing extras become 0 and are still
     * sent to the server.
     */
    private void initData() {
        activityId = getIntent().getIntExtra("activityId", 0);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        Api.getHuodongDetailData(activityId, countId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result leaves the screen as it was. Only the loading layout is
                // hidden afterwards.
                huodongDetail = JsonParser.getHuodongDetailData(result);

                if (huodongDetail != null) {
                    // The pager is set up before setContent, and both read the same huodongDetail.
                    initMiddleTab();
                    setContent();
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
                // Hides the loading overlay once the request ends, whether it succeeded, failed or
                // was cancelled. The empty error handler therefore shows no message.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置活动数据
     */
    private void setContent() {

        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);
        adVideo = huodongDetail.getAdVideo();
        title_huodongdetail.setText(huodongDetail.getActivityName());
        // A fresh Content on each load, so the share button always uses the most recent detail.
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        content.setShareUrl(huodongDetail.getShareUrl());
        count_huodongdetail.setText("已有" + huodongDetail.getApplyCount() + "人参加");
        String startTimePre = Utils.getTimeDate(huodongDetail.getStartTime());
        String endTimePre = Utils.getTimeDate(huodongDetail.getEndTime());


        // Shows start and end joined by "至", each formatted by Utils.getTimeDate.
        date_huodongdetail.setText(startTimePre + "至" + endTimePre);
        date_huodongdetail_icon.setImageResource(ViewUtils.getThemeImgResId(context, "activity_details_icon_time_circular"));
        site_huodongdetail_icon.setImageResource(ViewUtils.getThemeImgResId(context, "activity_details_icon_place_circular"));
        site_huodongdetail.setText(huodongDetail.getAddress());

        // Status codes "1", "2" and "3" map to upcoming, ongoing and ended. Any other value leaves
        // the label's text unchanged.
        String status = huodongDetail.getStatus();
        //开始，进行，结束
        if ("1".equals(status)) {
            huodongdetail_staus.setText("即开始");
        } else if ("2".equals(status)) {
            huodongdetail_staus.setText("进行中");
        } else if ("3".equals(status)) {
            huodongdetail_staus.setText("已结束");
        }

        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();
        liveRoomId = huodongDetail.getLiveRoomId();
        // Reads the nested vote object's ids, which the vote button later passes on.
        voteId = huodongDetail.getVote().getVoteId();
        voteRaffleId = huodongDetail.getVote().getVoteRaffleId();
        raffleId = huodongDetail.getRaffleId();
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();
        raffleForm = huodongDetail.getRaffleForm();


        // The prize button is greyed only when both raffle ids are 0. For example, raffleId 0 with
        // relatedSignedRaffleId 8 keeps it enabled.
        if (relatedSignedRaffleId == 0 && raffleId == 0) {
            //抽奖ID 不存在，或关联报名抽奖id不存在，奖品按钮无法点击
            llPrize.setEnabled(false);
            ivPrize.setBackgroundResource(R.mipmap.disable_prize);
            tvPrize.setTextColor(Color.parseColor("#C0C1C2"));
        }

        if (voteId == 0) {
            llVote.setEnabled(false);
            ivVote.setBackgroundResource(R.mipmap.disable_vote);
            tvVote.setTextColor(Color.parseColor("#C0C1C2"));
        }
        // Greyed when liveRoomId is null or empty, because the live handler needs at least one id.
        if (TextUtils.isEmpty(liveRoomId)) {
            llLive.setEnabled(false);
            ivLive.setBackgroundResource(R.mipmap.disable_live);
            tvLive.setTextColor(Color.parseColor("#C0C1C2"));
        }

        // Sign-up lights only when live sign-up is on and at least one of apply or vote is still
        // valid. For example, isLiveSignUp true, isApplyValid false and isVoteValid true makes it
        // visible and light.
        if (isLiveSignUp) {
            if (!isApplyValid && !isVoteValid) {
                setBtnGrey(signupBtn);
            } else {
                signupBtn.setVisibility(View.VISIBLE);
                setBtnLight(signupBtn);
            }
        } else {
            setBtnGrey(signupBtn);
        }
        // First selection depends only on isSupportApply. A grey button keeps whatever visibility
        // the layout gave it.
        if (isSupportApply) {
            setBtnLight(joinlistBtn);
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            setBtnGrey(joinlistBtn);
        }
    }

    /**
     * Marks the view not clickable. Only signupBtn and joinlistBtn get a grey background; any
     * other view only loses clickability.
     */
    private void setBtnGrey(TextView view) {
        view.setClickable(false);
        if (view == signupBtn) {
            signupBtn.setBackgroundResource(R.mipmap.huodong_bottom_left_bm_grey_icon);
        } else if (view == joinlistBtn) {
            joinlistBtn.setBackgroundResource(R.mipmap.huodong_bottom_right_bm_grey_icon);
        }
    }

    /**
     * Counterpart of setBtnGrey. It restores clickability and uses themed background names instead
     * of fixed grey images.
     */
    private void setBtnLight(TextView view) {
        view.setClickable(true);
        if (view == signupBtn) {
            signupBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context, "huodong_bottom_left_bm_icon"));
        } else if (view == joinlistBtn) {
            joinlistBtn.setBackgroundResource(ViewUtils.getThemeImgResId(context, "huodong_bottom_right_bm_icon"));
        }
    }


    /**
     * 初始化中间tablayout
     */
    private void initMiddleTab() {

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Handles the four views registered in initView. Disabled buttons from setContent never reach
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_prize:
                Content content_lo = new Content();
                content_lo.setType(Content.Type.LOTTERY);
                content_lo.setLottery_type(3);

                // raffleId wins when both ids are set. For example, raffleId 0 with
                // relatedSignedRaffleId 15 opens lottery 15, and raffleForm is passed in either
                // case.
                if (raffleId > 0) {
                    content_lo.setId(raffleId);
                } else if (relatedSignedRaffleId > 0) {
                    content_lo.setId(relatedSignedRaffleId);
                }
                content_lo.setRaffleForm(raffleForm);
                OpenHandler.openContent(context, content_lo);
                break;
            case R.id.ll_vote:
                OpenHandler.openVoteDetailActivityFromHuodong(this, voteId, voteRaffleId);
                break;
            case R.id.ll_live:

                Content content = new Content();
                if (!TextUtils.isEmpty(liveRoomId)) {
                    // Only the first id is opened. For example, "12,34" opens live room 12.
                    String[] ids = liveRoomId.split(",");
                    if (ids != null && ids.length > 0) {
                        content.setId(Integer.parseInt(ids[0]));
                        content.setType(Content.Type.LIVEROOM);
                        OpenHandler.openContent(this, content);
                    }
                }
                break;
            // The icon, the panel animation and the visibility change together, and the flag flip
            // keeps the next tap on the opposite branch.
            case R.id.iv_open_close:
                if (!isOpenClose) {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function_close")));
                    AnimationUtil.inAniamtion(rl_details_background);
                    rl_details_background.setVisibility(View.VISIBLE);

                    isOpenClose = true;
                } else {
                    iv_open_close.setBackground(context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_details_bottom_button_function")));
                    AnimationUtil.outAniamtion(rl_details_background, 200);
                    rl_details_background.setVisibility(View.GONE);
                    isOpenClose = false;
                }

                break;
        }
    }

    /**
     * Bound by the xUtils Event annotation to the six listed ids rather than through
     * setOnClickListener.
     */
    @Event({R.id.userHeaderBackIcon, R.id.huodong_share, R.id.button_signuphuodong, R.id.button_joinlist, R.id.btn_reload_huodong, R.id.rl_huodongdetail_site})
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.huodong_share:
                //分享
                OpenHandler.openShareDialog(this, content, 1);
                break;
            case R.id.button_joinlist://点击初选

                // Login is required only when the event allows multiple selection. Otherwise the
                // list opens for any user.
                if (huodongDetail.IsMultiselect()) {

                    user = User.getInstance();

                    if (!user.isLogined()) {
                        showToast("请先登录");
                        Intent intent = new Intent(this, UserLoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                }

                // Passes the selection rules (form type, multiselect flag and count, vote times)
                // to the template screen, which is not shown here.
                Intent intent = new Intent(this, HuodongJoinlistTemplateActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;
            case R.id.button_signuphuodong://点击报名
                // Sign-up always requires login. A logged-in user goes on to the server-side
                // status check rather than straight to a form.
                user = User.getInstance();

                if (!user.isLogined()) {
                    showToast("请先登录");
                    intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                getUserApplyStatus();
                break;
            case R.id.btn_reload_huodong:
                initData();
                break;
            case R.id.rl_huodongdetail_site://跳转到地址
                // A null detail or a zero longitude or latitude both give the same toast. For
                // example, longitude 121.5 with latitude 0 still stops here.
                if (huodongDetail == null) {
                    showToast("经纬度不明确");
                    return;
                }
                if (huodongDetail.getLongitude() == 0 || huodongDetail.getLatitude() == 0) {
                    showToast("经纬度不明确");
                    return;
                }

                Intent intentAddress = new Intent(this, EcBusinessMapActivity.class);
                // The map screen receives the coordinates as boxed doubles together with the event
                // name and address.
                intentAddress.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                intentAddress.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));

                intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
                intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
                startActivity(intentAddress);

                break;
            default:
                break;
        }
    }


    /**
     * Plays the URL of the first video-ad entry, using the event name as the title.
     */
    @Event({R.id.image_video_ad})
    private void onVideoplayClicked(View view) {

        //点击视频广告跳转到播放视频
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * Needs activityId from initData and user from the sign-up tap. The response decides between a
     * toast, the sign-up form and the upload screen.
     */
    private void getUserApplyStatus() {

        Api.getUserApplyStatus(activityId, user.getUserId(), new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null response is ignored. A JSON error is only printed, so the user sees no
                // message.
                if (result != null) {

                    try {
                        // filterData unwraps the response. All five fields are read before any
                        // branch, so one missing key aborts the whole decision.
                        JSONObject obj = JsonParser.filterData(result);
                        isApply = obj.getBoolean("isApply");

                        applyedWorkNum = obj.getInt("count");

                        allowedWorkNum = obj.getInt("total");

                        timesOver = obj.getBoolean("timesOver");
                        checkStatus = obj.getInt("checkStatus");
                        //名额满
                        if (timesOver) {
                            showToast("名额已满");
                        } else {

                            // An applied user is routed by review state. A user who has not
                            // applied goes to the isApplyValid check below.
                            if (isApply) {
                                if (checkStatus == 0) {
                                    showToast("您的报名尚未审核，请耐心等待");
                                } else if (1 == checkStatus) {
                                    if (!isSupportApply) {
                                        showToast("您已经报过名了!");
                                    } else if (isVoteValid) {
                                        // For example, total 3 and count 1 shows "you can submit 2
                                        // more" and opens upload, while count 3 shows the limit
                                        // toast instead.
                                        if (allowedWorkNum == 0) {
                                            goToUpwork();
                                        } else {
                                            if (applyedWorkNum < allowedWorkNum) {
                                                showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                                goToUpwork();
                                            } else {
                                                showToast("您提交的作品已达到上限");
                                            }
                                        }
                                    } else {
                                        showToast("参赛时间已经截止");
                                    }

                                } else if (2 == checkStatus) {
                                    showToast("您的报名未通过审核，请重新报名");
                                    Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                    intent.putExtra("theme", Theme_BLUE);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("activityId", activityId);
                                    startActivity(intent);
                                }
                            } else {
                                // A user who has not applied may open the form only while the
                                // sign-up window is valid.
                                if (isApplyValid) {
                                    Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongModelSignUpActivity.class);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("theme", Theme_BLUE);
                                    intent.putExtra("activityId", activityId);
                                    startActivity(intent);
                                } else {
                                    showToast("报名时间已经截止");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed status request only shows a toast, and the user can tap again to retry.
                showToast("获取用户活动报名状态失败");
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
     * Hands the upload screen the activity id, the number already submitted and the two raffle
     * fields.
     */
    private void goToUpwork() {
        Intent intent = new Intent(HuodongBlueModelDetailActivity.this, HuodongUploadWorkModleActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }

    /**
     * The page count comes from tabTitles. Positions 0 and 1 have their own fragments, and every
     * other position falls through to the description page, so a new title also needs its own
     * getItem branch.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return HuoDongSponFragment.newInstance(huodongDetail);
            } else if (position == 1) {
                return HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
            } else {
                return HuoDongInfoFragment.newInstance(huodongDetail.getDescription());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the shared static array, so pages and labels stay in matching
            // order.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}

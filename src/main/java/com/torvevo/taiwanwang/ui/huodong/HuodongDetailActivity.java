/*
 * Shows one event's detail page. It reads the activity id and count id from the launching intent,
 * fetches the detail through Api, parses it with JsonParser and hands it to setContentData.
 * setContentData fills the views and copies the ids and flags that the click handlers later use
 * into fields. The signup button goes through a login check and then getUserApplyStatus, whose
 * server reply decides between a toast, the signup form and the work-upload screen. Handlers that
 * read huodongDetail or the copied ids depend on a successful load having run first.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.adapter.BackerAdapter;
import com.torvevo.taiwanwang.ui.huodong.adapter.OrganizerAdapter;
import com.torvevo.taiwanwang.ui.huodong.adapter.SponsorAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动详情界面
 */
@ContentView(R.layout.activity_huodongdetail)
public class HuodongDetailActivity extends BaseActivity implements ImageLoaderInterface {
    public static final int Theme_DEFAULT = 0;
    /**
     * Same key that initData reads the count id from, so a caller can use this constant when it
     * builds the launching intent.
     */
    public static final String EXTRA_COUNTID = "countID";

    /**
     * Spacer above the three organisation lists; it is shown when at least one of the sponsor,
     * backer or organizer lists has entries.
     */
    @ViewInject(R.id.top_height)
    private View top_height;
    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;
    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;
    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;
    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;
    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;
    @ViewInject(R.id.desctext_huodongdetail)
    private TextView desctext_huodongdetail;
    /**
     * Status badges; setContentData turns on at most one of these three, picked by the status
     * string.
     */
    @ViewInject(R.id.icon_huodongdetail_ongoing)
    private TextView icon_huodongdetail_ongoing;
    @ViewInject(R.id.icon_huodongdetail_on)
    private TextView icon_huodongdetail_on;
    @ViewInject(R.id.icon_huodongdetail_over)
    private TextView icon_huodongdetail_over;
    /**
     * Shown only when the detail carries at least one ad video, because the click handler plays
     * entry 0 of that list.
     */
    @ViewInject(R.id.iv_play_huodongdetail)
    private ImageView iv_play_huodongdetail;
    /**
     * Hidden when both the signup and join-list buttons end up gone, so an empty bar is never
     * shown.
     */
    @ViewInject(R.id.buttonGroup_huodongdetail_bottom)
    private LinearLayout buttonGroupBottom;
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn;
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn;

    /**
     * Live, vote and raffle each come as a pair: the plain view is the tappable entry and the
     * "Normal" view is its inactive look. After a load, exactly one view of each pair is visible.
     */
    @ViewInject(R.id.tv_huodongdetail_live)
    private TextView huodong_live;
    @ViewInject(R.id.tv_huodongdetail_live_normal)
    private TextView huodong_liveNormal;
    @ViewInject(R.id.tv_huodongdetail_vote)
    private TextView huodong_vote;
    @ViewInject(R.id.tv_huodongdetail_vote_normal)
    private TextView huodong_voteNormal;
    @ViewInject(R.id.tv_huodongdetail_jiang)
    private TextView huodong_choujiang;
    @ViewInject(R.id.tv_huodongdetail_jiang_normal)
    private TextView huodong_choujiangNormal;
    @ViewInject(R.id.tv_huodongdetail_rule)
    private TextView huodong_rule;

    /**
     * Made visible by a failed detail request; tapping it runs initData again.
     */
    @ViewInject(R.id.btn_reload_huodong)
    private TextView btn_reload;

    @ViewInject(R.id.divider_belowsponsor)
    private View divider_belowsponsor;
    @ViewInject(R.id.divider_belowbacker)
    private View divider_belowbacker;
    @ViewInject(R.id.divider_chengban)
    private View divider_chengban;
    @ViewInject(R.id.rl_sponsor)
    private RelativeLayout rl_sponsor;
    @ViewInject(R.id.rl_backer)
    private RelativeLayout rl_backer;
    @ViewInject(R.id.rl_chengban)
    private RelativeLayout rl_chengban;
    @ViewInject(R.id.recyclerview_sponsor)
    private RecyclerView recyclerview_sponsor;
    @ViewInject(R.id.recyclerview_backer)
    private RecyclerView recyclerview_backer;
    @ViewInject(R.id.recyclerview_chengban)
    private RecyclerView recyclerview_chengban;

    /**
     * Shown when a request starts and hidden in onFinished, so it clears on success and on error
     * alike.
     */
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;       //加载动画

    @ViewInject(R.id.huodong_share)
    private ImageView huodongshare;    //分享

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userHeaderBackIcon)        //返回图标栏
    private ImageView userHeaderBackIcon;


    /*
     *活动ID
     */
    private int activityId;
    /**
     * Sent to the detail API together with activityId; it defaults to 0 when the intent lacks the
     * extra.
     */
    private int countId;
    //活动详情类
    private HuodongDetail huodongDetail;
    //广告视频地址
    private List<AdVideoItem> adVideo;
    //活动状态
    private String status;
    //是否是支持活动报名
    boolean isSupportSignUp;
    /**
     * Master switch for the signup button. The apply and vote validity flags only matter while
     * this is true.
     */
    boolean isLiveSignUp;
    //是否是支持活动报名(活动报名)
    boolean isSupportApply;
    //直播房间id
    String liveRoomId;
    //投票ID
    int voteId;
    //投票关联抽奖的id
    int voteRaffleId;
    //报名之后抽奖的id
    int signUpRaffleId;
    //参赛抽奖id
    int applyRaffleId;
    //参赛多少次抽奖
    int applyRaffleTimes;
    //抽奖ID
    int raffleId;
    //关联报名抽奖的id
    int relatedSignedRaffleId;
    //抽奖形式
    int raffleForm;

    /**
     * Also decides, once the user is approved, whether more works may still be uploaded.
     */
    private boolean isVoteValid;     //投票是否有效
    private boolean isApplyValid;     //活动报名是否有效
    //承办单位列表数据
    private List<Organizers> organizers;
    //赞助商列表数据
    private List<SponsorUrlListItem> sponsorList;
    //扶持单位列表数据
    private List<BackerItem> backers;

    /**
     * Assigned from User.getInstance in the click handler just before getUserApplyStatus, which
     * reads the user id from it.
     */
    private User user;
    private SponsorAdapter sponsorter;
    private BackerAdapter backerAdapter;
    private OrganizerAdapter organAdapter;

    /**
     * 获取用户活动报名状态接口返回数据
     */
    private boolean isApply;            //用户是否已经参与或报名
    /**
     * Filled from the status reply and later passed on to the upload screen by goToUpwork.
     */
    private int applyedWorkNum;        //用户已经提交的作品数量
    /**
     * A value of 0 means no upload limit, as getUserApplyStatus treats it.
     */
    private int allowedWorkNum;        //活动允许提交的作品数量
    private boolean timesOver;          //报名人数是否超限
    /**
     * Only the values 0, 1 and 2 lead to any action; any other value does nothing.
     */
    private int checkStatus;           //审核状态，0-审核中，1-审核通过，2-审核未通过

    /**
     * Share payload, built in setContentData. It is still null if share is tapped before the
     * detail loads.
     */
    private Content content;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // initView only sets static header text and colours, so it runs before the network data
        // arrives.
        initView();
        initData();
    }

    private void initView() {
        userHeaderText.setText("活动详情");
        userAddressAdd.setVisibility(View.GONE);
        huodongshare.setVisibility(View.VISIBLE);

        // Both bottom buttons take the current theme colour, whatever visibility they get later.
        ViewUtils.setColorToCurrentTheme(context, signupBtn);
        ViewUtils.setColorToCurrentTheme(context, joinlistBtn);
    }

    /**
     * 联网获取活动详情数据
     */
    private void initData() {
        // Missing extras become 0 and are sent to the API as they are. A reload reuses the same
        // intent, so it repeats the same request.
        activityId = getIntent().getIntExtra("activityId", 0);
        countId = getIntent().getIntExtra("countID", 0);

        // Resetting both views lets a retry from the reload button start from a spinner with the
        // reload button hidden.
        loading_layout.setVisibility(View.VISIBLE);
        btn_reload.setVisibility(View.GONE);
        Api.getHuodongDetailData(activityId, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Kept in the field as well as passed on, because the click handlers read
                // huodongDetail long after this callback returns.
                huodongDetail = JsonParser.getHuodongDetailData(s);
                setContentData(huodongDetail);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Only the reload button is revealed here; onFinished hides the spinner.
                btn_reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both onSuccess and onError, so the spinner never stays up once a
                // request has ended.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 填充数据
     *
     * @param huodongDetail
     */
    private void setContentData(HuodongDetail huodongDetail) {
        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);

        adVideo = huodongDetail.getAdVideo();
        // A null or empty video list hides the play icon, which keeps adVideo.get(0) in
        // onVideoplayClicked in range.
        if (adVideo != null && adVideo.size() > 0) {
            iv_play_huodongdetail.setVisibility(View.VISIBLE);
        } else {
            iv_play_huodongdetail.setVisibility(View.GONE);
        }

        title_huodongdetail.setText(huodongDetail.getActivityName());
        // A participant count of 12 shows as "已有12人参加".
        count_huodongdetail.setText("已有" + huodongDetail.getParticipantsNumber() + "人参加");

        String startTimeOld = huodongDetail.getStartTime();
        String endTimeOld = huodongDetail.getEndTime();
        // Cutting at the last colon drops the seconds, for example "10:30:00" becomes "10:30".
        // Each time string must contain a colon, because substring(0, -1) throws.
        String startTime = startTimeOld.substring(0, startTimeOld.lastIndexOf(":"));
        String endTime = endTimeOld.substring(0, endTimeOld.lastIndexOf(":"));
        date_huodongdetail.setText(startTime + "-" + endTime);
        site_huodongdetail.setText(huodongDetail.getAddress());

        // The icon is looked up by name for the current theme. setCompoundDrawables draws with the
        // drawable's existing bounds, so setBounds must come first or the icon would have zero
        // size.
        Drawable left_date = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_date"));
        left_date.setBounds(0, 0, left_date.getMinimumWidth(), left_date.getMinimumHeight());
        date_huodongdetail.setCompoundDrawables(left_date, null, null, null);
        Drawable left = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_huodong_detail_site"));
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        site_huodongdetail.setCompoundDrawables(left, null, null, null);

        site_huodongdetail.setText(huodongDetail.getAddress());
        desctext_huodongdetail.setText(huodongDetail.getDescription());

        status = huodongDetail.getStatus();
        // Status is compared as a string and must not be null. Any value other than "1", "2" or
        // "3" turns on no badge.
        if (status.equals("1")) {
            icon_huodongdetail_ongoing.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            icon_huodongdetail_on.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            icon_huodongdetail_over.setVisibility(View.VISIBLE);
        }

        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        // The share URL is set only when it is not blank after trimming. getShareUrl must not be
        // null for trim to work.
        if (huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();

        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();

        // Signup shows only when live signup is on and the apply window or the vote window is
        // open. For example, live signup true with apply invalid and vote valid makes it visible,
        // while live signup false hides it whatever the windows say.
        if (isLiveSignUp) {
            if (isApplyValid||isVoteValid) {
                signupBtn.setVisibility(View.VISIBLE);
            } else {
                signupBtn.setVisibility(View.GONE);
            }
        } else {
            signupBtn.setVisibility(View.GONE);
        }

        // The join-list button depends only on whether the event needs an application.
        if (isSupportApply) {
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            joinlistBtn.setVisibility(View.GONE);
        }

        // This reads back the visibilities set just above, so it must stay after both button
        // decisions.
        if (signupBtn.getVisibility() == View.GONE && joinlistBtn.getVisibility() == View.GONE) {
            buttonGroupBottom.setVisibility(View.GONE);
        } else {
            buttonGroupBottom.setVisibility(View.VISIBLE);
        }

        liveRoomId = huodongDetail.getLiveRoomId();
        // getVote must not be null here. Its ids drive both the vote tab and the vote screen.
        voteId = huodongDetail.getVote().getVoteId();
        voteRaffleId = huodongDetail.getVote().getVoteRaffleId();
        signUpRaffleId = huodongDetail.getSignUpRaffleId();
        applyRaffleId = huodongDetail.getApplyRaffleId();
        applyRaffleTimes = huodongDetail.getApplyRaffleTimes();
        raffleId = huodongDetail.getRaffleId();
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();
        raffleForm = huodongDetail.getRaffleForm();

        // TextUtils.isEmpty treats both null and "" as no live room, which shows the inactive
        // view.
        if (!TextUtils.isEmpty(liveRoomId)) {
            huodong_live.setVisibility(View.VISIBLE);
            huodong_liveNormal.setVisibility(View.GONE);
        } else {
            huodong_live.setVisibility(View.GONE);
            huodong_liveNormal.setVisibility(View.VISIBLE);
        }

        // Any positive vote id turns on the vote entry. Zero or a negative id shows the inactive
        // view.
        if (voteId > 0) {
            huodong_vote.setVisibility(View.VISIBLE);
            huodong_voteNormal.setVisibility(View.GONE);
        } else {
            huodong_vote.setVisibility(View.GONE);
            huodong_voteNormal.setVisibility(View.VISIBLE);
        }

        // The raffle entry is active if either id is non-zero. For example, raffleId 0 and
        // relatedSignedRaffleId 7 make it active, and the click handler then opens raffle 7.
        if (raffleId == 0 && relatedSignedRaffleId == 0) {
            huodong_choujiang.setVisibility(View.GONE);
            huodong_choujiangNormal.setVisibility(View.VISIBLE);
        } else {
            huodong_choujiangNormal.setVisibility(View.GONE);
            huodong_choujiang.setVisibility(View.VISIBLE);
        }

        //赞助商list
        sponsorList = huodongDetail.getSponsorUrlList();
        // The sponsor section and its divider are shown only for a non-empty list. The adapter and
        // its click listener are created on each load that has sponsors.
        if (sponsorList != null && sponsorList.size() > 0) {
            rl_sponsor.setVisibility(View.VISIBLE);
            divider_belowsponsor.setVisibility(View.VISIBLE);
            sponsorter = new SponsorAdapter(this);
            sponsorter.setSponsorList(sponsorList);
            recyclerview_sponsor.setAdapter(sponsorter);
            recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(this));
            sponsorter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position indexes the sponsorList field. Trimming makes a whitespace-only
                    // link count as empty, which shows a toast instead of opening a page.
                    String linkAddress = sponsorList.get(position).getLinkAddress().trim();
                    if (TextUtils.isEmpty(linkAddress)) {
                        showToast("暂无信息");
                        return;
                    }
                    OpenHandler.openWeb(HuodongDetailActivity.this, linkAddress);
                }
            });
        } else {
            rl_sponsor.setVisibility(View.GONE);
            divider_belowsponsor.setVisibility(View.GONE);
        }

        //扶持单位list
        backers = huodongDetail.getBackers();
        // Same pattern as the sponsors: a non-empty list shows the section, and each row opens its
        // trimmed backer URL if there is one.
        if (backers != null && backers.size() > 0) {
            rl_backer.setVisibility(View.VISIBLE);
            divider_belowbacker.setVisibility(View.VISIBLE);
            backerAdapter = new BackerAdapter(this);
            backerAdapter.setBackers(backers);
            recyclerview_backer.setAdapter(backerAdapter);
            recyclerview_backer.setLayoutManager(new LinearLayoutManager(this));
            backerAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // A blank or whitespace-only backer URL shows a toast and opens nothing.
                    String backerURL = backers.get(position).getBackerURL().trim();
                    if (TextUtils.isEmpty(backerURL)) {
                        showToast("暂无信息");
                        return;
                    }
                    OpenHandler.openWeb(HuodongDetailActivity.this, backerURL);
                }
            });
        } else {
            rl_backer.setVisibility(View.GONE);
            divider_belowbacker.setVisibility(View.GONE);
        }

        //承办单位list
        organizers = huodongDetail.getOrganizers();
        // The organizer section follows the same show-or-hide rule and click handling as the other
        // two lists.
        if (organizers != null && organizers.size() > 0) {
            rl_chengban.setVisibility(View.VISIBLE);
            divider_chengban.setVisibility(View.VISIBLE);
            organAdapter = new OrganizerAdapter(this);
            organAdapter.setOrganizers(organizers);
            recyclerview_chengban.setAdapter(organAdapter);
            recyclerview_chengban.setLayoutManager(new LinearLayoutManager(this));
            organAdapter.setMyOnItemClickListener(new MyOnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // A blank organizer URL shows a toast, and a non-blank one opens in the web
                    // view.
                    String organURL = organizers.get(position).getOrganizerURL().trim();
                    if (TextUtils.isEmpty(organURL)) {
                        showToast("暂无信息");
                        return;
                    }
                    OpenHandler.openWeb(HuodongDetailActivity.this, organURL);
                }
            });
        } else {
            rl_chengban.setVisibility(View.GONE);
            divider_chengban.setVisibility(View.GONE);
        }

        // The spacer shows when any of the three sections above became visible, using the same
        // non-empty tests.
        if ((backers != null && backers.size() > 0) || (sponsorList != null && sponsorList.size() > 0) || (organizers != null && organizers.size() > 0)) {
            top_height.setVisibility(View.VISIBLE);
        } else {
            top_height.setVisibility(View.GONE);
        }
    }


    /**
     * xUtils binds clicks on each listed view id to this method. The switch tells the views apart
     * by id.
     */
    @Event({R.id.userHeaderBackIcon, R.id.huodong_share, R.id.rl_huodongdetail_site,
            R.id.button_joinlist, R.id.button_signuphuodong, R.id.btn_reload_huodong})
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.huodong_share:
                // Opens the share dialog with the Content built during loading.
                OpenHandler.openShareDialog(HuodongDetailActivity.this, content, 1);
                break;
            case R.id.button_joinlist:
                // Login is required only for multiselect events. Without login, the user is sent
                // to the login screen and the break skips opening the join list, so the button
                // must be tapped again after signing in.
                if (huodongDetail.IsMultiselect()) {
                    user = User.getInstance();
                    if (!user.isLogined()) {
                        showToast("请先登录");
                        Intent intent = new Intent(this, UserLoginActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
                // Passes the event's form type and multiselect settings so the join list can
                // follow them.
                Intent intent = new Intent(this, HuodongJoinlistActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                startActivity(intent);
                break;
            case R.id.button_signuphuodong:
                user = User.getInstance();
                // Signup always needs a logged-in user. The status check runs only after login.
                if (!user.isLogined()) {
                    showToast("请先登录");
                    Intent intent1 = new Intent(this, UserLoginActivity.class);
                    startActivity(intent1);
                    break;
                }
                // Relies on user having been assigned just above, because the status request sends
                // user.getUserId().
                getUserApplyStatus();
                break;
            case R.id.btn_reload_huodong:
                initData();
                break;
            case R.id.rl_huodongdetail_site:
                //打开活动地点地图
                if (huodongDetail != null) {
                    // The map opens only when both longitude and latitude are non-zero. A zero in
                    // either counts as an unknown location.
                    if (0 != huodongDetail.getLongitude() && 0 != huodongDetail.getLatitude()) {
                        Intent intentAddress = new Intent(this, EcBusinessMapActivity.class);
                        intentAddress.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(huodongDetail.getLongitude()));
                        intentAddress.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(huodongDetail.getLatitude()));
                        intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, huodongDetail.getActivityName());
                        intentAddress.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, huodongDetail.getAddress());
                        startActivity(intentAddress);
                    } else {
                        showToast("经纬度不明确");
                    }
                } else {
                    showToast("经纬度不明确");
                }
                break;
        }
    }

    /**
     * Handles the rule, raffle, vote and live entries. The ids these branches use come from the
     * last successful load.
     */
    @Event({R.id.tv_huodongdetail_rule, R.id.tv_huodongdetail_jiang, R.id.tv_huodongdetail_vote, R.id.tv_huodongdetail_live})
    private void onGuanlianClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_huodongdetail_rule:  //点击活动规则
                // Without loaded data there is no rule text to show, so the tap is ignored.
                if (huodongDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, HuodongDetailRuleActivity.class);
                intent.putExtra("huodongRule", huodongDetail.getActivityDetail());
                startActivity(intent);
                break;
            case R.id.tv_huodongdetail_jiang: //点击我的抽奖
                Content content_lo = new Content();
                content_lo.setType(Content.Type.LOTTERY);
                // raffleId takes precedence over relatedSignedRaffleId. For example, 5 and 9 open
                // raffle 5. If both are 0, no id is set on the content.
                if (raffleId > 0) {
                    content_lo.setId(raffleId);
                } else if (relatedSignedRaffleId > 0) {
                    content_lo.setId(relatedSignedRaffleId);
                }
                content_lo.setRaffleForm(raffleForm);
                content_lo.setLottery_type(3);
                OpenHandler.openContent(context, content_lo);
                break;
            case R.id.tv_huodongdetail_vote:   //投票
                // Passes both the vote id and the raffle linked to that vote.
                OpenHandler.openVoteDetailActivityFromHuodong(HuodongDetailActivity.this, voteId, voteRaffleId);
                break;
            case R.id.tv_huodongdetail_live:   //直播
                Content content = new Content();
                // liveRoomId may list several ids separated by commas, and only the first is
                // opened. For example, "12,15" opens room 12. The first part must parse as an int,
                // or parseInt throws.
                String[] ids = liveRoomId.split(",");
                if (ids != null && ids.length > 0) {
                    content.setId(Integer.parseInt(ids[0]));
                    content.setType(Content.Type.LIVEROOM);
                    OpenHandler.openContent(this, content);
                }
                break;
        }
    }

    @Event({R.id.iv_play_huodongdetail})
    private void onVideoplayClicked(View view) {
        // Plays only the first ad video. The play icon is shown only when that list is non-empty.
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }


    /**
     * 获取用户报名状态
     */
    private void getUserApplyStatus() {
        // Asks the server for this user's status on this event. The reply fields set the five
        // status fields before any decision is made.
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        // Each get call throws JSONException if its key is missing. The catch
                        // below then skips all the decisions that follow.
                        JSONObject obj = JsonParser.filterData(result);
                        isApply = obj.getBoolean("isApply");
                        applyedWorkNum = obj.getInt("count");
                        allowedWorkNum = obj.getInt("total");
                        timesOver = obj.getBoolean("timesOver");
                        checkStatus = obj.getInt("checkStatus");

                        //判断用户是否可以报名或者参与投票
                        if (timesOver) {
                            // A full quota overrides every other field, so no other check runs.
                            showToast("名额已满");
                        } else {
                            //如果已经报名
                            if (isApply) {
                                //审核状态，0-审核中，1-审核通过，2-审核未通过
                                if (checkStatus == 0) {
                                    // An application still under review only gets a wait message.
                                    showToast("您的报名尚未审核，请耐心等待");
                                } else if (1 == checkStatus) {
                                    //先判断是否是投票赛事
                                    if (!isSupportApply) {
                                        // Approved for an event that takes no applications, so
                                        // there is nothing more to submit.
                                        showToast("您已经报过名了!");
                                    } else {
                                        if (isVoteValid) {
                                            //运营方设置的最大上传作品数量为0，则不限制
                                            if (allowedWorkNum == 0) {
                                                // An allowed count of 0 means no limit, so upload
                                                // opens straight away.
                                                goToUpwork();
                                            } else {
                                                if (applyedWorkNum < allowedWorkNum) {
                                                    // With an allowed count of 5 and 3 already
                                                    // submitted, this shows "您还可以提交2个作品" and opens the
                                                    // upload screen.
                                                    showToast("您还可以提交" + (allowedWorkNum - applyedWorkNum) + "个作品");
                                                    goToUpwork();
                                                } else {
                                                    // Reached when the submitted count equals or exceeds
                                                    // the allowed count.
                                                    showToast("您提交的作品已达到上限");
                                                }
                                            }
                                        } else {
                                            // Approved, but the vote window has closed, so no
                                            // upload is offered.
                                            showToast("参赛时间已经截止");
                                        }

                                    }


                                } else if (2 == checkStatus) {
                                    // A rejected application sends the user back to the signup
                                    // form to apply again.
                                    Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("activityId", activityId);
                                    startActivity(intent);
                                }
                            } else {
                                //判断活动报名是否还在有效期
                                if (isApplyValid) {
                                    // A user who has not applied yet may sign up only while the
                                    // apply window is valid. The signup raffle id goes along to
                                    // the form.
                                    Intent intent = new Intent(HuodongDetailActivity.this, HuodongSignUpActivity.class);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("activityId", activityId);
                                    startActivity(intent);
                                } else {
                                    showToast("报名时间已经截止");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Network failure gives a toast, and the status fields keep their previous values.
                showToast("获取用户活动报名状态失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 进入上传作品页面
     */
    private void goToUpwork() {
        // Uses applyedWorkNum from the most recent status reply, so it must only be called after
        // getUserApplyStatus has filled that field.
        Intent intent = new Intent(this, HuodongUploadWorkActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum);
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }

}

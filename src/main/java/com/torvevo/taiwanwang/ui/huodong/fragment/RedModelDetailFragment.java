/*
 * Fills a detail screen from one HuodongDetail object: poster, ad-video play button, title, apply
 * count, date range, address, status badge, sponsor sections and the live, vote and raffle icons.
 * newInstance stores the detail and the host activity in fields. onViewCreated then calls
 * initData, which hands the detail to setContentData to fill the views. setContentData also caches
 * the ids, the video list and the share Content. The click handlers read those cached values. When
 * the scroll view reaches its bottom, the fragment asks the host activity to switch fragments.
 */
package com.torvevo.taiwanwang.ui.huodong.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.HuodongDetail;
import com.torvevo.taiwanwang.bean.SponsorUrlListItem;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongDetailRuleActivity;
import com.torvevo.taiwanwang.ui.huodong.adapter.SponsorRecycleAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.AdVideoItem;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.huodong.bean.Organizers;
import com.torvevo.taiwanwang.ui.huodong.bean.SponsorAll;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.DragBottomScrollview;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the ViewInject fields below are bound through xUtils annotations; the fields are
 * only touched from onViewCreated and the Event click handlers.
 */
@ContentView(R.layout.fragment_huodongdetail_redmodel)
public class RedModelDetailFragment extends BaseFragment {
    /**
     * Visible only when the detail has at least one ad video; a click on it plays the first video.
     */
    @ViewInject(R.id.iv_play_huodongdetail)
    private ImageView iv_play_huodongdetail;
    @ViewInject(R.id.img_huodongdetail)
    private ImageView img_huodongdetail;
    @ViewInject(R.id.icon_huodongdetail_staus)
    private TextView huodongdetail_staus;
    @ViewInject(R.id.title_huodongdetail)
    private TextView title_huodongdetail;
    @ViewInject(R.id.count_huodongdetail)
    private TextView count_huodongdetail;
    @ViewInject(R.id.date_huodongdetail)
    private TextView date_huodongdetail;
    @ViewInject(R.id.site_huodongdetail)
    private TextView site_huodongdetail;
    @ViewInject(R.id.rule_left_icon)
    private ImageView rule_left_icon;
    @ViewInject(R.id.rule_right_icon)
    private ImageView rule_right_icon;
    @ViewInject(R.id.desctext_huodongdetail)
    private TextView desctext_huodongdetail;
    @ViewInject(R.id.tv_huodongdetail_jiang)
    private ImageView huodong_choujiang;
    @ViewInject(R.id.tv_huodongdetail_live)
    private ImageView huodong_live;
    @ViewInject(R.id.tv_huodongdetail_vote)
    private ImageView huodong_vote;
    @ViewInject(R.id.recyclerview_sponsor)
    private RecyclerView recyclerview_sponsor;
    @ViewInject(R.id.drag_scrollview)
    private DragBottomScrollview drag_scrollview;

    /**
     * Set only through newInstance or setActivity, not taken from the lifecycle, so it may be null
     * and is checked before use.
     */
    private HuodongDetailRocketActivity activity;
    /**
     * Held only in this field, not in the fragment's arguments; when it is null, initData leaves
     * every view at its layout default.
     */
    private HuodongDetail huodongDetail;
    /**
     * Cached by setContentData so the play click can read the first item's URL.
     */
    private List<AdVideoItem> adVideo;
    private SponsorRecycleAdapter adapter;
    private String status;
    private User user;
    private Content content;
    /**
     * The ids below are copied from the detail in setContentData; a value of 0 means the feature
     * is absent, and the click handlers only act on positive ids.
     */
    int voteId;
    int raffleId;
    int relatedSignedRaffleId;
    /**
     * May hold several room ids joined by commas; only the first is opened.
     */
    String liveRoomId;
    int voteRaffleId;
    int raffleForm;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the injected views are available before they are filled.
        initData();
    }

    private void initData() {
        //底部滚动
        drag_scrollview.setOnScrollBottomListener(new DragBottomScrollview.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    ToastUtils.showToast("已经滚动到底部 继续向上滑动");
                    if (activity != null) {
                        activity.switchFragment();
                    }

                }

            }
        });


        // Without a detail, only the scroll listener is installed.
        if (huodongDetail != null) {
            setContentData(huodongDetail);
        }
    }

    /**
     * Writes every field of the detail into the views and caches the ids used by the click
     * handlers, so it must run before any icon click can act.
     */
    private void setContentData(HuodongDetail huodongDetail) {

        //海报图片
        GlideUtils.loaderImage(context, huodongDetail.getPictureUrl(), img_huodongdetail);
        adVideo = huodongDetail.getAdVideo();
        // A null or empty list hides the play button, which keeps the play click from indexing an
        // empty list.
        if (adVideo != null && adVideo.size() > 0) {//表示有广告视频
            iv_play_huodongdetail.setVisibility(View.VISIBLE);
        } else {
            iv_play_huodongdetail.setVisibility(View.GONE);
        }

        //活动标题
        title_huodongdetail.setText(huodongDetail.getActivityName());
        //报名人数
        count_huodongdetail.setText(huodongDetail.getApplyCount() + "");
        //活动时间
        String startTimePre = Utils.getTimeDate(huodongDetail.getStartTime());
        // The label is the start date, the "至" separator, then the end date; both parts come from
        // the same Utils.getTimeDate formatting.
        String endTimePre = Utils.getTimeDate(huodongDetail.getEndTime());
        date_huodongdetail.setText(startTimePre + "至" + endTimePre);
        site_huodongdetail.setText(huodongDetail.getAddress());
        // Icons are looked up by name through the current theme; the bounds are set to the
        // intrinsic minimum size because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        Drawable top_date = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_date_icon"));
        top_date.setBounds(0, 0, top_date.getMinimumWidth(), top_date.getMinimumHeight());
        date_huodongdetail.setCompoundDrawables(null, top_date, null, null);


        Drawable top = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "activity_rm_detail_site_icon"));
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        site_huodongdetail.setCompoundDrawables(null, top, null, null);

        site_huodongdetail.setText(huodongDetail.getAddress());

        // Both rule decorations also follow the theme through the same name lookup.
        rule_left_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_left_icon"));
        rule_right_icon.setImageResource(ViewUtils.getThemeImgResId(context, "huodong_detail_rule_right_icon"));
        //活动简介
        desctext_huodongdetail.setText(huodongDetail.getDescription());
        //判断活动的状态和添加样式
        status = huodongDetail.getStatus();
        // Only "1", "2" and "3" are matched; any other value, including null, leaves the badge
        // text and background as the layout defines them.
        if ("1".equals(status)) {
            huodongdetail_staus.setText(context.getString(R.string.activity_willstart));
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_green);
        } else if ("2".equals(status)) {
            huodongdetail_staus.setText(context.getString(R.string.activity_going));
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_red);
        } else if ("3".equals(status)) {
            huodongdetail_staus.setText(context.getString(R.string.activity_end));
            huodongdetail_staus.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }
        //添加活动主办方等信息
        List<SponsorAll> sponsorAllList = new ArrayList<>();

        // Sections are appended in a fixed order (organisers, backers, then undertakers), and an
        // empty or null list adds no section; for example, no sponsor URLs but two backers and one
        // organizer gives two sections, backers first.
        List<SponsorUrlListItem> sponsorList = huodongDetail.getSponsorUrlList();
        if (sponsorList != null && sponsorList.size() > 0) {
            SponsorAll first = new SponsorAll();
            first.setName("活动主办方");
            first.setSponsorUrlListItems(sponsorList);
            sponsorAllList.add(first);
        }
        List<BackerItem> backers = huodongDetail.getBackers();
        if (backers != null && backers.size() > 0) {
            SponsorAll second = new SponsorAll();
            second.setName("活动赞助商");
            second.setBackerItemList(backers);
            sponsorAllList.add(second);
        }
        List<Organizers> organizers = huodongDetail.getOrganizers();
        if (organizers != null && organizers.size() > 0) {
            SponsorAll third = new SponsorAll();
            third.setName("活动承办方");
            third.setOrganizersList(organizers);
            sponsorAllList.add(third);
        }

        // The list height follows its content, so fixed size is turned off.
        recyclerview_sponsor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview_sponsor.setHasFixedSize(false);
        adapter = new SponsorRecycleAdapter(getActivity());
        adapter.setThemeStyle(0);
        recyclerview_sponsor.setAdapter(adapter);
        // The list is handed over after the adapter is attached, and then a full refresh is
        // requested.
        adapter.setSponsorAlls(sponsorAllList);
        adapter.notifyDataSetChanged();
        //添加进入分享类目
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        // The share URL is copied only when it has text beyond whitespace; otherwise the Content
        // keeps only its title.
        if (huodongDetail.getShareUrl().trim().length() != 0) {
            content.setShareUrl(huodongDetail.getShareUrl());
        }

        //活动有直播、抽奖、投票时显示对应的图标，反之显示灰色图标
        //直播房间id
        liveRoomId = huodongDetail.getLiveRoomId();
        //投票的id
        voteId = huodongDetail.getVote().getVoteId();
        //投票关联的抽奖id
        voteRaffleId = huodongDetail.getVote().getVoteRaffleId();

        //抽奖的id
        raffleId = huodongDetail.getRaffleId();
        //关联的抽奖id
        relatedSignedRaffleId = huodongDetail.getRelatedSignedRaffleId();

        // Passed on unchanged with the raffle Content when the raffle icon is clicked.
        raffleForm = huodongDetail.getRaffleForm();
        // An empty or null room id string gives the grey live icon.
        if (!TextUtils.isEmpty(liveRoomId)) {
            huodong_live.setImageResource(R.mipmap.activity_rm_live_icon);
        } else {
            huodong_live.setImageResource(R.mipmap.activity_rm_live_icon_grey);
        }
        if (voteId > 0) {
            huodong_vote.setImageResource(R.mipmap.activity_rm_vote_icon);
        } else {
            huodong_vote.setImageResource(R.mipmap.activity_rm_vote_icon_grey);
        }
        // The raffle icon is grey only when both raffle ids are exactly 0.
        if (raffleId == 0 && relatedSignedRaffleId == 0) {
            huodong_choujiang.setImageResource(R.mipmap.activity_rm_lottery_icon_grey);
        } else {
            huodong_choujiang.setImageResource(R.mipmap.activity_rm_lottery_icon);
        }
    }

    /**
     * Opens the map screen for the detail's coordinates, title and address.
     */
    @Event(value = R.id.rl_huodongdetail_site)
    private void onIconClick(View view) {
        switch (view.getId()) {
            case R.id.rl_huodongdetail_site://位置
                if (huodongDetail != null ) {
                    // A zero in either coordinate counts as unknown; for example, longitude 121.5
                    // with latitude 0 shows the toast instead of opening the map.
                    if ( huodongDetail.getLongitude() != 0 && huodongDetail.getLatitude() != 0) {
                        Intent intentAddress = new Intent(getActivity(), EcBusinessMapActivity.class);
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
     * Routes the rule, raffle, vote and live icons; each branch depends on the values that
     * setContentData cached.
     */
    @Event(value = {R.id.tv_huodongdetail_rule, R.id.tv_huodongdetail_jiang, R.id.tv_huodongdetail_vote, R.id.tv_huodongdetail_live})
    private void onGuanlianClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_huodongdetail_rule://活动规则
                if (huodongDetail != null) {
                    Intent intent = new Intent(getActivity(), HuodongDetailRuleActivity.class);
                    intent.putExtra("huodongRule", huodongDetail.getActivityDetail());
                    startActivity(intent);
                }
                break;
            case R.id.tv_huodongdetail_jiang://抽奖
                // The direct raffle id takes priority: raffleId 12 with relatedSignedRaffleId 30
                // opens 12, while raffleId 0 with 30 opens 30.
                if (raffleId > 0 || relatedSignedRaffleId > 0) {

                    Content content_lo = new Content();
                    content_lo.setType(Content.Type.LOTTERY);
                    content_lo.setLottery_type(3);
                    if (raffleId > 0) {
                        content_lo.setId(raffleId);
                    } else if (relatedSignedRaffleId > 0) {
                        content_lo.setId(relatedSignedRaffleId);
                    }

                    content_lo.setRaffleForm(raffleForm);
                    OpenHandler.openContent(context, content_lo);
                }
                break;
            case R.id.tv_huodongdetail_vote://投票
                // The related raffle id is passed along with the vote id, even when it is 0.
                if (voteId > 0) {

                    OpenHandler.openVoteDetailActivityFromHuodong(getActivity(), voteId, voteRaffleId);
                }
                break;
            case R.id.tv_huodongdetail_live://直播
                Content content = new Content();
                if (!TextUtils.isEmpty(liveRoomId)) {
                    // For "101,102" only room 101 is opened; a string with no comma opens the
                    // whole value as one id.
                    String[] ids = liveRoomId.split(",");
                    if (ids != null && ids.length > 0) {
                        content.setId(Integer.parseInt(ids[0]));
                        content.setType(Content.Type.LIVEROOM);
                        OpenHandler.openContent(getActivity(), content);
                    }
                }
                break;
        }
    }

    @Event(R.id.iv_play_huodongdetail)
    private void onVideoplayClicked(View view) {
        // Reached only when the play button is visible, which setContentData allows only for a
        // non-empty video list.
        OpenHandler.openVideoPlayer(getActivity(), huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    public void setActivity(HuodongDetailRocketActivity activity) {
        this.activity = activity;
    }

    /**
     * Both values must be set here, before the fragment is attached, because onViewCreated reads
     * them straight from the fields.
     */
    public static RedModelDetailFragment newInstance(HuodongDetail mhuodongDetail, HuodongDetailRocketActivity mActivity) {
        RedModelDetailFragment fragment = new RedModelDetailFragment();
        fragment.setHuodongDetail(mhuodongDetail);
        fragment.setActivity(mActivity);
        return fragment;
    }

    private void setHuodongDetail(HuodongDetail huodongDetail) {
        this.huodongDetail = huodongDetail;
    }
}

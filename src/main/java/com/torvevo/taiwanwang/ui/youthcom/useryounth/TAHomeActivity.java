/*
 * Shows another user's home page: a profile header, a follow toggle and four tabs of that user's
 * content. A sticky MyUserInfoBus event supplies the YounthContent that builds the tabs, and its
 * uid is used to fetch the profile. The loaded profile fills the header and sets userinfo,
 * idFromNet and gzFromNet. Header taps forward userinfo to other screens through the event bus
 * before starting them. The follow label calls the follow or unfollow endpoint depending on
 * gzFromNet and flips that state on success.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.YounthUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.fragment.TaAlbumFragment;
import com.torvevo.taiwanwang.ui.youthcom.fragment.TaAnswerFragment;
import com.torvevo.taiwanwang.ui.youthcom.fragment.TaLogFragment;
import com.torvevo.taiwanwang.ui.youthcom.fragment.TaTopicFragment;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.GlideUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tahome)
public class TAHomeActivity extends BaseActivity {
    /**
     * This is set only by the sticky MyUserInfoBus subscriber, and both the tabs and the profile
     * request depend on it.
     */
    private YounthContent younthContent;
    @ViewInject(R.id.stl_ta)
    private SlidingTabLayout stlTa;
    @ViewInject(R.id.vp_ta)
    private ViewPager vpTa;
    @ViewInject(R.id.iv_username)
    ImageView ivUserName;
    @ViewInject(R.id.tv_username)
    TextView tvUserName;
    @ViewInject(R.id.tv_fans)
    TextView tvFans;
    @ViewInject(R.id.tv_follow)
    TextView tvFollow;
    @ViewInject(R.id.tv_gz)
    TextView tvGZ;
    @ViewInject(R.id.tv_foot)
    TextView tvFoot;
    @ViewInject(R.id.tv_lv)
    TextView tvLv;
    /**
     * This holds the profile from the last successful load and is null until then. While it is
     * null, taps on the avatar, fans, follows, footprint, message and private-message items do
     * nothing.
     */
    private TaIndexBean.UserinfoBean userinfo;
    /**
     * This is the target id for the follow and unfollow requests, taken from the loaded profile.
     */
    private String idFromNet;
    /**
     * This holds the follow state from the server, updated after each successful toggle. "1" shows
     * 已关注 and a tap unfollows; "2" shows 关注 and a tap follows. Any other value leaves the label as
     * it is and makes taps do nothing.
     */
    private String gzFromNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets a pending sticky MyUserInfoBus set younthContent and build the
        // tabs before loadTADataFromNet reads it. Without such an event, the profile is never
        // requested.
        EventBusUtil.register(this);
        loadTADataFromNet();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Event({R.id.back})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Event({R.id.iv_username, R.id.tv_fans, R.id.tv_foot, R.id.tv_follow, R.id.tv_gz, R.id.tv_liuyan, R.id.tv_sixin})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_username:
                if (userinfo != null) {
                    // The user is posted before the next screen starts. The receiving screens pick
                    // it up with a sticky PrivateMsgBus subscriber when they register.
                    EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfo));
                    startActivity(new Intent(TAHomeActivity.this, TAInfoActivity.class));
                }
                break;
            case R.id.tv_fans:
                if (userinfo != null) {
                    EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfo));
                    startActivity(new Intent(TAHomeActivity.this, TAFansActivity.class));
                }
                break;
            case R.id.tv_gz:
                if (userinfo != null) {
                    EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfo));
                    startActivity(new Intent(TAHomeActivity.this, TAFollowActivity.class));
                }
                break;
            case R.id.tv_foot:
                if (userinfo != null) {
                    EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfo));
                    startActivity(new Intent(TAHomeActivity.this, MyFootprintActivity.class));
                }
                break;
            case R.id.tv_follow:
                // Nothing happens before the profile has loaded, because gzFromNet is still empty.
                if (!TextUtils.isEmpty(gzFromNet)) {
                    if (gzFromNet.equals("1")) {
                        taQuXiaoGuanZhu();
                    } else if (gzFromNet.equals("2")) {
                        //请求网络
                        taGuanZhu();
                    }
                }
                break;
            case R.id.tv_liuyan:
                if (userinfo != null) {
                    // The message screen gets the id and name through a separate YounthUserInfoBus
                    // event instead of PrivateMsgBus.
                    EventBusUtil.postYounthUserBus(new YounthUserInfoBus(2, userinfo.getId(), userinfo.getName()));
                    startActivity(new Intent(TAHomeActivity.this, MyMsgActivity.class));
                }
                break;
            case R.id.tv_sixin:
                if (userinfo != null) {
                    EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfo));
                    startActivity(new Intent(TAHomeActivity.this, PrivateMsgDetailActivity.class));
                }
                break;

        }
    }

    private void initView(YounthContent younthContent) {
        // This runs on each MyUserInfoBus delivery. Each call builds a fresh adapter with the same
        // four tabs, replacing any earlier one.
        if (younthContent != null) {
            WenDaDetailVPAdapter youthMainVPAdapter = new WenDaDetailVPAdapter(getSupportFragmentManager());
            youthMainVPAdapter.addFragment(TaLogFragment.newInstance(younthContent), "TA的日志");
            youthMainVPAdapter.addFragment(TaAlbumFragment.newInstance(younthContent), "TA的相册");
            youthMainVPAdapter.addFragment(TaAnswerFragment.newInstance(younthContent), "TA的问答");
            youthMainVPAdapter.addFragment(TaTopicFragment.newInstance(younthContent), "TA的话题");
            vpTa.setAdapter(youthMainVPAdapter);
            // The tab strip is bound to the pager, so tabs appear in the order the fragments were
            // added.
            stlTa.setViewPager(vpTa);
        }
    }


    /*接收青年号用户信息*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyUserInfoBus myUserInfoBus) {
        if (myUserInfoBus != null) {
            younthContent = myUserInfoBus.getmYounthContent();
            initView(younthContent);
        }
    }

    /*TA的个人信息*/
    private void loadTADataFromNet() {
        // The load is skipped when no MyUserInfoBus has set younthContent. Nothing retries it
        // later, because the subscriber only rebuilds the tabs.
        if (younthContent != null) {
            String uid = younthContent.getUid();
            YouthApi.usercenterTaIndex(uid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    TaIndexBean taIndexBean = YouthJsonParser.parseTaIndexBean(s);
                    if (taIndexBean != null) {
                        //初始化视图
                        userinfo = taIndexBean.getUserinfo();
                        GlideUtils.loaderHanldeRoundImage(context, userinfo.getIcon(), ivUserName, 50);
                        tvUserName.setText(userinfo.getName());
                        // Counts are shown with a suffix, so a fans value of 12 displays as 12粉丝,
                        // and a level of 3 displays as LV.3.
                        tvFans.setText(userinfo.getFans() + "粉丝");
                        tvGZ.setText(userinfo.getLike() + "关注");
                        tvFoot.setText(userinfo.getFoot() + "足迹");
                        tvLv.setText("LV." + userinfo.getLevel());
                        //关注
                        idFromNet = userinfo.getId();
                        gzFromNet = userinfo.getGz();
                        if (gzFromNet.equals("1")) {
                            tvFollow.setText("已关注");
                        } else if (gzFromNet.equals("2")) {
                            tvFollow.setText("关注");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /*关注接口*/
    private void taGuanZhu() {
        if (!TextUtils.isEmpty(idFromNet)) {
            YouthApi.usercenterConcern(idFromNet, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("TAG", "taGuanZhu==>" + s);
                    // The state follows the label, so the next tap unfollows.
                    gzFromNet = "1";
                    tvFollow.setText("已关注");
                }

                // On error or cancellation, the state and label stay as they were, so another tap
                // retries the same request.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /*取消关注接口*/
    private void taQuXiaoGuanZhu() {
        if (!TextUtils.isEmpty(idFromNet)) {
            YouthApi.usercenterCancleConcerns(idFromNet, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("TAG", "taQuXiaoGuanZhu==>" + s);
                    // This mirrors the follow success: the state becomes "2", so the next tap
                    // follows again.
                    gzFromNet = "2";
                    tvFollow.setText("关注");
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}

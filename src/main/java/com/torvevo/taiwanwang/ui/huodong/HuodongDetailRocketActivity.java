/*
 * Shows one activity's detail page. initData reads the activity and count ids from the launching
 * intent and requests the detail; when the detail parses, it builds a two-tab pager and setContent
 * decides which bottom buttons show. Click handlers then open sharing, the entry list, login, a
 * map or the sign-up flow. The sign-up button first asks the server for the user's apply status,
 * and getUserApplyStatus picks the next screen or a toast from that answer together with the flags
 * setContent stored. Those flags, content and adVideo stay unset until the detail request has
 * succeeded.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.torvevo.taiwanwang.ui.huodong.fragment.RedModelDetailFragment;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessMapActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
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
 * 红色主题
 */
@ContentView(R.layout.activity_huodong_redtab_detail)
public class HuodongDetailRocketActivity extends BaseActivity implements ImageLoaderInterface {

    /**
     * Key of the count id extra; initData reads the same string as the literal "countID".
     */
    public static final String EXTRA_COUNTID = "countID";
    /**
     * Theme value passed to the share dialog and to the sign-up screen.
     */
    public static final int Theme_RED = 1;
    private HuodongDetail huodongDetail;
    private int activityId;
    private int countId;
    private List<AdVideoItem> adVideo;
    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    /**
     * Static, so all instances share it; initMiddleTab fills both slots, and its length of 2 fixes
     * the adapter's page count.
     */
    public static String tabTitles[] = new String[2];
    private TabPagerAdapter pagerAdapter;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.buttonGroup_huodongdetail_bottom)
    private LinearLayout buttonGroupBottom;
    @ViewInject(R.id.button_joinlist)
    private TextView joinlistBtn; /** 活动列表  */
    @ViewInject(R.id.button_signuphuodong)
    private TextView signupBtn; /** 报名 */

    /**
     * Copied from the detail's isNeedApply; it decides whether the entry-list button shows and
     * whether an approved user may upload works.
     */
    boolean isSupportApply;
    /**
     * Only when this is true can the sign-up button show at all.
     */
    boolean isLiveSignUp;

    private boolean isVoteValid; /** 是否在投票时间 */
    private boolean isApplyValid; /** 是否在报名时间 */
    private boolean isApply; /** 是否已报名 */
    private boolean isSupportSignUp; /** 是否支持报名 */

    private Content content;
    private User user;
    int applyRaffleId;
    private int checkStatus;
    private int applyedWorkNum; /** 用户已提交的作品数量 */
    private int allowedWorkNum; /** 可提交的作品数量上限，0 为不限 */
    int signUpRaffleId;
    int applyRaffleTimes;
    private boolean timesOver; /** 名额是否已满 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Tints both bottom buttons with the current theme color.
        ViewUtils.setColorToCurrentTheme(context, signupBtn);
        ViewUtils.setColorToCurrentTheme(context, joinlistBtn);
    }

    /**
     * 切换到详情页
     */
    public void switchFragment() {
        // pagerAdapter is null until the detail has loaded, so calling this earlier does nothing;
        // index 1 is the detail tab.
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(1);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Both ids default to 0 when the extra is missing.
        activityId = intent.getIntExtra("activityId", 0);
        countId = intent.getIntExtra("countID", 0);
        Api.getHuodongDetailData(activityId, countId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                huodongDetail = JsonParser.getHuodongDetailData(result);
                // A null parse leaves the tabs and buttons unset, but onFinished still hides the
                // loading overlay.
                if (huodongDetail != null) {
                    initMiddleTab();
                    setContent();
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
                // Hides the loading overlay whether the request succeeded, failed or was
                // cancelled.
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setContent() {
        adVideo = huodongDetail.getAdVideo();
        content = new Content();
        content.setTitle(huodongDetail.getActivityName());
        content.setShareUrl(huodongDetail.getShareUrl());
        isSupportSignUp = huodongDetail.isSupportSignUp();
        isSupportApply = huodongDetail.isNeedApply();
        isLiveSignUp = huodongDetail.isLiveSignUp();
        isApplyValid = huodongDetail.isApplyValid();
        isVoteValid = huodongDetail.isVoteValid();
        // Example: with live sign-up on, the apply window closed and voting open, the sign-up
        // button shows; with live sign-up off it is hidden whatever the windows are.
        if (isLiveSignUp) {
            if (!isApplyValid && !isVoteValid) {
                signupBtn.setVisibility(View.GONE);
            } else {
                signupBtn.setVisibility(View.VISIBLE);
            }
        } else {
            signupBtn.setVisibility(View.GONE);
        }
        if (isSupportApply) {
            joinlistBtn.setVisibility(View.VISIBLE);
        } else {
            joinlistBtn.setVisibility(View.GONE);
        }
        // The whole bottom bar is hidden only when both buttons are hidden.
        if (signupBtn.getVisibility() == View.GONE && joinlistBtn.getVisibility() == View.GONE) {
            buttonGroupBottom.setVisibility(View.GONE);
        } else {
            buttonGroupBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 中间Tab页
     */
    private void initMiddleTab() {
        // Index 0 is the activity tab and index 1 the detail tab, matching getItem's positions.
        tabTitles[0] = "活动";
        tabTitles[1] = "详情";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Runs after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 绑定按钮点击事件
     *
     * @param v
     */
    @Event({R.id.userHeaderBackIcon, R.id.huodong_share, R.id.button_joinlist, R.id.button_signuphuodong, R.id.btn_reload_huodong, R.id.rl_huodongdetail_site})
    private void onIconClick(View v) {
        switch (v.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.huodong_share:
                // content is only filled by setContent, so before the detail loads this passes
                // null.
                OpenHandler.openShareDialog(this, content, Theme_RED);
                break;
            case R.id.button_joinlist: /** 活动列表 */
                {
                    // Only multiselect activities require login for the list; the break leaves the
                    // switch without opening the list.
                    if (huodongDetail.IsMultiselect()) { /** 判断是否是多选 */
                        user = User.getInstance();
                        if (!user.isLogined()) {
                            showToast("请先登录");
                            Intent intent = new Intent(this, UserLoginActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                    // Passes the vote settings from the detail to the list screen.
                    Intent intent = new Intent(this, HuodongJoinlistRocketActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.putExtra("applyFormType", huodongDetail.getApplyFormType());
                    intent.putExtra("isMultiselect", huodongDetail.IsMultiselect());
                    intent.putExtra("multiselectNumber", huodongDetail.getMultiselectNumber());
                    intent.putExtra("voteTimes", huodongDetail.getVoteTimes());
                    startActivity(intent);
                    break;
                }
            case R.id.button_signuphuodong: /** 报名 */
                // Sign-up always needs login; the stored user supplies the id that
                // getUserApplyStatus sends.
                user = User.getInstance();
                if (!user.isLogined()) {
                    showToast("请先登录");
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    break;
                }
                getUserApplyStatus();
                break;
            case R.id.btn_reload_huodong:
                // Re-reads the intent extras, requests the detail again and rebuilds the tabs.
                initData();
                break;
            case R.id.rl_huodongdetail_site:
                if (huodongDetail == null) {
                    showToast("经纬度不明确");
                    break;
                }
                // A zero coordinate counts as unknown; for example, latitude 0 with longitude 121
                // still only shows the toast.
                if (huodongDetail.getLongitude() == 0 || huodongDetail.getLatitude() == 0) {
                    showToast("经纬度不明确");
                    break;
                }
                Intent intentAddress = new Intent(this, EcBusinessMapActivity.class);
                // Boxed as Double so the extras are stored as doubles.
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
     * 播放广告视频
     *
     * @param v
     */
    @Event(R.id.img_video)
    private void onVideoplayClicked(View v) {
        // Needs the loaded detail and at least one ad video; only the first video is played.
        if (huodongDetail == null || adVideo == null || adVideo.isEmpty()) {
            return;
        }
        OpenHandler.openVideoPlayer(this, huodongDetail.getActivityName(), adVideo.get(0).getUrl());
    }

    /**
     * 获取用户报名情况
     */
    private void getUserApplyStatus() {
        // Decides the sign-up outcome from the server's status together with the flags setContent
        // stored.
        Api.getUserApplyStatus(activityId, user.getUserId(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                /** 判断报名的结果状态 */
                if (result != null) {
                    try {
                        // filterData returns the payload object that the fields below are read
                        // from.
                        JSONObject obj = JsonParser.filterData(result);
                        isApply = obj.getBoolean("isApply"); /** 是否已报名  */
                        applyedWorkNum = obj.getInt("count");
                        allowedWorkNum = obj.getInt("total");
                        timesOver = obj.getBoolean("timesOver");
                        checkStatus = obj.getInt("checkStatus");
                        // A full quota wins over every other state, so none of the checks below
                        // run.
                        if (timesOver) {
                            showToast("名额已满");
                        } else {
                            if (isApply) { /** 用户已报名  */
                                // checkStatus 0 means pending review, 1 approved and 2 rejected,
                                // going by the toasts; any other value shows nothing.
                                if (checkStatus == 0) {
                                    showToast("您的报名尚未审核，请耐心等待");
                                } else if (1 == checkStatus) {
                                    // Approved users of an activity that needs no apply step have
                                    // nothing more to do.
                                    if (!isSupportApply) { /** 是否需要报名  */
                                        showToast("您已经报过名了!");
                                    } else {
                                        if (isVoteValid) {
                                            // Example: with total 3 and count 1 the toast says 2
                                            // works remain and the upload screen opens; with count
                                            // 3 only the limit toast shows.
                                            if (allowedWorkNum == 0) { /** 作品数量不限制 */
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
                                    }
                                } else if (2 == checkStatus) {
                                    // A rejected user is sent back to the sign-up form.
                                    showToast("您的报名未通过审核，请重新报名");
                                    Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongModelSignUpActivity.class);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("activityId", activityId);
                                    intent.putExtra("theme", Theme_RED);
                                    startActivity(intent);
                                }
                            } else {
                                // A user who has not signed up gets the form only while the apply
                                // window is open.
                                if (isApplyValid) {
                                    Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongModelSignUpActivity.class);
                                    intent.putExtra("signUpRaffleId", signUpRaffleId);
                                    intent.putExtra("activityId", activityId);
                                    intent.putExtra("theme", Theme_RED);
                                    startActivity(intent);
                                } else {
                                    showToast("报名时间已经截止");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace; the user sees no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only network or server errors reach here and show a toast; a parse failure does
                // not.
                showToast("获取用户活动报名状态失败");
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
     * 去上传作品
     */
    private void goToUpwork() {
        // Passes the submitted-work count on to the upload screen.
        Intent intent = new Intent(HuodongDetailRocketActivity.this, HuodongUploadWorkRocketActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("applyedWorkNum", applyedWorkNum); /** 已提交作品数量  */
        intent.putExtra("applyRaffleId", applyRaffleId);
        intent.putExtra("applyRaffleTimes", applyRaffleTimes);
        startActivity(intent);
    }

    /**
     * Tab页自定义适配器
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the activity itself along with the detail; every other position
            // shows the detail's text.
            if (position == 0)
                return RedModelDetailFragment.newInstance(huodongDetail, HuodongDetailRocketActivity.this);
            else
                return HuoDongInfoFragment.newInstance(huodongDetail.getActivityDetail());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitles directly, so it must stay below 2.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Always 2, the length of tabTitles.
            return tabTitles.length;
        }
    }
}

/*
 * Shows the detail page of one questionnaire. The id arrives by intent, or by a later intent to
 * this same instance, and the detail is fetched. The header is then filled: title, image,
 * participant count, date range and status, plus a join button while the survey is running. After
 * that, a two-tab pager is built whose fragments take their text from the fetched `contentDetail`.
 * The tab pager is rebuilt even when the request fails or is cancelled, then with no detail text.
 * Tapping join sends a logged-in user to one of three answering screens based on flags in the
 * detail. A user who is not logged in is sent to login instead.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.basic.EmptyFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.survey.fragment.SurveyDetailInfoFragment;
import com.torvevo.taiwanwang.ui.survey.fragment.SurveyDetailRuleFragment;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_survey_detail)
public class SurveyDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.image)
    private RatioImageView imageTop;

    @ViewInject(R.id.tv_join_num)
    private TextView tvJoinNum;

    @ViewInject(R.id.tv_time_star_end)
    private TextView tvTime;

    @ViewInject(R.id.tv_state)
    private TextView tvState;

    @ViewInject(R.id.tv_join_has_award)
    private TextView tvJoinAward;  //  已参与，已开奖

    @ViewInject(R.id.tv_join_add)
    private TextView tv_join_add;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progerss;

    @ViewInject(R.id.survey_detail_tab)
    private TabLayout tabLayout;

    @ViewInject(R.id.survey_detail_viewpager)
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    Content contentDetail;
    public static final String EXTRA_ID = "id";

    private int contentId;

    /**
     * The order must match `getItem`: position 0 gets the introduction fragment and position 1 the
     * rules fragment.
     */
    public static String tabTitles[] = new String[]{
            "问卷简介",
            "问卷规则"
    };

    /**
     * Attached after `setupWithViewPager`, so it switches the page itself, without smooth
     * scrolling, and recolours the tab titles.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Hidden until a detail with status 2 is shown.
        tv_join_add.setVisibility(View.GONE);
        contentId = getIntent().getIntExtra(EXTRA_ID, 0);
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent reaches this existing instance, its id replaces the old one and the
        // page reloads; a missing extra gives 0.
        contentId = intent.getIntExtra(EXTRA_ID, 0);
        requestData();
    }


    private void requestData() {
        // With an id of 0 or less nothing is requested, so neither the header nor the tabs are
        // filled.
        if (contentId > 0) {
            progerss.setVisibility(View.VISIBLE);

            Api.getQuestionnaireDetail(contentId, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    contentDetail = JsonParser.getQuestionnaireDetail(result);
                    setContent();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("加载失败");
                    // The tabs are still built so the page is not left empty; the spinner is
                    // hidden by `onFinished`.
                    initBottomTab();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    initBottomTab();
                    progerss.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    progerss.setVisibility(View.GONE);
                }
            });
        }
    }




    private void setContent() {

        if (contentDetail != null) {

            tvTitle.setText(contentDetail.getTitle());

            imageLoader.displayImage(contentDetail.getFocusPicUrl(), imageTop, options);

            // 参与人数
            tvJoinNum.setText(contentDetail.getParticipantsNumber() + "");

            //答题时间段
            tvTime.setText(contentDetail.getStartDate() + "~" + contentDetail.getEndDate());
            Drawable left_date = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_survey_time_log"));
            // `setCompoundDrawables` draws only within the drawable's bounds, so the bounds are
            // set to its natural size first.
            left_date.setBounds(0, 0, left_date.getMinimumWidth(), left_date.getMinimumHeight());
            tvTime.setCompoundDrawables(left_date, null, null, null);


            // Only 1, 2 and 3 are handled; any other status leaves the state label and join button
            // untouched.
            int state = contentDetail.getStatus();
            if (1 == state) {
                //not start
                tvState.setText("即将开始");
            } else if (2 == state) {
                //in progress
                if (contentDetail.IsFlagInvolvement()) {
                    //已经参与
                    tv_join_add.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                    ViewUtils.setDrawableBgColor(tv_join_add, 0, 0, getResources().getColor(R.color.survey_bg_btn_grey), 8);
                } else {
                    tv_join_add.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
                    ViewUtils.setDrawableThemeColor(context, tv_join_add, 0, 8);
                }

                // `setPadding` takes pixels, so this is 20 px on every side regardless of screen
                // density.
                int pl2 = 20;
                tv_join_add.setPadding(pl2, pl2, pl2, pl2);

                tv_join_add.setVisibility(View.VISIBLE);

                // The status label gets the theme colour background only while the survey is
                // running.
                ViewUtils.setDrawableThemeColor(context, tvState, 0, 8);

                tvState.setText("正在进行");

            } else if (3 == state) {
                //end
                tvState.setText("已经结束");
            }

            // 是否已参与，是否已经开奖
            if (contentDetail.isSubmitDraw() || contentDetail.isGradeDraw()) {
                // Shown when either the submit draw flag or the grade draw flag is set.
                tvJoinAward.setVisibility(View.VISIBLE);
            } else {
                tvJoinAward.setVisibility(View.GONE);
            }


        }

        // Runs whether or not the parse produced a detail; with null the fragments get no text.
        initBottomTab();

    }

    private void initBottomTab() {
        // Every call makes a new adapter, so a reload through `onNewIntent` rebuilds the fragments
        // with the new detail.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // The listener is set only after setup has already selected the first tab, so tab 0 is
        // coloured as checked by hand here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {
                    setCheckedState(tab, true);
                }
            }
        }
    }

    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        // A new holder is bound to the tab's existing custom view each time, so no holder is kept
        // per tab.
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, view);
        holder.setChecked(isChecked, tab.getPosition());
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.tablayout_survey_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, view);
            holder.tabTitle.setText(tabTitles[position]);
            // With two titles, only position 1 hides its divider, so no line trails the last tab.
            if (position == tabTitles.length - 1) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // The two fragment types are tied to exactly two titles; any other count yields an
            // `EmptyFragment` for every page.
            if (tabTitles.length == 2) {
                if (position == 0) {
                    SurveyDetailInfoFragment fg = new SurveyDetailInfoFragment();
                    // Before a detail has loaded, the fragment is created without its text.
                    if (contentDetail != null) {
                        fg.setContent_info(contentDetail.getSummary());
                    }
                    fragment = fg;

                } else {
                    SurveyDetailRuleFragment fg = new SurveyDetailRuleFragment();
                    if (contentDetail != null) {
                        fg.setContent_info(contentDetail.getDescription());
                    }
                    fragment = fg;

                }
            } else {
                fragment = new EmptyFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }


    public class TabViewHolder {
        @ViewInject(R.id.right_line)
        public View divider_line;
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;

        public void setChecked(boolean isChecked, int position) {
            if (isChecked) {
                // Selected tabs take the current theme's colour; unselected tabs take the fixed
                // normal tab colour.
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    @Event(R.id.title_back)
    private void onBackClicked(View v) {
        finish();
    }

    @Event(R.id.tv_join_add)
    private void joinAdd(View view) {

        if (User.isAlreadyLogined()) {
            // 用户已经登陆
            if (contentDetail != null) {
                // An already-involved user gets only a toast and no navigation.
                if (contentDetail.IsFlagInvolvement()) {
                    // 用户已经参与
                    ToastUtils.showToast("参与人数已经到达上限");
                } else {
                    // 用户未参与

                    if (contentDetail.isMemberInfo()) {
                        //提交个人信息
                        Intent intent = new Intent(context, SurveyMemberFieldsActivity.class);
                        intent.putExtra("id", contentId);
                        intent.putExtra("multiagent", contentDetail.isMultiagent());
                        startActivity(intent);
                    } else if (contentDetail.isMultiagent()) {
                        // 单页问答
                        Intent intent = new Intent(context, SurveySubjectSingleActivity.class);
                        intent.putExtra("id", contentId);
                        startActivity(intent);
                    } else {
                        // 多页面问答
                        //去参与答题
                        Intent intent = new Intent(context, QuestionSubjectsActivity.class);
                        // This screen reads the id under the key "qid", while the other two read
                        // "id".
                        intent.putExtra("qid", contentId);
                        startActivity(intent);

                    }
                }
            }
        } else {
            ToastUtils.showToast("请登录");
            // 用户未登陆
            OpenHandler.openUserLoginActivity(context);
        }

    }

    @Event(R.id.survey_share)
    private void share(View view) {
        // Sharing does nothing until a detail has been parsed.
        if (contentDetail != null) {
            OpenHandler.openShareDialog(this, contentDetail, 0);
        }

    }


}

/*
 * Hosts a ViewPager of RecruitCandiDateFragment tabs under a SlidingTabLayout, one tab per title
 * in mTitles. CandiMulPagerAdapter creates each tab with state "7" and an offer_state chosen by
 * position. The same list fragment therefore shows differently filtered records on each page.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.recruitment.company.CandiDateActivity;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.RecruitPostListAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 简历管理
 */
@ContentView(R.layout.recru_fragment_candidate_mult_layout)
public class RecruitCanditMuliFragment extends BaseFragment {
    private static final String TAG = RecruitCanditMuliFragment.class.getSimpleName();

    @ViewInject(R.id.title)
    private TextView title;

    public RecruitPostListAdapter adapter;
    private CandiMulPagerAdapter mAdapter;


    @ViewInject(R.id.sli_tabLayout)
    private SlidingTabLayout slidingTabLayout;

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    int offer_state;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        getArguments();
        // The child fragment manager scopes the tab fragments to this fragment. The pager adapter
        // must be set before setViewPager, because SlidingTabLayout builds its tabs from that
        // adapter.
        mAdapter = new CandiMulPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }


    /**
     * Its length fixes the tab count, and its order matches the positions that getItem maps to
     * offer_state.
     */
    private final String[] mTitles = {
            "待发送", "待接收", "已入职"
    };

    public class CandiMulPagerAdapter extends FragmentPagerAdapter {
        public final String TAG = CandiDateActivity.PosStatePagerAdapter.class.getSimpleName();

        public CandiMulPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 keeps offer_state "", position 1 sends "5" and position 2 sends "6";
            // state is "7" for all three.
            RecruitCandiDateFragment f = new RecruitCandiDateFragment();
            Bundle bundle = new Bundle();
            String offer_state = "";
            if(position==1){
                offer_state = "5";
            }else  if(position==2){
                offer_state = "6";
            }
            bundle.putString("state", "7");
            bundle.putString("offer_state", offer_state);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            return mTitles != null ? mTitles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly and relies on position staying below getCount.
            return mTitles[position];
        }


    }
}

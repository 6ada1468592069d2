/*
 * Hosts the user's group-buy orders as four swipeable tabs. Each page is a UserTuanListFragment
 * that gets its tab index as the "order_state" argument. The static tabTitles array sets both the
 * page count and the tab texts, which are applied after the TabLayout is linked to the ViewPager.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.fragment.UserTuanListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的团购
 */

@ContentView(R.layout.activity_usertuan_info)
public class UserTuanInfoActivity extends BaseActivity {

    /**
     * Four slots, so four pages; the entries stay null until initTopTab fills them.
     */
    public final static String[] tabTitles = new String[4];

    private TabPagerAdapter pagerAdapter;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.mytuan_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.mytuan_viewpager)
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        title.setText("我的团购");
        initTopTab();
    }

    private void initTopTab(){
        tabTitles[0] = "全部";
        tabTitles[1] = "待付款";
        tabTitles[2] = "未消费";
        tabTitles[3] = "退款单";

        // The adapter must be set before setupWithViewPager, which builds one tab per page.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The adapter has no getPageTitle, so the tabs from setupWithViewPager have no text until
        // it is set here.
        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(tab != null)
                tab.setText(tabTitles[i]);
        }
    }

    @Event(R.id.back)
    private void backOnclick(View view) {
        finish();
    }



    /**
     * As a state pager adapter it may destroy and rebuild fragments later, calling getItem again.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment per call; the tab index 0 to 3 is passed through as order_state, so
            // tab 2 asks for state 2.
            Fragment fragment = new UserTuanListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order_state", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }
}

/*
 * Shows the user's job applications split into five status tabs, each a RecruitDeliverTabFragment
 * in a ViewPager linked to a TabLayout. Each fragment receives its tab title as the "browse"
 * argument. loadTab must fill tabTitles before loadDate creates the adapter, because getCount and
 * getPageTitle read that list.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitDeliverTabFragment;
import com.torvevo.taiwanwang.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recruit_my_deliver)
public class RecruitMyDeliverActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tab_layout)
    private TabLayout tableLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    /**
     * Tab titles in display order; each one is both the tab label and the "browse" value passed to
     * its page.
     */
    private List<String> tabTitles = new ArrayList<>();
    private TabPagerAdapter mTabLiveAddapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles first, then the header, then the pager, which reads the titles as soon as it is
        // set up.
        loadTab();
        initview();
        loadDate();
    }

    private void initview() {
        title.setText("我的投递");
    }

    private void loadTab() {
        tabTitles.add("全部");
        tabTitles.add("被查看");
        tabTitles.add("待沟通");
        tabTitles.add("邀请面试");
        tabTitles.add("不合适");
    }

    private void loadDate() {
        mTabLiveAddapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabLiveAddapter);
        tableLayout.setupWithViewPager(viewPager);
        //设置分割线

        LinearLayout linearLayout = (LinearLayout) tableLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.tag_divider_line));

    }

    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onClick(View v) {
        finish();
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Creates a new fragment per position; for example, position 1 receives "被查看" as its
         * "browse" argument.
         */
        @Override
        public Fragment getItem(int posotion) {
            RecruitDeliverTabFragment tabFragment = new RecruitDeliverTabFragment();
            Bundle bundle = new Bundle();
            String browse = "";
            if (tabTitles != null) {
                browse = tabTitles.get(posotion);
            }
            bundle.putString("browse", browse);
            tabFragment.setArguments(bundle);
            return tabFragment;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        //用于显示title
        @Override
        public CharSequence getPageTitle(int position) {
            L.i(TAG, "getPageTitle " + tabTitles.get(position));
            return tabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            L.i(TAG, "getItemPosition " + object);
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {

            L.i(TAG, "notifyDataSetChanged");
            super.notifyDataSetChanged();
        }
    }

    /**
     * Holds the tab title view and the right divider, injected by xUtils from a tab layout.
     */
    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

    }
}

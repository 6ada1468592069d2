/*
 * Shows a three-tab bus screen: a ViewPager whose pages are BusFragment instances, linked to a
 * TabLayout whose tabs carry custom title views. init fills the static title array, builds the
 * adapter and links tabs to pages. It then gives each tab its custom view and colours the first
 * one. Later tab switches go through onTabSelectedListener, which moves the pager and recolours
 * the old and new tabs through a freshly injected TabViewHolder. The same titles drive the page
 * count, the tab labels and each fragment's "tabName" argument.
 */
package com.torvevo.taiwanwang.ui.bus.activity;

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
import com.torvevo.taiwanwang.ui.bus.BusFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 公交主Activity
 */
@ContentView(R.layout.activity_history)
public class BusActivity extends BaseActivity {

    // 设置所有的栏目名称
    public static final String[] tabTitles = new String[3];
    @ViewInject(R.id.column_tab_layout_history)
    private TabLayout tabLayout;
    @ViewInject(R.id.column_view_pager_history)
    private ViewPager viewPager;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private TabPagerAdapter pagerAdapter;
    /**
     * Tab taps move the pager here with smooth scrolling turned off, so the page jumps straight to
     * the tab's position; the newly selected tab gets the checked colour, the one left gets the
     * normal colour, and reselecting a tab does nothing.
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
        // 初始化数据
        userHeaderText.setText("公交");
        // These slots must be filled before the adapter is attached, since getPageTitle and
        // getTabView read them; the array is static, so every instance of this activity shares it.
        tabTitles[0] = "换乘";
        tabTitles[1] = "路线";
        tabTitles[2] = "站台";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // 给ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        // 将TabLayout和ViewPager进行关联，让两者联动起来
        tabLayout.setupWithViewPager(viewPager);
        // 设置Tablayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // 为TabLayout添加tab的切换监听器
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // 遍历TabLayout的所有tab，为它们添加自定义布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 获得每个tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // 为每个tab设置自定义布局
            tab.setCustomView(pagerAdapter.getTabView(i));
            // 设置第一个tab默认选中
            if (i == 0) {
                setCheckedState(tab, true);
            }
        }
        // This selects the last page (index 2), so the "站台" tab is shown on open
        // even though tab 0 was coloured as checked above.
        viewPager.setCurrentItem(tabTitles.length - 1);
    }

    /**
     * 设置tab的选中和未选中状态
     *
     * @param tab
     * @param isChecked
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        // A new holder is injected into the tab's custom view on each call to reach its title, so
        // the custom view must already be set by init, or there is nothing to inject into.
        View customView = tab.getCustomView();
        TabViewHolder viewHolder = new TabViewHolder();
        x.view().inject(viewHolder, customView);
        viewHolder.setChecked(isChecked, tab.getPosition());
    }

    @Event(value = R.id.backBtn)
    private void backClick(View view) {
        finish();
    }

    /**
     * Count and titles come from the static array, so the page count is its length, 3.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * 获取每个tab的自定义布局
         *
         * @param position
         * @return
         */
        public View getTabView(int position) {
            // 获取自定义布局的view
            View view = getLayoutInflater().inflate(R.layout.tablayout_item,
                    null);
            TabViewHolder viewHolder = new TabViewHolder();
            x.view().inject(viewHolder, view);
            viewHolder.tabTitle.setText(tabTitles[position]);
            // Only the last tab loses its divider: with three titles, position 2 gets GONE while
            // positions 0 and 1 keep the line.
            if (position == tabTitles.length - 1) {
                viewHolder.divider_line.setVisibility(View.GONE);
            } else {
                viewHolder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when it needs a page, and each call builds a new fragment
            // with "flagnew" fixed at 0 and "tabName" set to that tab's title, e.g. position 1
            // gets "路线".
            Fragment fragment = new BusFragment();
            Bundle args = new Bundle();
            args.putInt("flagnew",0);

            args.putString("tabName", tabTitles[position]);
            // 将参数设置给fragment
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Inner, not static, so it can reach the activity's resources and context; its fields are
     * filled by xUtils injection from a tablayout_item view.
     */
    public class TabViewHolder {

        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        public void setChecked(boolean isChecked, int position) {
            if (isChecked) {
                // The checked colour is read from the current theme, through the resourceId that
                // ViewUtils.getThemeColoer resolves.
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColoer(BusActivity.this.context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

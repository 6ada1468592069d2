/*
 * Shows the flash-sale "my orders" screen as a ViewPager of FlashSaleOrderListFragment pages bound
 * to a TabLayout, one page per entry in titles. Each page gets a "type" argument equal to its
 * position plus one, so the five tabs map to types 1 to 5. After setupWithViewPager creates the
 * tabs, each one is given a custom view with its title, an icon and a right-hand divider that the
 * last tab hides.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.fragment.FlashSaleOrderListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 闪购-我的订单
 */
@ContentView(R.layout.activity_flashsale_order)
public class FlashSaleOrderListActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.mytuan_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.mytuan_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.car)
    private TextView car;

    private TabPagerAdapter pagerAdapter;

    /**
     * Parallel to titles: index i holds the icon for titles[i], so both arrays must keep the same
     * length and order.
     */
    private Integer[] images = {R.mipmap.flash__order1_icon, R.mipmap.flash__order2_icon, R.mipmap.flash__order3_icon, R.mipmap
            .flash__order4_icon, R.mipmap.flash__order5_icon};

    /**
     * Its length sets the page count and therefore the number of tabs that setupWithViewPager
     * creates.
     */
    private String[] titles = {"全部", "待付款", "待收货", "待评价", "退货售后"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopTab();
    }

    private void initTopTab() {
        title.setText("我的订单");
        car.setVisibility(View.GONE);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Selecting a tab jumps the pager straight to that page, because smooth scrolling is
        // turned off.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        tabLayout.setupWithViewPager(viewPager);
        // Relies on the tab count equalling titles.length, since both arrays are indexed by tab
        // position.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each request. The state adapter keeps the arguments when
            // it destroys and restores a page, so the type survives.
            FlashSaleOrderListFragment fragment = new FlashSaleOrderListFragment();
            Bundle bundle = new Bundle();
            // Position 0 ("全部") becomes type 1 and position 4 ("退货售后") becomes type 5.
            bundle.putInt("type", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        public View getTabView(int position) {
            // The layout is inflated without a parent and then bound into a fresh holder by xUtils
            // injection.
            View v = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
            TabViewHolder vh = new TabViewHolder();
            x.view().inject(vh, v);
            vh.tabTitle.setText(titles[position]);
            vh.tabTitle.setTextSize(15);
            vh.tab_img.setVisibility(View.VISIBLE);
            vh.tab_img.setBackgroundResource(images[position]);
            // With five titles only position 4 hides its divider, so no line trails the last tab.
            if (position == titles.length - 1) {
                vh.divider_line.setVisibility(View.GONE);
            } else {
                vh.divider_line.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }

    @Event(R.id.back)
    private void backClick(View v) {
        finish();
    }

    @Event(R.id.car)
    private void carClick(View v) {
        Intent intent = new Intent(this, FlashSaleCarActivity.class);
        startActivity(intent);
    }

    public class TabViewHolder {

        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.tab_img)
        public ImageView tab_img;
        @ViewInject(R.id.right_line)
        public View divider_line;

        public TabViewHolder() {
        }

        /**
         * Switches the title between the checked and the normal tab text colour.
         */
        public void setChecked(boolean checked, int pos) {
            if (checked) {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_checked));
            } else {
                tabTitle.setTextColor(context.getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }
}

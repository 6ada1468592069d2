/*
 * Shows a two-page recruitment screen: a TabLayout is bound to a ViewPager whose adapter creates
 * one fragment per tab and inflates a custom title view for each tab. A selection listener keeps
 * the pager on the tapped tab and recolors the titles, themed when selected and normal otherwise.
 * The right header text opens a small publish dialog anchored to the top-right corner.
 */
package com.torvevo.taiwanwang.ui.job.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.basic.EmptyFragment;
import com.torvevo.taiwanwang.ui.job.fragment.ApplyJobFragment;
import com.torvevo.taiwanwang.ui.job.fragment.JobFragment;
import com.torvevo.taiwanwang.ui.job.fragment.PublishDialogFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页招聘分组
 * 
 */
@ContentView(R.layout.activity_job)
public class JobActivity extends BaseActivity {

	/**
	 * Tab标题
	 */
	public static final String[] tabTitles = new String[2];
	private TabPagerAdapter pagerAdapter;
	@ViewInject(R.id.column_tab_layout_history)
	private TabLayout tabLayout;
	@ViewInject(R.id.column_view_pager_history)
	private ViewPager viewPager;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView rightTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		userHeaderText.setText("招聘");
		rightTitle.setText("发布信息");
		// The titles go in before the adapter is bound, since setupWithViewPager builds the tabs
		// from getPageTitle; the fixed array length of 2 also sets the page count.
		tabTitles[0] = "招聘";
		tabTitles[1] = "求职";
		// 创建适配器，数据填充
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// 关联viewpager关联起来
		tabLayout.setupWithViewPager(viewPager);
		// 设置tabLayout显示模式
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		// 监听tab切换，更新UI
		tabLayout.setOnTabSelectedListener(onTabSelectedListener);
		// 初始化tab布局
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			// Each tab's default content is replaced with the inflated title view; setCheckedState
			// later reads that same view back through getCustomView.
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(pagerAdapter.getTabView(i));
			// 默认选定第一个
			if (i == 0) {
				// The listener is attached after the tabs already exist with the first one
				// selected, so no selection event colors tab 0; it is marked checked here by hand.
				setCheckedState(tab, true);
			}
		}
		viewPager.setCurrentItem(0);
	}

	class TabPagerAdapter extends FragmentStatePagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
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
		 * 自定义TabView
		 */
		public View getTabView(int position) {
			// Inflated without a parent; injecting into a fresh holder finds the title text and
			// divider view by id.
			View v = getLayoutInflater().inflate(R.layout.tablayout_item, null);
			TabViewHolder holder = new TabViewHolder();
			x.view().inject(holder, v);
			holder.tabTitle.setText(tabTitles[position]);
			if (position == tabTitles.length - 1) {
				holder.divider_line.setVisibility(View.GONE);
			} else {
				holder.divider_line.setVisibility(View.GONE);
			}
			return v;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 1 give the fragments for the 招聘 and 求职 titles, and any other
			// position falls back to an empty fragment. A new instance is returned on each call
			// because the state adapter asks for one whenever a page must be rebuilt.
			if (position == 0) {
				return new JobFragment();
			} else if (position == 1) {
				return new ApplyJobFragment();
			}
			return new EmptyFragment();
		}
	}

	/**
	 * Moves the pager to the tapped tab without animation and swaps the title colors between the
	 * new and the previous tab.
	 */
	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// 这里启动切换的是时候ViewPager也要切换当前Item
			viewPager.setCurrentItem(tab.getPosition(), false);
			// 设置选中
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

	/**
	 * 从tab的自定义view中取控件并设置选中状态
	 */
	private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
		// Needs the custom view set in init; a new holder is injected from it on every call, so
		// none is kept per tab.
		View view = tab.getCustomView();
		TabViewHolder holder = new TabViewHolder();
		x.view().inject(holder, view);
		holder.setChecked(isChecked, tab.getPosition());
	}

	public class TabViewHolder {
		@ViewInject(R.id.tab_title)
		public TextView tabTitle;
		@ViewInject(R.id.right_line)
		public View divider_line;

		public void setChecked(boolean isChecked, int position) {
			// Selected titles take the color resolved from the current theme attribute; unselected
			// ones use the fixed normal tab color.
			if (isChecked) {
				// 设置当前选中主题颜色
				tabTitle.setTextColor(getResources()
						.getColor(ViewUtils.getThemeColoer(context).resourceId));
			} else {
				tabTitle.setTextColor(getResources().getColor(
						R.color.main_tab_text_color_normal));
			}
		}
	}

	@Event(value = R.id.iv_back)
	private void backClick(View v) {
		finish();
	}

	@Event(value = R.id.userAddressAdd)
	private void publishClick(View v) {
		openMenuDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void openMenuDialog() {
		PublishDialogFragment dialog = new PublishDialogFragment(context);
		Window window = dialog.getWindow();
		WindowManager wm = this.getWindowManager();
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		// 获取屏幕宽、高度
		Display d = wm.getDefaultDisplay();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		// With TOP|RIGHT gravity, y is a pixel offset down from the top edge, and x keeps its
		// default.
		params.y = 115;
		// On a 1080 by 1920 display the width is 432 and the height is (int)345.6 = 345.
		params.width = (int) (((d.getWidth()) * 0.40));
		params.height = (int) ((d.getHeight()) * 0.18);
		window.setAttributes(params);
		dialog.show();
	}

}

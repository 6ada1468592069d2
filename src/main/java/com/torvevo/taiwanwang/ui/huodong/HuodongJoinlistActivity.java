/*
 * Shows an activity's entry list as two swipeable pages of HuodongJoinListSortFragment, with page
 * 0 sorted by time and page 1 by popularity. initView reads the activity id, form type and
 * multi-select settings from the launching Intent, and MyAdapter copies them into each page
 * fragment's arguments. On each page change the pager listener recolors the two tab labels. In
 * multi-select mode it also resets the selection state of the page just selected, which it reaches
 * through fragmentMap. The public initJionCount fills the header line with either a highlighted
 * join count or the multi-select voting note.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动参赛列表
 */
@ContentView(R.layout.activity_huodong_joinlist)
public class HuodongJoinlistActivity extends BaseActivity {

	/**
	 * Passed to each page fragment under the "sortByWhat" key; getItem gives 1 to position 0 and 2
	 * to every other position.
	 */
	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_HOT = 2;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.huodong_search)
	private ImageView huodong_search;
	@ViewInject(R.id.iv_huodong_join_imageleft)
	private ImageView joincountimageleft;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.huodong_joinlist_rank_time)
	private TextView rankTime;
	@ViewInject(R.id.huodong_joinlist_rank_hot)
	private TextView rankHot;
	@ViewInject(R.id.huodong_joinlist_viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.huodong_joinlist_joincount)
	private TextView joincount;
	//多选展示
	@ViewInject(R.id.tv_mul_num_info_show)
	private TextView joinMulInfoShow;
	
	private MyAdapter adapter;
	/**
	 * Read from the Intent in initView, with 0 when the extra is absent, before setAdapter, so
	 * every fragment built by getItem receives the real values.
	 */
	private int activityId;
	/**
	 * 1 makes the join count say 人; any other value, including the default 0, makes it say 作品.
	 */
	private int applyFormType;
	/**
	 * Filled by instantiateItem, keyed by page position, and read back in onPageSelected to reach the
	 * fragment of the newly selected page.
	 */
	private SparseArray<HuodongJoinListSortFragment> fragmentMap = new SparseArray<HuodongJoinListSortFragment>();

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	
	//多选模版使用的数据
	private boolean isMultiselect;
	/**
	 * Used only in the voting note of initJionCount; multiselectNumber is also handed to each
	 * fragment, voteTimes is not.
	 */
	private int multiselectNumber;
	private int voteTimes;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView();
	}

	private void initView() {
		joincountimageleft.setImageResource(ViewUtils
				.getThemeImgResId(context, "icon_me_selected"));
		userHeaderText.setText("参赛列表");
		userAddressAdd.setVisibility(View.GONE);
		huodong_search.setVisibility(View.GONE);
		activityId = getIntent().getIntExtra("activityId", 0);
		applyFormType = getIntent().getIntExtra("applyFormType", 0);
		//多选模版判断参数   和多选列表个数
		isMultiselect = getIntent().getBooleanExtra("isMultiselect", false);
		multiselectNumber = getIntent().getIntExtra("multiselectNumber", 0);
		voteTimes = getIntent().getIntExtra("voteTimes", 0);
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// The current item is set before the listener is attached, so onPageSelected does not run
		// for the first page and the starting tab colors come from the layout.
		viewpager.setCurrentItem(0);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 当多选模版时，切换页卡视为切换列表，要把之前的选取状态删除
				if (isMultiselect) {
					// The lookup relies on instantiateItem having already run for this position; a page
					// the adapter never created gives null here.
					HuodongJoinListSortFragment hjlsf = fragmentMap.get(position);
					// Per the note above, both the fragment and its list adapter are told to drop
					// the earlier selection when the list changes.
					hjlsf.setIfNoCleanEdite();
					hjlsf.getAdapter().setIfNoCleanEdite(true);
				}
				// Position 0 shows the time label in the theme color and the hot label in the
				// normal tab color; any other position swaps them.
				if (position == 0) {
					rankTime.setTextColor(getResources().getColor(
							ViewUtils.getThemeColor(context).resourceId));
					rankHot.setTextColor(getResources().getColor(
							R.color.main_tab_text_color_normal));

				} else {
					rankTime.setTextColor(getResources().getColor(
							R.color.main_tab_text_color_normal));
					rankHot.setTextColor(getResources().getColor(
							ViewUtils.getThemeColor(context).resourceId));

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Event({ R.id.huodong_joinlist_rank_time, R.id.huodong_joinlist_rank_hot })
	private void onTopAreaClicked(View view) {
		switch (view.getId()) {
		case R.id.huodong_joinlist_rank_time:
			// Tapping a label only switches the page; the recoloring then happens in
			// onPageSelected.
			viewpager.setCurrentItem(0);
			break;
		case R.id.huodong_joinlist_rank_hot:
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化参与人数显示
	 * 
	 * @param joincount_text 参与数
	 * @param isApplyFormType 是否为多选模版
	 */
	public void initJionCount(String joincount_text, boolean isApplyFormType) {
		// When true, the count and its icon are hidden and the note is built from voteTimes and
		// multiselectNumber; for example, 3 and 5 give 每人每天限3次投票,一次限对5人投票.
		if(isApplyFormType) {
			joincountimageleft.setVisibility(View.GONE);
			joincount.setVisibility(View.GONE);
			joinMulInfoShow.setVisibility(View.VISIBLE);
			joinMulInfoShow.setText("注：每人每天限"+voteTimes+"次投票,一次限对"+multiselectNumber+"人投票");
		} else {
			joincountimageleft.setVisibility(View.VISIBLE);
			joincount.setVisibility(View.VISIBLE);
			joinMulInfoShow.setVisibility(View.GONE);
			String text_somePeopleOrProduct = "人";	
			if(applyFormType == 1) {
				text_somePeopleOrProduct = "人";				
			} else {
				text_somePeopleOrProduct = "作品";
			}
			// Example: count "12" with applyFormType 1 gives "已有12人参加". start is indexOf(有)+1 = 2
			// and end is indexOf(人) = 4, so the "12" turns red. end is the first match of the unit
			// word, so the span covers the whole count only when the count text does not contain
			// that word itself.
			joincount_text = "已有" + joincount_text +  text_somePeopleOrProduct + "参加";
			int start = joincount_text.indexOf("有")+1;
			int end = joincount_text.indexOf(text_somePeopleOrProduct);
			SpannableStringBuilder style=new SpannableStringBuilder(joincount_text);
			style.setSpan(new ForegroundColorSpan(Color.RED), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			joincount.setText(style);
		}		
	}
	
	@Event({R.id.userHeaderBackIcon, R.id.huodong_search })
	private void onTopIconClicked(View view) {
		switch (view.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		}
	}

	public class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			HuodongJoinListSortFragment fragment = new HuodongJoinListSortFragment();
			Bundle extra = new Bundle();
			if (position == 0) {
				extra.putInt("sortByWhat", SORT_BY_TIME);
			} else {
				extra.putInt("sortByWhat", SORT_BY_HOT);
			}
			extra.putInt("activityId", activityId);
			extra.putInt("applyFormType", applyFormType);
			extra.putBoolean("isMultiselect", isMultiselect);
			extra.putInt("multiselectNumber", multiselectNumber);
			fragment.setArguments(extra);
			setOnActivityResultListener(fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two tab labels handled in onTopAreaClicked and
			// onPageSelected.
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Restored fragments skip getItem, so the map is filled here for both cases.
			HuodongJoinListSortFragment fragment = (HuodongJoinListSortFragment) super.instantiateItem(container, position);
			fragmentMap.put(position, fragment);
			return fragment;
		}
	}

}

/*
 * A themed variant of the entry list, with two HuodongJoinListSortRocketFragment pages sorted by
 * time and by popularity, built by MyAdapter from the Intent values. initView reads the Intent
 * extras, applies theme colors to the search button and the hot label, and hides the search row.
 * On each page change the listener recolors the labels and shows the underline under the selected
 * tab only. In multi-select mode it also resets the selection of the newly selected page through
 * fragmentMap. initJionCount toggles the multi-select voting note.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuodongJoinListSortRocketFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动参赛列表
 */
@ContentView(R.layout.activity_huodong_joinlist_temp)
public class HuodongJoinlistRocketActivity extends BaseActivity {

	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_HOT = 2;
	@ViewInject(R.id.tv_btn_search)
	public TextView tvBtnSearch;
	@ViewInject(R.id.tb_hd_search)
	public TableRow tBtnSearch;
	@ViewInject(R.id.etSearch)
	public EditText etSearch;
	/**
	 * Underlines of the two tab labels; after each page change exactly one of them is visible.
	 */
	@ViewInject(R.id.bottem_linetime)
	private View bottem_linetime;
	@ViewInject(R.id.bottem_linehot)
	private View bottem_linehot;
	
	@ViewInject(R.id.huodong_joinlist_rank_time)
	private TextView rankTime;
	@ViewInject(R.id.huodong_joinlist_rank_hot)
	private TextView rankHot;
	@ViewInject(R.id.huodong_joinlist_viewpager)
	private ViewPager viewpager;
	//多选展示
		@ViewInject(R.id.tv_mul_num_info_show)
		private TextView joinMulInfoShow;
	
	private MyAdapter adapter;
	private int activityId;
	private int applyFormType;
	/**
	 * Filled in instantiateItem for both new and restored fragments, keyed by page position, and
	 * read in onPageSelected.
	 */
	private SparseArray<HuodongJoinListSortRocketFragment> fragmentMap = new SparseArray<HuodongJoinListSortRocketFragment>();

	//多选模版使用的数据
	private boolean isMultiselect;
	private int multiselectNumber;
	/**
	 * Shown only in the voting note; unlike multiselectNumber, it is not passed to the fragments.
	 */
	private int voteTimes;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView();
	}

	private void initView() {

		activityId = getIntent().getIntExtra("activityId", 0);
		applyFormType = getIntent().getIntExtra("applyFormType", 0);
		isMultiselect = getIntent().getBooleanExtra("isMultiselect", false);
		multiselectNumber = getIntent().getIntExtra("multiselectNumber", 0);
		voteTimes = getIntent().getIntExtra("voteTimes", 0);
		
		//搜索等
		ViewUtils.setColorToCurrentTheme(context, tvBtnSearch);
		// Gives the hot label the unselected-tab coloring from three color resources, the same
		// call that onPageSelected makes for whichever tab is not selected.
		ViewUtils.setTitleChangeColor(context,rankHot,R.color.color_hd_item_top_time_pink, R.color.color_hd_item_top_time_bule,
				R.color.color_hd_item_top_time_yellow);
		// The search row starts hidden, and nothing in this class shows it again.
		tBtnSearch.setVisibility(View.GONE);
		
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// Set before the listener is attached, so the starting colors come from the layout and the
		// call above rather than from onPageSelected.
		viewpager.setCurrentItem(0);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 当多选模版时，切换页卡视为切换列表，要把之前的选取状态删除
				if (isMultiselect) {
					// The map holds the fragment that the pager instantiated for this position.
					HuodongJoinListSortRocketFragment hjlsf = fragmentMap.get(position);
					hjlsf.setIfNoCleanEdite();
					hjlsf.getAdapter().setIfNoCleanEdite(true);
				}
				// Position 0 makes the time label white with its underline shown and gives the hot
				// label the unselected coloring; any other position does the reverse.
				if (position == 0) {
					rankTime.setTextColor(getResources().getColor(R.color.white));
					ViewUtils.setTitleChangeColor(context,rankHot,R.color.color_hd_item_top_time_pink, R.color.color_hd_item_top_time_bule,
							R.color.color_hd_item_top_time_yellow);
					bottem_linetime.setVisibility(View.VISIBLE);
					bottem_linehot.setVisibility(View.GONE);

				} else {
					ViewUtils.setTitleChangeColor(context,rankTime,R.color.color_hd_item_top_time_pink, R.color.color_hd_item_top_time_bule,
							R.color.color_hd_item_top_time_yellow);
					rankHot.setTextColor(getResources().getColor(R.color.white));
					bottem_linetime.setVisibility(View.GONE);
					bottem_linehot.setVisibility(View.VISIBLE);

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

	/**
	 * 初始化多选投票说明显示
	 * 
	 * @param joincount_text 参与数
	 * @param isApplyFormType 是否为多选模版
	 */
	public void initJionCount(String joincount_text, boolean isApplyFormType) {
		// When true, the note is shown; for example, voteTimes 2 and multiselectNumber 4 give
		// 每人每天限2次投票,一次限对4人投票. When false, it is hidden.
		if(isApplyFormType) {
			joinMulInfoShow.setVisibility(View.VISIBLE);
			joinMulInfoShow.setText("注：每人每天限"+voteTimes+"次投票,一次限对"+multiselectNumber+"人投票");
		} else {
			joinMulInfoShow.setVisibility(View.GONE);
		}		
	}
	
	@Event({R.id.userHeaderBackIcon })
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
			// Runs only when the pager has no saved fragment for this position. Position 0 gets
			// SORT_BY_TIME, and the others get SORT_BY_HOT along with the Intent values.
			HuodongJoinListSortRocketFragment fragment = new HuodongJoinListSortRocketFragment();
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
			// Two pages, one per tab label.
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns either a new fragment from getItem or one restored from saved state,
			// and both are recorded. The cast holds because getItem creates only
			// HuodongJoinListSortRocketFragment.
			Object item = super.instantiateItem(container, position);
			fragmentMap.put(position, (HuodongJoinListSortRocketFragment) item);
			return item;
		}
	}

}

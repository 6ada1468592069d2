/*
 * Another layout of the entry list, with two HuodongJoinListSortTempFragment pages sorted by time
 * and by popularity. initView reads the activity id, form type and multi-select values from the
 * Intent, themes the back icon, search button and header row, and attaches MyAdapter to the pager.
 * On each page change the listener stores the position in positionPos and swaps the text and
 * background colors of the two tabs. initJionCount shows or hides the multi-select voting note.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huodong.fragment.HuodongJoinListSortTempFragment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动参赛列表
 */
@ContentView(R.layout.activity_huodong_joinlist_template)
public class HuodongJoinlistTemplateActivity extends BaseActivity {

	/**
	 * Passed to each page fragment under "sortByWhat": 1 for position 0 and 2 for the other page.
	 */
	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_HOT = 2;
	@ViewInject(R.id.bottem_linetime)
	private View bottem_linetime;
	@ViewInject(R.id.bottem_linehot)
	private View bottem_linehot;
	
	@ViewInject(R.id.userHeaderBackIcon)
	public ImageView ivBtnBack;
	/**
	 * Containers of the two tab labels; after a page change the selected one gets the theme
	 * background and the other gets white.
	 */
	@ViewInject(R.id.linear_rank_time)
	private LinearLayout layoutrankTime;
	@ViewInject(R.id.linear_rank_hot)
	private LinearLayout layoutrankHot;
	@ViewInject(R.id.etSearch)
	public EditText etSearch;
	@ViewInject(R.id.tb_hd_temp_bg)
	public TableRow tbhdTempBg;
	@ViewInject(R.id.tv_btn_search)
	public TextView tvBtnSearch;
	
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
	 * Filled only from getItem, so it holds the fragments created here, keyed by position, and not
	 * the ones the pager restores from saved state.
	 */
	private SparseArray<HuodongJoinListSortTempFragment> fragmentMap = new SparseArray<HuodongJoinListSortTempFragment>();

	//多选模版使用的数据
	private boolean isMultiselect;
	private int multiselectNumber;
	/**
	 * Read from the Intent and shown only in the voting note; it is not passed to the fragments.
	 */
	private int voteTimes;
	/**
	 * Last selected page, 0 until the first page change.
	 */
	private int positionPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		activityId = getIntent().getIntExtra("activityId", 0);
		applyFormType = getIntent().getIntExtra("applyFormType", 0);
		isMultiselect = getIntent().getBooleanExtra("isMultiselect", false);
		multiselectNumber = getIntent().getIntExtra("multiselectNumber", 0);
		voteTimes = getIntent().getIntExtra("voteTimes", 0);
		
		// The image comes from ViewUtils.getThemeImgResId by name, so it follows the current
		// theme.
		ivBtnBack.setImageResource(ViewUtils.getThemeImgResId(context,
				"icon_hd_template_back_btn"));
		ViewUtils.setColorToCurrentTheme(context, tvBtnSearch);
		ViewUtils.setColorToCurrentTheme3(context, tbhdTempBg);
		
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// Set before the listener is attached, so the starting tab colors come from the layout
		// rather than from onPageSelected.
		viewpager.setCurrentItem(0);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				positionPos = position;
				// Position 0 gives the time label white text on the theme background and the hot
				// label theme-colored text on white; any other position does the reverse.
				if (position == 0) {
					rankTime.setTextColor(getResources().getColor(R.color.white));
					rankHot.setTextColor(getResources().getColor(
							ViewUtils.getThemeColor(context).resourceId));
					layoutrankHot.setBackgroundColor(getResources().getColor(
							R.color.white));
					ViewUtils.setColorToBgTheme(layoutrankTime);
				} else {
					rankTime.setTextColor(getResources().getColor(
							ViewUtils.getThemeColor(context).resourceId));
					rankHot.setTextColor(getResources().getColor(R.color.white));
					layoutrankTime.setBackgroundColor(getResources().getColor(
							R.color.white));
					ViewUtils.setColorToBgTheme(layoutrankHot);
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


	@Event({R.id.userHeaderBackIcon })
	private void onTopIconClicked(View view) {
		switch (view.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		}
	}

	/**
	 * 初始化多选投票说明显示
	 * 
	 * @param joincount_text 参与数
	 * @param isApplyFormType 是否为多选模版
	 */
	public void initJionCount(String joincount_text, boolean isApplyFormType) {
		if(isApplyFormType) {
			joinMulInfoShow.setVisibility(View.VISIBLE);
			// For example, voteTimes 1 and multiselectNumber 3 give 每人每天限1次投票,一次限对3人投票; both are 0
			// when the Intent lacks them.
			joinMulInfoShow.setText("注：每人每天限"+voteTimes+"次投票,一次限对"+multiselectNumber+"人投票");
		} else {
			joinMulInfoShow.setVisibility(View.GONE);
		}		
	}
	
	public class MyAdapter extends FragmentStatePagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The pager calls this only when no saved fragment exists for the position. The
			// arguments carry the sort order and the Intent values so the page can load its own
			// list.
			HuodongJoinListSortTempFragment fragment = new HuodongJoinListSortTempFragment();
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
			fragmentMap.put(position, fragment);
			setOnActivityResultListener(fragment);
			return fragment;
		}
		@Override
		public int getCount() {
			// Two pages, matching the two tab layouts colored in onPageSelected.
			return 2;
		}
	}

}

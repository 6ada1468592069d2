/*
 * Runs a two-tab screen of the company's job posts, online and offline. The tabs come from a
 * TabLayout bound to a ViewPager. Each page is a RecruitCompPosFragment, and the two pages differ
 * only in the "type" and "status" arguments that TabPagerAdapter.getItem builds. mTitles sets both
 * the page count and the tab labels. onCreate styles the header and wires the pager. onStart
 * re-applies the tab indicator.
 */
package com.torvevo.taiwanwang.ui.recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentPostedJob;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitCompPosFragment;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recuti_postion)
public class RecutiPostionActivity extends BaseActivity {
	@ViewInject(R.id.column_tab_layout)
	private TabLayout tabLayout;
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.titleCenter)
	private TextView title;
	@ViewInject(R.id.tv_sent_post)
	private TextView tvSentPost;
	@ViewInject(R.id.back)
	private ImageView ivBack;
	/**
	 * The titles are in page order, and the array's length is the page count. Adding a title
	 * therefore adds a page, and getItem treats every position after 0 as offline.
	 */
	private final String[] mTitles = { "在线", "已下线" };
	private TabPagerAdapter tabPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview reads the @ViewInject fields, which stay null until view injection has run.
		initview();
		loadData();
	}

	private void initview() {
		title.setText("职位");
		tvSentPost.setVisibility(View.VISIBLE);
		// When this is true, the back icon, title and post button switch to the blue resources.
		// The tab colours are passed in the order normal, then selected.
		if(ViewUtils.isWriteThemeImgResId()){
			ivBack.setImageResource(R.mipmap.btn_back);
			title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
			tvSentPost.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
			tabLayout.setTabTextColors(getResources().getColor(R.color.base_subtitle_color) ,
					getResources().getColor(R.color.base_title_color));
		}

		tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(tabPagerAdapter);
		// setupWithViewPager makes one tab per adapter page and labels it from getPageTitle, so
		// the adapter has to be set first.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Event(type = View.OnClickListener.class , value = R.id.back)
	private void onClick(View v) {
		finish();
	}

	@Event(type = View.OnClickListener.class , value = R.id.tv_sent_post)
	private void onClickSentPost(View v) {
		startActivity(new Intent(context , RecruitmentPostedJob.class));
	}

	private void loadData() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Posted so that setIndicator runs after the tab strip is laid out. It runs on every
		// onStart, not just the first.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				ViewUtils.setIndicator(tabLayout , 60, 60);
			}
		});
	}

	class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return mTitles.length;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
		@Override
		public Fragment getItem(int position) {
			// Position 0 gives type "online" with status 2. Any other position gives type
			// "offline" with status 1, so position 1 gets {type: "offline", status: 1}.
			Fragment fragment = new RecruitCompPosFragment();
			String type = "offline";
			int status = 2;
			if(position == 0){
				type = "online";
			}else{
				status = 1;
			}
			Bundle bundle = new Bundle();
			bundle.putString("type" , type);
			bundle.putInt("status" , status);
			fragment.setArguments(bundle);
			return fragment;
		}
		@Override
		public void notifyDataSetChanged() {
			L.i(BaseActivity.TAG, "notifyDataSetChanged");
			super.notifyDataSetChanged();
		}
		@Override
		public int getItemPosition(Object object) {
			L.i(BaseActivity.TAG, "getItemPosition " + object);
			return POSITION_NONE;// 返回NONE如果ITEM对象和要展示的对象的位置实例发生了改变
		}
	}
}

/*
 * Shows a three-day program guide for one channel: a TabLayout bound to a ViewPager whose pages
 * are ProgramListFragment instances, one per day, created by the inner TabPagerAdapter and kept in
 * fragmentMap by page position. Each list holds a reference back to this fragment, which records
 * the playing tab and row (currentPlayTabPosition, currentPlayListPosition) so that onGotoPlay can
 * mark the playing row and the activity's "now playing" notice can be shown or hidden. The
 * channel_id and channel arguments are read when the view is created, and setActivity must have
 * been called before any notice is shown.
 */
package com.torvevo.taiwanwang.ui.television.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.ui.television.adapter.ProgramListAdapter;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ProgramDateFragment extends BaseFragment {
	/**
	 * Tab captions in page order: the day before yesterday, yesterday, today. Their count is the
	 * page count, so dateList must hold at least that many dates.
	 */
	public static final String[] tabTitles = new String[] { "前天", "昨天", "今天" };
	/**
	 * Starts at 2, the last tab, which matches the page init selects and the default
	 * currentPlayTabPosition.
	 */
	private int currentViewPagerPosition = 2;
	private List<Date> dateList = new ArrayList<Date>();
	/**
	 * Static, so every instance shares these three listeners and each newInstance call replaces
	 * them; getItem hands them on to each day's list.
	 */
	private static TVDetailActivity.LiveListener liveListener;// 观看直播Listener
	private static TVDetailActivity.ReviewListener reviewListener;// 观看回看Listener
	private static TVDetailActivity.ReservationListener resertListener;// 预约Listener
	@ViewInject(R.id.program_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.program_tab)
	private TabLayout tabLayout;
	private int channel_id;
	private Channel channel;
	private TabPagerAdapter pagerAdapter;
	private TVDetailActivity activity;
	private int index = -1;
	/**
	 * When onGotoPlay applies it, true marks the played row as live and false marks it as a
	 * review.
	 */
	public boolean isLivePlay = true;
	public int currentPlayTabPosition = 2;
	public int currentPlayListPosition;

	/**
	 * Keyed by page position and filled as TabPagerAdapter creates pages; a page recreated for the
	 * same position replaces the old entry.
	 */
	public SparseArray<ProgramListFragment> fragmentMap = new SparseArray<ProgramListFragment>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_program_date_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	public static ProgramDateFragment newInstance(TVDetailActivity.LiveListener mliveListener,
			TVDetailActivity.ReviewListener mreviewListener, TVDetailActivity.ReservationListener mresertListener) {
		ProgramDateFragment newFragment = new ProgramDateFragment();
		liveListener = mliveListener;
		reviewListener = mreviewListener;
		resertListener = mresertListener;
		return newFragment;
	}

	public void setIsLivePlay(boolean isLivePlay) {
		this.isLivePlay = isLivePlay;
	}

	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			viewPager.setCurrentItem(tab.getPosition(), false);
			currentViewPagerPosition = tab.getPosition();
			// On any other day than the playing one the notice is shown. On the playing day that
			// list's isInVisible flag decides: if the playing row was scrolled off, the flag is
			// false and the notice is shown.
			if (currentPlayTabPosition != currentViewPagerPosition) {
				setTopnoticeShow(true);
			} else {
				if (fragmentMap != null && fragmentMap.size() > 0) {
					ProgramListFragment f = fragmentMap
							.get(currentPlayTabPosition);
					if (f.isInVisible) {
						setTopnoticeShow(false);
					} else {
						setTopnoticeShow(true);
					}
				}
			}

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {
		}
	};

	private void init() {
		channel_id = getArguments().getInt("channel_id");
		channel = (Channel) getArguments().getSerializable("channel");
		dateList = Utils.getThreeDaysDate();
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(onTabSelectedListener);
		// 取TabTitle
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			// setupWithViewPager builds tabs from page titles, which TabPagerAdapter does not
			// supply, so the captions are set here by index.
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setText(tabTitles[i]);
			}
		}
		// Opens on the last date, today's tab given the tabTitles order.
		viewPager.setCurrentItem(dateList.size() - 1);
	}

	/**
	 * @param index
	 *            播放信息的条目
	 */
	public void setIndex(int index) {
		this.index = index;
		System.out.println("setIndex" + index);
	}

	/**
	 * Clears the live and review marks on every cached day list first, so that only one list shows
	 * a mark. Then it marks row index on the page now on screen and records that page and row as
	 * the playing position used by the notice logic. Does nothing before any page exists.
	 */
	public void onGotoPlay() {
		if (fragmentMap != null && fragmentMap.size() > 0) {
			for (int i = 0; i < fragmentMap.size(); i++) {
				ProgramListFragment f = fragmentMap.valueAt(i);
				f.getAdapter().setIsReview(false);
				f.getAdapter().setIsLive(false);
				f.getAdapter().notifyDataSetChanged();
			}
			ProgramListFragment f = fragmentMap.get(currentViewPagerPosition);
			ProgramListAdapter currentPlaylistAdapter = f.getAdapter();
			if (isLivePlay) {
				currentPlaylistAdapter.setIsLive(true);
				currentPlaylistAdapter.setIsReview(false);
			} else {
				currentPlaylistAdapter.setIsReview(true);
				currentPlaylistAdapter.setIsLive(false);
			}
			currentPlaylistAdapter.setCureentIndex(index);
			currentPlayTabPosition = currentViewPagerPosition;
			currentPlayListPosition = index;
			currentPlaylistAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * A shown notice reads "Now playing:" plus currentPlayName; an empty or null name hides it
	 * instead.
	 */
	public void setTopnoticeShow(boolean isShow) {
		if (isShow) {
			if (TextUtils.isEmpty(activity.currentPlayName)) {
				activity.top_notice.setVisibility(View.GONE);
			} else {
				activity.top_notice.setVisibility(View.VISIBLE);
				activity.top_notice.setText("正在播放：" + activity.currentPlayName);
			}
		} else {
			activity.top_notice.setVisibility(View.GONE);
		}
	}

	/**
	 * Meant for a tap on the notice: returns to the playing tab, scrolls its list to the playing
	 * row, and sets isInVisible true so later scroll checks start from a visible row.
	 */
	public void setNoticeClick() {
		setTopnoticeShow(false);
		viewPager.setCurrentItem(currentPlayTabPosition);
		ProgramListFragment f = fragmentMap.get(currentPlayTabPosition);
		ProgramListAdapter currentPlaylistAdapter = f.getAdapter();
		currentPlaylistAdapter.setCureentIndex(currentPlayListPosition);
		f.moveToPosition(currentPlayListPosition);
		f.isInVisible = true;
		currentPlaylistAdapter.notifyDataSetChanged();
	}

	public class TabPagerAdapter extends FragmentStatePagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The pager calls this only when it needs a new page. Each page gets its date as yyyyMMdd,
		 * its position, the channel data and a reference back here; for example, position 2
		 * formats dateList.get(2).
		 */
		@Override
		public Fragment getItem(int position) {
			ProgramListFragment fragment = ProgramListFragment.newInstance(
					liveListener, reviewListener, resertListener);
			String scheduleDate = Utils.formatDataM(dateList.get(position),
					"yyyyMMdd");
			Bundle bundle = new Bundle();
			bundle.putString("scheduleDate", scheduleDate);
			bundle.putInt("datePosition", position);
			bundle.putInt("channel_id", channel_id);
			bundle.putSerializable("channel", channel);
			fragment.setDateFragment(ProgramDateFragment.this);
			fragment.setArguments(bundle);
			fragmentMap.put(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

	}

	public void setActivity(TVDetailActivity activity) {
		this.activity = activity;
	}
}

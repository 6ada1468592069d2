/*
 * Loads one day's schedule for a channel, shows it in a RecyclerView through ProgramListAdapter,
 * and marks and scrolls to the program that is playing. It works with the owning
 * ProgramDateFragment in both directions. After loading it may record the live row there, and
 * while scrolling it decides whether the activity's "now playing" notice shows by comparing the
 * visible rows with that fragment's playing tab and row. The pager sets the date fragment and the
 * arguments before the view exists.
 */
package com.torvevo.taiwanwang.ui.television.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Program;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.ui.television.adapter.ProgramListAdapter;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class ProgramListFragment extends BaseFragment {
	@ViewInject(R.id.fragment_program_list)
	private RecyclerView listView;
	private RecyclerView.LayoutManager layoutManager;
	private ProgramListAdapter adpater;
	private List<Program> programs;
	private String date;
	private Channel channel;
	private int channel_id;
	@ViewInject(R.id.progress_bar)
	private RelativeLayout loading_layout;
	/**
	 * Static like the date fragment's copies: every list shares the listeners from the latest
	 * newInstance call, and init hands them to the adapter.
	 */
	private static TVDetailActivity.LiveListener liveListener;// 观看直播Listener
	/**
	 * Skips the first onScrolled call, which RecyclerView makes after layout rather than for a
	 * user scroll.
	 */
	private boolean isFirstScrool = true;
	private int datePosition;
	private static TVDetailActivity.ReviewListener reviewListener;// 观看回看Listener
	private static TVDetailActivity.ReservationListener resertListener;// 预约Listener
	private ProgramDateFragment dateFragment;
	/**
	 * True while the playing row is taken to be on screen; the date fragment's tab listener reads
	 * it.
	 */
	public boolean isInVisible = true;

	public ProgramListAdapter getAdapter() {
		return adpater;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_program_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	public static ProgramListFragment newInstance(TVDetailActivity.LiveListener mliveListener,
			TVDetailActivity.ReviewListener mreviewListener, TVDetailActivity.ReservationListener mresertListener) {
		ProgramListFragment newFragment = new ProgramListFragment();
		liveListener = mliveListener;
		reviewListener = mreviewListener;
		resertListener = mresertListener;
		return newFragment;
	}

	private void init() {
		// Stays visible until one of the request callbacks hides it.
		loading_layout.setVisibility(View.VISIBLE);
		date = getArguments().getString("scheduleDate");
		channel_id = getArguments().getInt("channel_id");
		channel = (Channel) getArguments().getSerializable("channel");
		// This day's page index in the date fragment, 0 if missing. It is compared with
		// currentPlayTabPosition to tell whether this list is the playing day.
		datePosition = getArguments().getInt("datePosition", 0);
		layoutManager = new LinearLayoutManager(context);
		listView.setLayoutManager(layoutManager);
		adpater = new ProgramListAdapter(getActivity(), liveListener,
				reviewListener, resertListener);
		adpater.setChannel(channel);
		adpater.setDatePosition(datePosition);
		listView.setAdapter(adpater);
		listView.setOnScrollListener(new RecyclerViewScrollDetector());
		getProgramList();
	}

	/**
	 * Failures only hide the spinner. If parsing throws, the exception is printed and the adapter
	 * keeps its old rows.
	 */
	@SuppressWarnings("unchecked")
	private void getProgramList() {
		try {
			MMSApi.getOneDayScheduleByChannelid(channel_id, date,
					new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							loading_layout.setVisibility(View.GONE);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							loading_layout.setVisibility(View.GONE);
						}

						@Override
						public void onFinished() {
							loading_layout.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(String obj) {
							loading_layout.setVisibility(View.GONE);
							try {
								programs = JsonParser
										.getOneDayScheduleByChannelid(obj);
								if (programs != null && programs.size() > 0) {
									// 更新播放状态，和当前位置
									// Reset once before the pass, so the playing row keeps the mark.
									adpater.setCureentIndex(-1);
									// Each playing match scrolls and overwrites the mark, so if
									// more than one program reports playing, the last one wins.
									for (int i = 0; i < programs.size(); i++) {
										if (programs.get(i).isPlaying()) {
											moveToPosition(i);// 移到到相应位置
											adpater.setCureentIndex(i);
											// Without a date fragment the playing row is still
											// marked in the adapter, but no scroll check finds it.
											// The live row is stored as the playing row only while
											// live plays on this day, not over a review elsewhere.
											if (dateFragment != null && dateFragment.isLivePlay
													&& datePosition == dateFragment.currentPlayTabPosition) {
												dateFragment.setIndex(i);
												dateFragment.currentPlayListPosition = i;
											}
										}
									}
								}
								adpater.setPrograms(programs);
								adpater.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings row n to the top where it can. Example: with rows 3 to 9 on screen and n = 5, child 5
	 * - 3 = 2 is measured, and scrolling by its top offset lifts row 5 to the top. For n past the
	 * last visible row, scrollToPosition only brings it into view.
	 */
	public void moveToPosition(int n) {
		int firstItem = ((LinearLayoutManager) listView.getLayoutManager())
				.findFirstVisibleItemPosition();
		int lastItem = ((LinearLayoutManager) listView.getLayoutManager())
				.findLastVisibleItemPosition();
		// 然后区分情况
		if (n <= firstItem) {
			// 当要置顶的项在当前显示的第一个项的前面时
			layoutManager.scrollToPosition(n);

		} else if (n <= lastItem) {
			// 当要置顶的项已经在屏幕上显示时
			int top = layoutManager.getChildAt(n - firstItem).getTop();
			listView.scrollBy(0, top);
		} else {
			// 当要置顶的项在当前显示的最后一项的后面时
			listView.scrollToPosition(n);
		}
	}

	/**
	 * Keeps the "now playing" notice in step with scrolling; setDateFragment must have been called
	 * first.
	 */
	class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			int firstItem = ((LinearLayoutManager) listView.getLayoutManager())
					.findFirstVisibleItemPosition();
			int lastItem = ((LinearLayoutManager) listView.getLayoutManager())
					.findLastVisibleItemPosition();
			// A real scroll hides the notice when this is the playing day and the playing row lies
			// between the first and last visible rows; for example, row 4 is within visible rows 2
			// to 8. Any other case shows the notice.
			if (dy != 0) {
				if (!isFirstScrool && (firstItem != -1 || lastItem != -1)) {
					if (datePosition == dateFragment.currentPlayTabPosition
							&& dateFragment.currentPlayListPosition >= firstItem
							&& dateFragment.currentPlayListPosition <= lastItem) {
						dateFragment.setTopnoticeShow(false);
						isInVisible = true;
					} else {
						dateFragment.setTopnoticeShow(true);
						isInVisible = false;
					}
				}
			} else {
				// dy of 0 comes from layout passes; -1 at both ends means no row is on screen.
				if (firstItem == -1 && lastItem == -1) {
					dateFragment.setTopnoticeShow(false);// 当此置状态为-1时表示BUG无解；屏幕都没有数据
				} else {
					// After a layout, the notice is shown again only when the last scroll check
					// found the playing row off screen.
					if (!isFirstScrool && !isInVisible) {
						dateFragment.setTopnoticeShow(true);
						isInVisible = false;
					}
				}
			}
			isFirstScrool = false;
		}
	}

	public void setDateFragment(ProgramDateFragment dateFragment) {
		this.dateFragment = dateFragment;
	}

}

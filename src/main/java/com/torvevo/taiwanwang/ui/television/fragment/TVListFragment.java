/*
 * Shows all live channels in a RecyclerView, grouped into a video section followed by an audio
 * section, and fetches them again on pull-to-refresh. The list comes from one MMSApi.listChannel
 * request. addData walks it once per channel type and adds a separator before the first channel of
 * each type. The progress bar covers the first load and the swipe spinner covers refreshes.
 */
package com.torvevo.taiwanwang.ui.television.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.television.adapter.TVListAdapter;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class TVListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.fragment_video_list)
	private RecyclerView video_listView;
	@ViewInject(R.id.refresh_list)
	private SwipeRefreshLayout refresh_list;
	@ViewInject(R.id.progress_bar)
	private RelativeLayout progressBar;
	private TVListAdapter adapter;
	private List<Channel> tvlivelist;
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		getVideoListData();
	}

	private void init() {
		progressBar.setVisibility(View.VISIBLE);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
				context);
		video_listView.setLayoutManager(layoutManager);
		adapter = new TVListAdapter(getActivity());
		adapter.setOnClickListener(new TvListClickListener());
		video_listView.setAdapter(adapter);
		refresh_list.setOnRefreshListener(this);
	}

	@SuppressWarnings("unchecked")
	private void getVideoListData() {
		try {
			MMSApi.listChannel(0, new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(String obj) {
					progressBar.setVisibility(View.GONE);
					tvlivelist = JsonParser.listChannel(obj);
					// A null or empty result shows a "no data" toast and adds nothing.
					if (tvlivelist != null && tvlivelist.size() > 0) {
						// Video channels come first; channels of any other type never appear.
						addData(Channel.TV_VIDEO_LIVE);
						addData(Channel.TV_AUDIO_LIVE);
						adapter.notifyDataSetChanged();
					} else {
						showToast("暂无数据");
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Example: for channels of types A, B, A with type A asked for, the adapter gets a separator
	 * built from the first A, then both A rows in list order.
	 */
	private void addData(int type) {
		boolean isFirst = true;
		for (Channel channel : tvlivelist) {
			if (channel.getChanneType() == type) {
				if (isFirst) {
					isFirst = false;
					adapter.addSeparatorItem(channel);
				}
				adapter.addItem(channel);
			}
		}
	}

	/**
	 * The spinner stops after a fixed 1000 ms whether or not the new request has returned.
	 * Removing the pending callback first keeps repeated pulls from stacking stop calls.
	 */
	@Override
	public void onRefresh() {
		handler.removeCallbacks(mRefreshDone);
		handler.postDelayed(mRefreshDone, 1000);
		// Cleared before the request so the new result is not appended to the old rows.
		adapter.clearList();
		getVideoListData();
	}

	private final Runnable mRefreshDone = new Runnable() {
		@Override
		public void run() {
			refresh_list.setRefreshing(false);
		}
	};

	/**
	 * Uses the same tag-and-id scheme as the channel picker: a tap on the content view opens the
	 * tapped channel's live detail screen.
	 */
	public class TvListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Channel channel = (Channel) view.getTag();
			switch (view.getId()) {
			case R.id.content:
				OpenHandler.openLiveDetailActivity(getActivity(), channel);
				break;
			}
		}
	}
}

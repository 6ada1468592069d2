/*
 * Shows one channel type's live channels in a sectioned list and its essence channels in a grid,
 * and opens a detail screen when an item is tapped. getData starts both requests at once. Each
 * callback hides the shared progress bar and ends the swipe-refresh spinner, so whichever response
 * arrives first hides the bar. The type field is set through newInstance or setType, restored from
 * the arguments in onViewCreated, and read by both requests and the grid's intent.
 */
package com.torvevo.taiwanwang.ui.television.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.television.adapter.TVListAdapter;
import com.torvevo.taiwanwang.ui.video.activity.TvAudioEssActivity;
import com.torvevo.taiwanwang.ui.video.adapter.EssenceChannelGridViewAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class TVListNewFragment extends BaseFragment {

	@ViewInject(R.id.fragment_video_list)
	private RecyclerView recyclerView;
	@ViewInject(R.id.refreshLayout)
	private SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.progress_bar)
	private RelativeLayout progressBar;
	@ViewInject(R.id.scrollView_tv_audio)
	private ScrollView scrollViewTvAudio;
	@ViewInject(R.id.second_title)
	private TextView second_title;//精华频道名称
	@ViewInject(R.id.gridView)
	private MyGridView gridView;//精华频道
	private int type;//电视、FM
	/**
	 * Parsed live channels; addData walks this list once per channel kind to build the sections.
	 */
	private List<Channel> tvlivelist;
	private List<Column> essList;
	 /**
	  * Pull-to-refresh reruns both requests through getData; their onFinished callbacks stop the
	  * spinner.
	  */
	 SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){

		@Override
		public void onRefresh() {
			getData();
		}};
	private TVListAdapter adapter;
	private EssenceChannelGridViewAdapter gridAdapter;//精华频道适配器
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video_tv_list, null);
	}
	/**
	 * The type is stored in a field and kept in the arguments so it survives recreation. Every
	 * request and every intent this fragment builds reads that field.
	 */
	public static TVListNewFragment newInstance(int type){
		TVListNewFragment fragment=new TVListNewFragment();
		// The arguments bundle must exist before setType, because setType writes the type key only
		// when getArguments() is non-null.
		fragment.setArguments(new Bundle());
		fragment.setType(type);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reading the key back restores the type after the fragment is recreated; with no key, the
		// field keeps what setType stored.
		if (getArguments() != null && getArguments().containsKey("type")) {
			type = getArguments().getInt("type");
		}
		// init must run before getData, because the callbacks use the adapters it creates.
		init();
		getData();
	}
	
	private void init() {
		refreshLayout.setOnRefreshListener(onRefreshListener);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new TVListAdapter(getActivity());
		adapter.setOnClickListener1(new TvListClickListener());
		recyclerView.setAdapter(adapter);
		gridAdapter = new EssenceChannelGridViewAdapter(getActivity());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener());
	}

	private void getData() {
		progressBar.setVisibility(View.VISIBLE);
		getTVLiveList();
		getEssenceChannel();
	}

	/**
	 * 精华频道
	 */
	private void getEssenceChannel() {
		Api.getEssenceChannel(type, new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFinished() {
				refreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(String result) {
				try {
					progressBar.setVisibility(View.GONE);
					// The section title comes from the "name" field of the filtered object, while
					// the grid items are parsed from the full raw response.
					JSONObject object = JsonParser.filterData(result);
					second_title.setText(object.getString("name"));
					essList = JsonParser.getEssenceChannel(result);
					// Clearing before setting makes a refresh replace the grid contents rather
					// than append to them.
					gridAdapter.clearList();
					gridAdapter.setLists(essList);
					gridAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					// A parse failure is only logged; the progress bar is already hidden, and the
					// old grid contents stay unless the failure came after clearList.
					e.printStackTrace();
				}
			}});
	}
	class GridItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item is taken from the grid's adapter and cast to Column, so that adapter must
			// return Column items.
			Column column = (Column) parent.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), TvAudioEssActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("id", column.getId());
			intent.putExtra("title", column.getName());
			getActivity().startActivity(intent);
		}
		
	}
	private void getTVLiveList() {
		try {
				MMSApi.listChannel(type, new Callback.CommonCallback<String>() {
					
					@Override
					public void onSuccess(String result) {
						progressBar.setVisibility(View.GONE);
						tvlivelist = JsonParser.listChannel(result);
						// The list is cleared first so a refresh rebuilds it; the sections are
						// refilled only when the parse yields at least one channel.
						adapter.clearList();
						if (tvlivelist != null && tvlivelist.size() > 0) {
							// Video channels are added before audio channels, so the video section
							// always comes first.
							addData(Channel.TV_VIDEO_LIVE);
							addData(Channel.TV_AUDIO_LIVE);
							adapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onFinished() {
						refreshLayout.setRefreshing(false);
					}
					
					@Override
					public void onError(Throwable arg0, boolean arg1) {
						progressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}
				});
			} catch (Throwable e) {
				e.printStackTrace();
				progressBar.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
			}
	}
	
	/**
	 * The parameter is a channel kind and hides the fragment's type field inside this method. A
	 * separator made from the first matching channel opens the section. For example, with [video
	 * A, audio B, video C] and the video kind, the adapter gets separator(A), A, C. A kind with no
	 * channels adds nothing, not even a separator.
	 */
	private void addData(int type){
		boolean isFirst = true;
		for(Channel channel : tvlivelist){
			if(channel.getChanneType() == type){
				if(isFirst){
					isFirst = false;
					adapter.addSeparatorItem(channel);
				}
				adapter.addItem(channel);
			}
		}
	}
	
	public class TvListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The adapter must have tagged the clicked view with its Channel; only clicks on the
			// content view open the live detail screen.
			Channel channel = (Channel) v.getTag();
			switch (v.getId()) {
			case R.id.content:
				OpenHandler.openLiveDetailActivity(getActivity(), channel);
				break;
			default:
				break;
			}
		}
	}

	public void setType(int type) {
		this.type = type;
		if (getArguments() != null) {
			getArguments().putInt("type", type);
		}
	}
	
}

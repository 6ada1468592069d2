/*
 * Lists the channels of the same type as the channel passed in the "channel" argument. They are
 * fetched with MMSApi and shown through SelectChannelListAdapter, and tapping a row opens that
 * channel's live detail screen. The request starts once the view exists, and the list stays empty
 * until it succeeds.
 */
package com.torvevo.taiwanwang.ui.television.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.television.adapter.SelectChannelListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class SelectChannelFragment extends BaseFragment {
	@ViewInject(R.id.ultimate_recycler_view)
	private UltimateRecyclerView recyclerView;
	private LinearLayoutManager linearLayoutManager;
	private SelectChannelListAdapter adapter;
	private List<Channel> channels;
	private Channel channel;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_recycler_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		linearLayoutManager = new ScrollSmoothLineaerLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false, 300);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
				getContext()).build());
		channels = new ArrayList<Channel>();
		adapter = new SelectChannelListAdapter(getActivity());
		adapter.setOnClistener(new ListItemOnClickListener());
		recyclerView.setAdapter(adapter);
		// Must be read before getChannelList, which asks for channels of this channel's type.
		channel = (Channel) getArguments().getSerializable("channel");
		getChannelList();
	}

	@SuppressWarnings("unchecked")
	private void getChannelList() {
		try {
			// Cancel, error and finish callbacks do nothing, so a failed request leaves the list
			// empty with no message.
			MMSApi.listChannel(channel.getChanneType(),
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String obj) {
							// Replaces the whole list with the parsed result and passes it to the
							// adapter as returned.
							channels = JsonParser.listChannel(obj);
							adapter.setChannelList(channels);
							adapter.notifyDataSetChanged();
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row carries its Channel as the view tag. Only clicks on the content view act; other ids
	 * fall through the switch.
	 */
	public class ListItemOnClickListener implements View.OnClickListener {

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

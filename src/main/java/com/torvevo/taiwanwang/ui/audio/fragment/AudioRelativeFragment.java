/*
 * Fragment that lists the related contents of one Content in a three-column grid and starts
 * playback when an item is tapped. setContent must be called before the view is created:
 * onViewCreated first builds the RecyclerView and adapter in init, then getVideoListData reads
 * content.getRelatedContents() into the adapter. Tapping an item opens it through OpenHandler,
 * then hands the whole related list and the tapped item's position to OpenHandler.playMusic as a
 * play queue.
 */
package com.torvevo.taiwanwang.ui.audio.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.audio.adapter.AudioRetiveListAdapter;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 音频详情 - 相关内容
 */
public class AudioRelativeFragment extends BaseFragment {
	@ViewInject(R.id.fragment_program_list)
	private RecyclerView video_listView;

	/**
	 * Source item supplied by the host; left null, the grid stays empty.
	 */
	private Content content;
	/**
	 * Same list given to the adapter, kept so a click can find the tapped item's position in the
	 * play queue.
	 */
	private List<Content> relatedContents;
	private AudioRetiveListAdapter adapter;

	public void setContent(Content content) {
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_program_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
		getVideoListData();
	}

	/**
	 * Must run before getVideoListData, which calls adapter.setAudioList and would fail on a null
	 * adapter.
	 */
	private void init() {
		// Three items per row.
		video_listView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		video_listView.addItemDecoration(new SpacesItemDecoration(10));
		adapter = new AudioRetiveListAdapter(getActivity());
		adapter.setItemClickListener(new ItemOnClickListener());
		video_listView.setAdapter(adapter);
	}

	public class ItemOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Expects each clicked view to carry its Content as the tag; any other tag type makes
			// this cast throw.
			Content content = (Content) view.getTag();
			OpenHandler.openContent(context, content);

			// With no related list, or an empty one, the item is only opened and nothing is
			// queued.
			if (relatedContents != null && relatedContents.size() > 0) {
				// 将可以播放的资源放进播放队列
				int i = relatedContents.indexOf(content);
				OpenHandler.playMusic(relatedContents, i);
			}
		}
	}

	/**
	 * Reads the related list once; if content or its related list is null the adapter is left with
	 * no data.
	 */
	private void getVideoListData() {
		// 设置数据
		if (content != null) {
			relatedContents = content.getRelatedContents();
			if (relatedContents != null) {
				adapter.setAudioList(relatedContents);
				// Tells the RecyclerView to redraw with the list just set.
				adapter.notifyDataSetChanged();
			}
		}
	}

}

/*
 * Shows one column's videos in a list that supports pull-to-refresh and load-more, fetching each
 * page through Api.getColumnHomePageData and parsing it with JsonParser. One shared Page object
 * tracks the position: refresh resets it to the first page, load-more advances it, and a failed
 * request rolls it back. On a first page the template style sent with the data picks the layout
 * manager and item decorations, and then the parsed items go to VideoListAdapter. A tap on an item
 * opens the video player, and the share and like buttons inside items are handled by
 * VideoListClickListener.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.video.adapter.VideoListAdapter;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.SpacesItemDecoration;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class VideoListFragment extends BaseFragment {

	private VideoListAdapter adapter;

	private Page page;

    private SpacesItemDecoration spacesItemDecoration;

    private ItemDivider itemDivider;

	private ArrayList<Content> videoList;

	/**
	 * The column whose videos are requested; newInstance sets it, and onCreate restores it from
	 * saved state.
	 */
	private int column_id;

	public void setColumnId(int columnId) {
		column_id = columnId;
	}

	public static VideoListFragment newInstance(int columnId) {
		VideoListFragment fragment = new VideoListFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A recreated fragment is built without newInstance, so the id is read back from the
			// bundle, and the current value is kept when the key is absent.
			column_id = savedInstanceState.getInt("column_id", column_id);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("column_id", column_id);
	}

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private Context context;

	/**
	 * 上拉加载
	 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// The page is advanced before the request; if the request fails, onError rolls it back
			// so the next load-more asks for the same page again.
			page.nextPage();
			getVideoListData();
		}
	};

	/**
	 * 下拉刷新
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Going back to the first page makes onSuccess clear the adapter and reapply the
			// layout for the template style.
			page.setFirstPage();
			getVideoListData();
		}
	};

	/**
	 * item的点击事件
	 */
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View v, int position) {
			Content content = adapter.getItem(position);
			ArrayList<Content> videoList = adapter.getVideoList();
			if (videoList != null && videoList.size() > 0) {
				// The player gets the adapter's whole list together with this item's index, found
				// by an equality lookup; an item missing from the list gives -1.
				int currentPosition = videoList.indexOf(content);
				OpenHandler.openVideoContent(getActivity(), content, videoList,
						currentPosition);
			}
		}
	};
	/**
	 * item 内点击事件 如：视频分享、置顶
	 */
	public class VideoListClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The view's tag holds the Content that the view holder bound to it, and this is the
			// only way the listener learns which item was clicked.
			final Content content = (Content) view.getTag();
			switch (view.getId()) {
			case R.id.video_share:
				OpenHandler.openShareDialog(getActivity(), content, 0);
				break;
			case R.id.video_zan:
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {
						
						@Override
						public void onComplete(boolean isSuccess) {
							if(isSuccess){
								// On success the like count is raised locally by one (7 becomes 8)
								// and the list is redrawn without fetching again.
								content.setTopCount(content.getTopCount()+1);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_loadmore_recyclerview, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init has to run first, because it creates the page and the adapter that getVideoListData
		// and its callbacks use.
		init();
		getVideoListData();
	}

	private void init() {
		page = new Page();
		context = getActivity();
        // Both decorations are made once and kept in fields so they can be removed by reference
        // when a refresh brings a different style.
        spacesItemDecoration = new SpacesItemDecoration(10);
        itemDivider = new ItemDivider(context, R.drawable.item_divider);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		adapter = new VideoListAdapter(getActivity());
		adapter.setOnClistener(new VideoListClickListener());
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 获取视频数据
	 */
	private void getVideoListData() {
		Api.getColumnHomePageData(column_id, page, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (page != null) {
					// Undoes the nextPage call from onLoadMore, so a retry asks for the page that
					// failed.
					page.rollBackPage();
				}
				if (recyclerView != null) {
					recyclerView.notifyLoadFaild();
				}
			}

			@Override
			public void onFinished() {
				if (page != null && swipeRefreshLayout != null) {
					// onFinished runs after both success and error, so the refresh spinner stops
					// either way.
					swipeRefreshLayout.setRefreshing(false);
				}
			}

			@Override
			public void onSuccess(String result) {
				videoList = (ArrayList<Content>) JsonParser
						.getColumnHomePageData(result);
				String templateStyle = JsonParser.getTemplateStyle(result,
						"video");
				// The layout is chosen only on the first page, so pages from load-more keep the
				// layout that the first page picked.
				if (page.isFirstPage()) {
					adapter.clearList();
                    // Two-column grid theme
                    if (StyleType.typeTheme(templateStyle) == StyleType.VIDEO_STYLE_2) {
                        // Both decorations are removed before one is added, because RecyclerView
                        // keeps duplicates and would apply the spacing twice after repeated
                        // refreshes.
                        recyclerView.removeItemDecoration(itemDivider);
                        recyclerView.removeItemDecoration(spacesItemDecoration);
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView.addItemDecoration(spacesItemDecoration);
                    } else {
                        // Any style other than the grid gets a one-column list without spacing,
                        // and only style 3 gets the divider, removed first so it is attached just
                        // once.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.removeItemDecoration(spacesItemDecoration);
                        if (StyleType.typeTheme(templateStyle) == StyleType.VIDEO_STYLE_3) {
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        } else {
                            recyclerView.removeItemDecoration(itemDivider);
                        }
                    }
                }
				// clearList runs only for a first page, so on later pages these items reach an
				// adapter that still holds the earlier ones.
				adapter.setTemplateStyle(templateStyle);
				adapter.setVideoList(videoList);
				adapter.notifyDataSetChanged();
				if (recyclerView != null) {
					// Passes this page's items to the recycler view so it can end its load-more
					// state.
					recyclerView.notifyMoreFinish(videoList);
				}
			}

		});

	}

}

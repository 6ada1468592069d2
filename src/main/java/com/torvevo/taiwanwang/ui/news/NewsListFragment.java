/*
 * Shows one news column as a paged list with pull-to-refresh and load-more, plus a header that
 * holds top recommendations and, for columns with subcolumns, a grid of those subcolumns.
 * onViewCreated wires the views and sends the first request. Refresh resets the shared Page to the
 * first page and reloads both the subcolumn grid and the list, while load-more advances the Page
 * and appends to the list. A first-page reply clears the adapter, applies the template style and
 * decides whether the recommendation block is shown, and every reply then appends its contents.
 * Column id, name and subcolumn flag come from the factory methods and are kept across recreation
 * in the saved-state bundle.
 */
package com.torvevo.taiwanwang.ui.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.news.adapter.NewsColunmGridBgAdapter;
import com.torvevo.taiwanwang.ui.news.adapter.NewsListAdapter;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 新闻列表页
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class NewsListFragment extends BaseFragment {
	private static final String TAG = NewsListFragment.class.getSimpleName();
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private NewsListAdapter adapter;// 列表适配器
	private TopViewHolder holder;
	private int columnId;// 栏目id
	private String columnName;// 栏目namme
	private boolean existSubcolumn = false;// 是否有子栏目
	/**
	 * Page cursor shared by requestData and the refresh and load-more listeners, and also handed
	 * to each CallbackHandle.
	 */
	private Page page = new Page();
	/**
	 * Inflated once in onViewCreated and attached as the list header on each first-page reply; it
	 * holds the recommendation block (item_View) and the subcolumn grid.
	 */
	private View headerView = null;
	private RelativeLayout item_View, bottom_line;
	private TextView tv_rec_colum_more, tv_rec_colum_name;// 更多
	private LinearLayout linear_recommed_colunm;
	private GridView mGridview;
	private NewsColunmGridBgAdapter gridViewAdapter;

	public NewsListFragment() {
		super();
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setExistSubcolumn(boolean existSubcolumn) {
		this.existSubcolumn = existSubcolumn;
	}

	/**
	 * For a column without subcolumns: columnName stays null and existSubcolumn stays false, so no
	 * subcolumn grid is ever requested.
	 */
	public static NewsListFragment newInstance(int columnId) {
		NewsListFragment fragment = new NewsListFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}

	/**
	 * 有子栏目
	 */
	public static NewsListFragment newInstance(int columnId, boolean existSubcolumn, String columnName) {
		NewsListFragment fragment = new NewsListFragment();
		fragment.setColumnId(columnId);
		fragment.setColumnName(columnName);
		fragment.setExistSubcolumn(existSubcolumn);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the values the factory methods set; each getter falls back to the current field
		// when its key is absent.
		if (savedInstanceState != null) {
			columnId = savedInstanceState.getInt("columnId", columnId);
			columnName = savedInstanceState.getString("columnName", columnName);
			existSubcolumn = savedInstanceState.getBoolean("existSubcolumn", existSubcolumn);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt("columnId", columnId);
		outState.putString("columnName", columnName);
		outState.putBoolean("existSubcolumn", existSubcolumn);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		L.i(TAG, "onViewCreated columnId:" + columnId);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new NewsListAdapter(getActivity());
		gridViewAdapter = new NewsColunmGridBgAdapter(context);
		adapter.setVideoOnClistener(new VideoListClickListener());
		recyclerView.setAdapter(adapter);
		// 自定义的分隔线
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).visibilityProvider(adapter).size(1)
				.marginProvider(adapter).build());
		// Inflated without a parent; it is given to the recycler view as its header in the
		// first-page success callback.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
		item_View = (RelativeLayout) headerView.findViewById(R.id.item_View);
		bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
		// The divider line at the bottom of the header layout is not used in this screen.
		bottom_line.setVisibility(View.GONE);
		mGridview = (GridView) headerView.findViewById(R.id.grid_newscolunm);
		mGridview.setAdapter(gridViewAdapter);
		mGridview.setOnItemClickListener(new OnItemCridListener());
		linear_recommed_colunm = (LinearLayout) headerView.findViewById(R.id.linear_recommed_colunm);
		tv_rec_colum_more = (TextView) headerView.findViewById(R.id.tv_rec_colum_more);
		tv_rec_colum_more.setOnClickListener(new OnClickMoreColums());
		tv_rec_colum_name = (TextView) headerView.findViewById(R.id.tv_rec_colum_name);
		holder = new TopViewHolder(headerView, context);
		// The Page must be on its first page before requestData, so that the first reply clears
		// the list and sets up the header.
		page.setFirstPage();
		showExistColunms();
		requestData();
	}

	/**
	 * 有子栏目时加载子栏目
	 */
	private void showExistColunms() {
		if (existSubcolumn) {
			getColumns();
		}
	}

	// 请求服务器端一系列文章列表
	private void requestData() {
		// The handler receives the same Page instance that the refresh and load-more listeners
		// mutate. The page number must be set before requestData is called; a load-more can turn the
		// page before this reply arrives, so the first-page check uses the page asked for.
		final boolean firstPage = page.isFirstPage();
		CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// 第一页时刷新头部推荐
				if (firstPage) {// 第一页时
					// 准备数据
					Log.i("AAA", result);// 显示在logcat中
					// The list is cleared only when the reply arrives, not on the refresh gesture,
					// so the old items stay visible until the new data is in.
					adapter.clear();
					ColumnTemplateStyleData columnTemplateStyleData = null;
					List<Content> topContents = JsonParser.getColumnHomePageDataForTop(result);
					// The template style is optional: if it is missing or fails to parse, the
					// exception is only logged and columnTemplateStyleData stays null, which lets
					// the recommendations show.
					try {
						columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle")
								.toString(), ColumnTemplateStyleData.class);
						adapter.setTemplateStyle(columnTemplateStyleData);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 刷新UI
					recyclerView.setHeaderView(headerView);
					// For example, three top contents with isDisplayRecommended false hide the
					// block, while the same three with no template style fill the holder and show
					// it; an empty or null list always hides it.
					if (topContents != null && topContents.size() > 0) {
						if (columnTemplateStyleData != null && !columnTemplateStyleData.isIsDisplayRecommended()) {
							item_View.setVisibility(View.GONE);
						} else {
							holder.setup(topContents);
							item_View.setVisibility(View.VISIBLE);
						}
					} else {
						item_View.setVisibility(View.GONE);
					}
				}

				// Runs for every page: after the clear above, a first-page reply replaces the list
				// and a later page extends it.
				List<Content> contents = JsonParser.getColumnHomePageData(result, recyclerView.hasHeaderView());
				adapter.addContents(contents);
				adapter.notifyDataSetChanged();
				// 通知加载更多完成
				if (recyclerView != null) {
					recyclerView.notifyMoreFinish(contents);
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// onFinished follows success, error or cancel, so the refresh spinner stops in
				// every case.
				swipeRefreshLayout.setRefreshing(false);
			}
		};
		// 分页获取栏目信息
		Api.getColumnHomePageData(columnId, page, handle);
	}

	/**
	 * 获取子栏目
	 */
	private void getColumns() {
		// Fetches the subcolumns of columnId. Errors, cancellation and completion are ignored, so
		// after a failure the grid keeps whatever visibility it had.
		Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					// The parsed list is filtered by the node code from ConfigKeep, and any parse
					// exception is only logged.
					List<Column> columnList = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
					if (columnList != null && columnList.size() > 0) {
						gridViewAdapter.setListNewsColunm(columnList);
						gridViewAdapter.notifyDataSetChanged();
						linear_recommed_colunm.setVisibility(View.VISIBLE);
						tv_rec_colum_more.setVisibility(View.VISIBLE);
						// Column 10 gets a fixed section title; other columns keep the title text
						// from the layout.
						if (columnId == 10) {
							tv_rec_colum_name.setText("特别推荐");
						}
					} else {
						tv_rec_colum_more.setVisibility(View.GONE);
						linear_recommed_colunm.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/** item 点击事件 */
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			Content content = adapter.getItem(position);
			if (content != null) {
				OpenHandler.openContent(context, content);
			}
		}
	};

	/**
	 * 下拉刷新
	 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Resets the shared Page before requestData reads it, and reloads the subcolumns as
			// well when the column has them.
			page.setFirstPage();
			showExistColunms();
			requestData();
		}
	};

	/**
	 * 加载更多 {@link LoadMoreRecyclerView.OnLoadMoreListener}
	 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// Only the list is requested here; the subcolumn grid is not reloaded on load-more.
			page.nextPage();
			requestData();
		}
	};

	// 点击事件
	private class OnClickMoreColums implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Column 9 is opened under a fixed name. The name is written into columnName, so later
			// clicks and the saved state use it too.
			if (columnId == 9) {
				columnName = "地方视窗";
			}
			OpenHandler.openAttentColunm(context, columnName, columnId);
		}
	}

	private class OnItemCridListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (gridViewAdapter != null) {
				Column column = (Column) gridViewAdapter.getItem(position);
				if (column != null) {
					// A subcolumn that has its own subcolumns opens the column screen with the
					// flag set; any other opens a plain news list.
					if (column.isExistSubcolumn()) {
						OpenHandler.openAttenColunmNewsList(context, column.getName(), column.getId(), true);
					} else {
						OpenHandler.openAttenNewsList(context, column.getName(), column.getId());
					}
				}
			}
		}

	}

	/**
	 * video赞和分享的点击事件
	 */
	public class VideoListClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The adapter keeps the Content in the tag of the like and share views.
			final Content content = (Content) view.getTag();
			switch (view.getId()) {
			case R.id.video_zan:
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess) {
							if (isSuccess) {
								// The count is raised locally only after the call reports success,
								// and then the whole list is redrawn.
								content.setTopCount(content.getTopCount() + 1);
								adapter.notifyDataSetChanged();
							}
						}
					});
				}
				break;
			case R.id.video_share:
				OpenHandler.openShareDialog(getActivity(), content, 0);
				break;
			}
		}
	}

}

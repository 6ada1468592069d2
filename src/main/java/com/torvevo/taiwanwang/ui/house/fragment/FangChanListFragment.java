/*
 * Shows a paged list of house news fetched as XML from a web service and parsed on a background
 * task. onViewCreated reads the category from the arguments, builds the list and a header view,
 * and starts the first load. Pull-to-refresh resets the page and load-more advances it, and both
 * then call loadContentList. On the first page, the leading recommended items go to the header
 * holder and the rest go to the adapter, while later pages are appended. The header holder also
 * receives the fragment's resume and pause calls.
 */
package com.torvevo.taiwanwang.ui.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.bus.utils.MyAsyncTask;
import com.torvevo.taiwanwang.ui.house.Constants;
import com.torvevo.taiwanwang.ui.house.HouseTopViewHolder;
import com.torvevo.taiwanwang.ui.house.WebServiceUtils;
import com.torvevo.taiwanwang.ui.house.activity.FaBuDetailActivity;
import com.torvevo.taiwanwang.ui.house.activity.HouseNewsDetailActivity;
import com.torvevo.taiwanwang.ui.house.adapter.FangChanListAdapter;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.ui.house.handler.HouseNewsXmlHandle;
import com.torvevo.taiwanwang.ui.news.NewsListFragment;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class FangChanListFragment extends BaseFragment {

	private static final String TAG = NewsListFragment.class.getSimpleName();

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;

	private int columnId;
	private FangChanListAdapter adapter;
	private ContentListTask contentListTask;
	private Page page = new Page();
	/**
	 * Taken from the "category_id" argument and sent with every content request.
	 */
	private String categoryId;

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public static FangChanListFragment newInstance(int columnId) {
		FangChanListFragment fragment = new FangChanListFragment();
		fragment.setColumnId(columnId);
		return fragment;
	}

	public FangChanListAdapter getAdapter() {
		return adapter;
	}

	private View headerView = null;
	private HouseTopViewHolder holder;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		L.i(TAG, "onViewCreated columnId:" + columnId);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLoadMoreEnable(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
		adapter = new FangChanListAdapter();
		recyclerView.setAdapter(adapter);

		// Inflated once and reused; it is attached to the list only when a first-page response
		// reports recommended items.
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.base_top_recommend_layout, null);

		holder = new HouseTopViewHolder(headerView);
		page.setFirstPage();
		// newInstance sets no arguments, so the caller must supply a bundle with "category_id"
		// before the view is created.
		Bundle arguments = getArguments();
		categoryId = arguments.getString("category_id");
		loadContentList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// holder is created in onViewCreated, which runs before onResume.
		holder.onLifeCycleResume();
	}

	@Override
	public void onPause() {
		super.onPause();
        holder.onLifeCyclePause();
	}

	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			Content content = adapter.getItem(position);
			if (content != null) {
				if (content.isBaoLiao()) {
					Intent intent = new Intent(context, FaBuDetailActivity.class);

					intent.putExtra("newsId", content.getId());
					intent.putExtra("intro", content.getIntro());
					intent.putExtra("img", content.getImgUrl());
					context.startActivity(intent);

				} else {
					Intent intent = new Intent(context, HouseNewsDetailActivity.class);

					intent.putExtra("newsId", content.getId());
					intent.putExtra("intro", content.getIntro());
					intent.putExtra("img", content.getImgUrl());
					context.startActivity(intent);
				}
			}
		}
	};


	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// The page is advanced before the task reads getCurrentPage, so the request asks for
			// the next page.
			page.nextPage();
			loadContentList();
		}
	};

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Resetting to the first page makes onPostExecute clear the adapter and rebuild the
			// header.
			page.setFirstPage();
			loadContentList();
		}
	};

	private void loadContentList() {
		contentListTask = new ContentListTask();
		contentListTask.execute();
	}


	/**
	 * The network call and XML parsing run in doInBackground, and the results are merged into the
	 * list in onPostExecute. Each load creates a new task, and contentListTask keeps only the
	 * latest one.
	 */
	class ContentListTask extends MyAsyncTask {
		private List<Content> contentList;
		/**
		 * Stays 0 unless this task fetched the first page.
		 */
		private int RECOMENT_NUM=0;

		@Override
		protected Object doInBackground() {
			try {
				// Requests 5 items at page.getCurrentPage()+1, and the parser is told the same
				// page number.
				String resultXml = WebServiceUtils.invoke("contentList",
						Constants.requestContentList(categoryId,5,page.getCurrentPage()+1));
				HouseNewsXmlHandle handle = new HouseNewsXmlHandle();
				handle.setPage(page.getCurrentPage()+1);
				SAXParserUtils.parser(handle, resultXml);
				contentList = handle.getLists();
				if(page.isFirstPage()){
					RECOMENT_NUM = handle.getRECOMENT_NUM();
				}
			} catch (Exception e) {
				// On failure, contentList stays null and RECOMENT_NUM stays 0 for this task, but
				// onPostExecute still runs.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			swipeRefreshLayout.setRefreshing(false);
			// Example: a first page with 8 items and RECOMENT_NUM 3 sends items 0 to 2 to the
			// header, then clears the adapter and adds items 3 to 7. With RECOMENT_NUM 0, the
			// header is removed and every item is listed.
			if(page.isFirstPage()){
				if(RECOMENT_NUM!=0) {
					List<Content> topContents = new ArrayList<>();
					for (int i = 0; i < RECOMENT_NUM; i++) {
						Content c=contentList.get(i);
						topContents.add(c);
					}
					holder.setup(topContents, context);
					recyclerView.setHeaderView(headerView);
				}else {
					recyclerView.setHeaderView(null);
				}
				adapter.clear();
				// The sublist is taken only when there are more items than header slots, so 3
				// items with RECOMENT_NUM 3 leave the list empty.
				if(contentList !=null&& contentList.size()>0 && contentList.size()>RECOMENT_NUM){
					adapter.addContents(contentList.subList(RECOMENT_NUM, contentList.size()));
				}
			}else{
				// Later pages are appended to the adapter without clearing it.
				adapter.addContents(contentList);
			}
			adapter.notifyDataSetChanged();
			if(recyclerView!=null){
				// Called after the adapter update, with this page's raw list, which may be null.
				recyclerView.notifyMoreFinish(contentList);
			}
		}
	}
}

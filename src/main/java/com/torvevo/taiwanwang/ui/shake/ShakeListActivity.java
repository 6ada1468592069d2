/*
 * Shows a paged, pull-to-refresh list of raffles. onCreate wires listeners, divider and adapter,
 * then loadData requests the page held in the shared Page object. Replies are parsed and appended
 * to the adapter, and the recycler view is told that loading has finished. Pull-to-refresh resets
 * the page and clears the adapter before reloading, load-more advances the page first, and tapping
 * a row opens that raffle through OpenHandler.
 */
package com.torvevo.taiwanwang.ui.shake;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.shake.adapter.ShakeListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shake_list)
public class ShakeListActivity extends BaseActivity {
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.live_fragment_listView)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	private List<Content> mList;
	/**
	 * The one paging cursor, changed by both refresh and load-more before each loadData call reads
	 * it.
	 */
	private Page page = new Page();
	private ShakeListAdapter madapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// findview must run before loadData so the adapter and listeners exist when the reply
		// arrives.
		findview();
		loadData();
		initview();
	}

	private void findview() {
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(OnItemLiserner);
		// The list grows as pages are appended, so the size is not fixed.
		recyclerView.setHasFixedSize(false);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(
				new HorizontalDividerItemDecoration.Builder(context)
						.build());

		madapter = new ShakeListAdapter();
		recyclerView.setAdapter(madapter);
	}




	private void loadData() {
		try {
			CallbackHandle handle = new CallbackHandle(swipeRefreshLayout,
					recyclerView, page) {
				public void onSuccess(String result) {
					super.onSuccess(result);
					mList = JsonParser.listDrawRaffle(result);
					// Items are appended, not replaced; refresh empties the adapter first so the
					// first page is not added after old rows.
					madapter.addContents(mList);
					madapter.notifyDataSetChanged();
					if (recyclerView != null) {
						// Passes the new page's items so the view can end its load-more state.
						recyclerView.notifyMoreFinish(mList);
					}
				};

				public void onFinished() {
					super.onFinished();
					// Stops the refresh spinner after success or error.
					swipeRefreshLayout.setRefreshing(false);
				};
			};
			Api.listDrawRaffle( page, handle);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

	}

	private void initview() {
		tvTitle.setText("摇一摇");
		ivBack.setVisibility(View.VISIBLE);
	}

	@Event(type = View.OnClickListener.class, value = { R.id.base_iv_back })
	private void onClick(View v) {
		finish();
	}

	//监听事件
	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// The position indexes the adapter's accumulated list across all loaded pages.
			Content content = madapter.getItem(position);
			OpenHandler.openContent(context, content);
		}
	};

	//下拉刷新监听
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Back to the first page, with the adapter cleared before the request is sent.
			page.setFirstPage();
			madapter.clear();
			madapter.notifyDataSetChanged();
			loadData();
		}
	};

	//上拉加载更多监听
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is advanced before the request, so the next page is loaded and appended.
			page.nextPage();
			loadData();
		}
	};
}

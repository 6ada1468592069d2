/*
 * Pages through one home column's contents in a list with pull-to-refresh and load-more. The
 * Column arrives as a serializable intent extra, and its id drives every request. Both listeners
 * move the shared Page before calling requestData: refresh goes to the first page and load-more to
 * the next. Each response is merged into contentsAll, which is cleared only on the first page, and
 * the result is handed to the adapter through the column.
 */
package com.torvevo.taiwanwang.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.home.adapter.HomeSectionAdapter;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 首页频道更多页
 */
@ContentView(R.layout.activity_home_column_more)
public class HomeColumnMoreActivity extends BaseActivity {
	
	/**
	 * The extra is required, because requestData reads the column's id even though the title is
	 * guarded against null.
	 */
	public static final String EXTRA_COTLUMN = "column";
	
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
	private HomeSectionAdapter adapter;
	
	private Page page = new Page();
	private Column column;
	
	private List<Content> contentsAll = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setHasFixedSize(false);
		adapter = new HomeSectionAdapter(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// The adapter doubles as the margin provider for the 1-pixel dividers.
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(1).marginProvider(adapter).build());
		
		column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);
		if (column != null) {
			title.setText(column.getName());
		}
		
		requestData();
	}
	
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// The page must advance before the request, because requestData sends whatever page
			// state it finds.
			page.nextPage();
			requestData();
		}
	};
	
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			page.setFirstPage();
			requestData();
		}
	};

	private void requestData() {
		CallbackHandle callBackHandler = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				List<Content> topContents =  JsonParser.getColumnHomePageDataForTop(result);
				List<Content> contents = JsonParser.getColumnHomePageData(result);
				
				// Clearing on the first page lets a refresh replace the list, while later pages
				// append to it. Top items are appended whenever a response carries them, and they
				// go ahead of that page's regular items.
				if(page.isFirstPage()){
					contentsAll.clear();
				}
				
				if (topContents != null && topContents.size() > 0) {
					contentsAll.addAll(topContents);
				}

				if (contents != null && contents.size() > 0) {
					contentsAll.addAll(contents);
				}
				
				// The column carries the whole accumulated list, not just the last page, so the
				// adapter always redraws everything loaded so far.
				column.setContents(contentsAll);
				adapter.setColumn(column);
				adapter.notifyDataSetChanged();
				
				if (recyclerView != null) {
					// Only the regular contents are passed on, so top items play no part in how
					// the list decides whether more pages remain.
					recyclerView.notifyMoreFinish(contents);
				}
			}
		};
		Api.getColumnHomePageData(column.getId(), page, callBackHandler);
	}
	
	@Event(R.id.btn_back)
	private void onClickBack(View v){
		finish();
	}
	
}

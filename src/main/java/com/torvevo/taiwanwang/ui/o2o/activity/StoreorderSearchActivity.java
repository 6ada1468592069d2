/*
 * Searches the orders of one group as the user types and pages the results into a
 * LoadMoreRecyclerView. Each text change resets the page and the list and fetches the first page,
 * pull-to-refresh reloads from the first page, and reaching the end fetches the next page. A
 * sequence counter tags each request so replies from an earlier search are dropped. Tapping a row
 * opens StoreOrderDetailActivity for that order.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.StoreOrderListAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城订单搜索页面
 */
@ContentView(R.layout.activity_storeorder_search)
public class StoreorderSearchActivity extends BaseActivity {
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.load_recycler_view)
	private LoadMoreRecyclerView recyclerView;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.input_search)
	private EditText input;
	private int groupId;
	private String orderOut="";//搜索框输入的内容
	private StoreOrderListAdapter mAdapter;
	private List<Order> mListContent;
	/**
	 * Shared by refresh, load-more and the text watcher; it is advanced before a request and
	 * rolled back when the request fails.
	 */
	private PageOne page=new PageOne();
	/**
	 * Bumped on every text change; loadDate captures its value so callbacks can tell whether they
	 * belong to the current search.
	 */
	private int searchSeq;

	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		public void onRefresh() {
			p("onRefresh");
			// Resets to the first page and empties the list before reloading, so the refreshed
			// page is not appended after old rows.
			page.setFirstPage();
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			loadDate();
		}
	};
    
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				p("loadMore");
				// The page moves forward before the request; if it fails, onError rolls it back,
				// so page 2 moving to 3 and failing returns to 2 and the next load-more asks for 3
				// again.
				page.nextPage();
				loadDate();
			}
		};
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
			public void onItemClick(View v, int position) {
				Order order = mAdapter.getItem(position);
				Intent intentStoreDetail = new Intent(context, StoreOrderDetailActivity.class);
				intentStoreDetail.putExtra("group_id", order.getGroup_id());
				intentStoreDetail.putExtra("order_id", order.getOrder_id());
			    // 1 equals StoreOrderDetailActivity.typeForm, so the detail screen hides its
			    // verify row; no password or qrcode is passed.
			    intentStoreDetail.putExtra("type", 1);
				startActivity(intentStoreDetail);
			}
  };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init() {
		groupId = getIntent().getIntExtra("group_id", 0);
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("订单搜索");
	    swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
	    recyclerView.setOnLoadMoreListener(onLoadMoreListener);
	    recyclerView.setOnItemClickListener(onItemClickListener);
	    recyclerView.setHasFixedSize(false);
	    recyclerView.setLayoutManager(new LinearLayoutManager(context));
	   
	    mAdapter = new StoreOrderListAdapter(context);
        recyclerView.setAdapter(mAdapter);
	    
        // Attached after mAdapter is created, since afterTextChanged clears and refreshes it.
        input.addTextChangedListener(textWatcher);
	}
	@Event(value = R.id.base_iv_back, type = View.OnClickListener.class)
	private void onClick(View v) {
		if (v==ivBack) {
			finish();
		}
	}
	
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Each keystroke clears the list, resets the page and fires a new request; replies to
			// earlier searches are ignored.
			orderOut=s.toString();
			searchSeq++;
			page.setFirstPage();
			if (mAdapter!=null) {
				mAdapter.clear();
			}
			// Empty input hides the list and sends no request; any other text starts a first-page
			// search and shows the list.
			if (TextUtils.isEmpty(orderOut)) {
				swipeRefreshLayout.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
			}else {
				loadDate();
				swipeRefreshLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	private void loadDate() {
		// For example, typing "A" sends seq 1 and then "AB" sends seq 2; if the reply for "A"
		// arrives later, 1 != 2 and it is ignored.
		final int seq = searchSeq;
		O2oApi.searchorder(orderOut, groupId, page, new CommonCallback<String>() {
			public void onSuccess(String result) {
				if (seq != searchSeq) {
					return;
				}
				try {
					if (!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONObject(result);
						// Parsed rows are appended, not swapped in; callers that need a fresh list
						// clear the adapter before calling loadDate.
						mListContent = JsonParser.storeorder(result);
						mAdapter.addContents(mListContent);
						mAdapter.notifyDataSetChanged();
						if (recyclerView != null) {
							recyclerView.notifyMoreFinish(mListContent);
						}
					}else {
						// An empty reply is passed to the recycler view as an empty page, which
						// ends its loading cycle.
						recyclerView.notifyMoreFinish(new ArrayList<>());
						showToast("获取数据失败..");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
			@Override
			public void onFinished() {
				// Runs for every outcome, stale replies included, so the refresh spinner always
				// stops.
				swipeRefreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if (seq != searchSeq) {
					return;
				}
				// Undoes the nextPage from load-more, so the failed page number can be requested
				// again.
				page.rollBackPage();
				recyclerView.notifyLoadFaild();
				showToast("获取数据失败..");
			}

			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
		
	}
	
}

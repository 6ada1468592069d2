/*
 * Shows a paged list of orders in a load-more list with pull-to-refresh. onCreate builds the
 * views, a shared Page and the adapter, requests the current page, then listens for a "success"
 * broadcast. Pull-to-refresh, load-more and that broadcast all move the shared page and call the
 * same fetch. When a fetch succeeds, the adapter is cleared only if the page is the first one.
 * Tapping a row opens the order's detail screen with its id.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.integral.adapter.MyOrderListAdapter;
import com.torvevo.taiwanwang.ui.integral.bean.Order;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral_orderlist)
public class MyOrderListActivity extends BaseActivity {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.title)
	private TextView title;
	/**
	 * Cursor for the request. CallbackHandle gets this same object, and each success reads it to
	 * decide whether to clear the adapter.
	 */
	private Page page;
	private List<Order> orderList;
	private MyOrderListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must come first, because the fetch reads page and adapter and those are created
		// there.
		init();
		listOrderFormByMerchantId();
		registerReceiver();
	}

	/**
	 * A broadcast with action "success" reloads the list from the first page. onDestroy
	 * unregisters the receiver.
	 */
	private void registerReceiver() {
		if (MyOrderListActivity.this != null) {
			IntentFilter filter= new IntentFilter();
			filter.addAction("success");
			registerReceiver(receiver,filter);
		}
	}

	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener =
			new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is advanced before the request, so isFirstPage is false on success and the
			// adapter is not cleared.
			page.nextPage();
			listOrderFormByMerchantId();
		}		
	};

	SwipeRefreshLayout.OnRefreshListener onRefreshListener =
			new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Resets to the first page, so the next success clears the adapter before handing it
			// the new orders.
			page.setFirstPage();
			listOrderFormByMerchantId();
		}

	};

	/**
	 * Requests whatever page is held in page. The override calls super.onSuccess first, then
	 * parses the orders, clears the adapter on the first page, hands it the batch and redraws.
	 */
	private void listOrderFormByMerchantId() {
		CallbackHandle callbackHandle = new CallbackHandle(
				swipeRefreshLayout, recyclerView, page) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				orderList = JsonParser.listOrderFormByMerchantId(result);
				if(page.isFirstPage()){
					adapter.clear();
				}
				adapter.setOrderList(orderList);
				adapter.notifyDataSetChanged();
				if (recyclerView != null) {
					// The parsed batch is passed back to the list when a load-more round finishes.
					recyclerView.notifyMoreFinish(orderList);
				}
			}
		};
		Api.listOrderFormByMemberId(page, callbackHandle);
	}

	private void init() {
		title.setText("我的订单");
		page = new Page();
		adapter = new MyOrderListAdapter();
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new ItemDivider(this,R.drawable.item_divider));

		recyclerView.setAdapter(adapter);
	}

	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener =  new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			// A null item leaves the tap ignored.
			Order order = adapter.getItem(position);
			if(null!=order){
				Intent intent = new Intent(MyOrderListActivity.this,OrderDetailActivity.class);
				intent.putExtra("orderFormId", order.getId());
				startActivity(intent);
			}	
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
	}

	@Event(R.id.back_btn)
	private void backClick(View view){
		finish();
	}

	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String string = intent.getAction();
			if(string!=null&& string.equals("success")){
				page.setFirstPage();
				listOrderFormByMerchantId();
			}
		}
	};
}

/*
 * Shows one tab of the user's flash-sale orders, filtered by an order status taken from the
 * fragment arguments. onViewCreated sets up the recycler view and reads that status. onResume and
 * pull-to-refresh both call myOrder, which fetches the orders for that status and the current user
 * and replaces the adapter's list. Because onResume reloads, the list is fetched again each time
 * the fragment returns to the front, for example after coming back from an order's detail screen.
 * Tapping an order opens that detail screen with the order's number and id.
 */
package com.torvevo.taiwanwang.ui.flashsale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleOrderDetaiilActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleOrderAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：特卖订单内容界面（每个标签下）
 */
@ContentView(R.layout.fragment_product_list)
public class FlashSaleOrderListFragment extends BaseFragment {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    private FlashSaleOrderAdapter adapter;
    /**
     * Read from the "type" argument in init, defaulting to 1, and sent with the order request as
     * the status filter.
     */
    private int type;//订单状态
    private List<FlashOrder> orderList;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        myOrder();
    }

    private void init() {
        adapter = new FlashSaleOrderAdapter(getActivity());
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnItemClickListener(onItemClickListener);
        // Paging is off: auto load-more and load-more are both disabled, so a single request
        // supplies the whole list.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAutoLoadMore(false);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // getArguments must be non-null, so the fragment has to be created with an argument
        // bundle. The status is read here, in onViewCreated, which runs before onResume first
        // calls myOrder.
        type = getArguments().getInt("type", 1);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A null item is ignored and opens nothing.
            FlashOrder order = adapter.getItem(position);
            if (order != null) {
                Intent intent = new Intent(context, FlashSaleOrderDetaiilActivity.class);
                intent.putExtra("order_sn", order.getOrder_sn());
                intent.putExtra("order_id",order.getOrder_id());
                startActivity(intent);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list is emptied before the request, so stale orders disappear during the
            // refresh; if the request fails, the list stays empty.
            adapter.clear();
            adapter.notifyDataSetChanged();
            myOrder();
        }
    };


    private void myOrder() {
        try {
            // The request uses the current user's id from the User singleton.
            FlashSaleApi.myOrder(type, User.getInstance().getUserId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null parse result leaves the orders already shown unchanged.
                    orderList = FlashSaleJsonParser.myOrder(result);
                    // An empty result clears the old orders; a non-empty list replaces them.
                    if( orderList != null && orderList.size()>0){
                        adapter.setOrderList(orderList);
                        adapter.notifyDataSetChanged();
                    } else if (orderList != null) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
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
                    // onFinished runs after success, error or cancel, so the refresh spinner stops
                    // here even though onError does nothing.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the current user's group-buy orders for the order_state given in the arguments, paging
 * them with a PageOne object shared by refresh, load-more and the request. Refresh and each resume
 * reset to page 1 and clear the adapter before fetching; load-more advances the page, and a failed
 * request steps it back. A row tap opens a screen chosen by the order's state. The row's comment
 * and pay buttons are handled by BtnOnClickListener, which reads the order from the button's tag.
 */
package com.torvevo.taiwanwang.ui.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderCommitActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.OrderRatingActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.UserTuanListAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class UserTuanListFragment extends BaseFragment {
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserTuanListAdapter adapter;
    private int order_state;
    private User user;
    /**
     * Created in init, so the listeners and onResume rely on onViewCreated having run first.
     */
    private PageOne page;
    private List<Order> orderList;

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Moves to the next page before fetching; onError undoes the step if the request
            // fails.
            page.nextPage();
            getOrderList();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            adapter.clearList();
            adapter.notifyDataSetChanged();
            getOrderList();
        }
    };


    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Order order = adapter.getItem(position);
            if (order != null) {
                Intent intent = null;
                // State 1 opens the commit screen, and states 2 and 3 open the detail screen; any
                // other state leaves intent null and the tap does nothing.
                switch (order.getState()){
                    case 1://待付款
                        intent = new Intent(getActivity(), OrderCommitActivity.class);
                        break;
                    case 2://待消费
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        break;
                    case 3://待评价
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        break;
                }

                if(intent != null) {
                    // The whole Order is passed as the "order" extra, so Order must be
                    // Serializable or Parcelable.
                    intent.putExtra("order", order);
                    getActivity().startActivity(intent);
                }
            }

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1 with an empty adapter, so returning from a detail,
        // payment or rating screen reloads the list.
        page.setFirstPage();
        adapter.clearList();
        adapter.notifyDataSetChanged();
        getOrderList();
    }

    private void init() {
        user = User.getInstance();
        page = new PageOne();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                .Builder(getContext())
                .build();

        recyclerView.addItemDecoration(decoration);
        // getArguments must be non-null here; a missing order_state key gives 0.
        order_state = getArguments().getInt("order_state", 0);
        adapter = new UserTuanListAdapter(getActivity());
        adapter.setOnClistener(new  BtnOnClickListener());
        recyclerView.setAdapter(adapter);
    }

    private void getOrderList() {
        // The try catches any Throwable raised while building or starting the request and only
        // logs it; failures of the request itself arrive through onError.
        try {
            O2oApi.groupbuyorder(user.getUserId(), order_state, page, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // The parsed page goes to the adapter through setOrderList and to the list
                    // through notifyMoreFinish.
                    orderList = JsonParser.groupbuyorder(result);
                    adapter.setOrderList(orderList);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null)
                        recyclerView.notifyMoreFinish(orderList);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Example: a failed request for page 4 sets the page back to 3; on page 1 it
                    // stays at 1.
                    if (page != null) page.rollBackPage();
                    if (recyclerView != null) recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    if (page != null) {
                        // The spinner is stopped only when the page is 1 at finish time. That
                        // covers refresh and resume loads, and also a failed page 2 that was
                        // rolled back to 1.
                        if (swipeRefreshLayout != null && page.isFirstPage()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the comment and pay buttons inside rows; a view with no Order tag or with another id
     * is ignored.
     */
    public class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Order order = (Order) view.getTag();
            if (order != null) {
                int id = view.getId();
                Intent intent;
                switch (id) {
                    case R.id.tuan_comment: // 评价
                        intent = new Intent(getActivity(), OrderRatingActivity.class);
                        // The rating screen gets only the store's id and name, not the order.
                        intent.putExtra("store_id", order.getStore_id());
                        intent.putExtra("store_name", order.getStore_name());
                        getActivity().startActivity(intent);
                        break;
                    case R.id.tuan_pay:// 付款
                        intent = new Intent(getActivity(), OrderCommitActivity.class);
                        intent.putExtra("order", order);
                        getActivity().startActivity(intent);
                        break;

                }
            }
        }
    }

}

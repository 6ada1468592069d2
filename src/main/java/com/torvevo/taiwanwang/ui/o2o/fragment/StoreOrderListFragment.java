/*
 * Shows a paged list of a store's orders, filtered by the store id, group id and state passed in
 * the fragment arguments, and opens an order's detail screen on tap. One PageOne object is shared
 * by refresh, load-more and the request. Refresh and each resume reset it to page 1 and empty the
 * adapter, load-more advances it, and a failed request steps it back. Each successful page is
 * appended to the adapter, and the swipe spinner is turned off when each request finishes.
 */
package com.torvevo.taiwanwang.ui.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.o2o.activity.StoreOrderDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.StoreOrderListAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class StoreOrderListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.load_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private StoreOrderListAdapter mAdapter;
    private List<Order> mListContent;
    private String storeId = "";
    private int groupId;
    private int state;
    /**
     * Starts at page 1 with 10 records per page; loadDate sends its current value with each
     * request.
     */
    private PageOne page = new PageOne();


    /**
     * init runs here, before onResume, so the adapter and listeners exist when onResume first
     * loads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_list_recyclerview, container, false);
    }
    /**
     * Saves the attaching activity as the context later used for the adapter and the detail
     * intent.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    private void init() {
        Bundle bundle = getArguments();
        // Without arguments the filters keep their defaults: an empty store id and 0 for group and
        // state. A bundle lacking store_id gives a null store id.
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            groupId = bundle.getInt("group_id");
            state =bundle.getInt("state");
        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StoreOrderListAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // The page is reset before loading, so the next request asks for page 1 and the list
            // is rebuilt from the top rather than appended after old rows.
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
            // The page is advanced before the request so that it asks for the following page;
            // onError moves it back on failure.
            page.nextPage();
            loadDate();
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // position indexes the adapter's items; the detail activity receives the extras
            // group_id, order_id and type 1.
            Order order = mAdapter.getItem(position);
            Intent intentStoreDetail = new Intent(context, StoreOrderDetailActivity.class);
            intentStoreDetail.putExtra("group_id", order.getGroup_id());
            intentStoreDetail.putExtra("order_id", order.getOrder_id());
            intentStoreDetail.putExtra("type",1);
            startActivity(intentStoreDetail);
        }
    };

    private void loadDate() {

        O2oApi.storeorder(
                storeId,
                groupId,
                state,
                page,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // An empty body counts as a failure: the list is told loading ended
                            // with no rows and a toast is shown, but the page number is not rolled
                            // back.
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject object = new JSONObject(result);
                                mListContent = JsonParser.storeorder(result);
                                // Rows are appended, not replaced, so both reload paths clear the
                                // adapter first.
                                mAdapter.addContents(mListContent);
                                mAdapter.notifyDataSetChanged();
                                if (recyclerView != null)
                                    recyclerView.notifyMoreFinish(mListContent);

                            }else
                            {
                                recyclerView.notifyMoreFinish(new ArrayList<Order>());
                                showToast("获取数据失败..");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Example: if load-more moved the page from 2 to 3 and the request failed,
                        // the page goes back to 2, so the next load-more asks for 3 again.
                        if (page != null) page.rollBackPage();
                        if (recyclerView != null) recyclerView.notifyLoadFaild();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error; the spinner is turned off whichever page
                        // was loaded.
                        if (page != null) {
                            if (swipeRefreshLayout != null)
                                swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume; starts again at page 1 with an empty list, like a refresh.
        page.setFirstPage();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        loadDate();
    }


}

/*
 * Shows a paged list of group-buy orders for the store whose id comes in the "store_id" extra,
 * loaded through O2oApi.storegroupbuy and parsed by JsonParser. The shared PageOne field drives
 * paging: a pull-to-refresh resets it to the first page and clears the adapter, a load-more
 * advances it, and each request's callback appends the parsed page to the adapter. Tapping an
 * order opens StoreOrderActivity with the store id and that order's group id. The exit button
 * clears the business-user data in the BusinessUser singleton and in SharedBusinessUser before
 * closing.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.StoreGroupBuyListAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.BusinessUser;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.ui.o2o.bean.SharedBusinessUser;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单管理
 */
@ContentView(R.layout.activity_store_group_buy)
public class StoreGroupBuyActivity extends BaseActivity {

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_storeuser_exit)
    private TextView tvStoreUserExit;
    @ViewInject(R.id.load_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only filled when the exit button is pressed, from BusinessUser.getInstance.
     */
    private BusinessUser storeUser;
    private SharedBusinessUser mSharedBusinessUser;
    /**
     * Replaced in init by the "store_id" extra; getStringExtra gives null when that extra is
     * missing, so the empty default does not survive then.
     */
    private String storeId = "";
    /**
     * Holds only the last page parsed in onSuccess, not the whole list; the adapter accumulates
     * the pages.
     */
    private List<Order> mListContent;
    private StoreGroupBuyListAdapter mAdapter;
    /**
     * Page sent with every request; onRefresh resets it, onLoadMore advances it and onError rolls
     * it back.
     */
    private PageOne page = new PageOne();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Requests the first page at once; later pages come only from load-more or refresh.
        loadDate();
    }

    private void init() {
        mSharedBusinessUser = new SharedBusinessUser(context);
        ivBack.setVisibility(View.VISIBLE);
        tvStoreUserExit.setVisibility(View.VISIBLE);
        tvTitle.setText("订单列表");
        storeId = getIntent().getStringExtra("store_id");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        mAdapter = new StoreGroupBuyListAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back, R.id.tv_storeuser_exit})
    private void onClick(View v) {

        if (v == ivBack) {
            finish();
        } else if (v == tvStoreUserExit) {
            // Logout clears both the BusinessUser singleton and the copy kept by
            // SharedBusinessUser, so neither still holds the store user afterwards.
            storeUser = BusinessUser.getInstance();
            storeUser.clearStoreUserInfo();
            mSharedBusinessUser.clearStoreUserInfo();
            showToast("退出登录");
            finish();
        }
    }

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // The null check skips positions for which the adapter returns no order.
            Order mOrder = mAdapter.getItem(position);
            if (mOrder != null) {
                Intent intentStoreOrder = new Intent(context, StoreOrderActivity.class);
                // StoreOrderActivity reads these back as the string "store_id" and the int
                // "group_id".
                intentStoreOrder.putExtra("store_id", storeId);
                intentStoreOrder.putExtra("group_id", mOrder.getGroup_id());
                context.startActivity(intentStoreOrder);
            }
        }
    };

    private void loadDate() {

        // Refresh and load-more both land in this one callback, so results are always appended to
        // what the adapter holds; refresh empties it first.
        O2oApi.storegroupbuy(storeId, page, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        // Only a "code" of "200" counts as success; any other code or an empty
                        // body shows the failure toast, and an exception while parsing is printed
                        // and leaves the list unchanged.
                        if (code.equals("200")) {

                            mListContent = JsonParser.storegroupbuy(result);
                            mAdapter.addContents(mListContent);
                            mAdapter.notifyDataSetChanged();
                            if (recyclerView != null) {
                                // Hands the new page to the recycler view to end its load-more
                                // state; the null check covers the view being gone when the
                                // response arrives.
                                recyclerView.notifyMoreFinish(mListContent);
                            }
                        } else {
                            showToast("获取数据失败..");
                        }
                    } else {
                        showToast("获取数据失败..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A network error rolls the page back, ends the load-more footer and shows a toast. A
            // cancel shows nothing. onFinished still runs and stops the refresh spinner.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                page.rollBackPage();
                recyclerView.notifyLoadFaild();
                showToast("获取数据失败..");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Stops the spinner whichever way the request ended, including after a successful
                // load-more.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Paging is reset and the list emptied before the request, so the reloaded first page
            // is not appended after the old rows.
            page.setFirstPage();
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            loadDate();
        }
    };

    // 加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page is advanced before the request. A failed load is rolled back in onError, so
            // the next load-more asks for the same page again.
            page.nextPage();
            loadDate();
        }
    };

}

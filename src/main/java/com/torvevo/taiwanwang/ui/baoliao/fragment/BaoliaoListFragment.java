/*
 * Shows one category's approved reports in a pull-to-refresh list that loads further pages as the
 * user scrolls. onViewCreated reads the category from the arguments, and init wires the listeners
 * and adapter before requesting page 1. Refresh resets the shared Page to 1 and load-more advances
 * it, and both go through requestData. Each response fills the adapter, which is cleared first
 * when on page 1, and records the server's total so load-more knows when to stop. Tapping a row
 * opens that report's detail screen.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.baoliao.adapter.BaoliaoListAdapter;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 爆料列表
 *
 */
@ContentView(R.layout.fragment_baoliao_list)
public class BaoliaoListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private BaoliaoListAdapter adapter;
    private List<BaoliaoContent> baoliaoContents;
    /**
     * Shared by the request, refresh and load-more paths; its current page decides whether a
     * response replaces the rows or adds to them.
     */
    private Page page = new Page();
    /**
     * Item count from the last response's pageInfo. It stays 0 until a response carries one, so a
     * load-more before that ends at once.
     */
    private int total;
    /**
     * Stays 0 unless the arguments carry a "categoryId" entry.
     */
    private int categoryId = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            categoryId = bundle.getInt("categoryId");
        }
        init();
    }

    private void init() {

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);

        recyclerView.setHasFixedSize(false);

        // Page 1 is set before the first request so that its response handler clears the adapter.
        page.setCurrentPage(1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new BaoliaoListAdapter(context);
        recyclerView.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        // A new handler is built for every request and reads the shared page when the response
        // arrives, not when the request was sent.
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    baoliaoContents = JsonParser.listApprovedProgramByCategoryId(result);
                    // On page 1 (first load or pull-to-refresh), the adapter's rows are removed
                    // before the new batch is handed over, so rows from an earlier load are not
                    // kept alongside it.
                    if(page.getCurrentPage()== 1) {
                        adapter.removeAllList();
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String pageInfo = jsonObject.getString("pageInfo");
                    // When pageInfo is empty, total keeps its previous value.
                    if(!TextUtils.isEmpty(pageInfo)) {
                        JSONObject pageJson = new JSONObject(pageInfo);
                        total = pageJson.getInt("total");
                    }

                    adapter.setContentList(baoliaoContents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Hands the parsed batch to the list so it can end its loading-more state.
                        recyclerView.notifyMoreFinish(baoliaoContents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        MMSApi.listApprovedProgramByCategoryId(categoryId, page, handle);
    }



    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            BaoliaoContent baoliaoContent = (BaoliaoContent) adapter.getItem(position);
            // A null item is ignored, so no detail screen opens for it.
            if(baoliaoContent != null) {
                OpenHandler.openBaoliaoDetailActivity(context, baoliaoContent);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            System.out.println("======" +page.getCurrentPage());
            // More pages remain while the pages loaded so far times the page size is below total.
            // For example, with page size 10 and total 25, on page 2 the test gives 20 < 25 and
            // page 3 is requested; on page 3, 30 < 25 fails.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            }else{
                if (recyclerView != null) {
                    // An empty batch ends the list's loading state without adding rows.
                    recyclerView.notifyMoreFinish(new ArrayList<Object>());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Going back to page 1 makes the response handler replace the list.
            page.setCurrentPage(1);
            requestData();
        }
    };
}

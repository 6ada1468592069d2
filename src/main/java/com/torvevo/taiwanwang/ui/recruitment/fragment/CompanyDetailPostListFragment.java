/*
 * Shows the job posts of one company in a paged list with pull-to-refresh and load-more. The
 * company id comes from the "id" argument, and the first page is requested as soon as the view is
 * created. Load-more advances a shared PageOne counter and appends the next page to the adapter.
 * Refresh resets the counter, empties the adapter and reloads. Each response is parsed with
 * RecuitJsonParser, and the refresh spinner stops when any request finishes.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.CompanyDetailPostListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 企业详情职位列表
 */
@ContentView(R.layout.rec_fragment_compdetail_postlist)
public class CompanyDetailPostListFragment extends BaseFragment {
    private static final String TAG = CompanyDetailPostListFragment.class.getSimpleName();

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    public CompanyDetailPostListAdapter adapter;

    private List<Recruitment> listRes;

    /**
     * Stays empty when no arguments are supplied; the request is then sent with an empty company
     * id.
     */
    private String comid = "";
    /**
     * Shared by both listeners and the request, so the page sent is whatever the last nextPage,
     * setFirstPage or rollBackPage call left it at.
     */
    private PageOne pageOne = new PageOne();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        requestData();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null){
            comid = bundle.getString("id");
        }

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CompanyDetailPostListAdapter(context);
        recyclerView. setAdapter(adapter);

        // Both listener fields are assigned by field initializers at construction, so they already
        // exist when they are registered here.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);


    }
    private void requestData() {
        RecruitApi.getjobs_list(comid,
                pageOne.getCurrentPage(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Rows are appended only when the page is non-empty. The adapter is still notified
                // in every case, and the possibly empty or null list is passed on to
                // notifyMoreFinish.
                listRes = RecuitJsonParser.getJoblist(result);
                if (listRes != null &&listRes.size()> 0){
                    adapter.setListAdd(listRes);
                }
                adapter.notifyDataSetChanged();
                if (recyclerView != null){
                    recyclerView.notifyMoreFinish(listRes);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Calls rollBackPage on the counter that onLoadMore advanced, then reports the
                // failed load to the list.
                pageOne.rollBackPage();
                if (recyclerView != null) recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            pageOne.nextPage();
            requestData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            pageOne.setFirstPage();
            if (adapter != null){
                adapter.clear();
            }
            requestData();
        }
    };
}

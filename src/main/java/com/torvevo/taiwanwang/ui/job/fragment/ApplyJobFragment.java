/*
 * Lists job-seeking posts with pull-to-refresh and paged load-more. requestData sends the shared
 * Page to JobApi with a callback that parses the reply, clears the adapter when page 1 arrives,
 * records the server's total and appends the rows. The refresh listener rewinds the Page to 1. The
 * load-more listener advances it only while fewer than total rows have been requested. Tapping a
 * row opens JobOrApplyActivity with style "2" and the tapped JobContent.
 */
package com.torvevo.taiwanwang.ui.job.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JobApi;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.job.activity.JobOrApplyActivity;
import com.torvevo.taiwanwang.ui.job.adapter.MyJobAdapter;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 求职列表
 */
@ContentView(R.layout.fragment_apply_job)
public class ApplyJobFragment extends BaseFragment {

    /**
     * One Page object is shared by the listeners and the callback. Its current page number decides
     * both what is requested and whether the reply replaces or extends the list.
     */
    private Page page = new Page();

    private List<JobContent> jobList;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    //下拉刷新
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    //上拉加载
    @ViewInject(R.id.recyclerView)
    private LoadMoreRecyclerView recyclerView;

    private MyJobAdapter jobAdapter;

    /**
     * Row count reported by the server. It stays 0 until the first reply with pageInfo, so a
     * load-more before then finishes at once without a request.
     */
    private int total;

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            JobContent jobContent = (JobContent) jobAdapter.getItem(position);
            if (jobContent != null) {
                Intent intent = new Intent(getContext(), JobOrApplyActivity.class);
                intent.putExtra("jobstyle", "2");//我要求职
                intent.putExtra("jobcontent", jobContent);
                getContext().startActivity(intent);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            System.out.println("======" + page.getCurrentPage());
            // With a page size of 10 and a total of 25, page 2 gives 20 < 25, so page 3 is
            // fetched. On page 3, 30 < 25 fails and the else branch runs.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            } else {
                if (recyclerView != null) {
                    // The same call the success path makes, here with an empty list since nothing
                    // was fetched.
                    recyclerView.notifyMoreFinish(new ArrayList<JobContent>());
                    jobAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to 1 makes the reply clear the adapter before the new rows are added.
            page.setCurrentPage(1);
            requestData();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        page.setCurrentPage(1);
        //RecyclerView默认是RecyclerView.VERTICAL
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type 2 makes the adapter show the person icon on every row.
        jobAdapter = new MyJobAdapter(getContext(), 2);
        recyclerView.setAdapter(jobAdapter);
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData() {
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                loading_layout.setVisibility(View.GONE);
                try {
                    jobList = JsonParser.listParseJobApprovedProgramByCategoryId(msg);
                    // Only the first page replaces the rows; later pages append to what is already
                    // shown.
                    if (page.getCurrentPage() == 1) {
                        jobAdapter.removeAllList();
                    }
                    String pageInfo = new JSONObject(msg).getString("pageInfo");
                    // When pageInfo is empty, total keeps its previous value.
                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject jsonObject = new JSONObject(pageInfo);
                        total = jsonObject.getInt("total");
                    }

                    jobAdapter.setContentList(jobList);
                    jobAdapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(jobList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // ApplyJobFragment and JobFragment differ only in this argument, the adapter type and the
        // jobstyle extra.
        JobApi.listApprovedProgramByCategoryId(19, page, handle);
    }
}

/*
 * Lists recruitment posts with pull-to-refresh and paged load-more, like ApplyJobFragment except
 * for the request argument 18, adapter type 1 and jobstyle "1". Each reply from JobApi is parsed
 * in the callback: page 1 clears the adapter, the total from pageInfo is stored and the rows are
 * appended. The listeners move the shared Page, with refresh resetting it to 1 and load-more
 * advancing it while page times page size is below total. A row tap opens JobOrApplyActivity with
 * the tapped JobContent.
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
 * 招聘列表
 */
@ContentView(R.layout.fragment_job)
public class JobFragment extends BaseFragment {


    private Page page = new Page();

    /**
     * Holds only the rows from the latest reply; the full list lives in the adapter.
     */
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
     * Starts at 0, so until a reply carries pageInfo, every load-more ends without a request.
     */
    private int total;

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            // getItem gives null for a position past the end, and then nothing is opened.
            JobContent jobContent = (JobContent) jobAdapter.getItem(position);
            if (jobContent != null) {
                Intent intent = new Intent(getContext(), JobOrApplyActivity.class);
                intent.putExtra("jobstyle", "1");//我要招聘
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
            // With a page size of 20 and a total of 45, pages 1 and 2 pass (20 and 40 are below
            // 45) and fetch the next page. On page 3, 60 is not below 45, so no further request is
            // made.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            } else {
                if (recyclerView != null) {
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
            // Page 1 makes the next reply clear the adapter, so the refreshed rows replace the old
            // ones.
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
        // Type 1 gives every row the company icon.
        jobAdapter = new MyJobAdapter(getContext(), 1);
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
                    // Clearing before the append below keeps a refreshed first page from being
                    // added after the old rows.
                    if (page.getCurrentPage() == 1) {
                        jobAdapter.removeAllList();
                    }
                    String pageInfo = new JSONObject(msg).getString("pageInfo");
                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject jsonObject = new JSONObject(pageInfo);
                        total = jsonObject.getInt("total");
                    }

                    // setContentList only appends, so the adapter must be notified separately
                    // right after.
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
        JobApi.listApprovedProgramByCategoryId(18, page, handle);
    }

}

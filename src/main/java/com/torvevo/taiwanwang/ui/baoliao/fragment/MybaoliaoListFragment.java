/*
 * Lists the reports submitted by the current user, looked up by their phone number, with
 * pull-to-refresh and paged loading. A broadcast receiver, registered between onResume and
 * onPause, reloads from the first page when an upload-progress broadcast arrives with status 4.
 * Refresh, load-more and the receiver all share one Page object and go through requestData. Its
 * handler clears the adapter on the first page and stores the server total that bounds load-more.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.adapter.MybaoliaoListAdapter;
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
 * 我的爆料列表
 *
 */
@ContentView(R.layout.fragment_mybaoliao_list)
public class MybaoliaoListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private MybaoliaoListAdapter adapter;
    private List<BaoliaoContent> contentList;
    private List<BaoliaoContent> baoliaoContents;
    private Page page = new Page();

    /**
     * Total from the last pageInfo. It stays 0 until a response carries one, so load-more stops at
     * once.
     */
    private int total;
    /**
     * Set in init from User.getInstance(); its phone number identifies whose reports are
     * requested.
     */
    private User user;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Reacts only to the upload-progress action, and for that action only to status 4. Other
     * statuses, and a missing extra (which reads as 0), are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action)) {    //发送上传失败或者上传成功状态的广播
                int result = intent.getIntExtra("status", 0);
                if(result == 4) {
                    // Resetting to the first page makes the response handler replace the list
                    // instead of adding to it.
                    page.setFirstPage();
                    requestData();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so each registration is matched by
        // one unregister and the list reacts to uploads only while in the foreground.
        final IntentFilter intentFilter = new IntentFilter();      //注册一个广播，用于接收上传爆料内容的上传状态。
        intentFilter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS");
        context.registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onPause() {
        if(receiver != null) {
            // receiver is assigned at its declaration, so this unregister always runs and pairs
            // with the register in onResume.
            context.unregisterReceiver(receiver);
        }
        super.onPause();
    }

    /**
     * Unlike init in the category list, this does not set a page number; the first request uses
     * the page that Page starts on.
     */
    private void init() {
        user = User.getInstance();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);

        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MybaoliaoListAdapter(context);
        recyclerView.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    baoliaoContents = JsonParser.listApprovedProgramByCategoryId(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The first-page check happens before the new batch is set, so a refresh drops
                    // the earlier rows.
                    if(page.isFirstPage()) {
                        adapter.removeAllList();
                    }
                    String pageInfo = jsonObject.getString("pageInfo");
                    if(!TextUtils.isEmpty(pageInfo)) {
                        JSONObject pageJson = new JSONObject(pageInfo);
                        total = pageJson.getInt("total");
                    }
                    adapter.setContentList(baoliaoContents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(baoliaoContents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The phone number is read each time a request is built, not once in init.
        String userPhone = user.getPhone();
        MMSApi.listProgramByUser(userPhone, page, handle);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            BaoliaoContent content = (BaoliaoContent) adapter.getItem(position);
            if(content != null) {
                OpenHandler.openBaoliaoDetailActivity(context, content);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Tests the page after the current one. With page size 10, total 25 and current page
            // 1, the test gives 2 x 10 = 20 < 25, so page 2 loads. On page 2 it gives 3 x 10 = 30,
            // which fails, and the list is told loading has ended.
            if ((page.getCurrentPage() + 1) * page.getPageSize() < total) {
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
            // A refresh restarts from the first page, the same way as the receiver.
            page.setFirstPage();
            requestData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

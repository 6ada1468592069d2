/*
 * Shows the current user's lottery award log as a paged list with pull-to-refresh and load-more.
 * findview wires the listeners and adapter, then loadData asks Api.listAwardLogsByMemberId for the
 * page held in the shared Page object. On success the parsed records are appended to the adapter
 * and reported to the list through notifyMoreFinish. Refresh rewinds the page and clears the rows
 * before loading; load-more advances the page and appends.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.user.adapter.MyLotteryListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 抽奖记录
 */
@ContentView(R.layout.activity_shake_list)
public class MyLotteryRecordActivity extends BaseActivity {
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private MyLotteryListAdapter madapter;


    /**
     * One Page instance is shared by the listeners, CallbackHandle and the Api call, so its
     * current value decides which page every request fetches.
     */
    private Page page = new Page();
    private List<Content> mList;
    private User mUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, which findview uses immediately afterwards.
        x.view().inject(this);
        findview();
        loadData();
        initview();
    }

    private void findview() {
        mUser = User.getInstance();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .build());
        madapter = new MyLotteryListAdapter(context);
        recyclerView.setAdapter(madapter);
    }

    /**
     * Taps on rows do nothing.
     */
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Rewinds the page and empties the adapter before loading, so the first page replaces
            // the old rows instead of being appended after them.
            page.setFirstPage();
            madapter.clear();
            madapter.notifyDataSetChanged();
            loadData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advances the page before loading; the response is appended below the rows already
            // shown.
            page.nextPage();
            loadData();
        }
    };


    private void loadData() {
        try {
            CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The parsed page is kept in mList and also passed to notifyMoreFinish.
                    mList = JsonParser.listAwardLogsByMemberId(result);
                    madapter.addContents(mList);
                    madapter.notifyDataSetChanged();

                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(mList);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Clears the pull-to-refresh spinner after the base handling, whatever
                    // onSuccess did.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            // Any exception thrown while building the request, including one from a null user, is
            // caught and printed, and the list is left as it was.
            Api.listAwardLogsByMemberId(mUser.getUserId(), page, handle);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private void initview() {
        tvTitle.setText("抽奖记录");
        ivBack.setVisibility(View.VISIBLE);
    }
    @Event(value = R.id.base_iv_back,type = View.OnClickListener.class)
    private void onClick(View v){
        finish();
    }
}

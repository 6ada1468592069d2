/*
 * Shows the paged recommended feed of the youth section, parsed into YounthContent items. initview
 * sets up pull-to-refresh and load-more, installs the adapter, resets the shared Page and makes
 * the first request. Each listener changes that Page before calling requestData. The response
 * callback checks the Page to decide between replacing and appending the list. Responses here
 * never call setHeaderView.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.adapter.YounthIndexListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout named here supplies the swipe_refresh_layout and loadmore_recycler_view ids that
 * xUtils binds below.
 */
@ContentView(R.layout.fragment_youthcommune)
public class YounthCommuneFragment extends BaseFragment {

    private static final String TAG = YounthCommuneFragment.class.getSimpleName();
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private YounthIndexListAdapter adapter;

    private TopViewHolder holder;

    /**
     * Shared paging cursor, changed by the two listeners and read by each response to tell a first
     * page from a later one.
     */
    private Page page = new Page();
    private View headerView = null;
    private RelativeLayout bottom_line;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    private void initview() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter also acts as the divider's visibility and margin provider, so it decides for
        // each row whether a size-1 divider is drawn and how far it is inset.
        adapter = new YounthIndexListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .size(1)
                .marginProvider(adapter)
                .build());
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);
        // Reset before the initial request so the first response clears the adapter.
        page.setFirstPage();
        requestData();
    }

    private void requestData() {

        // super.onSuccess runs first, with the swipe layout, list and page handed to the base
        // handler.
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Checked when the response arrives. On the first load or a refresh, the old rows
                // are dropped so the new page replaces them.
                if (page.isFirstPage()) {
                    Log.i("AAA",result);
                    adapter.clear();
                }

                // Every page, first or later, is parsed the same way and appended.
                // notifyDataSetChanged then rebinds all rows, not only the new ones.
                List<YounthContent> topContents = YouthJsonParser.getSIndexindex(result);
                //获取请求数据
                adapter.addContents(topContents);
                //刷新数据
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    //更新界面
                    recyclerView.notifyMoreFinish(topContents);
                }
            }
        };
        // Sends the request for the current page; the result comes back through the callback
        // above.
        YouthApi.sIndexindex(page,handle);
    }

    /**
     * description:加载数据监听器
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advancing first makes the callback see a non-first page and append.
            page.nextPage();
            requestData();
        }
    };

    /**
     * description:下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Going back to the first page makes the response clear the adapter before adding.
            page.setFirstPage();
            requestData();
        }
    };

    /**
     * Like and share handler for rows whose buttons carry their Content in the view tag. A like
     * raises the count only after TopHandler reports success, then rebinds the list.
     */
    public class VideoListClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final Content content = (Content) v.getTag();
            switch (v.getId()) {
                case R.id.video_zan:
                    if (content != null) {
                        TopHandler.handleTop(content, new CallbackInterface() {
                            @Override
                            public void onComplete(boolean success) {
                                if (success) {
                                    content.setTopCount(content.getTopCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                    break;
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
            }
        }
    }
}

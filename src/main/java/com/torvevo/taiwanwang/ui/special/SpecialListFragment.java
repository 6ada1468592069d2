/*
 * Shows the contents of one content classify id in a LoadMoreRecyclerView backed by
 * NewsListAdapter. onViewCreated restores the ids, wires the refresh and click listeners, resets
 * the page and sends the first request. Each success parses the contents filtered by countId,
 * updates the adapter's template style, clears on the first page, appends the items and notifies
 * the adapter. Pull-to-refresh resets the page and repeats the request. A tapped item opens as a
 * web link when its type is EXPLICIKLINK and as content otherwise.
 */
package com.torvevo.taiwanwang.ui.special;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.news.adapter.NewsListAdapter;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class SpecialListFragment extends BaseFragment {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private NewsListAdapter adapter;
    private Page page = new Page();
    /**
     * contentClassifyId selects what the API request returns; countId is passed to the parser when
     * it builds the list.
     */
    private int contentClassifyId, countId;

    public void setContentClassifyId(int contentClassifyId) {
        this.contentClassifyId = contentClassifyId;
    }

    /**
     * Both ids are set on the instance directly rather than through arguments, and saved with the
     * instance state, so they are restored if the system recreates the fragment.
     */
    public static SpecialListFragment newInstance(int contentClassifyId, int countId) {
        SpecialListFragment fragment = new SpecialListFragment();
        fragment.setContentClassifyId(contentClassifyId);
        fragment.setCountId(countId);
        return fragment;
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A null item, possible when the adapter has no data, is ignored.
            Content content = adapter.getItem(position);
            if (content != null) {
                if (content.getType() == Content.Type.EXPLICIKLINK) {
                    //外链数据
                    OpenHandler.openWebLink(context, content, 1);
                } else {
                    OpenHandler.openContent(context, content);
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes the success handler clear the old items instead of
            // appending to them.
            page.setFirstPage();
            requestData();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated.
        outState.putInt("contentClassifyId", contentClassifyId);
        outState.putInt("countId", countId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The current values are the defaults, so ids set by newInstance survive when no saved
            // value exists.
            contentClassifyId = savedInstanceState.getInt("contentClassifyId", contentClassifyId);
            countId = savedInstanceState.getInt("countId", countId);
        }
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Both load-more modes are off, so the page stays on the first page and each request
        // replaces the list.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setAutoLoadMore(false);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The adapter also decides, for each position, whether a divider is drawn and what margins
        // it has.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .marginProvider(adapter).build());
        page.setFirstPage();
        requestData();
    }

    private void requestData() {
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // Items are parsed before the style. A JSONException in the style block is caught,
                // so the list still updates.
                List<Content> items = JsonParser.listSpecialContentsByContentClassifyId(json, countId);
                try {
                    ColumnTemplateStyleData columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(json).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(columnTemplateStyleData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a first-page response clears the list; any other page appends to it.
                if (SpecialListFragment.this.page.isFirstPage()) {
                    adapter.clear();
                }
                adapter.addContents(items);
                adapter.notifyDataSetChanged();
                // Passing the items lets the recycler view end its load-more state, which depends
                // on what came back.
                if (SpecialListFragment.this.recyclerView != null) {
                    SpecialListFragment.this.recyclerView.notifyMoreFinish(items);
                }
            }
        };
        Api.listSpecialContentsByContentClassifyId(contentClassifyId, page, callbackHandle);
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }
}

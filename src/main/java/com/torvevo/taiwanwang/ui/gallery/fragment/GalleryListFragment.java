/*
 * Shows one column's gallery as a list with pull-to-refresh and load-more, backed by
 * GalleryListAdapter. Once the view exists, init wires the listeners and the adapter, and
 * requestData fetches the current page. Refresh rewinds the shared Page to the first page and
 * load-more advances it, then the same request runs again. The success callback parses the items
 * and the template style, clears the adapter and picks the layout manager only on the first page,
 * then appends the items and reports loading finished. The one Page object is shared by the
 * listeners, the callback handle and the API call, so its state decides which page is fetched and
 * whether results replace or extend the list.
 */
package com.torvevo.taiwanwang.ui.gallery.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.gallery.adapter.GalleryListAdapter;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class GalleryListFragment extends BaseFragment {
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private GalleryListAdapter adapter;
    /**
     * Holds only the items of the latest response; the adapter keeps the full list.
     */
    private List<Content> contents;
    /**
     * The refresh and load-more listeners change this one instance rather than creating new ones.
     */
    private Page page = new Page();
    private int columnId;

    public GalleryListFragment() {
        super();
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * The column id is kept in a plain field and saved with the instance state, so it survives
     * the fragment being recreated by the system.
     */
    public static GalleryListFragment newInstance(int columnId) {
        GalleryListFragment fragment = new GalleryListFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is absent, so a value set through
            // newInstance is not overwritten with zero.
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", columnId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first so the adapter exists before the response callback uses it.
        init();
        requestData();
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        adapter = new GalleryListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // getItem returns null only while the adapter has no list yet, and then the click does
            // nothing.
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request, so requestData fetches the next page and
            // the callback appends instead of clearing.
            page.nextPage();
            requestData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Rewinding to the first page makes the callback clear the adapter and reset the
            // layout manager before adding the fresh items.
            page.setFirstPage();
            requestData();
        }
    };

    private void requestData() {
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                // The base handler's own success handling runs before the list is updated here.
                super.onSuccess(result);
                contents = JsonParser.getColumnHomePageData(result);
                ColumnTemplateStyleData templateStyle;
                if (page.isFirstPage()) {
                    // Clearing happens before the style is parsed, so a refresh drops the old rows
                    // even if style parsing fails.
                    adapter.clear();
                }
                try {
                    // The style sits in the templateStyle object of the filtered response and is
                    // converted with Gson. It is handed to the adapter before
                    // notifyDataSetChanged, so new holders are created with the current style.
                    templateStyle = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(templateStyle);
                    if (page.isFirstPage()) {
                        // Two-column gallery style uses a grid
                        if (StyleType.typeTheme(templateStyle.getGallery()) == StyleType.GALLERY_STYLE_3) {
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        } else {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                    }
                } catch (JSONException e) {
                    // On a parse failure the previous style and layout manager stay in place, and
                    // the parsed items are still added below.
                    e.printStackTrace();
                }
                adapter.addContents(contents);
                adapter.notifyDataSetChanged();
                // Only this response's items are passed on, after the adapter has already been
                // refreshed.
                if (recyclerView != null) recyclerView.notifyMoreFinish(contents);
            }
        };
        Api.getColumnHomePageData(columnId, page, handle);
    }
}

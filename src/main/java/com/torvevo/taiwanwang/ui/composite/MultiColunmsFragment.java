/*
 * Lists the content of one column, optionally narrowed by a horizontal strip of child tags. After
 * the view is built, getColumns loads the child columns of columnId into the tag strip, and once
 * that call finishes, requestData fetches a page of content for selectedColumnId through a
 * CallbackHandle tied to the refresh layout, the recycler and the shared Page. Choosing a
 * different tag, pulling to refresh and scrolling to the end each reset or advance that one Page
 * before reloading. A first page clears the list and picks a grid or linear layout from the
 * response's template style.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.composite.adapter.MultiTagsAdapter;
import com.torvevo.taiwanwang.ui.gallery.adapter.GalleryListAdapter;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.view.HorizontalListView;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_colunms_tab)
public class MultiColunmsFragment extends BaseFragment {

    /**
     * Id whose content requestData loads; 0 means not chosen yet, and getColumns then falls back
     * to columnId.
     */
    private int selectedColumnId = 0;
    /**
     * Name of the chosen tag, blanked for position 0. LastTags keeps the name that was last
     * loaded, so tapping the tag already shown does not reload.
     */
    private String selectedTags = "";
    private String LastTags = "";
    /**
     * Parent column id; set through newInstance and carried across recreation by
     * onSaveInstanceState.
     */
    private int columnId;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public static MultiColunmsFragment newInstance(int columnId) {
        MultiColunmsFragment fragment = new MultiColunmsFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    @ViewInject(R.id.tags_listview)
    private HorizontalListView tagsListView;

    private MultiTagsAdapter adapter;
    private List<Column> tags;
    private List<Content> contents;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private GalleryListAdapter galleryListAdapter;
    /**
     * One Page object shared by every request path; setFirstPage and nextPage change it before
     * each request, and CallbackHandle receives the same instance.
     */
    private Page page = new Page();

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Content content = galleryListAdapter.getItem(position);
            // The adapter can yield null for a position, and such taps are ignored.
            if (null != content) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", columnId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the id saved in onSaveInstanceState and keeps the current value when the key is
        // missing.
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
        init();

        getColumns();
    }


    private void init() {

        adapter = new MultiTagsAdapter();
        tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions line up with tags, because the same list was handed to the adapter in
                // onSuccess.
                Column s = tags.get(position);
                if(null !=  s){
                    selectedTags = s.getName();
                    selectedColumnId = s.getId();

                    // Position 0 blanks the name but still sets selectedColumnId to that tag's id.
                    // Example: moving from tag 2 to tag 0 changes selectedTags from the tag's name
                    // to "", so it differs from LastTags and triggers a reload.
                    if(position == 0){//全部
                        selectedTags = "";
                    }
                    adapter.setSelectedPositon(position);
                    adapter.notifyDataSetChanged();

                    // Reloads only when the chosen name changes, restarting paging from the first
                    // page so the old tag's items are cleared.
                    if(!LastTags.equals(selectedTags)){
                        page.setFirstPage();
                        requestData();
                        LastTags = selectedTags;
                    }

                }

            }
        });
        tagsListView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        galleryListAdapter = new GalleryListAdapter(context);
        recyclerView.setAdapter(galleryListAdapter);

    }

    /**
     * Loads the child tags of this column, then lists content. requestData runs in onFinished, so
     * content loads on success and on error alike; on error selectedColumnId stays as it was, or
     * falls back to this column when unset.
     */
    private void getColumns() {
    	Api.getChildrenByParentId(columnId, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onFinished() {
				if (selectedColumnId == 0) {
					selectedColumnId = columnId;
				}
				requestData();// 获取栏目以后直接加载数据
			}

			@Override
			public void onSuccess(String json) {
				try {
					tags = JsonParser.getChildrenByParentId(json,ConfigKeep.getNodeCode());
					if (tags != null && tags.size() > 0) {
						tagsListView.setVisibility(View.VISIBLE);
						// A successful load always selects the first tag's id, and the strip
						// appears only when at least one tag came back.
						selectedColumnId = tags.get(0).getId();
					} else {// 为空时做处理
						tagsListView.setVisibility(View.GONE);
					}
					// The adapter gets the parsed list even when it is null or empty, and the
					// strip is hidden in that case.
					adapter.setList(tags);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

    }
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances the shared page before fetching, so the next response is appended rather
            // than replacing the list.
            page.nextPage();
            requestData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets to the first page, so the response clears the list and re-chooses the layout
            // manager.
            page.setFirstPage();
            requestData();
        }
    };



    private void requestData(){
        // A new CallbackHandle per request; super.onSuccess runs first so the handle can do its
        // own work on the refresh layout, recycler and page before the list is filled.
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                contents = JsonParser.getColumnHomePageData(json);
                // The page state is checked when the response arrives, so a first page replaces
                // the list and later pages append to it.
                if (page.isFirstPage()){
                    galleryListAdapter.clear();
                }
                try {
                    // The style comes from the "templateStyle" object of the filtered response. If
                    // it is missing, a JSONException skips the style and layout step, but the
                    // contents are still appended below.
                    ColumnTemplateStyleData columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(json).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    galleryListAdapter.setTemplateStyle(columnTemplateStyleData);

                    if(page.isFirstPage()){

                        // Gallery style 3 shows a two-span grid and every other style a vertical
                        // list. The layout is only chosen on a first page, so it never switches in
                        // the middle of paging.
                        if(StyleType.typeTheme(columnTemplateStyleData.getGallery()) == StyleType.GALLERY_STYLE_3){
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                        }else {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                galleryListAdapter.addContents(contents);
                galleryListAdapter.notifyDataSetChanged();
                if (null != recyclerView)
                    recyclerView.notifyMoreFinish(contents);
            }
        };
        // Uses selectedColumnId and the page state as they are at call time.
        Api.getColumnHomePageData(selectedColumnId,page, handle);
    }

}

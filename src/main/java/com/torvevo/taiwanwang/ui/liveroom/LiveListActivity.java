/*
 * Activity version of the live-room list: a titled screen with a back button, a horizontal tag
 * filter and a paged, refreshable room list. onCreate wires the list, then requests the tags, and
 * the tag request's onFinished loads the first page of rooms. Refresh, load-more and tag clicks
 * update the shared Page or the selected tag and then call loadDate. The result callback uses the
 * same Page to choose between replacing and appending rows.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveListAdapter;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveTagsAdapter;
import com.torvevo.taiwanwang.view.HorizontalListView;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from this annotation rather than a setContentView call, so the injected views
 * depend on it.
 */
@ContentView(R.layout.activity_live_list)
public class LiveListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView tvTitle;
    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    private Activity mActivity;
    private LiveListAdapter mAdapter;
    private int publishFlag=1;
    private Page page=new Page();
    private String nodeCode;
    private ItemDivider itemDivider;
    private String selectedTags="";
    private String LastTags="";


    /**
     * Bound to the back view by the Event annotation; only that id is handled, and it closes the
     * screen.
     */
    @Event(value = {R.id.back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findview has to come before getTags, whose onFinished calls loadDate and needs the
        // adapter, the divider and the list ready.
        findview();
        getTags();
        initview();
    }

    /** 查找控件 */
    private void findview() {
        // Sets a fixed screen title.
        tvTitle.setText("直播间");
        // A single divider instance, so loadDate can remove it and add it back without duplicates.
        itemDivider=new ItemDivider(context, R.drawable.item_divider);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new LiveListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Content contentItem = mAdapter.getItem(position);
            // Opens the tapped room using the context field, with the click position used directly
            // as the adapter index.
            OpenHandler.openContent(context, contentItem);
        }
    };


    private View.OnClickListener onClickReloadListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeats the request for the current page, since the page is left unchanged.
            loadDate();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The first page makes the callback clear the old rows.
            page.setFirstPage();
            loadDate();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener=new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page is advanced before the request, so the callback appends the new rows.
            page.nextPage();
            loadDate();
        }
    };



    /**
     * Null until the tag request succeeds; when filled, index 0 is the added entry that stands for
     * no filter.
     */
    private List<Content> tags;
    private LiveTagsAdapter adapter;
    @ViewInject(R.id.tags_listview)
    private HorizontalListView tagsListView;
    private void getTags(){
        try {
            adapter=new LiveTagsAdapter();
            tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // Positions line up with this list because the same list is given to the tag
                    // adapter.
                    Content selected= tags.get(position);
                    if(selected!=null){
                        selectedTags=selected.getTitle();
                        // Example: with tags of the added entry, A and B, position 1 selects "A"
                        // and position 0 selects "", which means unfiltered.
                        if(position==0){
                            selectedTags="";
                        }
                        adapter.setSelectedPositon(position);
                        adapter.notifyDataSetChanged();
                        // Only a changed filter reloads from the first page; clicking the active
                        // tag again sends nothing.
                        if(!LastTags.equals(selectedTags)){
                            page.setFirstPage();
                            loadDate();
                            LastTags=selectedTags;
                        }

                    }
                }
            });
            tagsListView.setAdapter(adapter);

            Api.listLiveroomTags(new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Prepends the extra entry and shows the strip when tags exist; otherwise it
                    // hides the strip and adds 12 pixels of top padding to the list. The adapter
                    // is given the list even when it is null.
                    tags=JsonParser.listLiveroomTags(result);
                    if(tags!=null&&tags.size()>0){
                        Content all =new Content();
                        all.setTitle("全部");
                        tags.add(0,all);
                        tagsListView.setVisibility(View.VISIBLE);
                        recyclerView.setPadding(0,0,0,0);
                    }
                    else {
                        tagsListView.setVisibility(View.GONE);
                        recyclerView.setPadding(0,12,0,0);
                    }
                    adapter.setList(tags);
                    adapter.notifyDataSetChanged();

                }

                // Failures are silently ignored; the room list still loads from onFinished.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Starts the first room load once the tag request ends, whatever its outcome.
                    loadDate();
                }
            });


        } catch (Throwable throwable) {
            // Setup failures are printed and swallowed, leaving the room list without its initial
            // load from this path.
            throwable.printStackTrace();
        }
    }


    /** 加载数据 */
    private void loadDate(){
        try {
            // The overrides call super first, so the base handler sees the result before the list
            // is updated.
            CallbackHandle handle = new CallbackHandle(swipeRefreshLayout,recyclerView,page) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    List<Content> mList = JsonParser.listLiveroom(result);
                    TemplateStyle templateStyle=JsonParser.getTemplateStyle(result);
                    if(templateStyle!=null){
                        // Theme 141 drops the divider; others keep exactly one copy of the same
                        // ItemDivider.
                        if(StyleType.typeTheme(templateStyle.getStyle())==StyleType.TSLIVE_Widescreen){
                            recyclerView.removeItemDecoration(itemDivider);
                        }
                        else {
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        }
                    }
                    // The first page replaces the rows; later pages extend them.
                    if (page.isFirstPage()) {
                        mAdapter.clear();
                    }
                    mAdapter.addContents(mList);
                    mAdapter.setTemplateStyle(templateStyle);
                    mAdapter.notifyDataSetChanged();
                    // 通知加载更多
                    if(recyclerView!=null) {
                        // Given only the newly loaded rows.
                        recyclerView.notifyMoreFinish(mList);
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Clears the refresh indicator whether the request succeeded or failed.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            // Sends the publish flag, the current page and the tag filter, with an empty filter
            // meaning all rooms.
            Api.listLiveroomsByTags(publishFlag,page,selectedTags,handle);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Empty; it is still called last in onCreate.
     */
    private void initview() {



    }

}

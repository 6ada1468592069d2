/*
 * Shows a paged list of live rooms, optionally filtered by a horizontal strip of tags. After the
 * view is created, the list is wired first, then the tags are requested, and the tag request's
 * onFinished loads the first page of rooms whether or not the tags arrived. Pull-to-refresh,
 * scroll-to-end and tag clicks all change the shared Page or the selected tag and then call
 * loadDate, which sends publishFlag, page and selectedTags. The callback reads the same Page to
 * decide whether to replace or append rows.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveListAdapter;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveTagsAdapter;
import com.torvevo.taiwanwang.view.HorizontalListView;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * A simple {@link Fragment} subclass.
 * 使用的工厂方法创建这个片段的一个实例。
 */
public class LiveFragment extends BaseFragment {


    /**
     * Both views are injected by id and are used in findview and getTags, so injection must be
     * complete before onViewCreated calls them.
     */
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    private Activity mActivity;
    private LiveListAdapter mAdapter;
    /**
     * Sent unchanged with every room request; nothing here changes it.
     */
    private int publishFlag=1;
    /**
     * Shared by refresh, load-more, tag clicks and the result callback, which checks isFirstPage
     * to clear old rows.
     */
    private Page page=new Page();
    private String nodeCode;
    private ItemDivider itemDivider;
    /**
     * An empty string means no tag filter, which is what the first tag entry selects; it starts
     * empty, so the first load is unfiltered.
     */
    private String selectedTags="";
    /**
     * The filter last requested by a tag click; clicking the tag that is already active triggers
     * no reload.
     */
    private String LastTags="";

    public LiveFragment() {
    }


    /**
     * Both parameters are ignored and no arguments are set, so the result is the same as the
     * no-arg constructor.
     */
    public static LiveFragment newInstance(String param1, String param2) {
        LiveFragment fragment = new LiveFragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /** 查找控件 */
    private void findview() {
        // Created once here so that loadDate can remove and re-add this same instance instead of
        // stacking new dividers.
        itemDivider=new ItemDivider(context, R.drawable.item_divider);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The click position is used directly as the adapter index.
            Content contentItem = mAdapter.getItem(position);
            OpenHandler.openContent(getActivity(), contentItem);
        }
    };


    /**
     * Reloads without touching the page, so it repeats the current page request.
     */
    private View.OnClickListener onClickReloadListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadDate();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes the callback clear the adapter before adding the
            // fresh rows.
            page.setFirstPage();
            loadDate();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener=new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Advances before the request so the next page is fetched, and the callback appends
            // because the page is no longer the first.
            page.nextPage();
            loadDate();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_live_resh, null);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findview must run before getTags, because the tag callback's onFinished calls loadDate,
        // which needs the adapter, the divider and the list.
        findview();
        getTags();
        initview();
    }

    /**
     * Stays null until the tag request succeeds; after a non-empty result, index 0 holds the added
     * entry and the server tags follow.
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
                    // The same list is handed to the tag adapter, so a clicked position indexes
                    // straight into it.
                    Content selected= tags.get(position);
                    if(selected!=null){
                        selectedTags=selected.getTitle();
                        // The first entry has a title, but it maps to no filter. With tags of the
                        // first entry, A and B, clicking B sets "B", and clicking the first entry
                        // sets "".
                        if(position==0){
                            selectedTags="";
                        }
                        adapter.setSelectedPositon(position);
                        adapter.notifyDataSetChanged();
                        // Clicking B twice reloads only once: on the second click LastTags already
                        // equals "B". A change resets to the first page so the filtered rows
                        // replace the old ones.
                        if(!LastTags.equals(selectedTags)){
                            page.setFirstPage();
                            loadDate();
                            LastTags=selectedTags;
                        }

                    }
                }
            });
            tagsListView.setAdapter(adapter);

            Api.listLiveroomTags(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A non-empty result gets an extra first entry and a visible strip with no
                    // list padding. A null or empty result hides the strip and pads the list top
                    // by 12 pixels. The adapter receives the list either way, even when it is
                    // null.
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

                // Errors and cancellation are ignored; onFinished still runs the first room load.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // The first room load is started from here, so rooms appear only after the tag
                    // request ends, with selectedTags still empty.
                    loadDate();
                }
            });


        } catch (Throwable throwable) {
            // A failure while wiring the strip or sending the request is printed and swallowed; in
            // that case no initial room load is started from here.
            throwable.printStackTrace();
        }
    }


    /** 加载数据 */
    private void loadDate(){
        try {
            // The handler is given the refresh layout, the list and the page; each override calls
            // super first, so CallbackHandle's own handling runs before the list is updated.
            CallbackHandle handle = new CallbackHandle(swipeRefreshLayout,recyclerView,page) {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    List<Content> mList = JsonParser.listLiveroom(result);
                    TemplateStyle templateStyle=JsonParser.getTemplateStyle(result);
                    if(templateStyle!=null){
                        // Style theme 141 shows rows without dividers; any other theme adds the
                        // divider. The same ItemDivider instance is removed before being added, so
                        // it is attached at most once.
                        if(StyleType.typeTheme(templateStyle.getStyle())==StyleType.TSLIVE_Widescreen){
                            recyclerView.removeItemDecoration(itemDivider);
                        }
                        else {
                            recyclerView.removeItemDecoration(itemDivider);
                            recyclerView.addItemDecoration(itemDivider);
                        }
                    }
                    // The first page replaces the adapter contents; later pages are appended to
                    // the rows already shown.
                    if (page.isFirstPage()) {
                        mAdapter.clear();
                    }
                    mAdapter.addContents(mList);
                    mAdapter.setTemplateStyle(templateStyle);
                    mAdapter.notifyDataSetChanged();
                    // 通知加载更多
                    if(recyclerView!=null) {
                        // Only this page's rows are passed, not the whole adapter list.
                        recyclerView.notifyMoreFinish(mList);
                    }

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Stops the refresh spinner after success or failure alike.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            Api.listLiveroomsByTags(publishFlag,page, selectedTags, handle);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Empty; it is still called last in onViewCreated.
     */
    private void initview() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();


    }

}

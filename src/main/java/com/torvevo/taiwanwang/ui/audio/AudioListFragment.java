/*
 * Shows one column's audio items in a load-more list with pull-to-refresh, fetching pages through
 * Api.getColumnHomePageData with a single shared Page object. onViewCreated wires the listeners,
 * creates the adapter and header view, resets the page to the first one and sends the first
 * request. Refresh resets the page and load-more advances it, and both then call requestData. On a
 * first-page response the callback clears the adapter, reads the column's template style to choose
 * a two-column grid, a three-column grid or a single list, and decides whether to show the
 * carousel header. Every response then appends the parsed contents and reports them to the
 * recycler view.
 */
package com.torvevo.taiwanwang.ui.audio;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.audio.adapter.AudioListAdapter;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview) //参数为加载的布局
public class AudioListFragment extends BaseFragment {

    private static final String TAG = AudioListFragment.class.getSimpleName();

    /**
     * Bundle key under which the column id is kept, so the id survives the fragment being
     * recreated.
     */
    private static final String ARG_COLUMN_ID = "columnId";

    /**
     * 网络加载控件
     */
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 主要显示的内容
     */
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private AudioListAdapter adapter;

    private int columnId;

    private Page page = new Page();

    private TopViewHolder holder;

    private View headerView = null;

    private RelativeLayout bottom_line; //头部线
    private MusicService musicService;

    /**
     * Stores the id in the field and also in the arguments bundle. If no arguments are set yet,
     * only the field changes and the id is lost on recreation.
     */
    public void setColumnId(int columnId) {
        this.columnId = columnId;
        Bundle args = getArguments();
        if (args != null) {
            args.putInt(ARG_COLUMN_ID, columnId);
        }
    }

    /**
     * Arguments are set before setColumnId so that the id is written into the bundle and not only
     * into the field.
     */
    public static AudioListFragment newInstance(int columnId) {
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(new Bundle());
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // After recreation the field is back to its default of 0, so the id is read again from the
        // arguments when the key is present.
        if (args != null && args.containsKey(ARG_COLUMN_ID)) {
            columnId = args.getInt(ARG_COLUMN_ID);
        }
        L.i(TAG, "onViewCreated columnId:" + columnId);
        //获取播放器服务
        musicService = SingleService.getInstance().getMusicService();

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false); //不固定大小

        // The adapter starts with no list, so it reports 0 items until the first response calls
        // addContents.
        adapter = new AudioListAdapter(context);
        recyclerView.setAdapter(adapter);
        //添加头部的控件
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);

        // The header's bottom line is hidden for this list.
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);

        // The page must be reset before the first request so that the callback takes the
        // first-page branch and sets up the layout manager and header.
        page.setFirstPage();
        requestData();
    }

    /**
     * 网络请求
     */
    private void requestData() {

        // 请求数据
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only the first page clears old items and picks the layout and header; later
                // pages are simply appended.
                if (page.isFirstPage()) {
                    Log.i("AAA", result);
                    adapter.clear();
                    ColumnTemplateStyleData columnTemplateStyleData = null;
                    List<Content> topContents = JsonParser.getColumnHomePageDataForTop(result);
                    // If parsing or the style lookup throws, columnTemplateStyleData may stay
                    // null, the adapter keeps its previous style, and the layout manager may not
                    // be replaced on this load.
                    try {
                        JSONObject object = JsonParser.filterData(result);
                        String templateStyle = object.getJSONObject("templateStyle").toString();
                        columnTemplateStyleData = JsonParser.gson.fromJson(templateStyle, ColumnTemplateStyleData.class);

                        // 根据样式设置两列、三列或单列
                        if (StyleType.typeTheme(columnTemplateStyleData.getAudio())== StyleType.AUDIO_Two_Pul) {
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        } else if(StyleType.typeTheme(columnTemplateStyleData.getAudio())== StyleType.AUDIO_Three_Pul){
                            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        }else{
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        }
                        adapter.setTemplateStyle(columnTemplateStyleData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (topContents != null && topContents.size() > 0) { //头部轮播有数据
                        // A missing style counts as permission to show the carousel header; an
                        // explicit style shows it only when isIsDisplayRecommended is true.
                        if (columnTemplateStyleData == null || columnTemplateStyleData.isIsDisplayRecommended()) {    // 未配置样式或允许显示推荐时显示头部
                            holder.setup(topContents);
                            recyclerView.setHeaderView(headerView);
                        }else {
                            recyclerView.setHeaderView(null);
                        }
                    } else {
                        recyclerView.setHeaderView(null);
                    }
                }
                // The parser is told whether a header is currently set, using the header decision
                // made just above for first pages.
                List<Content> contents = JsonParser.getColumnHomePageData(result, recyclerView.hasHeaderView());
                adapter.addContents(contents);
                adapter.notifyDataSetChanged();
                // notifyMoreFinish receives this page's contents, so the load-more view can react
                // to the size of the page.
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(contents);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        };
        // The shared page object decides which page is requested. The handle also gets the refresh
        // layout and recycler view.
        Api.getColumnHomePageData(columnId, page, handle);
    }

    /**
     * item监听事件
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Playback is started with the whole list and the clicked position, and then the same
            // item is opened as content.
            List<Content> contents = adapter.getContents();
            if (contents != null && contents.size() > 0) {
                OpenHandler.playMusic(contents, position);
            }
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() { //加载更多
            p("loadMore");
            // The page is advanced before requesting, so the callback skips the first-page reset
            // and appends.
            page.nextPage();
            requestData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() { //加载最新
            p("onRefresh");
            // Going back to the first page makes the next response clear the list and redo the
            // layout and header setup.
            page.setFirstPage();
            requestData();
        }
    };

    /**
     * 分享的点击事件
     */
    public class AudioListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The view's tag is expected to hold the Content. Only the share button id acts,
            // passing 0 as the last argument to openShareDialog.
            Content content = (Content) view.getTag();
            switch (view.getId()) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
                default:
                    break;
            }
        }
    }


}

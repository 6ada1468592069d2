/*
 * Lists the contents of an essence column in one of two modes, chosen by isInVideoDetail. In
 * detail mode it requests a single unpaged list by selfId, countId and isSpecialContent, marks
 * selfId as the current item and disables load-more. Otherwise it pages through column id with a
 * Page: a swipe refresh resets to the first page and load-more advances it. In both modes the
 * response's "total" field is passed to an optional OnTotalListener. A tapped item is tagged with
 * type and id and then handed to OpenHandler.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.video.adapter.TvAudioEssListAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class VideoEssFragment extends BaseFragment {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private TvAudioEssListAdapter adapter;
    private int id;
    private Page page;
    private int type;
    private ArrayList<Content> essList;
    /**
     * Only id and type are saved in onSaveInstanceState. This flag, selfId, countId and
     * isSpecialContent return to their defaults on a recreated instance, so that instance runs in
     * list mode.
     */
    private boolean isInVideoDetail = false;
    private boolean isSpecialContent = false;
    private int countId;
    private OnTotalListener onTotalListener;
    private int selfId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before the first request, because the callbacks use page and adapter,
        // which init creates.
        init();
        getEssListData();
    }

    /**
     * isInVideoDetail is not among these arguments. To get detail mode, call setIsInVideoDetail
     * before the view is created.
     */
    public static VideoEssFragment newInstance(int id, int selfId, int countId, int type, boolean isSpecialContent) {
        VideoEssFragment fragment = new VideoEssFragment();
        fragment.setId(id);
        fragment.setSelfId(selfId);
        fragment.setType(type);
        fragment.setCountId(countId);
        fragment.setIsSpecialContent(isSpecialContent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt("id", id);
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", id);
        outState.putInt("type", type);
    }

    private void init() {
        // A new Page is made for each view creation. The refresh and load-more listeners then move
        // it.
        page = new Page();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The mode is read here once to set up load-more. getEssListData reads the flag again on
        // each request.
        if (isInVideoDetail) {
            recyclerView.setLoadMoreEnable(false);
        } else {
            recyclerView.setLoadMoreEnable(true);
            recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        }
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        adapter = new TvAudioEssListAdapter(getActivity());
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // In detail mode the first row does nothing when type is 1 or 2. Every other tap opens
            // its item.
            if (position == 0 && isInVideoDetail) {
                if (1 == type || 2 == type) {
                    return;
                }
            }
            // The Content is changed in place, so OpenHandler receives it marked as essence
            // content with this fragment's type and id.
            Content content = adapter.getItem(position);
            content.setIsEssContent(true);
            content.setEssType(type);
            content.setEssID(id);
            OpenHandler.openContent(getActivity(), content);
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request. onError calls rollBackPage to undo this
            // advance when the load fails.
            page.nextPage();
            getEssListData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Going back to the first page makes the success callback clear the adapter before it
            // adds the new items.
            page.setFirstPage();
            getEssListData();
        }
    };

    private void getEssListData() {
        if (isInVideoDetail) {
            Api.listContentByEssenceChannel(selfId, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // Detail mode ignores page and always clears the adapter first, so each
                        // response replaces the whole list.
                        essList = (ArrayList<Content>) JsonParser.getColumnHomePageData2(s);
                        p("............essList.size():" + essList.size());
                        adapter.clearList();
                        adapter.setEssList(essList);
                        adapter.setCurrentId(selfId);
                        adapter.notifyDataSetChanged();
                        // total is read only after the adapter has been updated. A missing or
                        // unparsable total is caught below, and the new list still shows.
                        JSONObject object = JsonParser.filterData(s);
                        if (onTotalListener != null) {
                            onTotalListener.onTotal(object.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A detail-mode failure leaves the list as it was. There is nothing to roll back
                // because page is not used.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            Api.getColumnHomePageData(id, page, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        essList = (ArrayList<Content>) JsonParser.getColumnHomePageData(s);
                        // Only a first-page response clears the adapter. For example, a refresh
                        // empties the list and then adds page one, and each later load-more adds
                        // its items to what is shown.
                        if (page.isFirstPage()) {
                            adapter.clearList();
                        }
                        adapter.setEssList(essList);
                        adapter.notifyDataSetChanged();
                        if (recyclerView != null) {
                            // Ends the recycler's load-more state and passes it the items of the
                            // page just loaded.
                            recyclerView.notifyMoreFinish(essList);
                        }
                        JSONObject object = JsonParser.filterData(s);
                        if (onTotalListener != null) {
                            onTotalListener.onTotal(object.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Undoes the advance made in onLoadMore, then switches the recycler into its
                    // load-failed state.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    if (page != null && swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsSpecialContent(boolean isSpecialContent) {
        this.isSpecialContent = isSpecialContent;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    /**
     * Called with the response's "total" value after each successful load, in either mode,
     * whenever a listener is set.
     */
    public interface OnTotalListener {
        void onTotal(int total);
    }

    public void setOnTotalListener(OnTotalListener onTotalListener) {
        this.onTotalListener = onTotalListener;
    }

    public boolean isInVideoDetail() {
        return isInVideoDetail;
    }

    public void setIsInVideoDetail(boolean inVideoDetail) {
        isInVideoDetail = inVideoDetail;
    }

    public int getSelfId() {
        return selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }
}

/*
 * Shows a third-level grouping: it fetches the children of columnId and passes them to
 * MuNestingColumnAdapter as one list with no paging. The id comes from newInstance, is written in
 * onSaveInstanceState and is read back in onViewCreated before the first request. Pull-to-refresh
 * reruns the same request.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.composite.adapter.MuNestingColumnAdapter;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 三级分组显示模块
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class MultipleThreeColumnFragment extends BaseFragment implements ImageLoaderInterface {
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Parent column id; it stays 0 when neither the factory, the setter nor a saved state sets it.
     */
    private int columnId;
    private MuNestingColumnAdapter adapter;

    /**
     * The id is held in a plain field rather than in fragment arguments. It is set through
     * newInstance or this setter, and carried across recreation in the saved instance state.
     */
    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * Factory that sets columnId before the fragment is attached.
     */
    public static MultipleThreeColumnFragment newInstance(int columnId){
        MultipleThreeColumnFragment f=new MultipleThreeColumnFragment();
        f.setColumnId(columnId);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "columnId" key must match the one read in onViewCreated.
        outState.putInt("columnId", columnId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The saved value wins, and if the key is missing the current field value is kept.
            columnId = savedInstanceState.getInt("columnId", columnId);
        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setHasFixedSize(false);
        // Load-more is off because getColumns sends only the parent id, with no page.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MuNestingColumnAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Initial load runs once the injected views are set up.
        getColumns();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getColumns();
        }
    };

    /**
     * 获取栏目列表
     */
    private void getColumns(){
        Api.getChildrenByParentId(columnId, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    List<Column> columnList= JsonParser.getChildrenByParentId(result, ConfigKeep.getNodeCode());
                    // A null or empty result leaves the adapter's previous columns in place, so a
                    // refresh never empties the list.
                    if(columnList!=null&&columnList.size()>0){
                        adapter.setColumns(columnList);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the refresh spinner always stops.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}

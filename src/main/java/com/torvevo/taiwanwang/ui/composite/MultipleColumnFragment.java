/*
 * Shows the child channels of one column as a four-span grid with no paging. onViewCreated sets up
 * the recycler and adapter and then calls getColumns, which fetches the channels for columnId and
 * gives them to MuColumnAdapter. Pull-to-refresh repeats the same fetch, and tapping a cell opens
 * that channel through OpenHandler.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.composite.adapter.MuColumnAdapter;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;
import com.torvevo.taiwanwang.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class MultipleColumnFragment extends BaseFragment implements ImageLoaderInterface {

    /**
     * Parent column id, set by newInstance and passed to listChannelByParentId on every fetch.
     */
    private int columnId;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public static MultipleColumnFragment newInstance(int columnId) {
        MultipleColumnFragment fragment = new MultipleColumnFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private MuColumnAdapter adapter;

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Column column = adapter.getItem(position);
            // Positions the adapter cannot resolve give null and are ignored.
            if (null != column) {
                OpenHandler.openMultipleColumn(getActivity(), column);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // Load-more is off because one request returns the whole channel list.
        recyclerView.setLoadMoreEnable(false);
        // Four spans per row, with an 8 spacing value applied by SpacesItemDecoration between
        // cells.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new SpacesItemDecoration(8));
        adapter = new MuColumnAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        getColumns();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getColumns();
        }
    };

    private void getColumns() {
        Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    List<Column> columnList = JsonParser.listChannelByParentId(json, ConfigKeep.getNodeCode());
                    // A null or empty result keeps the grid as it was, so a refresh that returns
                    // nothing does not clear the channels already shown.
                    if (columnList != null && columnList.size() > 0) {
                        adapter.setColumns(columnList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the grid keeps its previous channels.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so the refresh spinner stops either
                // way; the null check skips this if the layout was never injected.
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}

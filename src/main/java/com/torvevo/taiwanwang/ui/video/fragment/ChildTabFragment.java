/*
 * Shows the child columns under one parent column as a two-column grid, and opens a list screen
 * for the tapped one. onViewCreated sets up the grid and adapter through init, then getVideoColumn
 * requests the children of column_id. The response is parsed with the node code read in init and
 * handed to the adapter, and the refresh spinner is cleared when the request finishes. A swipe
 * refresh reruns the same request, and column_id is restored across recreation through
 * onSaveInstanceState and onCreate.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.video.activity.VideoChildListActivity;
import com.torvevo.taiwanwang.ui.video.adapter.ChildTabAdapter;
import com.torvevo.taiwanwang.view.MyGridLayoutManager;
import com.torvevo.taiwanwang.view.SpacesItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_base_recyclerview)
public class ChildTabFragment extends BaseFragment {

    @ViewInject(R.id.base_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ChildTabAdapter adapter;
    /**
     * Set only through newInstance or setColumnId before the view is created; it is kept in the
     * saved instance state, so a recreated fragment requests the same parent id.
     */
    private int column_id;
    private List<Column> columns;
    private String nodeCode;

    public void setColumnId(int column_id) {
        this.column_id = column_id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because the request callback uses adapter and nodeCode, and both
        // are assigned there.
        init();
        getVideoColumn();
    }

    public static ChildTabFragment newInstance(int column_id) {
        ChildTabFragment fragment = new ChildTabFragment();
        fragment.setColumnId(column_id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps whatever
            // newInstance set.
            column_id = savedInstanceState.getInt("column_id", column_id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("column_id", column_id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Read once per view creation, so later swipe refreshes parse with the same node code.
        nodeCode=ConfigKeep.getNodeCode();
        adapter = new ChildTabAdapter(getActivity());
        adapter.setItemClickListener(new ItemClickListener());
        recyclerView.setHasFixedSize(false);
        // Two spans, so the child columns are laid out two per row.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
    }

    /**
     * There is no paging here: a refresh requests the whole child list again and replaces what the
     * adapter shows.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getVideoColumn();
        }
    };

    private void getVideoColumn() {
        Api.listChannelByParentId(column_id, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The parsed list replaces the previous one. On a JSONException the adapter
                    // keeps its old list and only the stack trace is printed.
                    columns = JsonParser.listChannelByParentId(result,nodeCode);
                    adapter.setColumnList(columns);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellations leave the current grid unchanged; the spinner is still
            // cleared in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Depends on the adapter tagging each clicked item view with its Column. A view with
            // no tag is ignored.
            Column column = (Column) v.getTag();
            if (column != null) {
                Intent intent = new Intent(getActivity(), VideoChildListActivity.class);
                // The id, name and sub-column flag of the tapped column go to the list activity
                // under these extra keys.
                intent.putExtra("columnId", column.getId());
                intent.putExtra("columnName", column.getName());
                intent.putExtra("existSubcolumn",column.isExistSubcolumn());
                getActivity().startActivity(intent);
            }
        }
    }
}

/*
 * Searches stores by the text typed in the search box, within the city passed as the "city" extra,
 * and shows the results in a paged list. Each text change or pull-to-refresh restarts at the first
 * page, bumps searchSeq, clears the adapter and calls loadDate. Load-more advances the page and
 * calls loadDate for the same keyword. loadDate captures searchSeq so replies from a superseded
 * search are dropped, and the shared page steps back when a request fails. Tapping a row opens the
 * store's detail screen, and the adapter's group click opens a group detail screen.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.adapter.UViewAdapter;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcListItemAdapter;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcReListItemAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ec_search)
public class SearchEcActivity extends BaseActivity {

    @ViewInject(R.id.ec_search_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.input_search)
    private EditText etSearch;

    private EcListItemAdapter mAdapter;

    private PageOne page = new PageOne();

    /**
     * Starts empty and changes only in afterTextChanged; refresh and load-more reuse the last
     * typed value.
     */
    private String keyword = "";
    private String cityCode = "";
    /**
     * Counts search restarts. loadDate tags each request with the value this field has when the
     * request is sent.
     */
    private int searchSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {

        cityCode = getIntent().getStringExtra("city");
        etSearch.addTextChangedListener(textWatcher);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());

        mAdapter = new EcListItemAdapter(context);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickTuan(onClickListenerTuan);

        // Load-more stays off until the first keystroke turns it on in afterTextChanged, so
        // scrolling cannot trigger a load before the user types anything.
        recyclerView.setAutoLoadMore(false);
    }

    @Event(R.id.close)
    private void onCloseClick(View view) {
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            recyclerView.setAutoLoadMore(true);
            // Every change, including deleting text down to an empty box, starts a new search with
            // the full current text.
            keyword = s.toString();
            page.setFirstPage();
            searchSeq++;
            // Clearing before the request keeps old results out, and replies to earlier searches
            // are ignored.
            mAdapter.clear();
            loadDate();
        }
    };

    private void loadDate() {
        // For example, typing "a" and then "ab" sends requests tagged 1 and 2. If the reply tagged
        // 1 arrives last, its seq no longer equals searchSeq, so it is discarded instead of being
        // added to the "ab" results.
        final int seq = searchSeq;
        try {
            O2oApi.searchstore(keyword,  cityCode, page, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    // Returning false means a cached reply is not taken as the result, so the
                    // network reply is what reaches onSuccess.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    if (seq != searchSeq) {
                        return;
                    }
                    List<EcContent> mList = JsonParser.homeList(result);

                    // Rows are appended. The list is empty at this point only for first-page
                    // replies, because each restart cleared it.
                    mAdapter.addContents(mList);
                    mAdapter.notifyDataSetChanged();

                    if( recyclerView!=null){
                        recyclerView.notifyMoreFinish(mList);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (seq != searchSeq) {
                        return;
                    }
                    // A stale failure has already returned above, so only the current search's
                    // page is rolled back.
                    page.rollBackPage();
                    recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // This is not guarded by seq, so any finished request, stale ones included,
                    // stops the refresh spinner.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private UViewAdapter.OnItemClickListener onItemClickListener = new UViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int correctedPosition) {
            EcContent ef = mAdapter.getItem(correctedPosition);
            if (ef != null) {
                Intent intent = new Intent(context, EcBusinessDetailActivity.class);
                intent.putExtra("id", ef.getId());
                context.startActivity(intent);
            }
        }
    };
    private View.OnClickListener onClickReloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showToast("onClickReloadListener");
        }
    };
    private View.OnClickListener onClickListenerTuan = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold an EcReListItemViewHolder; its ecValue supplies the
            // group id passed to TuanDetailActivity.
            EcContent ef = ((EcReListItemAdapter.EcReListItemViewHolder) view.getTag()).ecValue;
            Intent intent = new Intent(context, TuanDetailActivity.class);
            intent.putExtra("group_id", ef.getGroup_id());
            startActivity(intent);
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A position with no item gives null, and the click is ignored.
            EcContent ef = mAdapter.getItem(position);
            if (ef != null) {
                Intent intent = new Intent(context, EcBusinessDetailActivity.class);
                intent.putExtra("id", ef.getId());
                context.startActivity(intent);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            // Bumping the sequence here too keeps a reply from before the refresh out of the
            // cleared list.
            searchSeq++;
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            loadDate();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page moves forward before the request; onError steps it back if the request
            // fails.
            page.nextPage();
            loadDate();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }
}

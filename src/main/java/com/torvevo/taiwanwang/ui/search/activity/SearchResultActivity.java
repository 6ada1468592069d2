/*
 * Shows paged search results for the keyword received under "key_word", in a LoadMoreRecyclerView
 * inside a SwipeRefreshLayout. getSearchResultData is the single fetch path. It sends search_word
 * and the shared PageOne to Api.searchContent, clears the adapter when the response is for the
 * first page, hands the parsed contents to the adapter, and reports them to the recycler view's
 * load-more handling. Load-more advances the page before fetching, refresh and new searches reset
 * it to the first page, and an error rolls it back. A new search from the box is saved to history
 * and replaces search_word, so later pages and refreshes use the new keyword.
 */
package com.torvevo.taiwanwang.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.db.SearchHistoryDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.ui.search.adapter.SearchResultAdapter;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索结果列表页面
 *
 */
@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity {

    @ViewInject(R.id.search_close)
    private TextView close;
    @ViewInject(R.id.search_commit)
    private TextView search;
    @ViewInject(R.id.input_search)
    private EditText input_search;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private SearchResultAdapter adapter;
    /**
     * Contents parsed from the latest response, passed both to the adapter and to
     * notifyMoreFinish.
     */
    private List<Content> contents;
    /**
     * Every fetch, including later pages and refreshes, sends this keyword.
     */
    private String search_word;
    /**
     * Paging state shared by load-more, refresh, new searches and error rollback.
     */
    private PageOne page;

    private SearchHistoryDao dao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The cursor stays hidden until the box is tapped (inputClick).
        input_search.setCursorVisible(false);
        dao = new SearchHistoryDao();
        // A fresh PageOne is the starting page; onRefresh resets it, so a refresh reloads from
        // the first page.
        page = new PageOne();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(adapter);
        search_word = getIntent().getStringExtra("key_word");
        input_search.setText(search_word);
        // The watcher is added after setText, so the initial keyword does not toggle the commit
        // and close buttons; they keep their starting visibility until the first edit.
        input_search.addTextChangedListener(textWatcher);
        input_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handlerSearch(input_search.getEditableText().toString());
                    return true;
                }
                return false;
            }
        });
        // On open, the first page of results is requested for the incoming keyword.
        getSearchResultData();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request; onError rolls it back, so a failed
            // load-more asks for the same page again next time.
            page.nextPage();
            getSearchResultData();
        }
    };

    /**
     * 列表项的监听
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // getItem can return null, and then the tap does nothing.
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };

    /**
     * 下拉刷新
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh resets paging and refetches the first page; the list is cleared when that
            // page arrives.
            adapter.notifyDataSetChanged();
            page.setFirstPage();
            getSearchResultData();
        }
    };

    @Event(R.id.input_search)
    private void inputClick(View v) {
        input_search.setCursorVisible(true);
    }

    /**
     * 搜索结果
     */
    private void getSearchResultData() {
        try {
            Api.searchContent(search_word, page, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        // After a refresh or new search the page is first, so old results are
                        // cleared before the new ones are added; on later pages results
                        // accumulate.
                        if (page.isFirstPage()) {
                            adapter.clearList();
                        }
                        contents = JsonParser.searchContent(result);
                        adapter.setContents(contents);
                        adapter.notifyDataSetChanged();
                        if (recyclerView != null) {
                            recyclerView.notifyMoreFinish(contents);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the advance made by load-more so paging stays in step with what is
                    // shown.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // The refresh spinner stops once a request finishes, whether it succeeded or
                    // failed.
                    if (page != null && swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.search_close)
    private void onCloseClick(View v) {
        finish();
    }

    @Event(R.id.search_commit)
    private void onSearchClick(View v) {
        handlerSearch(input_search.getEditableText().toString());
    }

    /**
     * 搜索
     */
    private void handlerSearch(String keyword) {
        try {
            InputMethodManager imm = (InputMethodManager) input_search.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // The keyboard is hidden before the empty check, so it closes even when the search is
            // rejected.
            if (TextUtils.isEmpty(keyword)) {
                showToast("输入关键词不能为空");
            } else {
                // search_word is replaced before the fetch, so this request and every later page
                // use the new keyword.
                search_word = keyword;
                KeyWord k = new KeyWord();
                k.setWord(keyword);
                k.setTime(System.currentTimeMillis());
                dao.addKeyWord(k);
                // The list is cleared straight away so old results vanish while the new first page
                // loads; onSuccess clears again because the page is first.
                adapter.clearList();
                adapter.notifyDataSetChanged();
                page.setFirstPage();
                getSearchResultData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly one of the two buttons is visible: close while the box is empty, commit once
            // it has text.
            if (TextUtils.isEmpty(s)) {
                search.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            } else {
                search.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
            }
        }
    };
}

/*
 * Shows a paged questionnaire list with pull-to-refresh and load-more, sharing one `Page` object
 * across all requests. Refresh resets `page` to the first page and empties the adapter before
 * requesting. Load-more advances `page` first, and a failed request rolls it back so the next
 * attempt asks for the same page. Each successful response goes to the adapter and to the
 * recycler's load-more state. Tapping a row opens that questionnaire's detail screen.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.survey.adapter.SurveyListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_survey_list)
public class SurveyListActivity extends BaseActivity {

    private SurveyListAdapter adapter;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    private Page page = new Page();

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // The page is reset and the old rows cleared before the request, so the first page
            // arrives into an empty list.
            page.setFirstPage();
            adapter.clear();
            adapter.notifyDataSetChanged();
            requestData();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advanced before the request; `onError` rolls it back if the request fails.
            page.nextPage();
            requestData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                // Rows for which the adapter returns null open nothing.
                OpenHandler.openSurveyDetailActivity(context, content);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `init` must run first, because it creates the adapter that the callback writes to and
        // sets the first page.
        init();
        requestData();
    }

    private void init() {
        userHeaderText.setText("问卷列表");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SurveyListAdapter(context);
        recyclerView.setAdapter(adapter);
        page.setFirstPage();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View v) {
        finish();
    }

    private void requestData() {
        Api.listQuestionnaireByCode(page, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<Content> listContent = JsonParser.listQuestionnaireByCode(result);
                // The parsed list goes to the adapter, and the same list is passed to
                // `notifyMoreFinish` below.
                adapter.setLists(listContent);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(listContent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the advance made in `onLoadMore` so that a retry requests the same page.
                page.rollBackPage();
                recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the refresh spinner whatever the outcome, since this callback follows
                // success, error and cancel alike.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}

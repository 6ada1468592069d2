/*
 * Adapts a paged list screen to an xUtils request callback. A failed request steps the Page back
 * and tells the load-more list that the load failed. The end of any request stops the
 * pull-to-refresh spinner. onSuccess does nothing here, and each of the three views may be null.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import org.xutils.common.Callback;

public class CallbackHandle implements Callback.CommonCallback<String> {


    private SwipeRefreshLayout swipeRefreshLayout;

    private Page page;

    private LoadMoreRecyclerView recyclerView;

    public CallbackHandle(SwipeRefreshLayout swipeRefreshLayout, LoadMoreRecyclerView recyclerView, Page page) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.page = page;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

        if (page != null) {
            page.rollBackPage();
        }
        if (recyclerView != null) {
            recyclerView.notifyLoadFaild();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after success, error and cancel alike, so the spinner stops in
        // every case.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Shows a store's average score and a paged list of user reviews, with pull-to-refresh and
 * automatic load-more. The store id comes from the "storeId" intent extra, and init fetches page
 * 1. Refresh resets the page to 1 and clears the adapter, while load-more advances the page first;
 * both then call getRatingList2, which reads the shared page object and steps it back on error.
 * Replies for page 1 replace the list, and later pages are added without clearing.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.RatingListApdater;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRating;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRatingItem;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tuan_ratinglist)
public class RatingListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.user_tuan_ratinglist_totalscore)
    private TextView totalscore;
    @ViewInject(R.id.user_tuan_ratinglist_totalstar)
    private RatingBar totalstar;
    @ViewInject(R.id.ratingList)
    private LoadMoreRecyclerView ratingListview;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private List<UserRatingItem> ratingListData;

    private int storeId;

    /**
     * Shared by refresh, load-more and the request. Its current page is read when a request is
     * sent and is rolled back on failure.
     */
    private Page page;

    private LinearLayoutManager linearLayoutManager;
    private RatingListApdater adapter;

    private UserRating userRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("用户评价");
        page = new Page();
        page.setCurrentPage(1);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        ratingListview.setOnLoadMoreListener(onLoadMoreListener);
        ratingListview.setHasFixedSize(false);
        ratingListview.setAutoLoadMore(true);
        ratingListview.setLayoutManager(new LinearLayoutManager(this));
        ratingListview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());

        // Defaults to 0 when the extra is missing.
        storeId = getIntent().getIntExtra("storeId", 0);

        adapter = new RatingListApdater( context);
        ratingListview.setAdapter(adapter);

        getRatingList2();
    }

    //下拉刷新
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            page.setCurrentPage(1);

            // Clearing here empties the list at once, before the page-1 reply arrives; that reply
            // clears it again before filling it.
            adapter.removeRatingList();
            //先清除
            adapter.notifyDataSetChanged();
            getRatingList2();
        }
    };

    //加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advancing before the request lets getRatingList2 read the new page number. onError
            // steps it back, so the next try asks for the same page.
            page.nextPage();
            getRatingList2();
        }
    };

    private void getRatingList2() {

        // Captured as a final local so each callback knows which page its reply belongs to, even
        // if a later refresh or load-more has changed page by then.
        final int currentage = page.getCurrentPage();
        int pageSize = page.getPageSize();

        try {
            O2oApi.getRatingList(storeId, currentage, pageSize, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    userRating = JsonParser.getRatingList(result);

                    // The header and list change only for a non-null parse with code 200. The
                    // score goes to both the star bar and the text label, with "分" appended to the
                    // label.
                    if( userRating!=null && userRating.getCode() == 200){
                        totalstar.setRating(userRating.getStore_score());
                        totalscore.setText(userRating.getStore_score() + "分");

                        if (userRating.getDatas() != null) {
                            // Page 1 clears before adding, so a refresh or the first load replaces
                            // everything. For any later page the items go to setRatingList without
                            // clearing.
                            if (currentage == 1) {
                                adapter.removeRatingList();
                                adapter.setRatingList(userRating.getDatas());
                            } else {
                                adapter.setRatingList(userRating.getDatas());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Runs whenever the reply parsed, even when the code is not 200, so the list
                    // is told the load has finished either way.
                    if (ratingListview != null && userRating != null) {
                        ratingListview.notifyMoreFinish(userRating.getDatas());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the page advance so a retry requests the same page; the list is then
                    // told the load failed.
                    if (page != null) {
                        page.rollBackPage();
                    }
                    if (ratingListview != null) {
                        ratingListview.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Only page-1 requests stop the spinner, since refresh and the first load are
                    // the requests that start at page 1.
                    if (page != null && swipeRefreshLayout != null
                            && currentage == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch ( Throwable throwable ) {
            throwable.printStackTrace();
        }
    }

    @Event({R.id.back})
    private void onIconClicked(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
        }
    }
}

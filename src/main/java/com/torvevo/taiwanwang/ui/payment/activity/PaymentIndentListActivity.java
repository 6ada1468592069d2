/*
 * Shows the user's payment orders in a paged list, fetched from CisApi.getOrder as XML and parsed
 * with PaymentIndentListXml. One Page object is shared by the first load, pull-to-refresh,
 * load-more and error handling. Refresh resets it to the first page, load-more advances it, and a
 * failed request rolls it back. A successful first page clears the adapter before adding rows.
 * Tapping a row opens PaymentIndentDetailActivity with that row's PaymentQuery.
 */
package com.torvevo.taiwanwang.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.payment.adapter.PaymentIndentListAdapter;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;
import com.torvevo.taiwanwang.ui.payment.xml.PaymentIndentListXml;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 订单列表
 */
@ContentView(R.layout.activity_payment_indentlist)
public class PaymentIndentListActivity extends BaseActivity {
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView loadmore_recycler_view;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.title)
    private TextView titleView;

    private LayoutInflater inflater;

    /**
     * Rows parsed from the most recent successful response; it is passed both to the adapter and
     * to the recycler view's load-more bookkeeping.
     */
    private ArrayList<PaymentQuery> qryList;

    /**
     * Paging state sent with each request; which page it holds decides whether a response replaces
     * the list or is added to it.
     */
    private Page page = new Page();

    private PaymentIndentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Event(R.id.back_btn)
    private void backOnClick(View v){
        finish();
    }

    /**
     * The listeners, layout manager and adapter are set up before the first loadData so the
     * response has a view to fill.
     */
    private void init() {
        titleView.setText("订单列表");
        inflater = getLayoutInflater();
        adapter = new PaymentIndentListAdapter(inflater);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        loadmore_recycler_view.setOnLoadMoreListener(onLoadMoreListener);
        loadmore_recycler_view.setOnItemClickListener(OnItemLiserner);
        loadmore_recycler_view.setHasFixedSize(false);
        loadmore_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        loadmore_recycler_view.setAdapter(adapter);
        loadData();
    }

    /**
     * The clicked row's PaymentQuery travels to the detail screen as a serializable extra under
     * "paymentQuery", the key that screen reads.
     */
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            PaymentQuery payQuery = adapter.getItem(position);
            Intent intent = new Intent(PaymentIndentListActivity.this,PaymentIndentDetailActivity.class);
            intent.putExtra("paymentQuery" , payQuery);
            startActivity(intent);
        }
    };

    /**
     * Advances the page before fetching; if the request fails, onError rolls it back so a retry
     * asks for the same page.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            loadData();
        }
    };

    /**
     * Resets to the first page so onSuccess clears the adapter and shows fresh rows instead of
     * adding them to the old ones.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            loadData();
        }
    };


    /**
     * Each call sends the current user id and page, so callers must set the page first. The three
     * listeners and init all go through here.
     */
    private void loadData() {
        CisApi.getOrder(User.getInstance().getUserId(), page , new CallBack<String>(){

            // Hides the initial loading layout and stops the refresh spinner once the request
            // ends.
            @Override
            public void onFinished() {
                super.onFinished();
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try{
                    if(!TextUtils.isEmpty(result)){
                        // Clearing only for the first page makes refresh and the first load start
                        // from an empty list, while later pages are added to what is shown.
                        if(page.isFirstPage()){
                            adapter.removeAllList();
                        }
                        PaymentIndentListXml handler = new PaymentIndentListXml();
                        SAXParserUtils.parser(handler , result);
                        qryList = handler.getpList();
                    }

                    adapter.setList(qryList);
                    adapter.notifyDataSetChanged();
                    if(loadmore_recycler_view != null){
                        // Tells the recycler view the load-more request has finished, handing it
                        // the rows just received.
                        loadmore_recycler_view.notifyMoreFinish(qryList);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the page step made before the request and puts the load-more footer into
                // its failed state.
                page.rollBackPage();
                loadmore_recycler_view.notifyLoadFaild();
            }

        });
    }

}

/*
 * Shows the logged-in user's points total and a paged history of point entries. initData asks for
 * the page held in page. On success it sets the total from the response's "totalScore", clears the
 * adapter if this is the first page, and appends the new entries. Pull-to-refresh resets page to
 * the first page, load-more advances it, and a failed request rolls it back, so all three paths go
 * through the same request. Two buttons open the points mall or show a not-yet-available toast.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Integral;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.user.adapter.MyIntegralListAdapter;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integral)
public class UserIntegralActivity extends BaseActivity {

    @ViewInject(R.id.integral_list)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.integral_score)
    private TextView integralScore;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;

    /**
     * Holds only the most recently loaded page; the adapter keeps the accumulated entries.
     */
    private List<Integral> integralListData;
    private Page page = new Page();
    private MyIntegralListAdapter adapter;

    /**
     * Item clicks are registered but do nothing.
     */
    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
        }
    };

    /**
     * Reloads from the first page, which makes the success callback clear the adapter before
     * adding.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            initData();
        }
    };


    /**
     * Moves to the next page before reloading, so the success callback appends instead of
     * clearing.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            page.nextPage();
            initData();
        }

    };
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        finish();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        adapter = new MyIntegralListAdapter(context);
        recyclerView.setAdapter(adapter);
        userHeaderText.setText("我的积分");
        userAddressAdd.setVisibility(View.GONE);



    }


    /**
     * No request is made when User.getInstance() returns null.
     */
    private void initData() {
        user= User.getInstance();
        if(user!=null){
            try {
                Api.getIntegralData(user.getUserId(), page,new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The total and the list are parsed inside one try block. If
                            // "totalScore" is missing or not an int, the JSONException also skips
                            // the list update for this page.
                            JSONObject object = JsonParser.filterData(result);
                            integralScore.setText(object.getInt("totalScore")+"");

                            integralListData = JsonParser.getIntegralData(result);
                            // Clearing on the first page keeps a refresh from duplicating entries.
                            // For example, after three pages of 10, a refresh leaves exactly the
                            // 10 newly loaded entries.
                            if (page.isFirstPage()) {
                                adapter.clear();
                            }
                            adapter.addContents(integralListData);
                            adapter.notifyDataSetChanged();
                            if (recyclerView != null)
                                recyclerView.notifyMoreFinish(integralListData);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Undoes the page advance from load-more, so scrolling again retries the
                        // same page.
                        page.rollBackPage();
                        recyclerView.notifyLoadFaild();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after every outcome and always stops the refresh spinner, whichever
                        // page was requested.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    @Event(R.id.integral_mall)
    private void onIntegralMallClicked(View view){
        Intent intent = new Intent(this, IntegralMainActivity.class);
        startActivity(intent);
    }
    /**
     * Placeholder action: only shows a "not available yet" toast.
     */
    @Event(R.id.integral_how_to_get)
    private void onIntegralHowToGetClicked(View view){
        showToast("暂无此模块，敬请期待");
    }
}

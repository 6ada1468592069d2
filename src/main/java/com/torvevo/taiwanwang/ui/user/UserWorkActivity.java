/*
 * Shows a paged, pull-to-refresh list of the current user's application forms and opens a detail
 * screen when a row is tapped. onCreate wires the views, then initData requests one page through
 * Api.getUserWorkByMemberId. The callback parses the response, and setContentData either replaces
 * or extends applyFormList depending on whether page is on its first page. Refresh resets page and
 * load-more advances it before calling initData, so page is the shared state that decides replace
 * versus append. The detail screen can return a position and a count, which update the matching
 * row.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.bean.HuodongJoinListObj;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.taiwanwang.ui.user.adapter.UserWorkAdapter;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userwork)
public class UserWorkActivity extends BaseActivity {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.work_list)
    private LoadMoreRecyclerView huodong_joinlist;
    private LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    private User user;
    public UserWorkAdapter adapter;

    /**
     * Shared paging state: the refresh and load-more listeners move it before each initData call,
     * setContentData reads it, and onError rolls it back.
     */
    private Page page = new Page();
    private HuodongJoinListObj huodongJoinListObj;
    /**
     * Request code for the detail screen; onActivityResult only handles results that carry it
     * back.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    /**
     * The list object handed to the adapter, so adapter positions index directly into it in the
     * click handler.
     */
    private List<ApplyFormListItem> applyFormList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the adapter must exist before initData, because its callback writes into both.
        initView();
        initData();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request, so the response is treated as a later page
            // and appended.
            page.nextPage();
            initData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes setContentData replace the list instead of
            // appending to it.
            page.setFirstPage();
            initData();
        }
    };

    private void initView() {
        userHeaderText.setText("我的作品");
        userAddressAdd.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        huodong_joinlist.setOnLoadMoreListener(onLoadMoreListener);
        huodong_joinlist.setHasFixedSize(false);
        huodong_joinlist.setAutoLoadMore(true);
        linearLayoutManager = new ScrollSmoothLineaerLayoutManager(context, com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager
                .VERTICAL, false, 300);
        huodong_joinlist.setLayoutManager(linearLayoutManager);
        huodong_joinlist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());

        // The adapter starts empty and is filled by setContentData after each response.
        adapter = new UserWorkAdapter(context);
        huodong_joinlist.setAdapter(adapter);
    }

    private void initData() {
        user = User.getInstance();

        try {
            // The member id is turned into a string by concatenation, and the shared page is
            // passed with the request.
            Api.getUserWorkByMemberId(""+user.getUserId(),1,page,new Callback.CommonCallback<String>(){

                @Override
                public void onSuccess(String result) {
                    try {
                        Gson gson = new Gson();
                        // Any exception while filtering, parsing or applying the data is only
                        // printed, so notifyMoreFinish is skipped for that response.
                        huodongJoinListObj = gson.fromJson(JsonParser.filterData(result).toString(),
                                HuodongJoinListObj.class);
                        setContentData();
                        if(huodong_joinlist!=null) {
                            // Hands the new page's items to the list so it can end its load-more
                            // state.
                            huodong_joinlist.notifyMoreFinish(huodongJoinListObj.getApplyFormList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if(page != null){
                        // Pairs with the nextPage call made before a load-more request, so a
                        // failed page is not counted as loaded.
                        page.rollBackPage();
                    }
                    if(huodong_joinlist!=null) {
                        huodong_joinlist.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the refresh
                    // spinner is stopped on every outcome.
                    if(page != null && swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        } catch (Throwable throwable) {
            // Errors thrown while building the request are only printed, and none of the callbacks
            // run for that attempt.
            throwable.printStackTrace();
        }

    }

    private void setContentData() {
        // A response with no list leaves the data and adapter unchanged, but the click listener is
        // still set below.
        if (huodongJoinListObj.getApplyFormList() != null) {
            if (page.isFirstPage()) {
                // On the first page the old list is emptied and then replaced by the response's
                // own list object.
                if (applyFormList != null) {
                    applyFormList.clear();
                    applyFormList = huodongJoinListObj.getApplyFormList();
                } else {
                    applyFormList = huodongJoinListObj.getApplyFormList();
                }
            } else {
                if (applyFormList != null) {
                    // Later pages are appended only when a list already exists; for example, 10
                    // items plus a second page of 10 gives 20 rows.
                    applyFormList.addAll(huodongJoinListObj.getApplyFormList());
                }
            }
            // The same list reference goes to the adapter, and then the whole list is redrawn.
            adapter.setApplyFormList(applyFormList);
            adapter.notifyDataSetChanged();
        }
        // The listener is set again after every successful parse.
        huodong_joinlist.setOnItemClickListener(onItemClickListener);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Works because the adapter was given this same list, so the tapped position indexes
            // it directly.
            ApplyFormListItem applyFormListItem = applyFormList.get(position);
            if (applyFormListItem != null) {
                Intent intent = new Intent(UserWorkActivity.this, HuodongJoinItemDetailActivity.class);
                intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
                intent.putExtra("applyFormStatus", applyFormListItem.getApplyFormStatus());
                intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
                // The position is sent so the result can name the row to update.
                intent.putExtra("position", position);
                intent.putExtra("comeFromSearch", false);
                startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_CONTENTDETAIL) {
                // Both extras default to 0, so a result without a position updates the first row.
                int position = data.getIntExtra("position", 0);
                int zanCount = data.getIntExtra("zanCount", 0);
                // getItem is checked first because the position returned may not match an item.
                if(adapter.getItem(position) != null) {
                    adapter.getItem(position).setSupportCount(zanCount);
                }else{
                    L.w(TAG , "onActivityResult item = null ");
                }
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * xUtils binds this handler to the back view, and a click closes the screen.
     */
    @Event(R.id.back)
    private void onBackClicked(View v) {
        this.finish();
    }
}

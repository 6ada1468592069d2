/*
 * Lists activities in one of two modes chosen by the "openFrom" intent extra. The default,
 * OPENFROM_FIND, loads a paged public list for the stored node code, with pull-to-refresh and
 * automatic load-more. OPENFROM_USERCENTER loads the current user's activities in a single
 * request, turns load-more off and shows a button that opens UserWorkActivity. initView must run
 * before initData because it sets openFrom, which initData branches on. Both requests end in
 * setContentData, which hands dataList to the adapter. page holds the paging state: load-more
 * advances it, refresh resets it and a failed request rolls it back.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Huodong;
import com.torvevo.taiwanwang.bean.HuodongListItem;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.taiwanwang.ui.user.adapter.UserHuodongAdapter;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodong)
public class UserHuodongActivity extends BaseActivity {

    @ViewInject(R.id.huodong_list)
    private LoadMoreRecyclerView huodongList;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.huodong_mywork)
    private ImageView userwork;

    //个人中心
    public final static int  OPENFROM_USERCENTER = 1;
    //活动
    private final static int  OPENFROM_FIND = 2;
    //活动数据
    private Huodong huodongData;

    /**
     * Backs both the adapter and item-click lookup, so click positions index into this list. The
     * callbacks may replace it with the parser's list rather than only filling it.
     */
    private List<HuodongListItem> dataList = new ArrayList<HuodongListItem>();
    /**
     * Paging state shared by refresh, load-more and the request callbacks.
     */
    private Page page = new Page();

    private UserHuodongAdapter adapter;

    private LinearLayoutManager linearLayoutManager;
    private ItemDivider itemDivider;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    private User user;

    private int openFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        itemDivider = new ItemDivider(context,R.drawable.item_divider);
        //默认为活动广场
        openFrom=getIntent().getIntExtra("openFrom", OPENFROM_FIND);

        if(OPENFROM_USERCENTER==openFrom){
            userHeaderText.setText("我的活动");
            userwork.setVisibility(View.VISIBLE);
        }else{
            userHeaderText.setText("活动广场");
            userwork.setVisibility(View.GONE);
        }
        userAddressAdd.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Only the public list is paged. In user-center mode everything arrives in one response,
        // so load-more is disabled.
        if(OPENFROM_FIND==openFrom) {

            huodongList.setOnLoadMoreListener(onLoadMoreListener);
            huodongList.setHasFixedSize(false);
            huodongList.setAutoLoadMore(true);

        }else{
            huodongList.setLoadMoreEnable(false);
        }
        huodongList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserHuodongAdapter(this);
        huodongList.setAdapter(adapter);

        huodongList.setOnItemClickListener(onItemClickListener);




    }

    private void setContentData() {
        // 表示活动
        if(OPENFROM_FIND==openFrom) {

            // The first page replaces the list with the parsed page, and later pages are appended.
            // For example, a first page of 10 items followed by a second page of 10 leaves 20
            // items in dataList.
            if (page.isFirstPage()) {
                dataList.clear();
                dataList = huodongData.getActivityList();
            } else {
                dataList.addAll(huodongData.getActivityList());
            }
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(false);
            adapter.notifyDataSetChanged();

        }else{
            // In user-center mode the request callback has already replaced dataList, so this only
            // switches the adapter to its user-center rendering.
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the request by openFrom, and any other value sends nothing. Both paths are wrapped in
     * try/catch so that an exception thrown while starting the request is only printed.
     */
    private void initData() {
        if(OPENFROM_FIND==openFrom) {
            String nodeCode = ConfigKeep.getNodeCode();
            try {
                Api.getHuodongData(nodeCode,page,new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        huodongData = JsonParser.getHuodongData(result);
                        String style = JsonParser.getTemplateStyle(result, "style");
                        // The divider is removed before it is added again, so repeated loads
                        // (refresh or further pages) don't stack duplicate decorations. When the
                        // style string is empty, the decorations are left as they are.
                        if(!TextUtils.isEmpty(style)) {
                            if (StyleType.typeTheme(style) == StyleType.HUODONG_Templ) {
                                huodongList.removeItemDecoration(itemDivider);
                                huodongList.addItemDecoration(itemDivider);
                            }else {
                                huodongList.removeItemDecoration(itemDivider);
                            }
                        }
                        adapter.setStyle(style);
                        setContentData();
                        // Passes the items of the page just loaded, not the accumulated list.
                        if (huodongList != null)
                            huodongList.notifyMoreFinish(huodongData.getActivityList());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Undoes the nextPage() call made by load-more, so the next attempt asks
                        // for the same page again.
                        if (page != null)
                            page.rollBackPage();
                        if (huodongList != null)
                            huodongList.notifyLoadFaild();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Only first-page requests, which is what a refresh produces, stop the
                        // refresh spinner. Load-more requests leave it alone.
                        if (page != null && swipeRefreshLayout != null && page.isFirstPage())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }else if(OPENFROM_USERCENTER==openFrom) {
            user = User.getInstance();

            try {
                // The member id is sent as a string; the user-center list takes no page argument.
                Api.getHuodongDataByMemberId(user.getUserId() + "",new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dataList = JsonParser.getHuodongDataFromUserCenter(result);
                        setContentData();

                        if (huodongList != null)
                            huodongList.notifyMoreFinish(dataList);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (page != null)
                            page.rollBackPage();
                        if (huodongList != null)
                            huodongList.notifyLoadFaild();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        if (page != null && swipeRefreshLayout != null && page.isFirstPage())
                            swipeRefreshLayout.setRefreshing(false);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

    }



    /**
     * Looks the item up in dataList at the clicked position and opens it through OpenHandler. It
     * passes a Content that carries only the item's id and the ACTIVITY type.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            HuodongListItem item = dataList.get(position);
            if (item != null) {
                Content content = new Content();
                content.setId(item.getId());
                content.setType(Content.Type.ACTIVITY);
                Intent intent = new Intent(context,HuodongBlueModelDetailActivity.class);
                intent.putExtra("activityId",content.getId());
                intent.putExtra("countID",content.getCountID());
                OpenHandler.openContent(UserHuodongActivity.this, content);
            }
        }
    };

    /**
     * Advances the page, then reloads. initData uses the new page in FIND mode, and this listener
     * is only registered in that mode.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };

    /**
     * Resets to the first page, so setContentData replaces rather than appends and onFinished
     * stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            initData();
        }
    };


    /**
     * The back icon closes the screen, and the my-work icon, visible only in user-center mode,
     * opens UserWorkActivity.
     */
    @Event({R.id.userHeaderBackIcon,R.id.huodong_mywork})
    private void onIconClicked(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.huodong_mywork:
                Intent intent = new Intent(this,UserWorkActivity.class);
                startActivity(intent);
                break;
        }
    }

}

/*
 * Shows a pull-to-refresh list of activities (活动) in one of two modes chosen by openFrom. In the
 * discovery mode, pages are requested for the configured node code and appended as the user
 * scrolls. In the user-center mode, one request loads the current user's activities and load-more
 * is turned off. Each response is parsed by JsonParser, then handed to setContentData, which feeds
 * the adapter, and then the list is told the load finished. The shared page object links the
 * refresh listener, the load-more listener and the error handling, while dataList backs both the
 * adapter and the item-click lookup.
 */
package com.torvevo.taiwanwang.ui.user.fragment;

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
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.UserWorkActivity;
import com.torvevo.taiwanwang.ui.user.adapter.UserHuodongAdapter;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_huodong)
public class HuodongFragment extends BaseFragment {
    /**
     * Mode values compared against openFrom; it decides which request initData sends and whether
     * paging is enabled.
     */
    public static final int OPENFROM_USERCENTER = 1;//从个人中心
    private static final int OPENFROM_FIND = 2;//从发现

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.huodong_mywork)
    private ImageView userwork;
    @ViewInject(R.id.huodong_list)
    private LoadMoreRecyclerView huodongList;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;


    private UserHuodongAdapter adapter;
    private Huodong huodongData;
    private LinearLayoutManager linearLayoutManager;
    private ItemDivider itemDivider;
    private User user;
    /**
     * The list the adapter shows; item clicks index into it by position, so it must stay the same
     * list that was last given to the adapter.
     */
    private List<HuodongListItem> dataList = new ArrayList<>();

    /**
     * Paging cursor: refresh resets it to the first page, load-more advances it and a failed
     * request rolls it back.
     */
    private Page page = new Page();
    private int openFrom = OPENFROM_FIND;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Hides the back, work and address header controls, sets the title and its theme colour, then
     * wires refresh, load-more and item-click listeners to the adapter.
     */
    private void initView() {
        userHeaderBackIcon.setVisibility(View.GONE);
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        userHeaderText.setText("活动");
        if (ViewUtils.isWriteThemeImgResId()) {
            userHeaderText.setTextColor(getResources().getColor(R.color.base_title_color));
        }
        userwork.setVisibility(View.GONE);
        userAddressAdd.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Auto load-more is enabled only in discovery mode, because the user-center request has no
        // page parameter.
        if (OPENFROM_FIND == openFrom) {
            huodongList.setOnLoadMoreListener(onLoadMoreListener);
            huodongList.setHasFixedSize(false);
            huodongList.setAutoLoadMore(true);
        } else {
            huodongList.setLoadMoreEnable(false);
        }
        huodongList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserHuodongAdapter(context);
        huodongList.setAdapter(adapter);
        huodongList.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Pushes the current data to the adapter and tells it which mode to render.
     */
    private void setContentData() {
        if (OPENFROM_FIND == openFrom) {
            // On the first page the old rows are dropped and dataList becomes the freshly parsed
            // list; later pages are appended, e.g. 10 rows plus a second page of 10 gives 20.
            if (page.isFirstPage()) {
                dataList.clear();
                dataList = huodongData.getActivityList();
            } else {
                dataList.addAll(huodongData.getActivityList());
            }
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setActivityList(dataList);
            adapter.setIsFromUsercenter(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the request for the current mode; both callbacks end in setContentData and notify the
     * list, and any exception thrown while issuing the request is only printed.
     */
    private void initData() {
        if (OPENFROM_FIND == openFrom) {
            String nodeCode = ConfigKeep.getNodeCode();
            try {
                Api.getHuodongData(nodeCode, page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        huodongData = JsonParser.getHuodongData(result);
                        String style = JsonParser.getTemplateStyle(result,
                                "style");
                        // The divider is removed before being added so repeated refreshes don't
                        // stack several copies of the same decoration; any other style removes it,
                        // and an empty style leaves it as it is.
                        if (!TextUtils.isEmpty(style)) {
                            if (StyleType.typeTheme(style) == StyleType.HUODONG_Templ) {
                                huodongList.removeItemDecoration(itemDivider);
                                huodongList.addItemDecoration(itemDivider);
                            } else {
                                huodongList
                                        .removeItemDecoration(itemDivider);
                            }
                        }

                        adapter.setStyle(style);
                        setContentData();
                        if (huodongList != null) {
                            // Passes only the newly fetched page so the list can judge whether
                            // more data remains.
                            huodongList.notifyMoreFinish(huodongData.getActivityList());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Undoes the page advance from onLoadMore so the next attempt asks for the
                        // same page again.
                        if (page != null) {
                            page.rollBackPage();
                        }if (huodongList != null) {
                            huodongList.notifyLoadFaild();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // The spinner is stopped only for first-page loads, which is the case the
                        // refresh listener sets up.
                        if (page != null && swipeRefreshLayout != null && page.isFirstPage()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (OPENFROM_USERCENTER == openFrom) {
            user = User.getInstance();
            try {
                // The numeric user id is turned into a string by concatenating it with an empty
                // string.
                Api.getHuodongDataByMemberId("" + user.getUserId(), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The user-center response replaces dataList outright, since this mode
                        // never pages.
                        dataList = JsonParser
                                .getHuodongDataFromUserCenter(result);
                        setContentData();
                        if (huodongList != null) {
                            huodongList.notifyMoreFinish(dataList);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (page != null) {
                            page.rollBackPage();
                        }
                        if (huodongList != null) {
                            huodongList.notifyLoadFaild();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        if (page != null && swipeRefreshLayout != null && page.isFirstPage()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Advances the page before reloading so the request fetches the next page.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            initData();
        }
    };

    /**
     * Resets to the first page so setContentData clears and replaces the rows rather than
     * appending.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            page.setFirstPage();
            initData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Builds an ACTIVITY content holding only the clicked item's id and lets OpenHandler
            // open it.
            HuodongListItem huodongListItem = dataList.get(position);
            if (huodongListItem != null) {
                Content content = new Content();
                content.setId(huodongListItem.getId());
                content.setType(Content.Type.ACTIVITY);
                OpenHandler.openContent(context, content);
            }
        }
    };

    /**
     * Only the work icon acts, opening UserWorkActivity; the back icon's id reaches the default
     * branch.
     */
    @Event(value = {R.id.userHeaderBackIcon, R.id.huodong_mywork})
    private void onIconClicked(View view) {
        switch (view.getId()) {
            case R.id.huodong_mywork:
                Intent intent = new Intent(context,
                        UserWorkActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

}

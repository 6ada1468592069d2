/*
 * Shows one news column as a scrolling list, with a header above it that holds a grid of
 * sub-columns and a carousel of top items. init reads the intent extras, applies the toolbar
 * theme, and creates the adapters and the header. Two requests follow: loadDataColunm fills the
 * sub-column grid, and loadData fetches one page of contents. The shared Page object is the only
 * state that tells the calls apart. Refresh resets it, load-more advances it, and the callback
 * reads it to decide whether to clear the list and rebuild the header. The share button appears
 * only when the "shareflag" extra allows it and the latest reply contains share content.
 */
package com.torvevo.taiwanwang.ui.attention;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.attention.adapter.NewsColunmGridViewAdapter;
import com.torvevo.taiwanwang.ui.attention.adapter.NewsListColunmAdapter;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_news_colunm_list)
public class NewsColunmListActivity extends BaseActivity {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.title)
    private TextView tvTitle;

    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.iv_share)
    private ImageView ivShare;
    @ViewInject(R.id.tv_login_res)
    private TextView tvLoginResign;

    /**
     * Taken from the "shareflag" extra in init, which is also true when the extra is absent.
     */
    private boolean isHaveShareFlag = true;

    private String title = "";
    private Content shareContent;
    private String share;
    /**
     * Taken from the "id" extra, or 0 when it is missing. It keys both the sub-column request and
     * the content request.
     */
    private int columnId;

    /**
     * Shared with the refresh and load-more listeners and with CallbackHandle. Its current
     * position decides which page Api.getColumnHomePageData asks for.
     */
    private Page page = new Page();

    private NewsListColunmAdapter adapter;
    private NewsColunmGridViewAdapter gridViewAdapter;

    /**
     * Inflated once in init and re-attached to the list on every first-page reply.
     */
    private View headerView = null;
    private TopViewHolder holder;
    private GridView mGridview;
    private RelativeLayout bottom_line;
    private RelativeLayout item_View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before both loads, because their callbacks use the adapters, the grid and
        // the header that init creates.
        init();
        loadDataColunm();
        loadData();
    }

    private void init() {

        title = getIntent().getStringExtra("title");
        columnId = getIntent().getIntExtra("id", 0);
        isHaveShareFlag = getIntent().getBooleanExtra("shareflag", true);
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // A white theme gets dark title, back and share assets. Otherwise only the login label and
        // the share icon switch to white, and the title and back icon keep their layout defaults.
        if (ViewUtils.isWriteThemeImgResId()) {
            tvTitle.setTextColor(getResources().getColor(R.color.base_title_color));
            ivBack.setImageResource(R.mipmap.btn_back);
            tvLoginResign.setTextColor(getResources().getColor(R.color.tab_text_color));
            ivShare.setImageResource(R.mipmap.nav_share_black);
        } else {
            tvLoginResign.setTextColor(getResources().getColor(R.color.white));
            ivShare.setImageResource(R.mipmap.nav_share_white);
        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsListColunmAdapter(context);
        gridViewAdapter = new
                NewsColunmGridViewAdapter(context);

        // Routes the share and like buttons inside list items to VideoListClickListener.
        adapter.setVideoOnClistener(new VideoListClickListener());

        recyclerView.setAdapter(adapter);

        // The adapter serves as both visibility provider and margin provider, so each row decides
        // whether it gets a divider and how far the divider is inset.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .size(1)
                .marginProvider(adapter)
                .build());

        // Inflated without a parent, because the load-more view attaches it later through
        // setHeaderView.
        headerView = LayoutInflater.from(context).inflate(R.layout.base_top_newscolunm_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        item_View = (RelativeLayout) headerView.findViewById(R.id.item_View);
        mGridview = (GridView) headerView.findViewById(R.id.grid_newscolunm);
        mGridview.setAdapter(gridViewAdapter);
        mGridview.setOnItemClickListener(new OnItemCridListener());
        bottom_line.setVisibility(View.GONE);

        holder = new TopViewHolder(headerView, context);

        // Starting on the first page makes the opening loadData take the branch that clears the
        // list and sets up the header.
        page.setFirstPage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the login/register label hides after the user returns from a
        // successful login.
        if (User.isAlreadyLogined()) {
            tvLoginResign.setVisibility(View.GONE);
        } else {
            tvLoginResign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // One handler serves the first page, refresh and load-more; the page asked for tells them
        // apart (a load-more can turn the page before this reply arrives).
        final boolean firstPage = page.isFirstPage();
        // CallbackHandle receives the refresh layout, the list and the page. Its own onSuccess
        // runs before the handling below.
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (firstPage) {
                    Log.i("AAA", result);
                    List<Content> topDatas = null;
                    // Clearing before the first page is added means a refresh replaces the list
                    // instead of appending duplicates.
                    adapter.clear();
                    ColumnTemplateStyleData templateStyle = null;
                    topDatas = JsonParser.getColumnHomePageDataForTop(result);
                    // Any failure, such as a missing "templateStyle" key, is caught and leaves
                    // templateStyle null. The adapter then keeps whatever style it had before.
                    try {
                        templateStyle = JsonParser.gson.fromJson(
                                JsonParser.filterData(result).getJSONObject("templateStyle").toString(),
                                ColumnTemplateStyleData.class);
                        adapter.setTemplateStyle(templateStyle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.setHeaderView(headerView);
                    // The carousel shows only when top items exist and the template does not turn
                    // recommendations off; a null template counts as on. For example, 3 top items
                    // with isDisplayRecommended false hide it.
                    if (topDatas != null && topDatas.size() > 0) {
                        if (templateStyle != null && !templateStyle.isIsDisplayRecommended())
                            item_View.setVisibility(View.GONE);
                        else {
                            item_View.setVisibility(View.VISIBLE);
                            holder.setup(topDatas);
                        }
                    } else {
                        item_View.setVisibility(View.GONE);
                    }
                }

                // Share content is re-parsed from every page's reply, so a later page can change
                // whether the share button shows.
                shareContent = JsonParser.getShare(result, title);
                if (isHaveShareFlag && shareContent != null) {
                    ivShare.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.GONE);
                }

                // The parser is told whether a header is attached, and the returned items are
                // appended after any existing ones.
                List<Content> datas = JsonParser.getColumnHomePageData(result,
                        recyclerView.hasHeaderView());

                adapter.addContents(datas);
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    // Hands this page's items back to the load-more view once they have been
                    // added.
                    recyclerView.notifyMoreFinish(datas);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished follows the end of the request, so the refresh spinner stops even
                // when the request fails.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        Api.getColumnHomePageData(columnId, page, callbackHandle);
    }

    @Event(value = R.id.back, type = View.OnClickListener.class)
    private void onClick(View view) {
        finish();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page advances before loading, so loadData sees a non-first page and appends.
            page.nextPage();
            loadData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes the reply clear the list and rebuild the header.
            page.setFirstPage();
            loadData();
        }
    };


    private void loadDataColunm() {

        // The reply is filtered by the node code from ConfigKeep. An empty result hides the grid.
        // A parse error or a failed request leaves the grid exactly as it was.
        Api.listChannelByParentId(columnId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<Column> datas = JsonParser.listChannelByParentId(result, ConfigKeep.getNodeCode());
                    if (datas != null && datas.size() > 0) {
                        gridViewAdapter.setListNewsColunm(datas);
                        gridViewAdapter.notifyDataSetChanged();
                        mGridview.setVisibility(View.VISIBLE);
                    } else {
                        mGridview.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private class OnItemCridListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long rowid) {

            if (gridViewAdapter != null) {
                // getItem returns an Object, so it is cast to Column. The tapped sub-column then
                // opens as its own news list, by name and id.
                Column datasColunm = (Column) gridViewAdapter.getItem(position);
                if (datasColunm != null) {
                    OpenHandler.openAttenNewsList(context, datasColunm.getName(), datasColunm.getId());
                }
            }
        }
    }

    /**
     * Opens the Content at the tapped position, as long as the adapter returns one.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            Content content = adapter.getItem(position);
            if (content != null)
                OpenHandler.openContent(context, content);
        }
    };

    @Event(value = R.id.iv_share, type = View.OnClickListener.class)
    private void onShareClick(View view) {
        // Does nothing until a reply has supplied share content.
        if (shareContent != null)
            OpenHandler.openShareDialog(this, shareContent, 0);
    }

    @Event(value = R.id.tv_login_res, type = View.OnClickListener.class)
    private void onLoginResginClick(View view) {
        // Opens the login screen only for users who are not logged in.
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(context);
        }
    }

    public class VideoListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The Content comes from the clicked view's tag. The share case passes it to the
            // dialog even when it is null.
            final Content content = (Content) view.getTag();
            switch (view.getId()) {
                case R.id.video_share:
                    OpenHandler.openShareDialog(context, content, 0);
                    break;
                // On a successful like, the local count goes up by one (5 becomes 6) and the list
                // redraws, with no reload from the server.
                case R.id.video_zan:
                    if (content != null)
                        TopHandler.handleTop(content, new CallbackInterface() {
                            @Override
                            public void onComplete(boolean isSuccess) {
                                if (isSuccess) {
                                    content.setTopCount(content.getTopCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    break;

                default:
                    break;
            }
        }
    }

}

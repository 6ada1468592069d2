/*
 * Shows a paged list of column content with an optional header of recommended items. The list
 * refreshes on pull-down and grows when scrolled to the end. initview sets up the header bar,
 * listeners, adapter and header view, resets the shared Page to the first page and sends the first
 * request. Both listeners change that same Page before calling requestData. The response callback
 * reads the Page again to decide whether to replace the list and rebuild the header, or only
 * append. Like and share taps on list items come back through VideoListClickListener, which reads
 * the item from the tapped view's tag.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentActivity;
import com.torvevo.taiwanwang.ui.viewholder.TopViewHolder;
import com.torvevo.taiwanwang.ui.youthcom.adapter.OldYounthNewsListAdapter;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalDividerItemDecoration;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_oldyouthcommune)
public class OldYounthCommuneFragment extends BaseFragment {

    private static final String TAG = YounthCommuneFragment.class.getSimpleName();
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.userHeaderBackIcon) private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText) private TextView userHeaderText;
    @ViewInject(R.id.tv_Recruitment) private TextView tv_Recruitment;

    private OldYounthNewsListAdapter adapter;

    private TopViewHolder holder;

    /**
     * Paging cursor shared by the refresh listener, the load-more listener and each response
     * callback. It is the only state that tells a response whether it belongs to the first page.
     */
    private Page page = new Page();
    /**
     * Inflated once in initview and reused. Each first-page response either attaches it as the
     * list header or detaches it by passing null.
     */
    private View headerView = null;
    private RelativeLayout bottom_line;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    private void initview() {
        // The header bar here has no back action and the recruitment link is hidden. The two text
        // views are recoloured only when ViewUtils.isWriteThemeImgResId() returns true.
        userHeaderBackIcon.setVisibility(View.GONE);
        userHeaderText.setText("青年公社");
        tv_Recruitment.setVisibility(View.GONE);
        if (ViewUtils.isWriteThemeImgResId()){
            userHeaderText.setTextColor(getResources().getColor(R.color.base_title_color));
            tv_Recruitment.setTextColor(getResources().getColor(R.color.base_title_color));

        }
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OldYounthNewsListAdapter(getActivity());
        // Like and share buttons inside adapter rows report to VideoListClickListener, which finds
        // the row's Content through the view tag.
        adapter.setVideoOnClistener(new VideoListClickListener());
        recyclerView.setAdapter(adapter);

        // The adapter doubles as visibility and margin provider, so it decides for each row
        // whether a divider of size 1 is drawn and how far it is inset.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .size(1)
                .marginProvider(adapter)
                .build());
        // Inflated without a parent, so the root layout params in the XML are not applied. Its
        // bottom divider is hidden, and TopViewHolder later binds the recommended items into this
        // same view.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.base_top_recommend_layout, null);
        bottom_line = (RelativeLayout) headerView.findViewById(R.id.bottom_line);
        bottom_line.setVisibility(View.GONE);
        holder = new TopViewHolder(headerView, context);
        // Reset to the first page before the initial request, so the first response clears the
        // adapter and decides the header.
        page.setFirstPage();
        requestData();
    }

    private void requestData() {

        // The base handler is given the swipe layout, the list and the page. super.onSuccess runs
        // before the list is touched here.
        CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Evaluated when the response arrives, from the shared page. The initial load and
                // a refresh take this branch; a load-more does not.
                if (page.isFirstPage()) {
                    Log.i("AAA",result);
                    // Clearing here makes a refresh replace the list instead of appending to the
                    // earlier pages.
                    adapter.clear();
                    ColumnTemplateStyleData columnTemplateStyleData = null;
                    List<Content> topList = JsonParser.getColumnHomePageDataForTop(result);
                    try {
                        // Any failure, such as a missing templateStyle object, is only printed.
                        // The style then stays null, and the header logic below treats the
                        // recommended section as allowed.
                        columnTemplateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                        adapter.setTemplateStyle(columnTemplateStyleData);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Header rules, for example: three top items with a null style show the
                    // header. Three top items with a style whose isIsDisplayRecommended() is false
                    // hide it. An empty or null top list always hides it.
                    if (topList != null && topList.size() > 0){
                        if (columnTemplateStyleData != null && !columnTemplateStyleData.isIsDisplayRecommended()){
                            recyclerView.setHeaderView(null);
                        }else{
                            holder.setup(topList);
                            recyclerView.setHeaderView(headerView);
                        }
                    }else{
                        recyclerView.setHeaderView(null);
                    }
                }

                // Runs for every page and comes after the header decision above, because the
                // parser is told whether a header is attached. On later pages the header state set
                // by the first page is reused.
                List<Content> topContents = JsonParser.getColumnHomePageData(result, recyclerView.hasHeaderView());
                //获取请求数据
                adapter.addContents(topContents);
                //刷新数据
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    //更新界面
                    recyclerView.notifyMoreFinish(topContents);
                }
            }
        };
        // The response lands in the callback above. The page passed here is the same object that
        // the callback reads.
        Api.getColumnHomePageData(6, page, handle);
    }

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };


    /**
     * description:加载数据监听器
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advancing before the request makes the callback's isFirstPage check false, so the
            // response is appended.
            page.nextPage();
            requestData();
        }
    };

    /**
     * description:下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to the first page makes the response clear the adapter and rebuild the
            // header.
            page.setFirstPage();
            requestData();
        }
    };

    /**
     * xUtils binds this method by id to clicks on tv_Recruitment, which initview hides.
     */
    @Event(R.id.tv_Recruitment)
    @SuppressWarnings("unused")
    private void onClickRecruitment(View view) {
        startActivity(new Intent(context, RecruitmentActivity.class));
    }


    /**
     * Handles the like and share buttons of list rows. Each button's tag must hold the row's
     * Content.
     */
    public class VideoListClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final Content content = (Content) v.getTag();
            switch (v.getId()) {
                case R.id.video_zan:
                    if (content != null) {
                        // The count is raised locally only after TopHandler reports success. The
                        // whole list is then rebound so the new number shows.
                        TopHandler.handleTop(content, new CallbackInterface() {
                            @Override
                            public void onComplete(boolean success) {
                                if (success) {
                                    content.setTopCount(content.getTopCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                    break;
                case R.id.video_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
            }
        }
    }
}

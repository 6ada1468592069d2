/*
 * Lists candidate records for a fixed username, filtered by the "state" and "offer_state"
 * arguments. Pull-to-refresh and load-more share one PageOne counter. Nothing loads in
 * onViewCreated; onResume resets to the first page, clears the adapter and loads, so the list is
 * rebuilt every time the fragment resumes. When the arguments select state "7" with a non-empty
 * offer_state other than "6", rows get an offer button. That button opens SubOfferDialog, posts
 * the entered note with RecruitApi.offer_ajaxresume and shows the server's message.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.RecruitEsWorkListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.SubOfferDialog;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 简历记录
 */
@ContentView(R.layout.recru_fragment_candidate_layout)
public class RecruitCandiDateFragment extends BaseFragment {
    private static final String TAG = RecruitCandiDateFragment.class.getSimpleName();

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private String username = "hr21";
    public RecruitEsWorkListAdapter adapter;
    private List<Recruitment> listRes;
    /**
     * initView compares state, so it must be non-null by then; a supplied argument bundle is
     * expected to carry a "state" key.
     */
    private String state ="";
    private String keyword="";
    private String offer_state="";

    private PageOne pageOne = new PageOne();
    /**
     * Defaults to "1" and is replaced by state when state is non-empty; the value is handed to the
     * adapter.
     */
    String browse_id = "1";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null){
            state = bundle.getString("state");
            offer_state = bundle.getString("offer_state");
            if (!TextUtils.isEmpty(state)){
                browse_id=state;
            }
        }
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecruitEsWorkListAdapter(context);
        adapter.setBrowse_id(browse_id);
        adapter.setFlagCandiClick(true);
        // With the tab arguments from RecruitCanditMuliFragment, state is always "7". offer_state
        // "" fails the empty check, "6" fails the last check, and only "5" turns the offer button
        // on.
        if (state.equals("7") && !TextUtils.isEmpty(offer_state)&& !offer_state.equals("6")){
            adapter.setOnSentOfferClick(new OnSentOfferClick());
            adapter.setShowSubOfferState(true);
        }
        recyclerView. setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
    }
    /**
     * Called only from onResume and the two listeners. It sends the current page and, on success,
     * hands non-empty results to setListAll before notifying the adapter and the list.
     */
    private void initData() {
        RecruitApi.getResumesHr(username,state,keyword,pageOne.getCurrentPage(),offer_state,
                new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listRes = RecuitJsonParser.getResumesHrrows(result);
                if (listRes != null &&listRes.size()> 0){
                    adapter.setListAll(listRes);
                }
                adapter.notifyDataSetChanged();
                if (recyclerView != null){
                    recyclerView.notifyMoreFinish(listRes);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Calls rollBackPage on the counter that the load-more listener advanced, then
                // reports the failure to the list.
                pageOne.rollBackPage();
                if (recyclerView != null) recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            pageOne.nextPage();
            initData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            pageOne.setFirstPage();
            if (adapter != null){
                adapter.clear();
            }
            initData();
        }
    };
    /**
     * id is sent as its decimal string, so id 42 becomes "42". Transport errors are silent, and on
     * success a toast appears only when a parsed result is returned.
     */
    private void loadSentOffer(String content, boolean ismail, int id){
        RecruitApi.offer_ajaxresume(username,id+"",ismail, content,
                new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result getResult = RecuitJsonParser.getResult(result);
                if (getResult != null){
                    showToast(getResult.getMsg());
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

    @Override
    public void onResume() {
        super.onResume();
        p("======数据======onResume============="+browse_id);
        // adapter is null until initView runs, so this guard skips loading if a resume comes
        // before the view is set up.
        if (adapter != null){
            pageOne.setFirstPage();
            adapter.clear();
            initData();
        }
    }


    /**
     * Expects the clicked view's tag to hold the row's Recruitment; a click on a view without one
     * does nothing. The record is final so the dialog's listener can capture it and send its id
     * once the user confirms.
     */
    private class OnSentOfferClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            final Recruitment recruitment = (Recruitment) v.getTag();
            if (recruitment != null){
                OpenHandler.openSubOffer(context, new SubOfferDialog.OnClickPositiveListener() {
                    @Override
                    public void onClickPositive(String content, boolean ismail) {
                      loadSentOffer(content,ismail,recruitment.getId());
                    }
                });
            }

        }
    }
}

/*
 * Shows the employer home screen: a resume list with a dashboard header and shortcuts to other
 * recruitment screens. onCreate builds the list and header, shows a loading dialog, then calls
 * loadDataTop. When the dashboard request finishes, whether it succeeded or not, loadData requests
 * the resumes. ApiRequestCallback fills RecruitEsWorkListAdapter and dismisses the dialog.
 */
package com.torvevo.taiwanwang.ui.recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentEnterpriseInfoActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentPostedJob;
import com.torvevo.taiwanwang.ui.recruitment.RecrutSearchActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.RecruitEsWorkListAdapter;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业首页
 */
@ContentView(R.layout.activity_esworkplace)
public class ESWorkplaceActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView ivBack;
    /**
     * Inflated once in initview. It is attached to the list only after the dashboard response
     * parses to a non-null Recruitment.
     */
    private View headerView = null;
    private RecruitEsWorkListAdapter adapter;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Account name sent with the dashboard and resume requests.
     */
    private String username = "hr21";
    private List<Recruitment> listRecruit;
    /**
     * Page number passed to getResume; it starts at 1, and this class never changes it.
     */
    private int page = 1;
    private Recruitment recruitmentTop;
    private TextView tv_titleTop, tv_sent_job;
    private RoundImageView item_usericon;
    @ViewInject(R.id.iv_massage_user)
    private ImageView iv_company_remind;
    @ViewInject(R.id.rel_search)
    private RelativeLayout rel_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        loadDataTop();
    }

    private void initview() {
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
        }
        rel_search.setVisibility(View.VISIBLE);
        // Pull-to-refresh and load-more are both turned off, so the list shows only what a single
        // getResume call returns.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecruitEsWorkListAdapter(context);
        recyclerView.setLoadingMore(false);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setAdapter(adapter);
        // The header's child views are looked up here so the dashboard callback can fill them
        // later.
        headerView = LayoutInflater.from(context).inflate(R.layout.recrutimt_eswork_heard_view, null);
        tv_titleTop = headerView.findViewById(R.id.tv_title);
        item_usericon = headerView.findViewById(R.id.item_usericon);
        tv_sent_job = headerView.findViewById(R.id.tv_sent_job);
        tv_sent_job.setOnClickListener(new ClickSentJob());
        // The dialog stays up through both requests, because only ApiRequestCallback dismisses it.
        showDialog("正在努力加载数据中...");
    }

    /**
     * 加载企业首页头部信息，完成后加载简历列表
     */
    private void loadDataTop() {
        RecruitApi.dashboard(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                recruitmentTop = RecuitJsonParser.dashboard(result);
                if (recruitmentTop != null) {
                    recyclerView.setHeaderView(headerView);
                    // Title and name are joined with no separator; for example "A" and "B" give
                    // "AB".
                    final String welcome = recruitmentTop.getTitle() + recruitmentTop.getName();
                    tv_titleTop.setText(welcome);
                    ImageLoaderInterface.imageLoader.displayImage(recruitmentTop.getAvatar(), item_usericon, ImageLoaderInterface.optionsPhoto);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Chaining here runs the resume request strictly after the dashboard request ends,
                // and it runs on failure or cancellation too.
                loadData();
            }
        });
    }

    private void loadData() {
        // Every filter argument is an empty string, so only username and page narrow the request.
        RecruitApi.getResume(username, "", "", "", "", "", "", "", "", page, new ApiRequestCallback());
    }

    @Event(value = {R.id.back}, type = View.OnClickListener.class)
    private void onClickBack(View v) {
        finish();
    }

    @Event(value = {R.id.tv_position, R.id.tv_candidate, R.id.tv_company_info}, type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view.getId() == R.id.tv_position) {
            //在职职位
            Intent intent = new Intent(context, RecutiPostionActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_candidate) {
            //候选人
            Intent intent = new Intent(context, CandiDateActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_company_info) {
            //企业信息
            Intent mIntent = new Intent(context, RecruitmentEnterpriseInfoActivity.class);
            mIntent.putExtra("title", "企业信息");
            startActivity(mIntent);
        }
    }

    /**
     * Each way the request can end calls dismissDialog. After a success, onFinished dismisses it.
     */
    class ApiRequestCallback implements Callback.CommonCallback<String> {
        public void onCancelled(Callback.CancelledException cex) {
            dismissDialog();
        }

        public void onFinished() {
            dismissDialog();
        }

        public void onSuccess(String result) {
            listRecruit = RecuitJsonParser.getResume(result);
            // A null or empty parse result leaves the adapter's current list unchanged.
            if (listRecruit != null && listRecruit.size() > 0) {
                adapter.setList(listRecruit);
                adapter.notifyDataSetChanged();
            }
            if (recyclerView != null) {
                // The parsed list is passed on even when it is null or empty.
                recyclerView.notifyMoreFinish(listRecruit);
            }
        }

        public void onError(Throwable ex, boolean isOnCallback) {
            dismissDialog();
        }

    }

    @Event(value = {R.id.rel_search,}, type = View.OnClickListener.class)
    private void onClickSearch(View view) {
        startActivity(new Intent(this, RecrutSearchActivity.class));
    }

    /**
     * Registered for the message icon; the handler does nothing.
     */
    @Event(value = {R.id.iv_massage_user}, type = View.OnClickListener.class)
    private void onClickRemind(View view) {
    }


    /**
     * 发布职位
     */
    private class ClickSentJob implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(ESWorkplaceActivity.this, RecruitmentPostedJob.class);
            startActivity(mIntent);
        }
    }
}

/*
 * Fills a spaced vertical list with the job applications returned for one account, optionally
 * narrowed by a browse argument. onViewCreated first sets up the RecyclerView and its adapter,
 * then starts the single request. The success callback hands the parsed list to the adapter.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitDeliverListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.view.SpaceItemDecoration;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//已投递界面
@ContentView(R.layout.recruit_deliver_frgment_recyclerview)
    public class RecruitDeliverTabFragment extends BaseFragment {
        @ViewInject(R.id.recycler_view)
        private RecyclerView recyclerView;
        private RecruitDeliverListAdapter deliverListAdapter;
        private List<Recruitment> mList;
        /**
         * Fixed account name sent with the request.
         */
        private String username = "test";
        private String browse = "";

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        initview();
        loadData();

    }
    private void initview() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // If the bundle exists but has no browse key, getString returns null, and null is sent
            // instead of the empty default.
            browse = getArguments().getString("browse");
        }
        deliverListAdapter = new RecruitDeliverListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(24));
        recyclerView.setAdapter(deliverListAdapter);
    }

    private void loadData() {

        RecruitApi.setsq_job(username, browse, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                mList = RecuitJsonParser.sq_job(result);
                // A null or empty result leaves the adapter as it is, so an empty reply never
                // clears rows that are already shown.
                if(mList!=null && mList.size()>0){
                    deliverListAdapter.setList(mList);
                    deliverListAdapter.notifyDataSetChanged();
                }

            }

            // Failures and cancellation are ignored, so the list stays as it was, which is empty
            // on the first load.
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

}

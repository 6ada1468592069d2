/*
 * Shows the questions returned by the usercenterGZquestion request in a single-column list with
 * pull-to-refresh, and opens MyAnswerDetailActivity with the id of a tapped question.
 * onViewCreated runs initView first, which builds the adapter over listData and attaches it, and
 * then loadMyQuestionData. The loader clears listData and notifies the adapter, then refills the
 * list on success and hands it back with setNewData. The refresh listener calls the same loader,
 * so each load replaces the previous rows.
 */
package com.torvevo.taiwanwang.ui.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.wenda.activity.MyAnswerDetailActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.MyQuestionAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.MyQuestionBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyQuestionEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description：我关注的问题
 */
@ContentView(R.layout.fragment_my_answer)
public class MyGZQuestionFragment extends BaseFragment {

    @ViewInject(R.id.rv_my_answer)
    private RecyclerView rvMyAnswer;
    @ViewInject(R.id.srl_my_answer)
    private SwipeRefreshLayout srlMyAnswer;

    private MyQuestionAdapter myQuestionAdapter;

    /**
     * Shared by the adapter, the span lookup, the click handler and the loader; the first two
     * paths cast entries to MyQuestionEntity.
     */
    private List<MultiItemEntity> listData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the load, because the loader uses myQuestionAdapter, which is
        // null until initView creates it.
        initView();
        loadMyQuestionData();
    }

    private void initView() {
        myQuestionAdapter = new MyQuestionAdapter(listData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvMyAnswer.setLayoutManager(manager);
        myQuestionAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position indexes listData directly, the same list the adapter was built
                // with.
                MyQuestionEntity multiItemEntity = (MyQuestionEntity) listData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });

        rvMyAnswer.setHasFixedSize(true);
        rvMyAnswer.setAdapter(myQuestionAdapter);

        // Each pull repeats the full load, which clears the current rows first.
        srlMyAnswer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyQuestionData();
            }
        });

        myQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the list is empty, for example just after the loader has
                // cleared it.
                if (listData != null && listData.size() > 0) {
                    MyQuestionEntity myQuestionEntity = (MyQuestionEntity) listData.get(position);
                    MyQuestionBean.DataBean dataBean = myQuestionEntity.getmDataBean();
                    // The id from the tapped row's bean goes under the key "id" for the detail
                    // activity.
                    String id = dataBean.getId();
                    Intent intent = new Intent(getActivity(),MyAnswerDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 加载我关注的问题
     */
    private void loadMyQuestionData() {
        // The spinner shows at once, and the list is emptied and redrawn before the request so
        // that stale rows never sit beside new ones.
        srlMyAnswer.setRefreshing(true);
        listData.clear();
        myQuestionAdapter.notifyDataSetChanged();
        YouthApi.usercenterGZquestion(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyQuestionBean myQuestionBean = YouthJsonParser.parseMyQuestionBean(result);
                List<MyQuestionBean.DataBean> data = myQuestionBean.getData();
                // An empty reply skips setNewData; the adapter was already told the list was
                // cleared.
                if(data.size()>0){
                    for (int i = 0; i < data.size(); i++) {
                        listData.add(new MyQuestionEntity(1,1,data.get(i)));
                    }
                    // The list passed in is the same object the adapter already holds, now
                    // refilled.
                    myQuestionAdapter.setNewData(listData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Stops the spinner as soon as an error is reported; onFinished stops it again.
                srlMyAnswer.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called when the request ends, so the spinner also stops after a success.
                srlMyAnswer.setRefreshing(false);
            }
        });
    }



}

/*
 * Lists questions in a single-column list with pull-to-refresh, fetched either with no user
 * argument or for a user named by the "UserName" argument, and opens MyAnswerDetailActivity with a
 * tapped question's id. newInstance puts the name into the arguments; initView reads it back after
 * the view is created and chooses loadTaQuestionData for a non-empty name and loadMyQuestionData
 * otherwise. Pull-to-refresh makes the same choice again. Both loaders clear the shared listData
 * and notify the adapter before the request, then refill that list on success and hand it back
 * with setNewData, while onError and onFinished turn the spinner off.
 */
package com.torvevo.taiwanwang.ui.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * Description：我的提问
 */
@ContentView(R.layout.fragment_my_answer)
public class MyQuestionFragment extends BaseFragment {
    @ViewInject(R.id.rv_my_answer)
    private RecyclerView rvMyAnswer;
    @ViewInject(R.id.srl_my_answer)
    private SwipeRefreshLayout srlMyAnswer;

    private MyQuestionAdapter myQuestionAdapter;

    /**
     * Set from the arguments in initView; null or empty selects usercenterQuestion, any other
     * value taUsercenterQuestion.
     */
    private String userName;

    /**
     * Shared by the adapter, the span lookup, the click handler and both loaders; entries are cast
     * to MyQuestionEntity when read.
     */
    private List<MultiItemEntity> listData = new ArrayList<>();

    /**
     * Pass null or an empty string for the no-name request. The name is stored in the arguments
     * bundle, which Android keeps when it recreates the fragment.
     */
    public static MyQuestionFragment newInstance(String mUserName){
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserName",mUserName);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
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

        // userName is read when a swipe fires, which is after initView has set it further down.
        srlMyAnswer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(userName)){
                    loadTaQuestionData(userName);
                }else {
                    loadMyQuestionData();
                }
            }
        });

        myQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the list is empty, for example just after a loader has
                // cleared it.
                if (listData != null && listData.size() > 0) {
                    MyQuestionEntity myQuestionEntity = (MyQuestionEntity) listData.get(position);
                    MyQuestionBean.DataBean dataBean = myQuestionEntity.getmDataBean();
                    String id = dataBean.getId();
                    // The id from the tapped row's bean goes under the key "id".
                    Intent intent = new Intent(getActivity(),MyAnswerDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
        // getArguments() returns null if the fragment was made without newInstance, so it must be
        // created through that factory. The name is read only after the adapter and listeners
        // exist, since the loaders use both.
        userName = getArguments().getString("UserName");
        if(!TextUtils.isEmpty(userName)){
            loadTaQuestionData(userName);
        }else {
            loadMyQuestionData();
        }
    }


    /**
     * 加载我的提问
     */
    private void loadMyQuestionData() {
        // The spinner shows at once, and the list is emptied and redrawn before the request so
        // that earlier rows are never mixed with the new ones.
        srlMyAnswer.setRefreshing(true);
        listData.clear();
        myQuestionAdapter.notifyDataSetChanged();
        YouthApi.usercenterQuestion(new Callback.CommonCallback<String>() {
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

    //获取-TA的提问
    private void loadTaQuestionData(String name) {
        // Follows the same steps as loadMyQuestionData, but sends the given name to
        // taUsercenterQuestion.
        srlMyAnswer.setRefreshing(true);
        listData.clear();
        myQuestionAdapter.notifyDataSetChanged();
        // Both callers check the name before calling, so from them this test always passes.
        if(!TextUtils.isEmpty(name)){
            YouthApi.taUsercenterQuestion(name, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    MyQuestionBean myQuestionBean = YouthJsonParser.parseMyQuestionBean(result);
                    List<MyQuestionBean.DataBean> data = myQuestionBean.getData();
                    // An empty reply leaves the list as cleared above; the adapter was already
                    // notified of that clear.
                    if(data.size()>0){
                        for (int i = 0; i < data.size(); i++) {
                            listData.add(new MyQuestionEntity(1,1,data.get(i)));
                        }
                        myQuestionAdapter.setNewData(listData);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    srlMyAnswer.setRefreshing(false);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    srlMyAnswer.setRefreshing(false);
                }
            });
        }
    }




}

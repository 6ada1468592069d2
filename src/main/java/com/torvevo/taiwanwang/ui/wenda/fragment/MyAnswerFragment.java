/*
 * Lists answers in a single-column list with pull-to-refresh, fetched either with no user argument
 * or for a user named by the "UserName" argument, and opens MyAnswerDetailActivity when a row is
 * tapped. newInstance stores the name in the arguments; initView reads it back once the view
 * exists and picks the request, loadTaAnswerData for a non-empty name and loadMyAnswerData
 * otherwise. A pull-to-refresh repeats the same choice. Both loaders clear the shared
 * MyAnswerListData list and notify the adapter before the request, then refill that list on
 * success and hand it back with setNewData, while onError and onFinished turn the refresh spinner
 * off.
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
import com.torvevo.taiwanwang.ui.wenda.adapter.MyAnswerAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyAnswerEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description：我的回答
 */
@ContentView(R.layout.fragment_my_answer)
public class MyAnswerFragment extends BaseFragment {

    @ViewInject(R.id.srl_my_answer)
    private SwipeRefreshLayout srlMyAnswer;

    @ViewInject(R.id.rv_my_answer)
    private RecyclerView rvMyAnswer;

    private MyAnswerAdapter mMyAnswerAdapter;

    /**
     * Set from the arguments in initView; null or empty selects the no-name request, any other
     * value the named one.
     */
    private String userName;

    /**
     * Shared by the adapter, the span lookup, the click handler and both loaders; each of those
     * casts entries to MyAnswerEntity.
     */
    private List<MultiItemEntity> MyAnswerListData = new ArrayList<>();

    /**
     * Pass null or an empty string for the no-name request. The name is kept in the arguments
     * bundle, which Android restores when it recreates the fragment.
     */
    public static MyAnswerFragment newInstance(String mUserName){
        MyAnswerFragment fragment = new MyAnswerFragment();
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
        mMyAnswerAdapter = new MyAnswerAdapter(MyAnswerListData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvMyAnswer.setLayoutManager(manager);
        mMyAnswerAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The position indexes MyAnswerListData directly, the same list the adapter was
                // built with.
                MyAnswerEntity multiItemEntity = (MyAnswerEntity) MyAnswerListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });

        rvMyAnswer.setHasFixedSize(true);
        rvMyAnswer.setAdapter(mMyAnswerAdapter);

        // The listener reads userName when a swipe fires, which is after initView has stored it
        // further down.
        srlMyAnswer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(userName)){
                    loadTaAnswerData(userName);
                }else {
                    loadMyAnswerData();
                }
            }
        });

        mMyAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the list is empty, for example just after a loader has
                // cleared it.
                if (MyAnswerListData != null && MyAnswerListData.size() > 0) {
                    MyAnswerEntity myAnswerEntity = (MyAnswerEntity) MyAnswerListData.get(position);
                    MyAnswerBean.DataBean dataBean = myAnswerEntity.getmDataBean();
                    Intent intent = new Intent(getActivity(),MyAnswerDetailActivity.class);
                    // The id from the row's bean goes under the key "id" for the detail activity.
                    intent.putExtra("id",dataBean.getId());
                    startActivity(intent);
                }
            }
        });
        // getArguments() returns null if the fragment was made without newInstance, so it must be
        // created through that factory. The name is read only after the adapter and listeners are
        // set, since the loaders need both.
        userName = getArguments().getString("UserName");
        if(!TextUtils.isEmpty(userName)){
            loadTaAnswerData(userName);
        }else {
            loadMyAnswerData();
        }
    }

    //获取-我的回答
    private void loadMyAnswerData() {
        // The spinner shows at once, and the list is emptied and redrawn before the request so
        // that earlier rows are never mixed with the new ones.
        srlMyAnswer.setRefreshing(true);
        MyAnswerListData.clear();
        mMyAnswerAdapter.notifyDataSetChanged();
        YouthApi.usercenterAnswer(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyAnswerBean myAnswerBean = YouthJsonParser.parseMyAnswerBean(result);
                List<MyAnswerBean.DataBean> data = myAnswerBean.getData();
                // An empty reply skips setNewData; the adapter was already told of the clear
                // above.
                if(data.size()>0){
                    for (int i = 0; i < data.size(); i++) {
                        MyAnswerBean.DataBean dataBean = data.get(i);
                        MyAnswerListData.add(new MyAnswerEntity(1, 1,dataBean));
                    }
                    // The list passed in is the same object the adapter already holds, now
                    // refilled.
                    mMyAnswerAdapter.setNewData(MyAnswerListData);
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
                // Called when the request ends, so the spinner stops after a success as well.
                srlMyAnswer.setRefreshing(false);
            }
        });
    }

    //获取-TA的回答
    private void loadTaAnswerData(String name) {
        // Follows the same steps as loadMyAnswerData, but sends the given name to
        // taUsercenterAnswer.
        srlMyAnswer.setRefreshing(true);
        MyAnswerListData.clear();
        mMyAnswerAdapter.notifyDataSetChanged();
        // Both callers check the name before calling, so from them this test always passes.
        if(!TextUtils.isEmpty(name)) {
            YouthApi.taUsercenterAnswer(name, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    MyAnswerBean myAnswerBean = YouthJsonParser.parseMyAnswerBean(result);
                    List<MyAnswerBean.DataBean> data = myAnswerBean.getData();
                    // An empty reply leaves the list as cleared above; the adapter already knows
                    // of that clear.
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            MyAnswerBean.DataBean dataBean = data.get(i);
                            MyAnswerListData.add(new MyAnswerEntity(1, 1, dataBean));
                        }
                        mMyAnswerAdapter.setNewData(MyAnswerListData);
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

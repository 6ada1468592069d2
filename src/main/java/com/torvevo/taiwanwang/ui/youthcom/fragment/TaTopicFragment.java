/*
 * Lists the topics of another user in a one-column list with pull-to-refresh. The user object
 * comes from the "MyUserInfo" argument that newInstance sets. It is read before initView, and the
 * request is keyed by the user's name rather than by the uid. Each load empties the shared list,
 * fetches the topics, wraps every entry in a MyTopicEntity and resets the adapter. Tapping a topic
 * opens HuaTiDetailActivity with that topic's id and title.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyTopicAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyTopicBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyTopicEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * describe : 他人主页 ---》 他人话题
 */

@ContentView(R.layout.fragment_ta)
public class TaTopicFragment extends BaseFragment {

    @ViewInject(R.id.rv_ta)
    private RecyclerView rvTA;
    @ViewInject(R.id.srl_ta)
    private SwipeRefreshLayout srlTA;
    private List<MultiItemEntity> mMyTopicListData = new ArrayList<>();
    private MyTopicAdapter mMyTopicAdapter;
    private YounthContent myUserInfo;

    public static TaTopicFragment newInstance(YounthContent mYounthContent) {
        TaTopicFragment fragment = new TaTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyUserInfo", mYounthContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            myUserInfo = (YounthContent) arguments.getSerializable("MyUserInfo");
        }
        // initView must finish before loadHuaTiMyTopicData runs, because the load uses the adapter
        // that initView creates.
        initView();
        loadHuaTiMyTopicData();
    }

    private void initView () {
        mMyTopicAdapter = new MyTopicAdapter(mMyTopicListData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvTA.setLayoutManager(manager);
        mMyTopicAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize (GridLayoutManager gridLayoutManager, int position) {
                // The cast is valid because only loadHuaTiMyTopicData fills this list, and it adds
                // only MyTopicEntity objects.
                MyTopicEntity multiItemEntity = (MyTopicEntity) mMyTopicListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvTA.setHasFixedSize(true);
        rvTA.setAdapter(mMyTopicAdapter);

        srlTA.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                loadHuaTiMyTopicData();
            }
        });

        mMyTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
                if (mMyTopicListData != null) {
                    // The tapped position indexes the shared list directly, so the list and the
                    // adapter must hold the same items.
                    MyTopicEntity myTopicEntity = (MyTopicEntity) mMyTopicListData.get(position);
                    MyTopicBean.DataBean dataBean = myTopicEntity.getDataBean();
                    Intent intent = new Intent(getActivity(), HuaTiDetailActivity.class);
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("title", dataBean.getTitle());
                    startActivity(intent);
                }
            }
        });


    }

    private void loadHuaTiMyTopicData () {
        // Without a user, nothing is cleared and no request is sent, so any pull-to-refresh leaves
        // the list as it is.
        if(myUserInfo != null){
            srlTA.setRefreshing(true);
            // The list is emptied and the adapter notified before the request, so stale topics
            // disappear at once.
            mMyTopicListData.clear();
            mMyTopicAdapter.notifyDataSetChanged();
            YouthApi.TAusercenterTopic(myUserInfo.getName(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess (String result) {
                    Log.e("TAG", "usercenterTopic==>" + result);
                    MyTopicBean myTopicBean = YouthJsonParser.parseMyTopicBean(result);
                    if(myTopicBean != null){
                        List<MyTopicBean.DataBean> data = myTopicBean.getData();
                        // Every returned topic is kept, each with view type 3 and span size 1,
                        // with no filter on type. An empty data list leaves the screen empty.
                        for (int i = 0; i < data.size(); i++) {
                            MyTopicBean.DataBean dataBean = data.get(i);
                            mMyTopicListData.add(new MyTopicEntity(3, 1, dataBean));
                        }
                        mMyTopicAdapter.setNewData(mMyTopicListData);
                    }
                }

                @Override
                public void onError (Throwable ex, boolean isOnCallback) {
                    srlTA.setRefreshing(false);
                }

                @Override
                public void onCancelled (CancelledException cex) {

                }

                @Override
                public void onFinished () {
                    // onFinished and onError both stop the spinner, so it stops whether the
                    // request succeeds or fails.
                    srlTA.setRefreshing(false);
                }
            });
        }
    }
}

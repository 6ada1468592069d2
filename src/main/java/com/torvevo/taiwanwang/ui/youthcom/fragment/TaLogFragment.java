/*
 * Shows another user's activity feed as a one-column list with pull-to-refresh. newInstance stores
 * the user object under "MyUserInfo", and onViewCreated sets up the list and adapter before it
 * reads that user and loads the feed by uid. Each load empties the shared list, fetches the feed
 * through YouthApi, turns each supported entry into a TaLogEntity and hands the same list back to
 * the adapter. Tapping an entry opens its URL in a web page when the URL is not empty.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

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
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.youthcom.adapter.TaLogAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.entity.TaLogEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 他人主页-动态
 */

@ContentView(R.layout.fragment_ta)
public class TaLogFragment extends BaseFragment {

    @ViewInject(R.id.rv_ta)
    private RecyclerView rvTA;
    @ViewInject(R.id.srl_ta)
    private SwipeRefreshLayout srlTA;
    private TaLogAdapter mTaLogAdapter;
    /**
     * The adapter, the span lookup and the click handler all share this one list, and adapter
     * positions index straight into it, so it must always match what the adapter shows.
     */
    private List<MultiItemEntity> taLogListData = new ArrayList<>();
    private YounthContent myUserInfo;


    public static TaLogFragment newInstance(YounthContent mYounthContent) {
        TaLogFragment fragment = new TaLogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyUserInfo", mYounthContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first because loadTaIndexData uses mTaLogAdapter, and mTaLogAdapter
        // is only created inside initView.
        initView();
        Bundle arguments = getArguments();
        if(arguments != null){
            myUserInfo = (YounthContent) arguments.getSerializable("MyUserInfo");
            if(myUserInfo != null){
                String uid = myUserInfo.getUid();
                loadTaIndexData(uid);
            }
        }

    }

    private void initView () {
        mTaLogAdapter = new TaLogAdapter(taLogListData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvTA.setLayoutManager(manager);
        mTaLogAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize (GridLayoutManager gridLayoutManager, int position) {
                // The cast holds because loadTaIndexData is the only code that adds to the list,
                // and it adds only TaLogEntity objects.
                TaLogEntity multiItemEntity = (TaLogEntity) taLogListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvTA.setHasFixedSize(true);
        rvTA.setAdapter(mTaLogAdapter);
        srlTA.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                // With no user, a pull-to-refresh sends no request.
                if(myUserInfo != null){
                    String uid = myUserInfo.getUid();
                    loadTaIndexData(uid);
                }
            }
        });
        mTaLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
                TaLogEntity taLogEntity = (TaLogEntity) taLogListData.get(position);
                TaIndexBean.DataBean dataBean = taLogEntity.getDataBean();
                String url = dataBean.getUrl();
                if(!TextUtils.isEmpty(url)){
                    OpenHandler.openWeb(getActivity(),url,1);
                }
            }
        });

    }

    /**
     * 他的关注动态
     * @param uid
     */
    private void loadTaIndexData (String uid) {
        // A null or empty uid skips the whole load, so the list keeps what it already shows.
        if (!TextUtils.isEmpty(uid)) {
            srlTA.setRefreshing(true);
            // Clearing the list and notifying the adapter before the request empties the screen
            // right away, so old entries are not shown while the new ones load.
            taLogListData.clear();
            mTaLogAdapter.notifyDataSetChanged();
            YouthApi.usercenterTaIndex(uid, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess (String result) {
                    TaIndexBean taIndexBean = YouthJsonParser.parseTaIndexBean(result);
                    if (taIndexBean != null) {
                        List<TaIndexBean.DataBean> data = taIndexBean.getData();
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                TaIndexBean.DataBean dataBean = data.get(i);
                                int type = dataBean.getType();
                                // Each feed type is mapped to an item view type, and span size 1
                                // is used throughout: type 1 becomes 3, type 2 becomes 4, type 3
                                // becomes 1, and any other type is dropped. For example, entries
                                // of types 1, 3 and 5 give two rows, with view types 3 and 1.
                                if(type == 1){
                                    taLogListData.add(new TaLogEntity(3, 1, dataBean));
                                }else if (type == 2){
                                    taLogListData.add(new TaLogEntity(4, 1, dataBean));
                                }else if(type == 3){
                                    taLogListData.add(new TaLogEntity(1, 1, dataBean));
                                }

                            }
                            // The list passed in is the same list the adapter already holds, so
                            // this call just shows the newly added rows.
                            mTaLogAdapter.setNewData(taLogListData);
                        }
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
                    // The spinner is stopped here as well as in onError, so it stops however the
                    // request ends.
                    srlTA.setRefreshing(false);
                }
            });
        }


    }


}

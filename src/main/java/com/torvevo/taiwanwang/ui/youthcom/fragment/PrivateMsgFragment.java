/*
 * Lists the user's private messages with pull-to-refresh and opens a detail screen for a tapped
 * message. initView builds a one-column grid over privateMsgListData and installs the span lookup
 * and click handling. loadPrivateMsgData refills that list from YouthApi.usercenterMysx via
 * YouthJsonParser, wrapping each message in a PrivateMsgEntity. A tapped message's bean does not
 * travel in the Intent. It is posted on the event bus just before PrivateMsgDetailActivity starts,
 * so that screen depends on the bus for its data.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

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
import com.torvevo.taiwanwang.ui.youthcom.adapter.PrivateMsgAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.PrivateMsgBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.PrivateMsgDetailActivity;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_private_msg)
public class PrivateMsgFragment extends BaseFragment {


    private PrivateMsgAdapter mPrivateMsgAdapter;
    @ViewInject(R.id.rv_private_msg)
    RecyclerView rvPrivateMsg;
    @ViewInject(R.id.srl_private_msg)
    SwipeRefreshLayout srlPrivateMsg;

    /**
     * Shared by the adapter, span lookup and click handler. All entries are PrivateMsgEntity
     * objects, since both lookups cast them by position without checking.
     */
    private List<MultiItemEntity> privateMsgListData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // This runs after initView, so the adapter and swipe layout it uses already exist.
        loadPrivateMsgData();
        // SwipeRefreshLayout keeps one listener. This call replaces the one set in initView, and
        // both trigger the same reload.
        srlPrivateMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPrivateMsgData();
            }
        });
    }

    private void initView() {
        mPrivateMsgAdapter = new PrivateMsgAdapter(privateMsgListData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        rvPrivateMsg.setLayoutManager(manager);
        mPrivateMsgAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each entity supplies its own span size. In a grid with a span count of 1, the
                // item fills the single column.
                PrivateMsgEntity multiItemEntity = (PrivateMsgEntity) privateMsgListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvPrivateMsg.setHasFixedSize(true);
        rvPrivateMsg.setAdapter(mPrivateMsgAdapter);
        srlPrivateMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPrivateMsgData();
            }
        });
        mPrivateMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips clicks that arrive after a reload has emptied the list. The
                // null checks skip entries without a bean, so nothing is posted or opened for
                // them.
                if (privateMsgListData != null && privateMsgListData.size() > 0) {
                    PrivateMsgEntity privateMsgEntity = (PrivateMsgEntity) privateMsgListData.get(position);
                    if(privateMsgEntity!=null){
                        PrivateMsgBean.DataBean dataBean = privateMsgEntity.getDataBean();
                        if(dataBean!=null){
                            // The event is posted before the activity starts.
                            // PrivateMsgBus.TYPE_MY_PRIVATE_MSG tags it as coming from the user's
                            // own message list.
                            EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_MY_PRIVATE_MSG,dataBean));
                            startActivity(new Intent(getActivity(), PrivateMsgDetailActivity.class));
                        }
                    }
                }
            }
        });
    }

    private void loadPrivateMsgData() {
        srlPrivateMsg.setRefreshing(true);
        // Emptying the list and notifying at once keeps the adapter's count in line with the list
        // during the request.
        privateMsgListData.clear();
        mPrivateMsgAdapter.notifyDataSetChanged();
        YouthApi.usercenterMysx("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PrivateMsgBean privateMsgBean = YouthJsonParser.parsePrivateMsgBean(result);
                List<PrivateMsgBean.DataBean> data = privateMsgBean.getData();
                // An empty result leaves the list cleared, so the screen shows no messages instead
                // of stale ones.
                if(data.size()>0){
                    for (int i = 0; i < data.size(); i++) {
                        PrivateMsgBean.DataBean dataBean = data.get(i);
                        privateMsgListData.add(new PrivateMsgEntity(3, 1,dataBean));
                    }
                    mPrivateMsgAdapter.setNewData(privateMsgListData);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                srlPrivateMsg.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished follows every outcome in xUtils, so the spinner always stops here,
                // even after a cancellation.
                srlPrivateMsg.setRefreshing(false);
            }
        });

    }
}

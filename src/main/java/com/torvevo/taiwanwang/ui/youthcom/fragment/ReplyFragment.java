/*
 * Shows the replies the user has received in a pull-to-refresh, one-column list. On view creation,
 * initView wires the adapter, span lookup and refresh listener, then loadReplyData runs. Each load
 * clears mReplyListData, fetches replies through YouthApi.usercenterMymsghf, parses them with
 * YouthJsonParser and adds one ReplyEntity per reply. No click handling is set, so tapping a reply
 * does nothing here.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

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
import com.torvevo.taiwanwang.ui.youthcom.adapter.ReplyAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.ReplyBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_private_msg)
public class ReplyFragment extends BaseFragment {

    private ReplyAdapter mReplyAdapter;
    @ViewInject(R.id.rv_private_msg)
    RecyclerView rvPrivateMsg;
    @ViewInject(R.id.srl_private_msg)
    SwipeRefreshLayout srlPrivateMsg;

    /**
     * Single list behind the adapter. The span lookup casts every entry to ReplyEntity.
     */
    private List<MultiItemEntity> mReplyListData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow initView, because loadReplyData touches mReplyAdapter and the swipe layout.
        initView();
        loadReplyData();
    }

    private void initView() {
        mReplyAdapter = new ReplyAdapter(mReplyListData);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        rvPrivateMsg.setLayoutManager(manager);
        mReplyAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span size is read from the entity at that position, so the list and adapter
                // must stay the same length.
                ReplyEntity multiItemEntity = (ReplyEntity) mReplyListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvPrivateMsg.setHasFixedSize(true);
        rvPrivateMsg.setAdapter(mReplyAdapter);
        srlPrivateMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReplyData();
            }
        });
    }

    private void loadReplyData() {
        srlPrivateMsg.setRefreshing(true);
        // Clearing first means a reload never appends to old replies. The notify keeps the adapter
        // from reporting positions the list no longer has.
        mReplyListData.clear();
        mReplyAdapter.notifyDataSetChanged();
        YouthApi.usercenterMymsghf("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReplyBean replyBean = YouthJsonParser.parseReplyBean(result);
                List<ReplyBean.DataBean> data = replyBean.getData();
                // When zero replies come back, the adapter is not refreshed again and the cleared
                // list stands.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        ReplyBean.DataBean dataBean = data.get(i);
                        mReplyListData.add(new ReplyEntity(3, 1,dataBean));
                    }
                    mReplyAdapter.setNewData(mReplyListData);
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
                // Runs after success, error or cancellation, so the refresh indicator is always
                // turned off.
                srlPrivateMsg.setRefreshing(false);
            }
        });
    }
}

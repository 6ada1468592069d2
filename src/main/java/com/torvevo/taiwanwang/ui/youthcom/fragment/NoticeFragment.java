/*
 * Shows the user's notices in a pull-to-refresh list and opens a detail screen when one is tapped.
 * onViewCreated sets up the list, span lookup, refresh and click listeners through initView, then
 * starts the first load. Each load, first or pulled, empties mNoticeListData, fetches notices
 * through YouthApi.usercenterMyMsg, parses them with YouthJsonParser and wraps each one in a
 * NoticeEntity. The adapter, the span lookup and the click handler all read that one list by
 * position.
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
import com.torvevo.taiwanwang.ui.youthcom.adapter.NoticeAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.NoticeEntity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.NoticeDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_private_msg)
public class NoticeFragment extends BaseFragment {

    private NoticeAdapter mNoticeAdapter;
    @ViewInject(R.id.rv_private_msg)
    RecyclerView rvPrivateMsg;
    @ViewInject(R.id.srl_private_msg)
    SwipeRefreshLayout srlPrivateMsg;

    /**
     * Backing list given to the adapter when it is built. Every entry is a NoticeEntity, which the
     * span lookup and click handler depend on when they cast by position.
     */
    private List<MultiItemEntity> mNoticeListData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because loadNoticeData uses the adapter and swipe layout that
        // initView prepares.
        initView();
        loadNoticeData();
    }

    private void initView() {
        mNoticeAdapter = new NoticeAdapter(mNoticeListData);
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        rvPrivateMsg.setLayoutManager(manager);
        mNoticeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                NoticeEntity multiItemEntity = (NoticeEntity) mNoticeListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvPrivateMsg.setHasFixedSize(true);
        rvPrivateMsg.setAdapter(mNoticeAdapter);
        srlPrivateMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNoticeData();
            }
        });

        mNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mNoticeListData != null) {
                    NoticeEntity noticeEntity = (NoticeEntity) mNoticeListData.get(position);
                    NoticeBean.DataBean dataBean = noticeEntity.getDataBean();
                    // Only the notice id is passed on, under the "id" extra key.
                    String  id=dataBean.getId();
                    Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadNoticeData() {
        srlPrivateMsg.setRefreshing(true);
        // Clearing and notifying before the request keeps the adapter's item count matched to the
        // emptied list. The position-based lookups therefore never index past its end while the
        // request is pending, and old notices disappear at once.
        mNoticeListData.clear();
        mNoticeAdapter.notifyDataSetChanged();
        YouthApi.usercenterMyMsg("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NoticeBean noticeBean = YouthJsonParser.parseNoticeBean(result);
                List<NoticeBean.DataBean> data = noticeBean.getData();

                // With no items returned, setNewData is skipped and the list stays empty from the
                // clear above.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        NoticeBean.DataBean dataBean = data.get(i);
                        mNoticeListData.add(new NoticeEntity(3, 1,dataBean));
                    }
                    mNoticeAdapter.setNewData(mNoticeListData);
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
                // xUtils calls onFinished after success, error or cancellation, so the spinner
                // stops on every outcome. The stop in onError just happens earlier.
                srlPrivateMsg.setRefreshing(false);
            }
        });

    }

}

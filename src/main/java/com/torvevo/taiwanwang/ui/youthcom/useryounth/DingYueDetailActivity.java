/*
 * Shows the entries of one subscription in a single-column list and opens an entry's link in a web
 * page when a child view of its row is tapped. The subscription's id and name arrive through a
 * sticky bus event that onMessageEvent stores in fields, so registration on the bus must happen
 * before the title is set and the list is requested. The reply is parsed into beans, which are
 * kept in dingYueListBeanData for click lookups and wrapped one to one into entities in
 * mDingYueListData, the list behind the adapter.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.youthcom.adapter.DingYueListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueListBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.DingYueListEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.DingYueBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订阅
 */
@ContentView(R.layout.activity_ding_yue_detail)
public class DingYueDetailActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    /**
     * Filled only from the sticky DingYueBus event and read in onCreate for the title.
     */
    private String dingYueName;
    /**
     * Rows shown by the adapter; index i holds the entity built from bean i of
     * dingYueListBeanData, so positions in both lists match.
     */
    private List<MultiItemEntity> mDingYueListData = new ArrayList<>();
    @ViewInject(R.id.srl_dingyue_detail)
    private SwipeRefreshLayout srlDingyueDetail;
    @ViewInject(R.id.rv_dingyue_detail)
    private RecyclerView rvDingyueDetail;
    private String dingYueId;
    private DingYueListAdapter dingYueListAdapter;
    /**
     * Beans from the last parsed reply; null until one arrives, which the child click checks.
     */
    private List<DingYueListBean.DataBean> dingYueListBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on the main thread hands a pending sticky DingYueBus straight to
        // onMessageEvent, which fills dingYueName and dingYueId before the next lines read them.
        EventBusUtil.register(this);
        titleCenter.setText(dingYueName);
        initView();
        loadDingYueDetailData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        dingYueListAdapter = new DingYueListAdapter(mDingYueListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvDingyueDetail.setLayoutManager(manager);
        // Each row takes as much of the grid's single column as its entity reports; every item
        // must be a DingYueListEntity for the cast to hold.
        dingYueListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                DingYueListEntity multiItemEntity = (DingYueListEntity) mDingYueListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvDingyueDetail.setHasFixedSize(true);
        rvDingyueDetail.setAdapter(dingYueListAdapter);
        dingYueListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the first reply the list is null and taps do nothing; after it, the
                // adapter position indexes the bean list directly because rows were built one per
                // bean in order.
                if (dingYueListBeanData != null) {
                    DingYueListBean.DataBean dataBean = dingYueListBeanData.get(position);
                    String url = dataBean.getUrl();
                    OpenHandler.openWeb(DingYueDetailActivity.this, url, 1);
                }
            }
        });
    }

    private void loadDingYueDetailData() {
        Log.e("TAG", dingYueId);
        YouthApi.UsercenterListdingyue(dingYueId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", result);
                DingYueListBean dingYueListBean = YouthJsonParser.parseDingYueListBean(result);
                if (dingYueListBean != null) {
                    dingYueListBeanData = dingYueListBean.getData();
                    // Each bean becomes one entity, in order, appended to the list the adapter
                    // already holds, and the adapter is then handed that same list to redraw.
                    for (int i = 0; i < dingYueListBeanData.size(); i++) {
                        DingYueListBean.DataBean dataBean = dingYueListBeanData.get(i);
                        mDingYueListData.add(new DingYueListEntity(1, 1, dataBean));
                    }
                    dingYueListAdapter.setNewData(mDingYueListData);
                }
            }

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

    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 监听从EventBus中传递过来的实体类数据，修改title名称
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DingYueBus mDingYueBus) {
        // Only events of TYPE_DING_YUE_ID are used; a null event or any other type leaves the id
        // and name unchanged. Because the subscription is sticky, the last such event is received
        // at register time even if it was posted before this screen opened.
        if (mDingYueBus != null) {
            if (mDingYueBus.getType() == DingYueBus.TYPE_DING_YUE_ID) {
                DingYueBean.DataBean dataBean = mDingYueBus.getDataBean();
                dingYueName = dataBean.getName();
                dingYueId = dataBean.getCatid();
            }
        }
    }
}

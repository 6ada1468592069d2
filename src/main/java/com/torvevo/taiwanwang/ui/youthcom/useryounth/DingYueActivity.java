/*
 * Shows the user's subscriptions as a one-column list with pull-to-refresh and a cancel button on
 * each row. Sticky DingYueBus events set flagMyData, which decides whether a load shows all
 * returned entries or only those marked as subscribed. Tapping a row posts that row's bean on the
 * bus and then opens DingYueDetailActivity. Cancelling a subscription calls the API and, when the
 * response code is 200, reloads the whole list.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.DingYueAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.DingYueEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.DingYueBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * describe : 我的订阅
 */

@ContentView(R.layout.activity_ding_yue)
public class DingYueActivity extends BaseActivity {

    @ViewInject(R.id.rv_dingyue)
    private RecyclerView rvDingYue;
    @ViewInject(R.id.srl_dingyue)
    private SwipeRefreshLayout srlDingYue;

    /**
     * The span lookup and both click handlers index into this list by adapter position, so it must
     * match what the adapter shows.
     */
    private List<MultiItemEntity> mDingYueListData = new ArrayList<>();
    private DingYueAdapter mDingYueAdapter;
    /**
     * When false, each load shows every returned entry through setMoreData. When true, it shows
     * only entries whose isdingyue is "1" through setMyData. onMessageEvent sets it: type 2 sets
     * it to true, type 3 sets it to false, and any other type leaves it unchanged.
     */
    private boolean flagMyData = false;

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initView because initView starts the first load, and that load
        // reads flagMyData.
        EventBusUtil.register(this);
        titleCenter.setText("我的订阅");
        initView();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        EventBusUtil.unregister(this);

    }

    private void initView () {
        mDingYueAdapter = new DingYueAdapter(mDingYueListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvDingYue.setLayoutManager(manager);
        mDingYueAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize (GridLayoutManager gridLayoutManager, int position) {
                DingYueEntity multiItemEntity = (DingYueEntity) mDingYueListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });

        rvDingYue.setHasFixedSize(true);
        rvDingYue.setAdapter(mDingYueAdapter);

        // The first load starts during onCreate, so the list begins filling as soon as the screen
        // opens.
        loadDingYueData();

        srlDingYue.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh () {
                loadDingYueData();
            }
        });

        mDingYueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
                // The size check skips a tap that lands while the list is empty, for example just
                // after a reload has cleared it.
                if (mDingYueListData != null && mDingYueListData.size() > 0) {
                    DingYueEntity dingYueEntity = (DingYueEntity) mDingYueListData.get(position);
                    DingYueBean.DataBean dataBean = dingYueEntity.getDataBean();
                    // The selected bean travels through DingYueBus with TYPE_DING_YUE_ID, not
                    // through the Intent, because the Intent carries no extras.
                    EventBusUtil.postDingYueBus(new DingYueBus(DingYueBus.TYPE_DING_YUE_ID, dataBean));
                    startActivity(new Intent(DingYueActivity.this, DingYueDetailActivity.class));
                }
            }
        });

        mDingYueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
                if (mDingYueListData != null && mDingYueListData.size() > 0) {
                    DingYueEntity dingYueEntity = (DingYueEntity) mDingYueListData.get(position);
                    DingYueBean.DataBean dataBean = dingYueEntity.getDataBean();
                    // Only the cancel button is handled; taps on any other child view are ignored.
                    switch (view.getId()) {
                        case R.id.tv_cancel_dingyue:
                            cancelDingYue(dataBean.getCatid());//取消订阅
                            break;
                    }
                }
            }
        });

    }

    @Event(value = {R.id.back})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void loadDingYueData () {
        srlDingYue.setRefreshing(true);
        mDingYueListData.clear();
        // The list is cleared and the adapter notified before the request, so old rows are gone
        // while the reload runs.
        mDingYueAdapter.notifyDataSetChanged();
        YouthApi.Usercenterdingyue("", new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess (String result) {
                DingYueBean dingYueBean = YouthJsonParser.parseDingYueBean(result);
                List<DingYueBean.DataBean> dingYueBeanData = dingYueBean.getData();
                // When the response has no entries, nothing is added and the list stays empty
                // after the clear above.
                if (dingYueBeanData.size() > 0) {
                    if (!flagMyData) {
                        setMoreData(dingYueBeanData);
                    } else {
                        setMyData(dingYueBeanData);
                    }
                }
            }

            @Override
            public void onError (Throwable ex, boolean isOnCallback) {
                srlDingYue.setRefreshing(false);
            }

            @Override
            public void onCancelled (CancelledException cex) {

            }

            @Override
            public void onFinished () {
                srlDingYue.setRefreshing(false);

            }
        });
    }


    private void setMyData (List<DingYueBean.DataBean> dingYueBeanData) {
        for (int i = 0; i < dingYueBeanData.size(); i++) {
            DingYueBean.DataBean dataBean = dingYueBeanData.get(i);
            // "1".equals also copes with a null flag, which counts as not subscribed. For example,
            // entries flagged "1", "0" and "1" give two rows.
            if ("1".equals(dataBean.getIsdingyue())) {
                mDingYueListData.add(new DingYueEntity(3, 1, dataBean));
            }
        }
        mDingYueAdapter.setNewData(mDingYueListData);
    }


    private void setMoreData (List<DingYueBean.DataBean> dingYueBeanData) {
        for (int i = 0; i < dingYueBeanData.size(); i++) {
            DingYueBean.DataBean dataBean = dingYueBeanData.get(i);
            // Every entry is kept, each with view type 3 and span size 1.
            mDingYueListData.add(new DingYueEntity(3, 1, dataBean));
        }
        mDingYueAdapter.setNewData(mDingYueListData);
    }


    private void cancelDingYue (String catId) {
        // Only a response with code 200 triggers a reload, which refreshes the list. A different
        // code or an unparseable body leaves the list as it is, and the request callbacks do
        // nothing.
        YouthApi.cancelDingYue(catId, "", new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess (String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (200 == code) {
                        loadDingYueData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError (Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled (CancelledException cex) {

            }

            @Override
            public void onFinished () {

            }
        });
    }


    /**
     * sticky = true means an event posted before this activity registered is still delivered when
     * it registers. ThreadMode.MAIN runs the handler on the UI thread, the same thread that loads
     * read flagMyData from.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent (DingYueBus mDingYueBus) {
        if (mDingYueBus != null) {
            int type = mDingYueBus.getType();
            if (type == 2) {
                flagMyData = true;
            } else if (type == 3) {
                flagMyData = false;
            }
        }
    }

}

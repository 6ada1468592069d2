/*
 * Shows a user's footprints as a five-column grid: a row of province chips, then a full-width
 * header for the selected province, then one full-width card per footprint record. A sticky
 * PrivateMsgBus event supplies the user name, which must arrive before the first request.
 * loadFootPrintData rebuilds the whole list from one server response. Pull-to-refresh and a
 * province chip tap (through MyFootPrintListener) both rerun that load, and tapping a card's
 * comment count passes that record to the comment screen.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.FootPrintAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.FootPrintEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFootBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyFootPrintListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的足迹
 */
@ContentView(R.layout.activity_my_footprint)
public class MyFootprintActivity extends BaseActivity implements MyFootPrintListener{

    @ViewInject(R.id.titleCenter)
    private TextView titleCenter;
    @ViewInject(R.id.rv_foot_print)
    RecyclerView rvFootPrint;
    @ViewInject(R.id.srl_foot_print)
    SwipeRefreshLayout srlFootPrint;
    /**
     * RecyclerView适配器
     */
    private FootPrintAdapter mFootPrintAdapter;
    /**
     * RecyclerView数据
     */
    private List<MultiItemEntity> mFootPrintListData = new ArrayList<>();
    /**
     * Province names from the latest response; replaced on every successful load.
     */
    private List<String> provinceData;
    /**
     * 用户名
     */
    private String name;
    /**
     * Province currently shown. It stays empty until the first response fills it with the first
     * province; after that only a chip tap changes it, so refreshes keep the selection.
     */
    private String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initview so the sticky PrivateMsgBus event is delivered now and sets
        // name before loadFootPrintData sends the first request.
        EventBusUtil.register(this);
        initview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to this activity once it
        // is destroyed.
        EventBusUtil.unregister(this);
    }
    private void initview() {
        titleCenter.setText("足迹");
        mFootPrintAdapter = new FootPrintAdapter(mFootPrintListData,this);
        // Five spans per row: province chips take one span each, and every other row takes all
        // five.
        GridLayoutManager manager = new GridLayoutManager(this,5);
        rvFootPrint.setLayoutManager(manager);
        mFootPrintAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast requires every item in the list to be a FootPrintEntity, and the span
                // size stored with each entity sets its width. For example, 7 provinces fill one
                // row of 5 and a second row of 2 before the full-width header.
                FootPrintEntity multiItemEntity = (FootPrintEntity) mFootPrintListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvFootPrint.setHasFixedSize(true);
        rvFootPrint.setAdapter(mFootPrintAdapter);
        // The first load runs before the refresh listener is set; the listener only covers later
        // pulls.
        loadFootPrintData();
        srlFootPrint.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFootPrintData();
            }
        });
        mFootPrintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ToastUtils.showToast("aa");
            }
        });
        mFootPrintAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_img_comment_num:
                    case R.id.tv_video_comment_num:
                        // Only the two comment-count views react; other child ids fall through the
                        // switch.
                        if (mFootPrintListData != null) {
                            FootPrintEntity footPrintEntity = (FootPrintEntity) mFootPrintListData.get(position);
                            FootPrintBean.DataBean dataBean = footPrintEntity.getDataBean();
                            // The tapped record goes out on the bus with code 1 before
                            // MyFootPrintCommentActivity is started.
                            EventBusUtil.postMyFootBus(new MyFootBus(1,dataBean));
                            startActivity(new Intent(MyFootprintActivity.this,MyFootPrintCommentActivity.class));
                        }
                        break;
                }
            }
        });
    }
    /**
     * 加载足迹数据
     */
    private void loadFootPrintData() {
        // Clearing and notifying first empties the grid at once, so old rows never sit under the
        // spinner or mix with the new response.
        mFootPrintListData.clear();
        mFootPrintAdapter.notifyDataSetChanged();
        srlFootPrint.setRefreshing(true);
        // name comes from the sticky event, and province may still be empty on the first call;
        // both are passed as they are.
        YouthApi.Usercenterfootprint(name,province, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                srlFootPrint.setRefreshing(false);
                FootPrintBean footPrintBean = YouthJsonParser.parseFootPrintBean(result);
                provinceData = footPrintBean.getProvince();
                // With no provinces, neither the chips nor the province header are added, and the
                // list starts directly with the records.
                if (provinceData.size() > 0) {
                    for (int i = 0; i < provinceData.size(); i++) {
                        String provinceStr = provinceData.get(i);
                        FootPrintEntity footPrintEntity1 = new FootPrintEntity(1, 1, provinceStr);
                        mFootPrintListData.add(footPrintEntity1);
                    }
                    // Only the first load picks a default: with provinces [A, B] and no selection,
                    // A is shown, and a later refresh keeps whatever was chosen.
                    if (TextUtils.isEmpty(province)) {
                        province = provinceData.get(0);
                    }
                    // The header always follows the last chip and spans the full row.
                    FootPrintEntity footPrintEntity2 = new FootPrintEntity(FootPrintEntity.ITEM_TYPE_ADRESS, 5, province);
                    mFootPrintListData.add(footPrintEntity2);
                }
                List<FootPrintBean.DataBean> data = footPrintBean.getData();
                if (data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        FootPrintBean.DataBean dataBean = data.get(j);
                        int type = dataBean.getType();
                        // Record types 1 and 3 share item type 3, type 2 maps to item type 4, and
                        // any other type is left out of the list.
                        if (1 == type || 3 == type) {
                            FootPrintEntity footPrintEntity3 = new FootPrintEntity(3, 5, dataBean);
                            mFootPrintListData.add(footPrintEntity3);
                        } else if (2 == type) {
                            FootPrintEntity footPrintEntity4 = new FootPrintEntity(4, 5, dataBean);
                            mFootPrintListData.add(footPrintEntity4);
                        }
                    }
                }
                // The adapter was built around this same list, so this hands it the rebuilt
                // contents and redraws it.
                mFootPrintAdapter.setNewData(mFootPrintListData);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only the spinner stops; the grid stays empty because it was cleared
                // before the request.
                srlFootPrint.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is handled like failure: the spinner stops and the cleared grid
                // stays empty.
                srlFootPrint.setRefreshing(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(R.id.back)
    private void onClickBack(View view) {
        finish();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 省市
     */
    @Override
    public void OnClickProvinceListener(String provinceName) {
            // An empty name is ignored, so a blank chip neither clears the selection nor triggers
            // a reload.
            if(!TextUtils.isEmpty(provinceName)) {
                province = provinceName;
                loadFootPrintData();
            }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivateMsgBus privateMsgBus){
        if(privateMsgBus!=null){
            int type = privateMsgBus.getType();
            // TYPE_TA_PRIVATE_MSG takes the name from the event's user info, and
            // TYPE_MY_PRIVATE_MSG takes it from the User singleton; any other type leaves name
            // unchanged.
            if(type==PrivateMsgBus.TYPE_TA_PRIVATE_MSG){
                TaIndexBean.UserinfoBean userinfo = privateMsgBus.getUserinfo();
                name = userinfo.getName();
            }else if(type==PrivateMsgBus.TYPE_MY_PRIVATE_MSG){
                User user = User.getInstance();
                name = user.getUserYounthName();
            }
        }
    }
}

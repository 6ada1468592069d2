/*
 * Shows another user's fans as a one-column list. A sticky PrivateMsgBus event supplies the user
 * name, and loadMyFansData sends that name to YouthApi. Each returned record is wrapped in a
 * MyFansEntity and the shared list is handed to TAFansAdapter. Pull-to-refresh repeats the same
 * load. The adapter, the span lookup and the loader all read one list instance, myFansListData.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.TAFansAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFansBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFansEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_fans)
public class TAFansActivity extends BaseActivity {
    private TAFansAdapter taFansAdapter;    //TA的粉丝Adapter
    /**
     * This is the same list object the adapter is built with and later given to setNewData. The
     * loader clears and refills it in place, and the span lookup indexes into it, so it must hold
     * only MyFansEntity items.
     */
    private List<MultiItemEntity> myFansListData = new ArrayList<>();   //TA的粉丝网络数据
    @ViewInject(R.id.srl_my_fans)
    SwipeRefreshLayout srlMyFans;
    @ViewInject(R.id.rv_my_fans)
    private RecyclerView rvMyFans;
    private String userinfoName;    //ta的用户名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initView matters. A pending sticky PrivateMsgBus is handed to
        // onMessageEvent during registration, which sets userinfoName. Otherwise the first load in
        // initView sees an empty name and fetches nothing.
        EventBusUtil.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        taFansAdapter = new TAFansAdapter(myFansListData);
        // One span per row; each item's span size comes from its entity through the lookup set
        // below.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFans.setLayoutManager(manager);
        taFansAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast assumes every item is a MyFansEntity; any other MultiItemEntity in the
                // list would throw ClassCastException here.
                MyFansEntity multiItemEntity = (MyFansEntity) myFansListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFans.setHasFixedSize(true);
        rvMyFans.setAdapter(taFansAdapter);
        srlMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyFansData();
            }
        });
        // The first load runs only after the adapter and refresh listener are in place, and it
        // does nothing until userinfoName is set.
        loadMyFansData();

    }

    /**
     * TA的粉丝网络数据
     */
    private void loadMyFansData() {
        // Without a user name no request is made and the refresh indicator is not started.
        if (!TextUtils.isEmpty(userinfoName)) {
            srlMyFans.setRefreshing(true);
            // Old rows are cleared and the view is notified before the request, so stale fans are
            // not shown while the new list loads.
            myFansListData.clear();
            taFansAdapter.notifyDataSetChanged();
            YouthApi.usercenterMyfans(userinfoName, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("TAG","==>TAFansData" + s);
                    MyFansBean myFansBean = YouthJsonParser.parseMyFansBean(s);
                    List<MyFansBean.DataBean> data = myFansBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        MyFansBean.DataBean dataBean = data.get(i);
                        myFansListData.add(new MyFansEntity(3, 1, dataBean));
                    }
                    // setNewData receives the same list that was just refilled in place.
                    taFansAdapter.setNewData(myFansListData);

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    srlMyFans.setRefreshing(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation, so the
                    // indicator is stopped here on every outcome, including success where nothing
                    // else stops it.
                    srlMyFans.setRefreshing(false);
                }
            });
        }
    }


    /*接收用户信息*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivateMsgBus privateMsgBus) {
        if (privateMsgBus != null) {
            // Only TYPE_TA_PRIVATE_MSG messages carry the user whose fans are listed; other types
            // leave userinfoName unchanged.
            if (privateMsgBus.getType() == PrivateMsgBus.TYPE_TA_PRIVATE_MSG) {
                TaIndexBean.UserinfoBean userinfo = privateMsgBus.getUserinfo();
                userinfoName = userinfo.getName();
            }
        }
    }
}

/*
 * Lists the users another person follows, in a one-column grid. A sticky PrivateMsgBus event gives
 * the user name, and loadMyFollowData sends it to YouthApi. The user lists inside every returned
 * entry are flattened into MyFollowEntity rows and passed to TAFollowAdapter. Pull-to-refresh runs
 * the same load, and the adapter, span lookup and loader all work on the single mMyFollowListData
 * instance.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.TAFollowAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_follow)
public class TAFollowActivity extends BaseActivity {
    private TAFollowAdapter mTAFollowAdapter;
    /**
     * This list is shared with the adapter from construction. It is cleared and refilled in place
     * on each load and indexed by the span lookup, so it must contain only MyFollowEntity items.
     */
    private List<MultiItemEntity> mMyFollowListData = new ArrayList<>();
    @ViewInject(R.id.srl_my_follow)
    SwipeRefreshLayout srlMyFollow;
    @ViewInject(R.id.rv_my_follow)
    RecyclerView rvMyFollow;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    private String userinfoName;    //ta的用户名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("TA的关注");
        // Registration comes before the first load so a pending sticky PrivateMsgBus can set
        // userinfoName through onMessageEvent. Otherwise loadMyFollowData finds no name and
        // returns without a request.
        EventBusUtil.register(this);
        initView();
        // The first load must follow initView, because loadMyFollowData uses mTAFollowAdapter,
        // which initView creates.
        loadMyFollowData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        mTAFollowAdapter = new TAFollowAdapter(mMyFollowListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        // One span per row; each item's span size comes from its entity through the lookup below.
        rvMyFollow.setLayoutManager(manager);
        mTAFollowAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast assumes every item is a MyFollowEntity; any other MultiItemEntity in
                // the list would throw ClassCastException here.
                MyFollowEntity multiItemEntity = (MyFollowEntity) mMyFollowListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFollow.setHasFixedSize(true);
        rvMyFollow.setAdapter(mTAFollowAdapter);
        srlMyFollow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyFollowData();
            }
        });

    }

    /**
     * TA的关注网络数据
     */
    private void loadMyFollowData() {
        // With no user name, no request is sent and the list keeps whatever it already holds.
        if (!TextUtils.isEmpty(userinfoName)) {
            srlMyFollow.setRefreshing(true);
            // Rows are cleared and the view is notified before the request, so the old follow list
            // disappears while the new one loads.
            mMyFollowListData.clear();
            mTAFollowAdapter.notifyDataSetChanged();
            YouthApi.TAusercenterMygz(userinfoName, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    MyFollowBean myFollowBean = YouthJsonParser.parseMyFollowBean(s);
                    List<MyFollowBean.DataBean> data = myFollowBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        MyFollowBean.DataBean dataBean = data.get(i);
                        // Each entry carries its own list of users, and entries with a null or
                        // empty list add no rows. For example, entries holding 2, 0 and 3 users
                        // yield 5 rows, in that order.
                        List<MyFollowBean.DataBean.UserBean> user = dataBean.getUser();
                        if (user != null && user.size() > 0) {
                            for (int j = 0; j < user.size(); j++) {
                                MyFollowBean.DataBean.UserBean userBean = user.get(j);
                                mMyFollowListData.add(new MyFollowEntity(3, 1, userBean));
                            }
                            // The adapter is only refreshed after an entry with at least one user.
                            // If every entry is empty, the adapter keeps the list as cleared
                            // before the call.
                            mTAFollowAdapter.setNewData(mMyFollowListData);
                        }
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    srlMyFollow.setRefreshing(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation, so the
                    // indicator stops here whatever the outcome.
                    srlMyFollow.setRefreshing(false);
                }
            });
        }
    }


    /*接收用户信息*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivateMsgBus privateMsgBus) {
        if (privateMsgBus != null) {
            // Only TYPE_TA_PRIVATE_MSG messages carry the user whose follows are listed; other
            // types are ignored.
            if (privateMsgBus.getType() == PrivateMsgBus.TYPE_TA_PRIVATE_MSG) {
                TaIndexBean.UserinfoBean userinfo = privateMsgBus.getUserinfo();
                userinfoName = userinfo.getName();
            }
        }
    }
}

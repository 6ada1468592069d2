/*
 * Shows the user's fans in a pull-to-refresh list where each row can be followed or unfollowed,
 * messaged, or opened as that person's home page. loadMyFansData clears the rows, shows the
 * spinner and fetches fans by the stored user name; the reply is kept in dataFromNet and wrapped
 * one entity per bean into myFansListData, so a row's position indexes both lists. Follow and
 * unfollow share the uid field, which the click handler sets just before calling either request,
 * and each successful request starts a full reload so the row shows the new status. The message
 * and home-page taps put the chosen uid on the event bus first, then start the screen.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFansAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFansBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFansEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的粉丝
 */
@ContentView(R.layout.activity_my_fans)
public class MyFansActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.srl_my_fans)
    SwipeRefreshLayout srlMyFans;
    @ViewInject(R.id.rv_my_fans)
    private RecyclerView rvMyFans;
    private MyFansAdapter mMyFansAdapter;
    /**
     * Rows backing the adapter; emptied at the start of each load and rebuilt from each reply.
     */
    private List<MultiItemEntity> myFansListData = new ArrayList<>();
    /**
     * Beans from the latest reply, read by child clicks for follow status and uid; null until a
     * reply arrives.
     */
    private List<MyFansBean.DataBean> dataFromNet;
    /**
     * Uid of the fan whose follow button was last tapped; set before myQuXiaoGuanZhu or myGuanZhu
     * runs and read by them.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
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

    private void initView() {
        titleCenter.setText("我的粉丝");
        mMyFansAdapter = new MyFansAdapter(myFansListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFans.setLayoutManager(manager);
        mMyFansAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyFansEntity multiItemEntity = (MyFansEntity) myFansListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFans.setHasFixedSize(true);
        rvMyFans.setAdapter(mMyFansAdapter);
        // Pulling down reruns the whole load, which clears the rows and fetches again.
        srlMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyFansData();
            }
        });
        mMyFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_follow:
                        if (dataFromNet != null) {
                            if (dataFromNet.size() > 0) {
                                MyFansBean.DataBean dataBean = dataFromNet.get(position);
                                // Status "1" means already following, so the tap unfollows; "0"
                                // follows; any other value sends nothing. Example: a bean with
                                // gzstatus "0" and uid "42" stores "42" in uid and calls
                                // myGuanZhu.
                                String gzstatus = dataBean.getGzstatus();
                                uid = dataBean.getUid();
                                if ("1".equals(gzstatus)) {
                                    myQuXiaoGuanZhu();
                                } else if ("0".equals(gzstatus)) {
                                    myGuanZhu();
                                }
                            }
                        }
                        break;
                    case R.id.tv_private_msg:
                        //私信
                        if (dataFromNet != null) {
                            if (dataFromNet.size() > 0) {
                                // Only the id is set on a fresh UserinfoBean, and the event is
                                // posted before PrivateMsgDetailActivity is started.
                                TaIndexBean.UserinfoBean userinfoBean = new TaIndexBean.UserinfoBean();
                                userinfoBean.setId(dataFromNet.get(position).getUid());
                                EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG, userinfoBean));
                                startActivity(new Intent(context, PrivateMsgDetailActivity.class));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        });
        mMyFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This path takes the bean from the tapped row's entity rather than from
                // dataFromNet; the uid goes out in a YounthContent on the bus before
                // TAHomeActivity is started.
                MyFansEntity myFansEntity = (MyFansEntity) myFansListData.get(position);
                MyFansBean.DataBean dataBean = myFansEntity.getDataBean();
                YounthContent content = new YounthContent();
                content.setUid(dataBean.getUid());
                EventBusUtil.postMyUserInfo(new MyUserInfoBus(MyUserInfoBus.TYPE_MY_USER_INFO, content));
                context.startActivity(new Intent(context, TAHomeActivity.class));
            }
        });
        loadMyFansData();
    }

    private void loadMyFansData() {
        User user = User.getInstance();
        String username = user.getUserYounthName();
        // The spinner appears and the rows are emptied and redrawn before the request, so old rows
        // vanish while loading.
        srlMyFans.setRefreshing(true);
        myFansListData.clear();
        mMyFansAdapter.notifyDataSetChanged();
        YouthApi.usercenterMyfans(username, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyFansBean myFansBean = YouthJsonParser.parseMyFansBean(result);
                // The new beans replace dataFromNet, so child-click positions now index this
                // reply.
                dataFromNet = myFansBean.getData();
                // Cleared again here: when two reloads overlap, this reply replaces the rows the
                // other one added.
                myFansListData.clear();
                for (int i = 0; i < dataFromNet.size(); i++) {
                    MyFansBean.DataBean dataBean = dataFromNet.get(i);
                    myFansListData.add(new MyFansEntity(3, 1, dataBean));
                }
                mMyFansAdapter.setNewData(myFansListData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFinished also turns the spinner off, so it stops after a successful load as
                // well as after an error.
                srlMyFans.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                srlMyFans.setRefreshing(false);
            }
        });
    }

    //  取消关注 为0时，表示未关注，为1时，表示已关注
    private void myQuXiaoGuanZhu() {
        // Without a uid no request is sent; on success the list reloads to pick up the changed
        // status, while a failure leaves the list as it was.
        if (!TextUtils.isEmpty(uid)) {
            YouthApi.usercenterCancleConcerns(uid, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "taQuXiaoGuanZhu==>" + result);
                    loadMyFansData();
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
    }

    //  关注状态 分别为0和1时，表示未关注和已关注
    private void myGuanZhu() {
        // Same uid guard and reload as unfollowing, but it sends the follow request, passing the
        // empty second argument as it stands.
        if (!TextUtils.isEmpty(uid)) {
            YouthApi.usercenterConcern(uid, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "taGuanZhu==>" + result);
                    loadMyFansData();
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
    }
}

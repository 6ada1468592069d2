/*
 * Shows the user's followed accounts under group headers and lets each account be followed,
 * unfollowed or messaged. loadMyFollowData fetches the groups on every onResume and on
 * pull-to-refresh. It rebuilds mMyFollowListData as group items with user sub-items and hands that
 * same list to MyFollowAdapter. The adapter reports follow-button taps through
 * onClickMyFollowListener, which stores the tapped user's id in uid and then calls myGuanZhu or
 * myQuXiaoGuanZhu, both of which read that field. A successful call flips the user's follow status
 * in place and redraws the list without fetching again.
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
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFollowAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowEntity;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowLevel0Item;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyFollowListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//我的关注
@ContentView(R.layout.activity_my_follow)
public class MyFollowActivity extends BaseActivity implements MyFollowListener{
    @ViewInject(R.id.srl_my_follow)
    SwipeRefreshLayout srlMyFollow;
    @ViewInject(R.id.rv_my_follow)
    RecyclerView rvMyFollow;

    /**
     * Rows shown by the adapter. The adapter is created with this same list and setNewData
     * receives it again, so clearing and refilling it in place is how the screen's content
     * changes.
     */
    private List<MultiItemEntity> mMyFollowListData = new ArrayList<>();
    private MyFollowAdapter mMyFollowAdapter;
    /**
     * Id of the user last tapped, written by onClickMyFollowListener just before either request
     * method reads it; when it is empty or null, no request is sent.
     */
    private String uid;
    /**
     * Raw groups from the latest successful response; it stays null until the first load
     * completes, which the private-message click checks before acting.
     */
    private List<MyFollowBean.DataBean> myFollowBeanData;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_manager)
    TextView tvManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvManager.setVisibility(View.VISIBLE);
        titleCenter.setText("我的关注");
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFollowActivity.this,MyFollowAddGroupActivity.class));
            }
        });
        // initView must run before onResume triggers the first load, because loadMyFollowData uses
        // the adapter that initView creates.
        initView();
    }
    @Event({R.id.back})
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Reloads on every return to this screen, including right after onCreate, so groups changed in
     * MyFollowAddGroupActivity appear without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMyFollowData();
    }

    private void initView() {
        mMyFollowAdapter = new MyFollowAdapter(mMyFollowListData,this);
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFollow.setLayoutManager(manager);
        //设置item所占列数（类型3占1列，其余占满列）
        mMyFollowAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With a span count of 1, both branches give 1, so every row, header or user,
                // fills the width; type 3 is the user row type built in loadMyFollowData.
                return mMyFollowAdapter.getItemViewType(position) == 3 ? 1 : manager.getSpanCount();
            }
        });
        rvMyFollow.setHasFixedSize(true);
        rvMyFollow.setAdapter(mMyFollowAdapter);
        //item子控件点击事件
        mMyFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    case R.id.tv_private_msg:
                        //判断一下数据是不是空
                        if(myFollowBeanData!=null&&myFollowBeanData.size()>0){
                            TaIndexBean.UserinfoBean userinfoBean = new TaIndexBean.UserinfoBean();
                            userinfoBean.setId(((MyFollowEntity) mMyFollowListData.get(position)).getUserBean().getUid());
                            // The Intent below carries no extras, so the target user reaches the
                            // next screen only through this posted PrivateMsgBus event.
                            EventBusUtil.postPrivateMsg(new PrivateMsgBus(PrivateMsgBus.TYPE_TA_PRIVATE_MSG,userinfoBean));
                            startActivity(new Intent(context,PrivateMsgDetailActivity.class));
                        }
                        break;
                }
            }
        });
        //加载最新数据
        srlMyFollow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyFollowData();
            }
        });
    }
    //网络请求列表数据
    private void loadMyFollowData() {
        // The list is cleared and refilled in onSuccess, so the adapter keeps its current data
        // until the response arrives.
        srlMyFollow.setRefreshing(true);
        YouthApi.usercenterMygz("", new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyFollowBean myFollowBean = YouthJsonParser.parseMyFollowBean(result);
                myFollowBeanData = myFollowBean.getData();
                mMyFollowListData.clear();
                // Each group becomes one type 0 header holding its name, id and member count, with
                // one type 3 sub-item per user. For example, a group of 2 users gives a header
                // with groupNum 2 and two sub-items, while a null or empty user list gives
                // groupNum 0 and no sub-items.
                for (int i = 0; i < myFollowBeanData.size(); i++) {
                    MyFollowBean.DataBean dataBean = myFollowBeanData.get(i);
                    String group = dataBean.getGroup();
                    String id = dataBean.getId();
                    int groupNum = 0;
                    List<MyFollowBean.DataBean.UserBean> user = dataBean.getUser();
                    if (user!=null&&user.size()>0){
                        groupNum=user.size();
                    }
                    MyFollowLevel0Item lv0 = new MyFollowLevel0Item(0,group,id ,groupNum);
                    if (user!=null&&user.size()>0){
                        for (int j = 0;j<user.size();j++){
                            MyFollowBean.DataBean.UserBean userBean = user.get(j);
                            lv0.addSubItem(new MyFollowEntity(3,userBean));
                        }
                    }
                    mMyFollowListData.add(lv0);
                }
                mMyFollowAdapter.setNewData(mMyFollowListData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFinished also clears the spinner; xUtils calls it after success, error or
                // cancel, so the spinner stops in every case.
                srlMyFollow.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                srlMyFollow.setRefreshing(false);
            }
        });
    }
    //关注
    private void myGuanZhu(final MyFollowBean.DataBean.UserBean userBean) {
        if(!TextUtils.isEmpty(uid)){
            YouthApi.usercenterConcern(uid,"", new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG","taGuanZhu==>"+result);
                    // Marks the user as followed ("1") locally and redraws instead of reloading
                    // the list; an error leaves the status unchanged.
                    userBean.setGzStatue("1");
                    mMyFollowAdapter.notifyDataSetChanged();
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
    //取消关注
    private void myQuXiaoGuanZhu(final MyFollowBean.DataBean.UserBean userBean) {
        if(!TextUtils.isEmpty(uid)){
            YouthApi.usercenterCancleConcerns(uid,"", new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG","taQuXiaoGuanZhu==>"+result);
                    // Marks the user as not followed ("0") locally; the user stays listed until
                    // the next reload.
                    userBean.setGzStatue("0");
                    Log.e("TAG",mMyFollowListData.toString());
                    mMyFollowAdapter.notifyDataSetChanged();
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
    @Override
    public void onClickMyFollowListener(MyFollowBean.DataBean.UserBean userBean) {
        // "1" means already followed, so a tap unfollows, and "0" means a tap follows. Any other
        // value makes the tap do nothing, though uid is still overwritten.
        String gzStatue = userBean.getGzStatue();
        uid = userBean.getUid();
        if ("1".equals(gzStatue)){
            myQuXiaoGuanZhu(userBean);
        }else if ("0".equals(gzStatue)){
            myGuanZhu(userBean);
        }
    }
}

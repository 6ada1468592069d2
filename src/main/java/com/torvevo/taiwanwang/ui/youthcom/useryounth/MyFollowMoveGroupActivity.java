/*
 * Lists all follow groups so the user can pick a target group, then moves the members chosen on
 * the edit screen into it. On creation the screen registers for the sticky MyFollowBus. Its
 * move-type event supplies the source group id and the selected users, and their uids are joined
 * into a comma-separated string. The screen then fetches the groups and shows one row per group.
 * Pressing the confirm button sends the adapter's selected group id, the uid string and the source
 * group id to the move request.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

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
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFollowMoveGroupAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowAddGroupEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFollowBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_follow_add_group)
public class MyFollowMoveGroupActivity extends BaseActivity {
    @ViewInject(R.id.rv_my_follow_add_group)
    private RecyclerView rvMyFollowAddGroup;
    @ViewInject(R.id.srl_my_follow_add_group)
    SwipeRefreshLayout srlMyFollowAddGroup;
    /**
     * Row list shared with the adapter and the span lookup. It holds only MyFollowAddGroupEntity
     * rows, which the cast in getSpanSize depends on.
     */
    private List<MultiItemEntity> mMyFollowMoveGroupListData = new ArrayList<>();
    private MyFollowMoveGroupAdapter mMyFollowMoveGroupAdapter;
    @ViewInject(R.id.tv_manager)
    TextView tvManager;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    private List<MyFollowBean.DataBean> dataFromNet;
    /**
     * Collects the uids of the users to move; onMessageEvent fills it and the confirm button reads
     * it.
     */
    private StringBuilder stringBuilder=new StringBuilder();
    /**
     * Group the users are moved out of, taken from the move-type event.
     */
    private String oldGroupSelectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvManager.setVisibility(View.VISIBLE);
        tvManager.setText("确认");
        // Registration delivers the sticky move event at once, so the source group and uid string
        // are normally set before the user can press confirm.
        EventBusUtil.register(this);
        initView();
        loadMyFollowData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Event(R.id.back)
    private void onClickView(View view){
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        titleCenter.setText("选择移动组");
        mMyFollowMoveGroupAdapter = new MyFollowMoveGroupAdapter(mMyFollowMoveGroupListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFollowAddGroup.setLayoutManager(manager);
        mMyFollowMoveGroupAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyFollowAddGroupEntity multiItemEntity = (MyFollowAddGroupEntity) mMyFollowMoveGroupListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFollowAddGroup.setHasFixedSize(true);
        rvMyFollowAddGroup.setAdapter(mMyFollowMoveGroupAdapter);

        //移动用户到指定组
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newGroupSelectId = mMyFollowMoveGroupAdapter.getmGroupSelectId();
                String oldUserSelectId = stringBuilder.toString();
                //判空处理
                if (TextUtils.isEmpty(newGroupSelectId)||TextUtils.isEmpty(oldUserSelectId)||TextUtils.isEmpty(oldGroupSelectId)){
                    return;
                }
                YouthApi.usercenterMoveTo(newGroupSelectId, oldUserSelectId, oldGroupSelectId, "", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only a "code" of 200 shows the success toast; the screen stays open
                        // either way.
                        Log.e("TAG", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (200==code){
                                ToastUtils.showToast("成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

    }

    private void loadMyFollowData() {
        // Cleared before the request so rows from an earlier load are not kept; onSuccess refills
        // it in the order the server returns the groups.
        mMyFollowMoveGroupListData.clear();
        YouthApi.usercenterMygz("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyFollowBean myFollowBean = YouthJsonParser.parseMyFollowBean(result);
                // Keeps the raw groups in dataFromNet as well as wrapping each one in a row
                // entity.
                dataFromNet = myFollowBean.getData();
                for (int i = 0; i < dataFromNet.size(); i++) {
                    MyFollowBean.DataBean dataBean = dataFromNet.get(i);
                    mMyFollowMoveGroupListData.add(new MyFollowAddGroupEntity(1, 1, dataBean));
                }
                mMyFollowMoveGroupAdapter.setNewData(mMyFollowMoveGroupListData);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户选择的用户分组
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyFollowBus myFollowBus) {
        if (myFollowBus != null) {
            if (myFollowBus.getType()==MyFollowBus.TYPE_MY_FOLLOW_MOVE){
                //用户之前的分组id
                oldGroupSelectId = myFollowBus.getGroupId();
                Map<String, MyFollowBean.DataBean.UserBean> selectData = myFollowBus.getSelectData();
                //遍历得到要移动的用户的id
                for (Map.Entry<String, MyFollowBean.DataBean.UserBean> entries : selectData.entrySet()) {
                    MyFollowBean.DataBean.UserBean value = entries.getValue();
                    // Example: selected users with uids 12 and 34 give "12,34," here, and the trim
                    // below leaves "12,34". The order follows the map's iteration order.
                    stringBuilder.append(value.getUid()+",");
                }
                //去除末尾的逗号
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length()-1);
                }
            }
        }
    }
}

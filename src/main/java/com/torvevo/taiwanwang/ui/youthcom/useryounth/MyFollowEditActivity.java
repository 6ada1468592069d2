/*
 * Shows the members of one follow group for editing, lets the user rename that group, and hands a
 * selection of members to the move-group screen. The group arrives as a sticky MyFollowBus event
 * of the edit type and is stored in dataBean1. initView then fills the title and name field from
 * it. Each onResume refetches all follow groups and keeps only the users of the group whose id
 * matches. The move button posts the adapter's selected users with the group id on the bus, then
 * opens MyFollowMoveGroupActivity, which reads that event.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFollowEditAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowEditEntity;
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

@ContentView(R.layout.activity_my_follow_edit)
public class MyFollowEditActivity extends BaseActivity {
    @ViewInject(R.id.rv_my_follow_edit)
    RecyclerView rvMyFollowEdit;
    @ViewInject(R.id.tv_move)
    TextView tvMove;
    @ViewInject(R.id.tv_ok)
    TextView tvOk;
    @ViewInject(R.id.edt_group_name)
    EditText edtGroupName;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    private MyFollowEditAdapter mMyFollowEditAdapter;
    /**
     * Backing list shared by reference with the adapter and read by the span lookup, so rows
     * change by editing this list and then telling the adapter.
     */
    private List<MultiItemEntity> mMyFollowEditListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering comes before initView because the sticky subscription delivers the latest
        // stored MyFollowBus during registration. That sets dataBean1, which initView reads to
        // fill the title and the name field; swapping the two calls would leave both empty.
        EventBusUtil.register(this);
        initView();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever text is in the field, empty text included, with an empty second
                // argument. Only a reply whose "code" is 200 shows the success toast; any other
                // code or an unparsable reply shows nothing.
                String groupName = edtGroupName.getText().toString();
                YouthApi.usercenterUpdategroup(groupName, "", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (200 == code) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onMessageEvent on this finished screen.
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

    /**
     * Group chosen on the previous screen, set only by an edit-type bus event; while it is null,
     * no rows load and the name stays blank.
     */
    private MyFollowBean.DataBean dataBean1;
    /**
     * Id of that group, copied in initView and sent as the source group when members are moved.
     */
    private String groupId;

    private void initView() {
        mMyFollowEditAdapter = new MyFollowEditAdapter(mMyFollowEditListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFollowEdit.setLayoutManager(manager);
        mMyFollowEditAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast holds because loadMyFollowData only ever adds MyFollowEditEntity rows
                // to this list.
                MyFollowEditEntity multiItemEntity = (MyFollowEditEntity) mMyFollowEditListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFollowEdit.setHasFixedSize(true);
        rvMyFollowEdit.setAdapter(mMyFollowEditAdapter);
        //处理关注列表重命名
        if (dataBean1 != null) {
            String group = dataBean1.getGroup();
            groupId = dataBean1.getId();
            titleCenter.setText(group);
            edtGroupName.setText(group);
        }
        //处理关注列表的移动
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户选中的数据Map
                Map<String, MyFollowBean.DataBean.UserBean> selectData = mMyFollowEditAdapter.getSelectData();
                // The event carries the map from getSelectData together with groupId. It is posted
                // before the next screen opens, and that screen subscribes to MyFollowBus on
                // creation and reads the move type.
                EventBusUtil.postMyFollowBus(new MyFollowBus(MyFollowBus.TYPE_MY_FOLLOW_MOVE, groupId, selectData));
                Log.e("TAG", selectData.toString());
                //跳转到移动组界面
                startActivity(new Intent(MyFollowEditActivity.this, MyFollowMoveGroupActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so reloading here refreshes the members on
        // first show and each time the user comes back, for example after moving some of them to
        // another group.
        loadMyFollowData();
    }

    private void loadMyFollowData() {
        if (dataBean1 != null) {
            // The list is cleared before the request starts and the adapter told, so the old rows
            // go at once and the list stays empty if no group matches.
            mMyFollowEditListData.clear();
            mMyFollowEditAdapter.notifyDataSetChanged();
            YouthApi.usercenterMygz("", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The reply holds every follow group, and the loop keeps only the one whose id
                    // equals dataBean1's id. Example: with groups "a" and "b" and a dataBean1 id
                    // of "b", only b's users become rows, each wrapped with the fixed arguments 3
                    // and 1.
                    MyFollowBean myFollowBean = YouthJsonParser.parseMyFollowBean(result);
                    List<MyFollowBean.DataBean> data = myFollowBean.getData();
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            MyFollowBean.DataBean dataBean = data.get(i);
                            String id = dataBean.getId();
                            String selectId = dataBean1.getId();
                            if (id.equals(selectId)) {
                                // Cleared again here: when two reloads overlap, this reply replaces
                                // the rows the other one added.
                                mMyFollowEditListData.clear();
                                List<MyFollowBean.DataBean.UserBean> user = dataBean.getUser();
                                for (int j = 0; j < user.size(); j++) {
                                    MyFollowBean.DataBean.UserBean userBean = user.get(j);
                                    mMyFollowEditListData.add(new MyFollowEditEntity(3, 1, userBean));
                                }
                                // setNewData hands the same list object back to the adapter and
                                // refreshes the view.
                                mMyFollowEditAdapter.setNewData(mMyFollowEditListData);
                            }
                        }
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
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyFollowBus myFollowBus) {
        if (myFollowBus != null) {
            // Only edit-type events are stored; a move-type event on the same bus, such as the one
            // this screen posts, is ignored here.
            if (myFollowBus.getType() == MyFollowBus.TYPE_MY_FOLLOW_EDIT) {
                dataBean1 = myFollowBus.getDataBean1();
            }
        }
    }
}

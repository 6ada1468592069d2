/*
 * Group-management screen that lists the user's follow groups one row each and lets the user add a
 * group, open one for editing or delete one. loadMyFollowData fetches the same data as the follow
 * screen and keeps the raw groups in dataFromNet. It wraps each group in a MyFollowAddGroupEntity
 * in mMyFollowAddGroupListData, so row positions and dataFromNet indexes line up. Edit hands the
 * chosen group to MyFollowEditActivity over the event bus, while delete and add call the server
 * and then reload the list through loadMyFollowData on success. The list is fetched in onCreate
 * and on pull-to-refresh only.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFollowAddGroupAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowAddGroupEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFollowBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//我的关注>>>分组管理
@ContentView(R.layout.activity_my_follow_add_group)
public class MyFollowAddGroupActivity extends BaseActivity {

    @ViewInject(R.id.rv_my_follow_add_group)
    private RecyclerView rvMyFollowAddGroup;
    @ViewInject(R.id.srl_my_follow_add_group)
    SwipeRefreshLayout srlMyFollowAddGroup;

    /**
     * Backing list of the adapter, refilled in place by loadMyFollowData; every entry is a
     * MyFollowAddGroupEntity, which is what the span lookup casts it to.
     */
    private List<MultiItemEntity> mMyFollowAddGroupListData = new ArrayList<>();
    private MyFollowAddGroupAdapter mMyFollowAddGroupAdapter;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_manager)
    TextView tvManager;
    /**
     * Groups from the last successful response, in the same order as the rows; it is null until
     * the first load finishes, and the row click handler ignores taps until then.
     */
    private List<MyFollowBean.DataBean> dataFromNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView comes before loadMyFollowData because the loader uses the adapter that initView
        // creates.
        initView();
        titleCenter.setText("管理");
        tvManager.setVisibility(View.VISIBLE);
        tvManager.setText("添加分组");
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹出框
                setAlertDialog();
            }
        });
        loadMyFollowData();
    }

    @Event({R.id.back})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        mMyFollowAddGroupAdapter = new MyFollowAddGroupAdapter(mMyFollowAddGroupListData);
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyFollowAddGroup.setLayoutManager(manager);
        //设置item所占列数（由实体的spanSize决定）
        mMyFollowAddGroupAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyFollowAddGroupEntity multiItemEntity = (MyFollowAddGroupEntity) mMyFollowAddGroupListData.get(position);
                // Each entity carries its own span size; every entity built here passes 1 for both
                // constructor values, and the grid has one column, so each group takes a full row.
                return multiItemEntity.getSpanSize();
            }
        });
        rvMyFollowAddGroup.setHasFixedSize(true);
        rvMyFollowAddGroup.setAdapter(mMyFollowAddGroupAdapter);
        srlMyFollowAddGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMyFollowData();
            }
        });
        mMyFollowAddGroupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataFromNet directly, which holds because loadMyFollowData adds
                // exactly one row per group, in response order.
                if (dataFromNet != null && dataFromNet.size() > 0) {
                    switch (view.getId()) {
                        case R.id.tv_my_follow_edit:
                            MyFollowBean.DataBean dataBean1 = dataFromNet.get(position);
                            // The group is posted on the event bus and the edit screen is started
                            // with a plain Intent, so the group travels only in the MyFollowBus
                            // event.
                            EventBusUtil.postMyFollowBus(new MyFollowBus(MyFollowBus.TYPE_MY_FOLLOW_EDIT, dataBean1));
                            startActivity(new Intent(MyFollowAddGroupActivity.this, MyFollowEditActivity.class));
                            break;
                        case R.id.tv_my_follow_delete:
                            MyFollowBean.DataBean dataBean = dataFromNet.get(position);
                            String id = dataBean.getId();
                            // Only the group id is passed on; the confirmation dialog and the
                            // request happen in deleteGroupData.
                            deleteGroupData(id);
                            break;
                    }
                }

            }
        });
    }

    private void loadMyFollowData() {
        srlMyFollowAddGroup.setRefreshing(true);
        // The rows are cleared and the adapter notified before the request, so the list shows
        // empty while loading and stays empty if the request fails.
        mMyFollowAddGroupListData.clear();
        mMyFollowAddGroupAdapter.notifyDataSetChanged();
        YouthApi.usercenterMygz("", new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyFollowBean myFollowBean = YouthJsonParser.parseMyFollowBean(result);
                dataFromNet = myFollowBean.getData();
                    for (int i=0;i<dataFromNet.size();i++){
                        MyFollowBean.DataBean dataBean = dataFromNet.get(i);
                        // Example: a response with 3 groups yields 3 entities at positions 0 to 2,
                        // matching dataFromNet indexes 0 to 2.
                        mMyFollowAddGroupListData.add(new MyFollowAddGroupEntity(1, 1, dataBean));
                    }
                mMyFollowAddGroupAdapter.setNewData(mMyFollowAddGroupListData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFinished also stops the spinner, since xUtils calls it after success, error or
                // cancel.
                srlMyFollowAddGroup.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                srlMyFollowAddGroup.setRefreshing(false);
            }
        });
    }
    /**
     * Asks for confirmation first; the cancel button only dismisses the dialog, so nothing is
     * sent.
     */
    private void deleteGroupData(final String gid) {
        new android.app.AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        YouthApi.usercenterDeletegroup(gid, "", new CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // A successful delete re-fetches the whole list rather than
                                // removing the row locally; a failed request leaves the list as it
                                // was and shows no message.
                                loadMyFollowData();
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
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    private void setAlertDialog() {
        View dialogEdit = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
        // The EditText is looked up once from the inflated view so that the positive button's
        // listener can read what was typed when it is pressed.
        final EditText etDialog = (EditText) dialogEdit.findViewById(R.id.et_dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加分组");
        builder.setView(dialogEdit);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String etName = etDialog.getText().toString();
                // An empty name closes the dialog without sending any request.
                if (!TextUtils.isEmpty(etName)) {
                    YouthApi.usercenterAddgroup(etName, "", new CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code 200 shows a toast and reloads. Any other code changes
                                // nothing on screen, and so does a body that is not JSON with an
                                // integer code, which only prints the stack trace.
                                int code = jsonObject.getInt("code");
                                if (200 == code) {
                                    ToastUtils.showToast("成功");
                                    loadMyFollowData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}

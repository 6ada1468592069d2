/*
 * Lists a circle's members and lets each be deleted after confirmation. An event of type 1
 * carrying a usable circle id stores that id and requests the members. Each non-null member
 * becomes a one-column row in listData, the list the adapter and the span lookup share. The
 * adapter's delete tap reaches onClickChengYuanGuanLi. After the user confirms, a delete request
 * runs, and the row is removed only when the reply parses.
 */
package com.torvevo.taiwanwang.ui.quanzi.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.quanzi.adapter.ChengYuanGuanLiAdapter;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleUser;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanZiEventBus;
import com.torvevo.taiwanwang.ui.quanzi.entity.ChengYuanGuanLiEntity;
import com.torvevo.taiwanwang.ui.quanzi.listener.ChengYuanGuanLiListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 圈子：成员管理
 */
@ContentView(R.layout.fragment_cheng_yuan_guan_li)
public class ChengYuanGuanLiFragment extends BaseFragment implements ChengYuanGuanLiListener {
    /**
     * Bound from the layout by the xUtils ContentView and ViewInject annotations.
     */
    @ViewInject(R.id.rv_cheng_yuan_guan_li)
    RecyclerView rvChengYuanGuanLi;
    private ChengYuanGuanLiAdapter chengYuanGuanLiAdapter;
    /**
     * The same list instance is handed to the adapter, read by the span lookup and appended to by
     * circleUser, so all three see the same rows.
     */
    private List<MultiItemEntity> listData;
    private CircleUser circleUser;
    private String quanZiId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onMessageEvent receive QuanZiEventBus events; onDestroy undoes it.
        EventBusUtil.register(this);
        initView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    private void initView() {
        listData = new ArrayList<>();
        chengYuanGuanLiAdapter = new ChengYuanGuanLiAdapter(listData, this);
        // A single column, so each member row's span of 1 fills the full width.
        final GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvChengYuanGuanLi.setLayoutManager(manager);
        // 多布局
        chengYuanGuanLiAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast assumes every entry in listData is a ChengYuanGuanLiEntity, which holds
                // for rows added in circleUser.
                ChengYuanGuanLiEntity chengYuanGuanLiEntity = (ChengYuanGuanLiEntity) listData.get(position);
                return chengYuanGuanLiEntity.getSpanSize();
            }
        });
        // 建议控件尺寸固定，或者指定item的高度
        rvChengYuanGuanLi.setHasFixedSize(true);
        rvChengYuanGuanLi.setAdapter(chengYuanGuanLiAdapter);
    }

    /**
     * @param quanZiEventBus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuanZiEventBus quanZiEventBus) {
        // Only type 1 events are handled; any other type is ignored.
        if (quanZiEventBus.getType() == 1) {
            String id = quanZiEventBus.getId();
            // An empty id or "0" starts no request. For example, an event with id "0" leaves
            // quanZiId and the list unchanged.
            if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                quanZiId = id;
                circleUser();
            }
        }
    }

    /**
     * 根据圈子查询圈子成员
     */
    private void circleUser() {
        // Queries members of the stored circle id; the second argument is passed as an empty
        // string.
        YouthApi.circleuser(quanZiId, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                circleUser = YouthJsonParser.parseCircleUser(result);
                // getData is used directly, so the parsed result must contain a data list.
                List<CircleUser.DataBean> data = circleUser.getData();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        CircleUser.DataBean mDataBean = data.get(i);
                        if (mDataBean != null) {
                            // Null entries are skipped; every other member becomes an information
                            // row spanning one column.
                            listData.add(new ChengYuanGuanLiEntity(ChengYuanGuanLiEntity.ITEM_TYPE_CHENG_YUAN_GUAN_LI_XIN_XI, ChengYuanGuanLiEntity.SPAN_SIZE_CHENG_YUAN_GUAN_LI, mDataBean));
                        }
                    }
                }
                // listData is not cleared here, so each successful query adds its members after
                // the rows already present.
                chengYuanGuanLiAdapter.setNewData(listData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClickChengYuanGuanLi(final String id, final int position) {
        // 删除圈子成员
        new AlertDialog.Builder(context).setTitle("提示消息").setMessage("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request uses the member id, not the circle id.
                YouthApi.userdelete(id, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The reply's msg value is cast to String and shown as a toast after
                            // the row goes.
                            String msg = (String) object.get("msg");
                            // The row is removed only after the reply parses as JSON, whatever its
                            // content; a reply that does not parse leaves the row in place.
                            chengYuanGuanLiAdapter.remove(position);
                            ToastUtils.showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; no request is made.
                dialog.dismiss();
            }
        }).show();
    }
}

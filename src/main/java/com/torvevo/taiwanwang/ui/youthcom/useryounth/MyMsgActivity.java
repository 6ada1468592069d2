/*
 * Shows messages left on a user's board, each followed by its replies, with delete and add-comment
 * actions. A sticky YounthUserInfoBus event decides whose board is loaded and whether the bottom
 * comment bar is shown. Registration comes before the first load so that name is set in time.
 * loadMyMsgData clears the list and rebuilds it from one request, and a confirmed delete calls it
 * again. The adapter reports delete taps through MyMsgDeleteListener, and the bottom bar passes
 * uid to the comment editor over the bus.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.comment.CommentEditActivity;
import com.torvevo.taiwanwang.ui.comment.MyEditBus;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyMsgAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.LiuYanBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MsgEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.YounthUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyMsgDeleteListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的留言
 */
@ContentView(R.layout.activity_my_msg)
public class MyMsgActivity extends BaseActivity implements MyMsgDeleteListener {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @Event(value = {R.id.back})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    @ViewInject(R.id.rv_my_msg)
    private RecyclerView rvMsg ;
    /**
     * RecyclerView适配器
     */
    private MyMsgAdapter mMsgAdapter;
    /***
     * 留言数据
     */
    private List<MultiItemEntity> MsgListData = new ArrayList<>();
    /**
     * 参与评论
     */
    @ViewInject(R.id.include_bottom)
    LinearLayout llBottomedit;
    /**
     * 用户名
     */
    private String name;
    /**
     * Set only by a type 2 event, which is also the only case that makes the bottom bar visible.
     */
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadMyMsgData so the sticky event sets name before the request is
        // sent.
        EventBusUtil.register(this);
        titleCenter.setText("我的留言");
        initView();
        loadMyMsgData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        mMsgAdapter = new MyMsgAdapter(MsgListData,this);
        // One span per row; the span lookup below still reads each entity's own size.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        rvMsg.setLayoutManager(manager);
        mMsgAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Every item in the list must be a MsgEntity, or this cast fails.
                MsgEntity multiItemEntity = (MsgEntity) MsgListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvMsg.setHasFixedSize(true);
        rvMsg.setAdapter(mMsgAdapter);
        llBottomedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit request, marked as a parent comment and carrying uid, is posted before
                // CommentEditActivity starts.
                EventBusUtil.postMyEdit(new MyEditBus(MyEditBus.TYPE_MY_FOOT_PARENT_COMMENT,uid));
                Intent intent = new Intent(MyMsgActivity.this, CommentEditActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 加载和我相关的消息数据
     */
    private void loadMyMsgData() {
        // Clearing first means a reload after a delete starts from an empty list instead of adding
        // to the old rows.
        MsgListData.clear();
        mMsgAdapter.notifyDataSetChanged();
        YouthApi.userCenterLiuYan(name, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LiuYanBean liuYanBean = YouthJsonParser.parseLiuYanBean(result);
                List<LiuYanBean.DataBean> data = liuYanBean.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        LiuYanBean.DataBean dataBean = data.get(i);
                        // Each message becomes item type 3 and is followed by its replies as item
                        // type 1000. For example, two messages with 2 and 0 replies give [message,
                        // reply, reply, message].
                        MsgEntity MsgEntity = new MsgEntity(3, 1, dataBean);
                        MsgListData.add(MsgEntity);
                        List<LiuYanBean.DataBean.ReplyBean> reply = dataBean.getReply();
                        // getReply() is used without a null check, so each message needs a reply
                        // list, even an empty one.
                        for(int j=0;j<reply.size();j++){
                            LiuYanBean.DataBean.ReplyBean replyBean = reply.get(j);
                            MsgEntity MsgEntity2 = new MsgEntity(1000, 1, replyBean);
                            MsgListData.add(MsgEntity2);
                        }
                    }
                    // When no messages come back the adapter keeps the cleared list, so the list
                    // stays empty.
                    mMsgAdapter.setNewData(MsgListData);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }

    @Override
    public void onClickMsgDeleteListener(final String rootid, final String type) {
        // Nothing is deleted until the user confirms; the negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // rootid and type are passed through from the adapter unchanged.
                        YouthApi.usercenterLiuyanDelete(rootid, type, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Only a successful delete reloads the list; a failed or cancelled
                                // delete leaves the shown rows as they were.
                                loadMyMsgData();
                            }
                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {}
                            @Override
                            public void onCancelled(CancelledException cex) {}
                            @Override
                            public void onFinished() {}
                        });
                    }
                })
                .show();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YounthUserInfoBus younthUserInfoBus){
        if(younthUserInfoBus!=null){
            int type = younthUserInfoBus.getType();
            // Type 2 shows the comment bar and takes name and uid from the event. Type 1 hides the
            // bar and takes the name from the User singleton, leaving uid as it was. Other types
            // change nothing.
            if(type==2){
                llBottomedit.setVisibility(View.VISIBLE);
                 name = younthUserInfoBus.getName();
                 uid = younthUserInfoBus.getUid();
            }else if(type==1){
                llBottomedit.setVisibility(View.GONE);
                User user = User.getInstance();
                String username = user.getUserYounthName();
                this.name = username;
            }
        }


    }
}

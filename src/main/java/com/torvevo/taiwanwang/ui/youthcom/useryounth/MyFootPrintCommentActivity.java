/*
 * Shows the comments on one footprint as a flat list in which each top-level comment is followed
 * by its replies. It also opens the comment edit screen for either a new comment or a reply. The
 * footprint id, mid, comes from a sticky MyFootBus event delivered when the screen registers in
 * onCreate, before loadzjComment fetches the comments for that id. Tapping a comment's reply view
 * or the bottom bar posts a MyEditBus with mid, plus the tapped comment's id for a reply, and then
 * starts CommentMyFootEditActivity.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.comment.CommentMyFootEditActivity;
import com.torvevo.taiwanwang.ui.comment.MyEditBus;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyFootCommentAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFootPrintComment;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFootCommentEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFootBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_foot_print_comment)
public class MyFootPrintCommentActivity extends BaseActivity {
    @ViewInject(R.id.rv_foot_comment)
    private RecyclerView rvFootComment;
    /**
     * Flat row list shared with the adapter. Parents and their replies sit at consecutive
     * positions, so an adapter position indexes straight into it.
     */
    private ArrayList<MultiItemEntity> mMyFootCommentListData = new ArrayList<>();
    private MyFootCommentAdapter mMyFootCommentAdapter;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    private String pinglunId;
    private boolean flagChildren=false;
    private String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadzjComment: the sticky subscription sets mid during registration, and
        // the request is built from mid.
        EventBusUtil.register(this);
        titleCenter.setText("足迹评论");
        initView();
        loadzjComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        mMyFootCommentAdapter = new MyFootCommentAdapter(mMyFootCommentListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvFootComment.setLayoutManager(manager);
        mMyFootCommentAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyFootCommentEntity multiItemEntity = (MyFootCommentEntity) mMyFootCommentListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvFootComment.setHasFixedSize(true);
        rvFootComment.setAdapter(mMyFootCommentAdapter);
        mMyFootCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()){
                    case R.id.tv_foot_comment:
                        // Position i from the adapter indexes this list directly because the
                        // adapter was built on it.
                        MyFootCommentEntity myFootCommentEntity =(MyFootCommentEntity) mMyFootCommentListData.get(i);
                        MyFootPrintComment.DataBean dataBean = myFootCommentEntity.getDataBean();
                        String pinglunId = dataBean.getId();
                        // The child type marks this as a reply, and the tapped comment's id
                        // travels with mid.
                        EventBusUtil.postMyEdit(new MyEditBus(MyEditBus.TYPE_MY_FOOT_CHILDREN_COMMENT, mid,pinglunId));
                        startActivity(new Intent(MyFootPrintCommentActivity.this,CommentMyFootEditActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });

        llBottomEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parent type with an empty comment id starts a new top-level comment on the
                // footprint.
                EventBusUtil.postMyEdit(new MyEditBus(MyEditBus.TYPE_MY_FOOT_PARENT_COMMENT, mid,""));
                startActivity(new Intent(MyFootPrintCommentActivity.this,CommentMyFootEditActivity.class));
            }
        });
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyFootBus myFootBus) {
        if (myFootBus != null) {
            // Only events of type 1 set mid; other types leave it as it was.
            if (myFootBus.getType()==1){
                FootPrintBean.DataBean dataBean = myFootBus.getDataBean();
                mid=dataBean.getId();
            }

        }
    }

    private void loadzjComment() {
        Log.e("TAG",mid);
        YouthApi.Usercenterzjcomment(mid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG","loadzjComment==>"+result);
                MyFootPrintComment myFootPrintComment = YouthJsonParser.parseMyFootPrintComment(result);
                List<MyFootPrintComment.DataBean> data = myFootPrintComment.getData();
                // Example: comment A with replies R1 and R2, then comment B with none, gives rows
                // A, R1, R2, B. The list is only ever appended to, which works because this load
                // runs once, from onCreate, while the list is still empty. An empty reply leaves
                // the adapter on its initial empty list.
                if (data.size()>0){
                    for (int i=0;i<data.size();i++){
                        MyFootPrintComment.DataBean dataBean = data.get(i);
                        mMyFootCommentListData.add(new MyFootCommentEntity(MyFootCommentEntity.ITEM_TYPE_PARENT_COMMENT, 1, dataBean));
                        List<MyFootPrintComment.DataBean.ReplyBean> reply = dataBean.getReply();
                        if (reply.size()>0){
                            for (int j=0;j<reply.size();j++){
                                MyFootPrintComment.DataBean.ReplyBean replyBean = reply.get(j);
                                mMyFootCommentListData.add(new MyFootCommentEntity(MyFootCommentEntity.ITEM_TYPE_CHILDREN_COMMENT, 1, replyBean));
                            }
                        }

                    }
                    mMyFootCommentAdapter.setNewData(mMyFootCommentListData);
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

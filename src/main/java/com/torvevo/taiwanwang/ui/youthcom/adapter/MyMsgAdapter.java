/*
 * Lists message-board posts as root messages (type 3), each followed by its replies (margin type),
 * in one flat list. Every row has reply and delete icons. Reply posts a MyEditBus event naming the
 * target id and its root id, then opens CommentEditActivity. Delete hands the id and a kind flag
 * to the listener given to the constructor. Reply rows find their root by scanning the list
 * backwards, so each reply must come after its root with no other root in between.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.comment.CommentEditActivity;
import com.torvevo.taiwanwang.ui.comment.MyEditBus;
import com.torvevo.taiwanwang.ui.youthcom.bean.LiuYanBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MsgEntity;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyMsgDeleteListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyMsgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives delete clicks from every row; set once by the constructor.
     */
    private MyMsgDeleteListener mMyMsgDeleteListener;

    public MyMsgAdapter(List<MultiItemEntity> data,MyMsgDeleteListener listener) {
        super(data);
        this.mMyMsgDeleteListener = listener;
        addItemType(3, R.layout.item_my_msg);
        addItemType(MsgEntity.ITEM_TYPE_MSG_MARGIN, R.layout.item_my_msg_margin);
    }

    /**
     * Holds the id of the last root row bound. Binding order, not click order, decides its value,
     * so click handlers copy it first.
     */
    private String rootID;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvDate = helper.getView(R.id.tv_date);
                ImageView ivComment = helper.getView(R.id.iv_comment);
                ImageView ivDelete = helper.getView(R.id.iv_delete);
                TextView tvContent = helper.getView(R.id.tv_content);
                MsgEntity msgEntity = (MsgEntity) item;
                LiuYanBean.DataBean dataBean = msgEntity.getmDataBean();
                String icon = dataBean.getIcon();
                String name = dataBean.getName();
                String time = dataBean.getTime();
                String content = dataBean.getContent();
                // Each bind overwrites rootID; reply rows look up their own parent instead.
                rootID = dataBean.getId();
                // Keep this row's id; the field is overwritten by every later bind
                final String msgId = rootID;
                GlideUtils.loaderHanldeRoundImage(mContext,icon,ivUserHead,50);
                tvUsername.setText(name);
                tvDate.setText(time);
                tvContent.setText(content);
                ivComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The root's own id is sent as both target and root. The event is posted
                        // before the activity is started.
                        EventBusUtil.postMyEdit(new MyEditBus(MyEditBus.TYPE_MY_FOOT_CHILDREN_COMMENT, msgId, msgId));
                        Intent intent = new Intent(mContext, CommentEditActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "1" marks a root message for deletion; reply rows send "2".
                        mMyMsgDeleteListener.onClickMsgDeleteListener(msgId,"1");
                    }
                });

                break;
            case MsgEntity.ITEM_TYPE_MSG_MARGIN:
                ImageView ivUserHead1 = helper.getView(R.id.iv_user_head);
                TextView tvUsername1 = helper.getView(R.id.tv_username);
                TextView tvDate1 = helper.getView(R.id.tv_date);
                ImageView ivComment1 = helper.getView(R.id.iv_comment);
                ImageView ivDelete1 = helper.getView(R.id.iv_delete);
                TextView tvContent1 = helper.getView(R.id.tv_content);
                MsgEntity msgEntity2 = (MsgEntity) item;
                LiuYanBean.DataBean.ReplyBean replyBean = msgEntity2.getmReply();
                String icon1 = replyBean.getIcon();
                String name1 = replyBean.getName();
                String time1 = replyBean.getTime();
                String content2 = replyBean.getContent();
                // Final so the click handlers below keep this reply's own id.
                final String id = replyBean.getId();
                GlideUtils.loaderHanldeRoundImage(mContext,icon1,ivUserHead1,50);
                tvUsername1.setText(name1);
                tvDate1.setText(time1);
                tvContent1.setText(content2);
                ivComment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The root is the nearest type 3 row above this reply; if none is found,
                        // the click does nothing.
                        String parentId = findParentId(helper.getAdapterPosition());
                        if (!TextUtils.isEmpty(parentId)) {
                            // The target is the reply's own id and the root is the found parent's
                            // id.
                            EventBusUtil.postMyEdit(new MyEditBus(MyEditBus.TYPE_MY_FOOT_CHILDREN_COMMENT, id, parentId));
                            Intent intent = new Intent(mContext, CommentEditActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
                ivDelete1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flag "2" lets the listener tell a reply from a root message.
                        mMyMsgDeleteListener.onClickMsgDeleteListener(id,"2");
                    }
                });

                break;
        }
    }

    /**
     * Walks backward from the given position to the nearest type 3 entity and returns its bean id,
     * or null if there is none. The start is clamped to the last index, so a position past the end
     * of the data stays in range. A position of -1, RecyclerView's NO_POSITION, skips the loop and
     * yields null. Example: for data [root A, reply, reply] at position 2, the walk checks i=2
     * (reply), i=1 (reply) and i=0 (root A), and returns A's id.
     */
    private String findParentId(int position) {
        List<MultiItemEntity> data = getData();
        for (int i = Math.min(position, data.size() - 1); i >= 0; i--) {
            MultiItemEntity entity = data.get(i);
            if (entity.getItemType() == 3) {
                return ((MsgEntity) entity).getmDataBean().getId();
            }
        }
        return null;
    }
}

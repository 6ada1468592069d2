/*
 * Shows a user's footprint comments as a flat list of top-level comments and their replies, each
 * entity typed as parent or child. Parent rows bind from the entity's DataBean and child rows from
 * its ReplyBean, so every entity must carry the bean that matches its type. Only parent rows have
 * a clickable comment count. That click is reported through the base adapter's child-click
 * mechanism, not through a listener set here.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFootPrintComment;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFootCommentEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyFootCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MyFootCommentAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item type maps to its own layout, and the constants here must match the types the
        // entities report.
        addItemType(MyFootCommentEntity.ITEM_TYPE_PARENT_COMMENT, R.layout.item_parent_foot_comment);
        addItemType(MyFootCommentEntity.ITEM_TYPE_CHILDREN_COMMENT, R.layout.item_children_foot_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the entity's own type, which the base adapter also used to pick the
        // layout, so the cast below matches the inflated views.
        switch (item.getItemType()) {
            case MyFootCommentEntity.ITEM_TYPE_PARENT_COMMENT://一级评论
                ImageView ivParentLogo = helper.getView(R.id.iv_parent_logo);
                TextView tvFootUsername = helper.getView(R.id.tv_foot_username);
                TextView tvFootDate = helper.getView(R.id.tv_foot_date);
                TextView tvFootZan = helper.getView(R.id.tv_foot_zan);
                TextView tvFootComment = helper.getView(R.id.tv_foot_comment);
                TextView tvContent = helper.getView(R.id.tv_content);
                MyFootCommentEntity commentEntity = (MyFootCommentEntity) item;
                MyFootPrintComment.DataBean dataBean = commentEntity.getDataBean();
                String image = dataBean.getImage();
                String username = dataBean.getUsername();
                String content = dataBean.getContent();
                String hourtime = dataBean.getHourtime();
                String comment = dataBean.getComment();
                String like = dataBean.getLike();
                // Like and comment counts arrive as strings and are shown unchanged.
                tvFootZan.setText(like);
                tvFootComment.setText(comment);
                tvFootDate.setText(hourtime);
                tvContent.setText(content);
                tvFootUsername.setText(username);
                // The avatar goes through the shared rounded-image loader with the same 50
                // argument that child rows use.
                GlideUtils.loaderHanldeRoundImage(mContext,image,ivParentLogo,50);
                // Registers the comment count for the adapter's item-child click callback, which
                // the owning screen handles.
                helper.addOnClickListener(R.id.tv_foot_comment);
                break;
            case MyFootCommentEntity.ITEM_TYPE_CHILDREN_COMMENT://二级评论
                // The child layout reuses the parent's view ids but has no like or comment count.
                ImageView ivParentLogo2 = helper.getView(R.id.iv_parent_logo);
                TextView tvFootUsername2 = helper.getView(R.id.tv_foot_username);
                TextView tvFootDate2 = helper.getView(R.id.tv_foot_date);
                TextView tvContent2 = helper.getView(R.id.tv_content);
                MyFootCommentEntity commentEntity2 = (MyFootCommentEntity) item;
                MyFootPrintComment.DataBean.ReplyBean replyBean = commentEntity2.getReplyBean();
                String img = replyBean.getImg();
                String username2 = replyBean.getUsername();
                String hourtime2 = replyBean.getHourtime();
                String body = replyBean.getBody();
                tvContent2.setText(body);
                tvFootUsername2.setText(username2);
                tvFootDate2.setText(hourtime2);
                GlideUtils.loaderHanldeRoundImage(mContext,img,ivParentLogo2,50);
                break;
        }
    }
}

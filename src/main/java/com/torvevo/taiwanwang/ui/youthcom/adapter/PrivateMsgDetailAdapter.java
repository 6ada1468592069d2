/*
 * Lists the messages of one private conversation, registering type 3 with item_notice_detail and
 * ITEM_MY_PRIVATE_MSG with item_my_private_msg. convert binds both kinds the same way, setting
 * content text, an avatar from to_img and the time from the entity's DataBean. Only the inflated
 * layout differs, so both layouts must contain the iv_user_head_logo, tv_content and tv_date ids.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgDetailBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgDetailEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class PrivateMsgDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    public PrivateMsgDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3,R.layout.item_notice_detail);
        // Messages of this type get their own layout; the binding code for them matches type 3.
        addItemType(PrivateMsgDetailEntity.ITEM_MY_PRIVATE_MSG,R.layout.item_my_private_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch ( itemViewType){
            // Type-3 messages use the notice detail layout.
            case 3:
                PrivateMsgDetailEntity privateMsgDetailEntity = (PrivateMsgDetailEntity) item;
                ImageView ivUserHeadLogo = helper.getView(R.id.iv_user_head_logo);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvDate =  helper.getView(R.id.tv_date);
                PrivateMsgDetailBean.DataBean dataBean = privateMsgDetailEntity.getDataBean();
                String content = dataBean.getContent();
                String toImg = dataBean.getTo_img();
                String time = dataBean.getTime();

                tvContent.setText(content);
                GlideUtils.loaderHanldeRoundImage(mContext,toImg,ivUserHeadLogo,50);
                tvDate.setText(time);

                break;
            // As a case label, ITEM_MY_PRIVATE_MSG has to be a compile-time constant.
            case PrivateMsgDetailEntity.ITEM_MY_PRIVATE_MSG:
                PrivateMsgDetailEntity privateMsgDetailEntityDetail = (PrivateMsgDetailEntity) item;
                ImageView ivUserHeadLogoDetail = helper.getView(R.id.iv_user_head_logo);
                TextView tvContentDetail = helper.getView(R.id.tv_content);
                TextView tvDateDetail =  helper.getView(R.id.tv_date);
                PrivateMsgDetailBean.DataBean dataBeanDetail = privateMsgDetailEntityDetail.getDataBean();
                String contentDetail = dataBeanDetail.getContent();
                String toImgDetail = dataBeanDetail.getTo_img();
                String timeDetail = dataBeanDetail.getTime();

                tvContentDetail.setText(contentDetail);
                // Both branches load the avatar from to_img, so the image source does not depend
                // on which layout the message uses.
                GlideUtils.loaderHanldeRoundImage(mContext,toImgDetail,ivUserHeadLogoDetail,50);
                tvDateDetail.setText(timeDetail);

                break;
        }
    }
}

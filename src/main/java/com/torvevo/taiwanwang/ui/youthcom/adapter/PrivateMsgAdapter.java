/*
 * Shows a list of private-message conversations with BaseMultiItemQuickAdapter, registering only
 * view type 3, mapped to item_private_msg. For each such item, convert casts it to
 * PrivateMsgEntity and fills the avatar, latest message text, time and unread count from its
 * DataBean.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.PrivateMsgBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class PrivateMsgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    public PrivateMsgAdapter(List<MultiItemEntity> data) {
        super(data);
        // Items of any type other than 3 have no layout registered here and get no binding in
        // convert.
        addItemType(3,R.layout.item_private_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 3:
                    //私信
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvDate = helper.getView(R.id.tv_date);
                //消息的条数
                TextView tvMsgNum = helper.getView(R.id.tv_msg_num);
                PrivateMsgEntity privateMsgEntity = (PrivateMsgEntity) item;
                PrivateMsgBean.DataBean dataBean = privateMsgEntity.getDataBean();
                String title = dataBean.getTitle();
                String content = dataBean.getContent();
                String time = dataBean.getTime();
                String unread_num = dataBean.getUnread_num();
                // The avatar image source is the bean's title field; 50 is passed straight through
                // to GlideUtils.
                GlideUtils.loaderHanldeRoundImage(mContext,title,ivUserHead,50);
                tvContent.setText(content);
                tvDate.setText(time);
                // The unread count arrives as a String, so it is shown as text; an int passed to
                // setText would be treated as a resource id.
                tvMsgNum.setText(unread_num);
                break;
        }
    }
}

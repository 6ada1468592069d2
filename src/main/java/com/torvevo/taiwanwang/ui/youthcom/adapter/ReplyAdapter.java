/*
 * Shows reply notifications, registering only view type 3 with item_private_notice. For each such
 * item, convert casts it to ReplyEntity and fills the name, content and date text views from its
 * DataBean.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.ReplyBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.ReplyEntity;

import java.util.List;

//回复
public class ReplyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public ReplyAdapter(List<MultiItemEntity> datas) {
        super(datas);
        // Items of any other type have no layout registered here and get no binding in convert.
        addItemType(3,R.layout.item_private_notice);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch ( itemViewType){
            case 3:
                //话题通知
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUserName = helper.getView(R.id.tv_username);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvData =  helper.getView(R.id.tv_date);
                ReplyEntity replyEntity = (ReplyEntity) item;
                // All three texts come from this one bean, and the title fills the username view.
                ReplyBean.DataBean dataBeanreply = replyEntity.getDataBean();
                String content = dataBeanreply.getContent();
                String title = dataBeanreply.getTitle();
                String timeReply = dataBeanreply.getTime();

                // The name line shows the bean's title; no separate user-name field is read.
                tvUserName.setText(title);
                tvContent.setText(content);
                tvData.setText(timeReply);
                break;
        }
    }
}

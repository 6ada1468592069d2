/*
 * Shows notices as one type 3 row per NoticeEntity, binding each notice's title, content and time
 * into the private-notice layout.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.NoticeEntity;

import java.util.List;

/**
 * 通知
 */
public class NoticeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public NoticeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_private_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 3 is handled; items of any other type fall through without binding.
        switch (helper.getItemViewType()) {
            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvData = helper.getView(R.id.tv_date);
                NoticeEntity noticeEntity = (NoticeEntity) item;
                NoticeBean.DataBean dataBean = noticeEntity.getDataBean();
                String content = dataBean.getContent();
                String title = dataBean.getTitle();
                String time = dataBean.getTime();
                // The notice title fills the username slot of the shared layout.
                tvUsername.setText(title);
                tvContent.setText(content);
                tvData.setText(time);
                break;
        }
    }
}

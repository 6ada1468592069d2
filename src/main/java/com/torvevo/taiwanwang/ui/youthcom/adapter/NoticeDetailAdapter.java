/*
 * Lists the entries of one notice's detail; each type 3 row shows the content text and time of the
 * entity's DataBean.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeDetailBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.NoticeDetailEntity;

import java.util.List;

/**
 * 通知详情
 */
public class NoticeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public NoticeDetailAdapter( List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_notice_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 3 is handled, so every item must report that type to be bound.
        switch (helper.getItemViewType()){
            case 3:
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvDate = helper.getView(R.id.tv_date);
                NoticeDetailEntity noticeDetailEntity = (NoticeDetailEntity) item;
                // The bean is read through getData, and its content and time are shown as
                // delivered, without formatting.
                NoticeDetailBean.DataBean data = noticeDetailEntity.getData();
                String content = data.getContent();
                tvContent.setText(content);
                String time = data.getTime();
                tvDate.setText(time);
                break;
        }
    }
}

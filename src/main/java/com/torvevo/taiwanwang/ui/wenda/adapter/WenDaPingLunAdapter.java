/*
 * Shows comments, all of view type 1, in item_qa_comment_list_layout. For each row it copies the
 * WenDaPingLunEntity's author name, yeartime string and content into three text views, and it
 * wires no clicks.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.ListComment;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaPingLunEntity;

import java.util.List;

public class WenDaPingLunAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public WenDaPingLunAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_qa_comment_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The cast assumes every type-1 item is a WenDaPingLunEntity; any other entity
                // reporting type 1 throws ClassCastException.
                WenDaPingLunEntity wenDaPingLunEntity = (WenDaPingLunEntity) item;
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_content = helper.getView(R.id.tv_content);
                ListComment.DataBean dataBean = wenDaPingLunEntity.getmDataBean();

                String username = dataBean.getUsername();
                tv_name.setText(username);
                // yeartime is shown exactly as the bean holds it, with no date formatting applied.
                String yeartime = dataBean.getYeartime();
                tv_time.setText(yeartime);
                String content = dataBean.getContent();
                tv_content.setText(content);

                break;


        }
    }
}

/*
 * Binds MyAnswerEntity items into the item_my_answer layout, which is registered under view type
 * 1. The base adapter resolves each item's type, inflates the matching layout and then calls
 * convert. convert unwraps the entity's data bean and writes the title, content, date, tag and two
 * counts into text views. The counts arrive as strings and get a Chinese suffix appended before
 * display.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyAnswerEntity;

import java.util.List;

public class MyAnswerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public MyAnswerAdapter(List<MultiItemEntity> data) {
        super(data);

        // Only type 1 has a layout here, and convert binds only type 1, so entities built with any
        // other item type get no data set on their row.
        addItemType(1, R.layout.item_my_answer);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv_wenda_title = helper.getView(R.id.tv_wenda_title);
                TextView tv_wen_da_date = helper.getView(R.id.tv_wen_da_date);
                TextView tv_wen_da_content = helper.getView(R.id.tv_wen_da_content);
                TextView tv_wen_da_label = helper.getView(R.id.tv_wen_da_label);
                TextView tv_answer_num = helper.getView(R.id.tv_answer_num);
                TextView tv_like = helper.getView(R.id.tv_like);

                // The cast assumes every type-1 item is a MyAnswerEntity; any other
                // MultiItemEntity reporting type 1 would throw ClassCastException here.
                MyAnswerEntity myAnswerEntity = (MyAnswerEntity) item;
                MyAnswerBean.DataBean dataBean = myAnswerEntity.getmDataBean();
                String content = dataBean.getContent();
                String title = dataBean.getTitle();
                // tv_answer_num receives the like count and tv_like receives the comment count,
                // each as the bean's string plus a suffix. For example, a like value of "12" shows
                // as "12点赞", and a null value shows as "null点赞".
                String like = dataBean.getLike();
                String comment = dataBean.getComment();
                String time = dataBean.getTime();
                String type = dataBean.getType();
                //标题
                tv_wenda_title.setText(title);
                //内容
                tv_wen_da_content.setText(content);
                //点赞
                tv_answer_num.setText(like+"点赞");
                //回答
                tv_like.setText(comment+"回答");
                //日期
                tv_wen_da_date.setText(time);
                //标签
                tv_wen_da_label.setText(type);

                break;
        }
    }

}

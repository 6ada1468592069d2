/*
 * Binds MyQuestionEntity items, all of view type 1, into the item_my_question layout. For each row
 * it copies the number, title, type, follower count and time from the entity's data bean into text
 * views; rows have no click handling.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.MyQuestionBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyQuestionEntity;

import java.util.List;

public class MyQuestionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public MyQuestionAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_my_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                TextView tv_question_num = helper.getView(R.id.tv_question_num);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_label = helper.getView(R.id.tv_label);
                TextView tv_num  = helper.getView(R.id.tv_num);
                TextView tv_date = helper.getView(R.id.tv_date);
                // The cast assumes every type-1 item is a MyQuestionEntity; any other entity
                // reporting type 1 throws ClassCastException.
                MyQuestionEntity myQuestionEntity = (MyQuestionEntity) item;
                MyQuestionBean.DataBean dataBean = myQuestionEntity.getmDataBean();
                tv_question_num.setText(dataBean.getNum());
                tv_content.setText(dataBean.getTitle());
                tv_label.setText(dataBean.getType());
                // The follower count gets 人关注 appended, so a gznum of 5 shows as "5人关注".
                tv_num.setText(dataBean.getGznum() + "人关注");
                tv_date.setText(dataBean.getTime());



                break;
        }
    }

}

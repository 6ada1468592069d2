/*
 * Binds DingYueListEntity items, all of view type 1 with layout item_ding_yue_list, by copying the
 * title, content and time strings of each wrapped DingYueListBean.DataBean into three text views.
 * Only the title view is registered for child clicks, so the caller's item-child click listener
 * decides what that tap does.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueListBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.DingYueListEntity;

import java.util.List;

public class DingYueListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public DingYueListAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert casts every type-1 item to DingYueListEntity, so items of any other class must
        // not report this type.
        addItemType(1, R.layout.item_ding_yue_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvDate = helper.getView(R.id.tv_date);
                DingYueListEntity dingYueListEntity = (DingYueListEntity) item;
                DingYueListBean.DataBean dataBean = dingYueListEntity.getDataBean();
                tvTitle.setText(dataBean.getTitle());
                tvContent.setText(dataBean.getContent());
                tvDate.setText(dataBean.getTime());
                // The headline is the tap target that opens the item's page.
                helper.addOnClickListener(R.id.tv_title);

                break;
        }
    }

}

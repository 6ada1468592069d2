/*
 * Fills a single-type list (view type 3, layout item_ding_yue) from DingYueEntity items, each
 * wrapping a DingYueBean.DataBean. Each row shows its 1-based position, a logo loaded through
 * GlideUtils, the name, and a label chosen from the isdingyue flag. Taps on that label go to
 * whatever item-child click listener the caller sets on this adapter.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.DingYueEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class DingYueAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public DingYueAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert casts every type-3 item to DingYueEntity, so items of any other class must not
        // report this type.
        addItemType(3, R.layout.item_ding_yue);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 3:
                TextView tvXuHao = helper.getView(R.id.tv_xuhao);
                ImageView ivDingyueHead = helper.getView(R.id.iv_dingyue_head);
                TextView tvCancelDingyue = helper.getView(R.id.tv_cancel_dingyue);
                TextView tvContent = helper.getView(R.id.tv_content);
                DingYueEntity dingYueEntity = (DingYueEntity) item;
                DingYueBean.DataBean dataBean = dingYueEntity.getDataBean();
                String logo = dataBean.getLogo();
                String name = dataBean.getName();

                // The int sum is evaluated before the string join, so adapter position 0 gives 0+1
                // = 1 and then the text "1.".
                tvXuHao.setText(helper.getAdapterPosition()+1+".");
                GlideUtils.loaderHanldeRoundImage(mContext, logo, ivDingyueHead, 50);
                String isdingyue = dataBean.getIsdingyue();
                // "0" shows 订阅 and "1" shows 取消订阅; any other value, null included, leaves the
                // label's text as it was.
                if ("0".equals(isdingyue)) {
                    tvCancelDingyue.setText("订阅");
                }else if ("1".equals(isdingyue)) {
                    tvCancelDingyue.setText("取消订阅");
                }
                tvContent.setText(name);
                // Registering the label sends its taps to the adapter's item-child click listener
                // with this row's position, separate from whole-row item clicks.
                helper.addOnClickListener(R.id.tv_cancel_dingyue);
                break;
        }
    }
}

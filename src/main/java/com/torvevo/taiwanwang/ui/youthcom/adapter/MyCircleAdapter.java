/*
 * Binds MyCircleEntity items, all of view type 3 with layout item_quanzi, from each wrapped
 * MyCircleBean.DataBean: name, description, an icon loaded through GlideUtils, and the member
 * count. No child-click views are registered here.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyCircleBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyCircleEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyCircleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public MyCircleAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert casts every type-3 item to MyCircleEntity and reads its DataBean without a null
        // check, so each entity must carry one.
        addItemType(3, R.layout.item_quanzi);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 3:
                MyCircleEntity item1 = (MyCircleEntity) item;
                MyCircleBean.DataBean dataBean = item1.getDataBean();
                TextView tvQuanziTitle = helper.getView(R.id.tv_quanzi_title);
                TextView tvQuanziDescripe = helper.getView(R.id.tv_quanzi_descripe);
                ImageView ivQuanziLogo = helper.getView(R.id.iv_quanzi_logo);
                TextView tvQuanziNumber = helper.getView(R.id.tv_quanzi_number);
                TextView tvTpye = helper.getView(R.id.tv_quan_zi_type);

                // The type label in item_quanzi is hidden on every bind, so rows in this list
                // never show it.
                tvTpye.setVisibility(View.GONE);
                tvQuanziTitle.setText(dataBean.getName());
                tvQuanziDescripe.setText(dataBean.getDesc());
                GlideUtils.loaderImage(mContext,dataBean.getIcon(),ivQuanziLogo);
                tvQuanziNumber.setText(dataBean.getMemberNums());


                break;


        }
    }
}

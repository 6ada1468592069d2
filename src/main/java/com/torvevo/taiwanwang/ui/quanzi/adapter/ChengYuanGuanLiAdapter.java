/*
 * Binds circle member rows in a multi-type RecyclerView list whose only registered type shows one
 * member's avatar, name, level and post count. Each row's delete button passes the member id and
 * the row's current position to the listener given at construction, and the listener decides what
 * removal means.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleUser;
import com.torvevo.taiwanwang.ui.quanzi.entity.ChengYuanGuanLiEntity;
import com.torvevo.taiwanwang.ui.quanzi.listener.ChengYuanGuanLiListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

/**
 * 成员管理
 */

public class ChengYuanGuanLiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives delete taps; it is called without a null check, so taps only work when the
     * constructor is given a listener.
     */
    private ChengYuanGuanLiListener mChengYuanGuanLiListener;

    public ChengYuanGuanLiAdapter(List<MultiItemEntity> data, ChengYuanGuanLiListener mChengYuanGuanLiListener) {
        super(data);
        this.mChengYuanGuanLiListener = mChengYuanGuanLiListener;
        // Only this view type gets a layout, and convert binds no other type.
        addItemType(ChengYuanGuanLiEntity.ITEM_TYPE_CHENG_YUAN_GUAN_LI_XIN_XI, R.layout.item_cheng_yuan_guan_li_xin_xi);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case ChengYuanGuanLiEntity.ITEM_TYPE_CHENG_YUAN_GUAN_LI_XIN_XI:
                ChengYuanGuanLiEntity item1 = (ChengYuanGuanLiEntity) item;
                ImageView ivChengYuanHead = (ImageView) helper.getView(R.id.iv_cheng_yuan_head);
                TextView tvUserName = (TextView) helper.getView(R.id.tv_user_name);
                TextView tvLV = (TextView) helper.getView(R.id.tv_lv);
                TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
                TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num);
                CircleUser.DataBean dataBean = item1.getmDataBean();
                String icon = dataBean.getIcon();
                GlideUtils.loaderImage(mContext, icon, ivChengYuanHead);
                tvUserName.setText(dataBean.getName());
                // Prefixes the level, so a level of 3 shows as "LV.3".
                tvLV.setText("LV." + dataBean.getLevel());
                // Copied into a final local so the click listener below can capture it.
                final String id = dataBean.getId();
                String totalPosts = dataBean.getTotalPosts();
                tvCommentNum.setText(totalPosts);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, so it stays correct
                        // after earlier rows are inserted or removed; it is
                        // RecyclerView.NO_POSITION (-1) if the row is being detached.
                        mChengYuanGuanLiListener.onClickChengYuanGuanLi(id,helper.getAdapterPosition());
                    }
                });
                break;
        }
    }


}

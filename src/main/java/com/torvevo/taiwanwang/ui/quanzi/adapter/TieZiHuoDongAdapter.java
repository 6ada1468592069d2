/*
 * Shows post and activity rows in a list. Each row is a TieZiHuoDongEntity whose
 * CircleTieZi.DataBean supplies the date, title and user name texts. Tapping the delete text
 * passes the row's id and current adapter position to the listener given at construction, and that
 * listener decides what deleting does. Only one view type is registered, and convert binds nothing
 * for items of any other type.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleTieZi;
import com.torvevo.taiwanwang.ui.quanzi.entity.TieZiHuoDongEntity;
import com.torvevo.taiwanwang.ui.quanzi.listener.TieZiHuoDongListener;

import java.util.List;

public class TieZiHuoDongAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private TieZiHuoDongListener mTieZiHuoDongListener;

    public TieZiHuoDongAdapter(List<MultiItemEntity> data, TieZiHuoDongListener mTieZiHuoDongListener) {
        super(data);
        this.mTieZiHuoDongListener = mTieZiHuoDongListener;
        // Pairs the item type with its layout so the multi-type base adapter inflates
        // item_tie_zi_huo_dong for items reporting this type.
        addItemType(TieZiHuoDongEntity.ITEM_TYPE_TIE_ZI_HUO_DONG_XIN_XI, R.layout.item_tie_zi_huo_dong);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case TieZiHuoDongEntity.ITEM_TYPE_TIE_ZI_HUO_DONG_XIN_XI:
                // The cast assumes every item with this type is a TieZiHuoDongEntity.
                TieZiHuoDongEntity tieZiHuoDongEntity = (TieZiHuoDongEntity) item;
                CircleTieZi.DataBean dataBean = tieZiHuoDongEntity.getmDataBean();
                String time = dataBean.getTime();
                String title = dataBean.getTitle();
                String name = dataBean.getName();
                TextView tvDate = helper.getView(R.id.tv_date);
                tvDate.setText(time);
                TextView tvDescription = helper.getView(R.id.tv_description);
                tvDescription.setText(title);
                TextView username = helper.getView(R.id.tv_username);
                username.setText(name);
                TextView tvDelete = helper.getView(R.id.tv_delete);
                // The id is captured as a final local for the click listener. The position is not
                // captured: getAdapterPosition is read at click time, so it stays correct after
                // earlier rows are removed.
                final String id = dataBean.getId();
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTieZiHuoDongListener.onClickTieZiHuoDong(id, helper.getAdapterPosition());
                    }
                });
                break;

        }
    }
}

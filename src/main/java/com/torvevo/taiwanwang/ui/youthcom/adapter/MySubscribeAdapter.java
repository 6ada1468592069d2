/*
 * Registers one row type, 3, which inflates the fans-list layout for subscription entries, and
 * looks up that layout's avatar, name, follow and private-message views on each bind.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.entity.MySubscribeEntity;

import java.util.List;

public class MySubscribeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MySubscribeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_fans_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch reads the holder's view type, which equals the item type the base adapter used
        // to pick the layout.
        switch (helper.getItemViewType()) {
            case 3:
                ImageView ivUserHead2 = helper.getView(R.id.iv_user_head);
                TextView tvUsername3 = helper.getView(R.id.tv_username);
                TextView tvFollow2 = helper.getView(R.id.tv_follow);
                TextView tvPrivateMsg = helper.getView(R.id.tv_private_msg);
                // The cast assumes every type 3 item here is a MySubscribeEntity; any other class
                // fails with ClassCastException.
                MySubscribeEntity subscribeEntity = (MySubscribeEntity) item;

                break;
        }
    }
}

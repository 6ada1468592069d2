/*
 * Shows a user's profile details as title and content pairs. Each TaInfoEntity is one row of
 * item_ta_person, with its title and content strings placed into two text views.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.entity.TaInfoEntity;

import java.util.List;

public class TAInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public TAInfoAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 1 is the only registered layout, so every TaInfoEntity must report type 1.
        addItemType(1, R.layout.item_ta_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // This switch reads the item's own type rather than the holder's view type. This base
        // adapter derives the view type from the item type, so both give the same value.
        switch (item.getItemType()) {
            case 1:
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                TaInfoEntity item1 = (TaInfoEntity) item;
                String title = item1.getTitle();
                tvTitle.setText(title);
                String content = item1.getContent();
                tvContent.setText(content);

                break;
        }
    }
}

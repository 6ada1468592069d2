/*
 * Binds tag items into a multi-type list in which type 1 uses the item_recruitment_tag layout and
 * shows the TagItem's name.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.TagItem;

import java.util.List;

public class RecruitmentTagAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    private Context mContext;


    public RecruitmentTagAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        // Type 1 is the only registered type, and the number must match the type the items report
        // so that convert reaches case 1.
        addItemType(1, R.layout.item_recruitment_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 1:
                // Any item reported as type 1 must be a TagItem, or this cast throws
                // ClassCastException.
                TagItem tagItem= (TagItem) item;
                TextView tvRecruitmentTag = helper.getView(R.id.tv_recruitment_tag);
                tvRecruitmentTag.setText(tagItem.getName());
                break;
        }
    }
}

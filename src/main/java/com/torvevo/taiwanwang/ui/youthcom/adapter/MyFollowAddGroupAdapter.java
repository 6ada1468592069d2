/*
 * Lists follow groups, one type-1 MyFollowAddGroupEntity row per MyFollowBean.DataBean, showing
 * each group's name. The edit and delete views in each row are registered as child-click views.
 * The caller's item-child click listener therefore receives both taps with the row position and
 * tells them apart by view id.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowAddGroupEntity;

import java.util.List;

public class MyFollowAddGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>{

    public MyFollowAddGroupAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_my_follow_add_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                TextView tvGroupName = helper.getView(R.id.tv_group_name);
                MyFollowAddGroupEntity item1 = (MyFollowAddGroupEntity) item;
                MyFollowBean.DataBean dataBean = item1.getDataBean();
                // The DataBean is used without a null check, so each entity must carry one.
                String group = dataBean.getGroup();
                tvGroupName.setText(group);

                helper.addOnClickListener(R.id.tv_my_follow_edit).addOnClickListener(R.id.tv_my_follow_delete);

                break;
        }
    }
}

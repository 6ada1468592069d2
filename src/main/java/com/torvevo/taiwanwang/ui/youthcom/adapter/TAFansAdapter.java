/*
 * Binds a list of fan entries for a user's home page into rows of item_fans_list. The adapter
 * registers only item type 3. convert fills each row from the MyFansBean.DataBean held by a
 * MyFansEntity: a round avatar and a name. The follow and private-message buttons are hidden on
 * every row.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFansBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFansEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class TAFansAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public TAFansAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 3 is the only registered type, so the list is expected to hold only MyFansEntity
        // items that report item type 3.
        addItemType(3, R.layout.item_fans_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The switch uses the holder's view type, which this base adapter takes from the item's
        // type. Only case 3 binds anything.
        switch (helper.getItemViewType()) {
            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvFollow = helper.getView(R.id.tv_follow);
                TextView tvPrivateMsg = helper.getView(R.id.tv_private_msg);
                // The shared row layout has follow and private-message buttons that this list does
                // not use, so both are set to GONE before binding.
                tvFollow.setVisibility(View.GONE);
                tvPrivateMsg.setVisibility(View.GONE);
                MyFansEntity item1 = (MyFansEntity) item;
                MyFansBean.DataBean dataBean = item1.getDataBean();
                // When an entity carries no data bean, only the button hiding above is applied to
                // the row.
                if (dataBean != null) {
                    String icon = dataBean.getIcon();
                    // The icon string, the image view and the number 50 are all passed to the
                    // shared Glide helper, which loads a round avatar.
                    GlideUtils.loaderHanldeRoundImage(mContext,icon,ivUserHead,50);
                    String name = dataBean.getName();
                    tvUsername.setText(name);
                    String sex = dataBean.getSex();
                }
                break;
            // Any other view type is left unbound.
            default:

                break;
        }
    }
}

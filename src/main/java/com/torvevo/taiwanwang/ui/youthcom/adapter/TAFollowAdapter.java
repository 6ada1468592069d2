/*
 * Binds the list of users someone follows into rows of item_fans_list, the same layout the fans
 * list uses. Each MyFollowEntity supplies a UserBean. That bean's icon becomes a round avatar and
 * its name fills the username text. The follow and private-message buttons are hidden on every
 * row.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class TAFollowAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public TAFollowAdapter(List<MultiItemEntity> data) {
        super(data);
        // The follow list reuses the fans row layout under the same item type 3, so both lists
        // look the same.
        addItemType(3, R.layout.item_fans_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // There is no default branch, so a view type other than 3 is left unbound.
        switch (helper.getItemViewType()) {
            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvFollow = helper.getView(R.id.tv_follow);
                TextView tvPrivateMsg = helper.getView(R.id.tv_private_msg);
                // These buttons are hidden because this screen only shows who is followed and
                // offers no action on the row.
                tvFollow.setVisibility(View.GONE);
                tvPrivateMsg.setVisibility(View.GONE);
                MyFollowEntity item1 = (MyFollowEntity) item;

                // Unlike the fans adapter, the user bean is read without a null check, so every
                // entity must carry one.
                MyFollowBean.DataBean.UserBean userBean = item1.getUserBean();

                String icon = userBean.getIcon();
                GlideUtils.loaderHanldeRoundImage(mContext, icon, ivUserHead, 50);

                String name = userBean.getName();

                tvUsername.setText(name);
                break;
        }
    }
}

/*
 * Binds MyFansEntity items, all of view type 3 with layout item_fans_list, from each wrapped
 * MyFansBean.DataBean: an avatar loaded through GlideUtils, the name, and a follow label driven by
 * gzstatus. The follow and private-message views are registered as child-click views, so the
 * caller's item-child click listener handles both and tells them apart by view id.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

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

public class MyFansAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public MyFansAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(3, R.layout.item_fans_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvFollow = helper.getView(R.id.tv_follow);
                TextView tvPrivateMsg = helper.getView(R.id.tv_private_msg);
                MyFansEntity item1 = (MyFansEntity) item;
                MyFansBean.DataBean dataBean = item1.getDataBean();
                // A null DataBean leaves the avatar, name and label as the view last showed them.
                if (dataBean != null) {
                    String icon = dataBean.getIcon();
                    GlideUtils.loaderHanldeRoundImage(mContext,icon,ivUserHead,50);
                    String name = dataBean.getName();
                    tvUsername.setText(name);
                    String gzstatus = dataBean.getGzstatus();
                    // "1" shows 互相关注 and "0" shows 关注; any other value, null included, leaves the
                    // label's text unchanged.
                    if("1".equals(gzstatus)){
                        tvFollow.setText("互相关注");
                    }else if("0".equals(gzstatus)){
                        tvFollow.setText("关注");
                    }
                    dataBean.getSex();
                }
                // Done after the null check, so both views stay clickable even for a row with no
                // DataBean.
                helper.addOnClickListener(R.id.tv_follow).addOnClickListener(R.id.tv_private_msg);
                break;
        }
    }
}

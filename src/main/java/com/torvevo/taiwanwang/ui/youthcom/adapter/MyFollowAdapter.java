/*
 * Shows followed users grouped under expandable headers: view type 0 is a MyFollowLevel0Item
 * header and type 3 is a MyFollowEntity user row. Tapping a header calls the base adapter's expand
 * or collapse, which show or hide that header's child rows. The arrow image reflects the expanded
 * state at bind time. In user rows the follow label calls the constructor's MyFollowListener with
 * that row's UserBean, while the private-message view goes through the item-child click listener
 * set by the caller.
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
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowLevel0Item;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyFollowListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyFollowAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Called directly from each user row's follow label, so it must be non-null whenever such a
     * label is tapped.
     */
    private MyFollowListener mMyFollowListener;

    public MyFollowAdapter(List<MultiItemEntity> data,MyFollowListener mMyFollowListener) {
        super(data);
        this.mMyFollowListener = mMyFollowListener;
        addItemType(0, R.layout.item_myfollow_expandable_lv0);
        addItemType(3, R.layout.item_fans_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 0:
                final MyFollowLevel0Item lv0 = (MyFollowLevel0Item) item;
                // Chosen from the header's expanded flag each time the header binds.
                helper.setImageResource(R.id.iv_expandable_arrow, lv0.isExpanded() ? R.mipmap.icon_quan_zi_fen_lei_xia : R.mipmap.icon_quan_zi_fen_lei_shang);
                final TextView tvGroupNum = helper.getView(R.id.tv_group_num);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time rather than bind time, because expanding or collapsing
                        // rows above this header shifts its position after it was bound.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            // The false argument turns off the expand/collapse animation.
                            collapse(pos,false);
                        } else {
                            expand(pos,false);
                        }
                    }
                });
                // Example: group "Friends" with a count of 5 shows "Friends(5)".
                tvGroupNum.setText(lv0.getGroup() + "(" + lv0.getGroupNum() + ")");
                break;

            case 3:
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                TextView tvFollow = helper.getView(R.id.tv_follow);
                TextView tvPrivateMsg = helper.getView(R.id.tv_private_msg);
                MyFollowEntity item1 = (MyFollowEntity) item;
                // Final so the follow handler below can capture it; it is used without a null
                // check, so each entity must carry one.
                final MyFollowBean.DataBean.UserBean userBean = item1.getUserBean();

                String icon = userBean.getIcon();
                GlideUtils.loaderHanldeRoundImage(mContext,icon,ivUserHead,50);

                String name = userBean.getName();
                tvUsername.setText(name);

                String gzStatue = userBean.getGzStatue();
                // "1" shows 互相关注 and "0" shows 关注; any other value leaves the label's text
                // unchanged.
                if("1".equals(gzStatue)){
                    tvFollow.setText("互相关注");
                }else if("0".equals(gzStatue)){
                    tvFollow.setText("关注");
                }

                helper.addOnClickListener(R.id.tv_private_msg);
                // Follow taps go to MyFollowListener with the UserBean captured at this bind, not
                // through the adapter's child-click path.
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyFollowListener.onClickMyFollowListener(userBean);
                    }
                });
                break;
        }
    }

}

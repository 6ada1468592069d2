/*
 * Shows followed users, one checkbox row per type-3 MyFollowEditEntity, and keeps the current
 * selection in a map keyed by user id. The map is the only shared state. Binding reads it to set
 * each checkbox, the checkbox listener writes to it, and getSelectData hands the same map to the
 * caller.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowEditEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFollowEditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Keyed by getUid, so two rows with the same uid share one check state and unchecking either
     * removes the entry; entries stay when their rows scroll off screen.
     */
    private Map<String ,MyFollowBean.DataBean.UserBean> selectData = new HashMap<>();

    public MyFollowEditAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_my_folloe_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 3:
                MyFollowEditEntity item1 = (MyFollowEditEntity) item;
                final MyFollowBean.DataBean.UserBean userBean = item1.getUserBean();
                ImageView ivUserHead = helper.getView(R.id.iv_user_head);
                TextView tvUsername = helper.getView(R.id.tv_username);
                CheckBox cbMyFollowEdit = helper.getView(R.id.cb_my_follow_edit);
                GlideUtils.loaderHanldeRoundImage(mContext,userBean.getIcon(),ivUserHead,50);
                tvUsername.setText(userBean.getName());

                // recycled views keep the previous row's check state, so restore it from the selection
                cbMyFollowEdit.setOnCheckedChangeListener(null);
                // The listener was cleared first because the old one belongs to whichever user
                // this view showed before; otherwise setChecked would fire it and add or remove
                // that other user's entry.
                cbMyFollowEdit.setChecked(selectData.containsKey(userBean.getUid()));
                cbMyFollowEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectData.put(userBean.getUid(),userBean);
                        }else {
                            selectData.remove(userBean.getUid());
                        }
                    }
                });

                break;
        }
    }

    /**
     * Returns the live map, not a copy, so changes the caller makes alter which rows later binds
     * show as checked.
     */
    public Map<String, MyFollowBean.DataBean.UserBean> getSelectData() {
        return selectData;
    }

}

/*
 * Lists follow groups as radio rows so that one group can be picked as a move target. The chosen
 * id sits in a single adapter field. A click on any row stores that row's id and redraws every
 * row, and each bind then checks the button only when the row's id matches. Callers read the
 * choice back through the getter.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyFollowAddGroupEntity;

import java.util.List;

public class MyFollowMoveGroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Id of the chosen group; null until a click or a caller sets it.
     */
    private String mGroupSelectId;

    public void setmGroupSelectId(String mGroupSelectId) {
        this.mGroupSelectId = mGroupSelectId;
        // A full refresh is needed so the previously checked row is rebound too and clears its
        // button.
        notifyDataSetChanged();
    }

    public String getmGroupSelectId() {
        return mGroupSelectId;
    }

    public MyFollowMoveGroupAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_my_follow_move);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                MyFollowAddGroupEntity followEntity = (MyFollowAddGroupEntity) item;
                final MyFollowBean.DataBean dataBean = followEntity.getDataBean();
                String group = dataBean.getGroup();
                TextView tvMyFollowMove = helper.getView(R.id.tv_my_follow_move);
                RadioButton rbMyFollowMove = helper.getView(R.id.rb_my_follow_move);
                tvMyFollowMove.setText(group);
                // With no selection the check state is not written. Example: selected "7", rows
                // "5" and "7" gives row 7 checked and row 5 unchecked.
                if (!TextUtils.isEmpty(mGroupSelectId)) {
                    if (mGroupSelectId.equals(dataBean.getId())) {
                        rbMyFollowMove.setChecked(true);
                    } else {
                        rbMyFollowMove.setChecked(false);
                    }

                }
                rbMyFollowMove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses this row's captured bean, so the stored id belongs to the clicked
                        // row.
                        setmGroupSelectId(dataBean.getId());
                    }
                });


                break;
        }
    }
}

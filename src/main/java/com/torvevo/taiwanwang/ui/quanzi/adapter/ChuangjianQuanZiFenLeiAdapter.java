/*
 * Shows an expandable list of circle categories: level-0 headers fold and unfold their children,
 * and level-1 rows are selectable categories. The selection is a single category id kept in the
 * adapter. Tapping a category tells the listener, stores the id and redraws every row, so rows
 * whose id matches turn blue and the rest turn white. Headers use the base adapter's expand and
 * collapse, which add or remove the child rows in the data list.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanType;
import com.torvevo.taiwanwang.ui.quanzi.entity.ChuangJianQuanZiFenLeiEntity;
import com.torvevo.taiwanwang.ui.quanzi.entity.Level0Item;
import com.torvevo.taiwanwang.ui.quanzi.listener.ChuangJianQuanZiListener;

import java.util.List;

/**
 * 圈子
 */

public class ChuangjianQuanZiFenLeiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Notified with the tapped category id before the adapter updates its own selection.
     */
    private ChuangJianQuanZiListener mChuangJianQuanZiListener;
    /**
     * Id of the selected category; null or empty means no row is highlighted.
     */
    private String quanTypeId;

    public ChuangjianQuanZiFenLeiAdapter(List<MultiItemEntity> data, ChuangJianQuanZiListener mChuangJianQuanZiListener) {
        super(data);
        this.mChuangJianQuanZiListener = mChuangJianQuanZiListener;
        addItemType(0, R.layout.item_expandable_lv0);
        addItemType(1, R.layout.item_expandable_lv1);
    }

    /**
     * Can also be called from outside to preselect a category; a full refresh is needed because
     * the row that was highlighted before must be repainted white.
     */
    public void setQuanTypeIdSelect(String quanTypeId) {
        this.quanTypeId = quanTypeId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:

                final Level0Item lv0 = (Level0Item) item;

                // The arrow icon follows the header's expanded state at bind time.
                helper.setImageResource(R.id.iv_expandable_arrow, lv0.isExpanded() ? R.mipmap.icon_quan_zi_fen_lei_xia : R.mipmap.icon_quan_zi_fen_lei_shang);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because expanding or collapsing other
                        // headers shifts this one.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // The false flag asks the base adapter not to animate the change.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case 1:
                ChuangJianQuanZiFenLeiEntity item1 = (ChuangJianQuanZiFenLeiEntity) item;
                final QuanType quanType = item1.getmQuanType();
                TextView tvTitles = (TextView) helper.getView(R.id.tv_titles);
                RelativeLayout rlQuanType = (RelativeLayout) helper.getView(R.id.rl_quan_type);
                tvTitles.setText(quanType.getTitle());
                // Example: with quanTypeId "5", the row whose id is "5" turns blue and a row with
                // id "6" turns white. Every branch sets a color because a recycled row keeps its
                // last one.
                if (!TextUtils.isEmpty(quanTypeId)) {
                    if (quanTypeId.equals(quanType.getId())) {
                        rlQuanType.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
                    } else {
                        rlQuanType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                } else {
                    rlQuanType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }

                rlQuanType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called first, then the selection is stored and all rows
                        // are redrawn.
                        mChuangJianQuanZiListener.onClickQuanZiType(quanType.getId());
                        setQuanTypeIdSelect(quanType.getId());
                    }
                });
                break;
        }
    }

}

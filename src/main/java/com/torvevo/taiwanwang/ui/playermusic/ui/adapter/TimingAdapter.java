/*
 * Renders the timer rows and keeps one selected position whose row shows the check mark. A row
 * click first moves the selection and redraws every row. It then reports the position and its
 * TimingBean to the TimingListener, so the listener sees the new selection already applied.
 */
package com.torvevo.taiwanwang.ui.playermusic.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.playermusic.bean.TimingItem;
import com.torvevo.taiwanwang.ui.playermusic.listener.TimingListener;

import java.util.List;

public class TimingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * Adapter position of the checked row; a position outside the list checks no row.
     */
    private int selectPosition;
    private TimingListener mTimingListener;

    public TimingAdapter(Context mContext, List<MultiItemEntity> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TimingItem.TYPE_TIMING_ITEM, R.layout.item_timing);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws all rows because both the previously checked row and the new one change.
        notifyDataSetChanged();
    }

    /**
     * Must be called before any row is clicked, because the click handler calls the listener
     * without a null check.
     */
    public void setmTimingListener(TimingListener mTimingListener) {
        this.mTimingListener = mTimingListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TimingItem.TYPE_TIMING_ITEM:
                final TimingItem timingItem = (TimingItem) item;
                if (selectPosition == helper.getAdapterPosition()) {
                    helper.setVisible(R.id.iv_timing_ok,true);
                } else {
                    helper.setVisible(R.id.iv_timing_ok,false);
                }
                TextView tvTimingTime= (TextView) helper.getView(R.id.tv_timing_time);
                tvTimingTime.setText(timingItem.getTimingBean().getTitle());
                helper.setOnClickListener(R.id.rl_timing_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, so it reflects where the
                        // row sits at that moment rather than when it was bound.
                        setSelectPosition(helper.getLayoutPosition());
                        mTimingListener.onClickTimingListener(helper.getLayoutPosition(), timingItem.getTimingBean());
                    }
                });
                break;
        }
    }

}

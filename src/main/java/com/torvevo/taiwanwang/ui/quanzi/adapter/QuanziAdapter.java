/*
 * Renders the circle index list. Each row shows a circle's logo, title, description, a number and
 * a status badge, and tapping the row passes the circle id to the listener. Only one item type is
 * registered, so convert binds only rows of that type.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleIndex;
import com.torvevo.taiwanwang.ui.quanzi.entity.CircleIndexEntity;
import com.torvevo.taiwanwang.ui.quanzi.listener.QuanZiListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

/**
 * 圈子界面
 */

public class QuanziAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Called on every row tap without a null check, so the constructor must be given a listener
     * for taps to work.
     */
    private QuanZiListener mQuanZiListener;

    public QuanziAdapter(List<MultiItemEntity> data, QuanZiListener mQuanZiListener) {
        super(data);
        this.mQuanZiListener = mQuanZiListener;
        addItemType(CircleIndexEntity.ITME_TYPE_QUANZI_NORMAL, R.layout.item_quanzi);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case CircleIndexEntity.ITME_TYPE_QUANZI_NORMAL:
                CircleIndexEntity item1 = (CircleIndexEntity) item;
                CircleIndex.DataBean dataBean = item1.getDataBean();
                TextView tvQuanziTitle = (TextView) helper.getView(R.id.tv_quanzi_title);
                TextView tvQuanziDescripe = (TextView) helper.getView(R.id.tv_quanzi_descripe);
                ImageView ivQuanziLogo = (ImageView) helper.getView(R.id.iv_quanzi_logo);
                TextView tvQuanziNumber = (TextView) helper.getView(R.id.tv_quanzi_number);
                TextView tvQuanZiType = (TextView) helper.getView(R.id.tv_quan_zi_type);
                // The badge color follows the exact status text, and each of the three texts
                // compared below has its own color. Any other non-empty text is shown with the
                // background unchanged. An empty or null status leaves both the text and the color
                // as they were.
                String type = dataBean.getType();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("+加入")) {
                        tvQuanZiType.setBackgroundColor(mContext.getResources().getColor(R.color.color_circle_add));
                    } else if (type.equals("进入")) {
                        tvQuanZiType.setBackgroundColor(mContext.getResources().getColor(R.color.color_circle_blue));
                    } else if (type.equals("审核中")) {
                        tvQuanZiType.setBackgroundColor(mContext.getResources().getColor(R.color.color_circle_g));
                    }
                    tvQuanZiType.setText(type);
                }
                tvQuanziTitle.setText(dataBean.getTitle());
                tvQuanziDescripe.setText(dataBean.getDescripe());
                GlideUtils.loaderImage(mContext, dataBean.getIcon(), ivQuanziLogo);
                // The value goes straight into setText.
                tvQuanziNumber.setText(dataBean.getNumber());
                LinearLayout llQuanzi = (LinearLayout) helper.getView(R.id.ll_quanzi);
                // Copied into a final local so the click listener can capture it.
                final String id = dataBean.getId();
                llQuanzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id captured at bind time, so a recycled row sends the id of
                        // its latest binding.
                        mQuanZiListener.OnClickQuanZiListener(id);
                    }
                });
                break;
        }
    }
}

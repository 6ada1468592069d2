/*
 * Binds the rows of the topic list for a RecyclerView. Each item of view type 1 is cast to
 * HuaTiEntity, and its DataBean fills the image, title, time, content and participant count. A tap
 * on the row passes the topic's title and id to the HuaTiListener given at construction. Items of
 * any other type have no layout registered here and bind nothing in convert.
 */
package com.torvevo.taiwanwang.ui.huati.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiEntity;
import com.torvevo.taiwanwang.ui.huati.listener.HuaTiListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

/**
 * Description: 话题话题适配器
 */

public class HuaTiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Receives row taps and is held for the adapter's whole life; each row's click handler calls
     * it, so a null listener would only fail when a row is tapped.
     */
    private HuaTiListener mHuaTiListener;

    public HuaTiAdapter(List<MultiItemEntity> data, HuaTiListener mHuaTiListener) {
        super(data);
        this.mHuaTiListener = mHuaTiListener;
        // 普通话题
        addItemType(1, R.layout.item_topic_home_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The type comes from the holder, which the base adapter created from the item's
        // getItemType, so only items reporting 1 reach the cast below; any other type falls to
        // default and its views stay unbound.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1:
                HuaTiEntity mHuaTiEntity = (HuaTiEntity) item;
                HuaTiBean.DataBean dataBean = mHuaTiEntity.getmDataBean();
                // 图片
                ImageView productImg = helper.getView(R.id.product_img);
                // TextUtils.isEmpty treats null and "" alike, so the image view is hidden instead
                // of being loaded with nothing. VISIBLE is set back explicitly because a recycled
                // holder may still carry GONE from an earlier row.
                if (TextUtils.isEmpty(dataBean.getImg())) {
                    productImg.setVisibility(View.GONE);
                } else {
                    productImg.setVisibility(View.VISIBLE);
                    GlideUtils.loaderImage(mContext, dataBean.getImg(), productImg);
                }
                final String title = dataBean.getTitle();
                // 名称
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(title);
                // 时间
                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setText(dataBean.getTime());
                // 内容
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(dataBean.getContent());
                final String id = dataBean.getId();
                // 人数
                TextView tvJoinNum = helper.getView(R.id.tv_join_num);
                // Concatenating with "" turns the count into text, so a count of 12 gives the
                // label "12人参加".
                tvJoinNum.setText("" + dataBean.getNum() + "人参加");
                // 跳转
                LinearLayout llTopicIndex = helper.getView(R.id.ll_topic_index);
                // A new listener is set on every bind and replaces the one left on a recycled
                // view. It captures the final title and id of this row, so the tap reports the row
                // now shown.
                llTopicIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHuaTiListener.OnClickHuaTiListener(title, id);
                    }
                });
                break;
            default:
                break;
        }
    }

}

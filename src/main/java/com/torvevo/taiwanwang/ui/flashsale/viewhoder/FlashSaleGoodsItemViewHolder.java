/*
 * Shows one flash-sale entry as a title next to a round icon, with the views bound by xUtils
 * injection from the row view; imageLoader and options are inherited from ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.flashsale.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleGoodsItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface  {

    @ViewInject(R.id.iv_flashsale_channel_icon)
    private CircleImageView imageIcon;
    @ViewInject(R.id.tv_flashsale_channel_title)
    private TextView title;

    public FlashSaleGoodsItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }

    public void setData(FlashSaleContent content){
        title.setText(content.getTitle());
        // Content with id 0 gets only its title; no image load is started, so the icon view keeps
        // whatever it last displayed.
        if (content.getId() != 0) {
            imageLoader.displayImage(content.getImageUrl(), imageIcon, options);
        }
    }
}

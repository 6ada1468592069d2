/*
 * Binds one wide live-stream list item. The constructor injects the annotated views from the item
 * view with xUtils. setData then fills the title, start time, participant count and cover image.
 * Last, it picks a state label, background and icon from the content's live state.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeLiveWidescreenViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_live_image)
    public RatioImageView ivImage;

    @ViewInject(R.id.tv_live_num)
    public TextView tvAvtiveNum;

    @ViewInject(R.id.tv_live_time)
    public TextView tvStartTiem;

    @ViewInject(R.id.tv_live_title)
    public TextView tvTitle;

    @ViewInject(R.id.rel_show_live_state)
    public RelativeLayout relStateBg;

    @ViewInject(R.id.top_state_mark)
    public TextView tvStatePlay;

    @ViewInject(R.id.top_state_image_mark)
    public ImageView ivStatePlayImage;


    public HomeLiveWidescreenViewListHolder(View itemView) {
        super(itemView);
        // Injection must run before setData, because until then every annotated field is null.
        x.view().inject(this, itemView);
    }

    /**
     * 设置内容
     */
    public void setData(Context context, Content content) {
        tvTitle.setText(content.getTitle());
        tvStartTiem.setText(content.getStartTime());
        // The participant count is joined with a fixed suffix, so a count of 12 shows as "12人参与".
        tvAvtiveNum.setText(content.getPartCount() + "人参与");
        GlideUtils.loaderImage(context, content.getImgUrl(), ivImage);

        // The three state checks run in order: not started, playing, complete. The first that is
        // true wins. If none is true, the label, background and icon keep whatever an earlier bind
        // of this recycled holder set.
        if (content.iSLiveNotStart()) {
            tvStatePlay.setText("预告");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_yugao_icon_jy);
        } else if (content.iSLivePlay()) {
            tvStatePlay.setText("直播");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_zhibo_icon_jy);
        } else if (content.iSLiveComplete()) {
            tvStatePlay.setText("回顾");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
            // The complete state reuses the playing icon, so only the label and the background
            // tell these two states apart.
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_zhibo_icon_jy);
        }
    }
}

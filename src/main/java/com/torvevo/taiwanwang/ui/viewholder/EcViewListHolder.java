/*
 * Binds one live-event Content item into a list row that shows an image, title, start time, a
 * participant count and one of three state labels.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EcViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_live_image)
    public ImageView ivImage;

    @ViewInject(R.id.tv_live_title)
    public TextView tvTitle;

    @ViewInject(R.id.tv_live_time)
    public TextView tvStartTiem;

    @ViewInject(R.id.tv_live_num)
    public TextView tvAvtiveNum;

    @ViewInject(R.id.tv_live_complete)
    public TextView tvStateComplete;

    @ViewInject(R.id.tv_live_play)
    public TextView tvStatePlay;

    @ViewInject(R.id.tv_live_nostart)
    public TextView tvStateNotStart;


    public EcViewListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        tvTitle.setText(content.getTitle());
        tvStartTiem .setText(content.getStartTime());
        // The count is concatenated with a Chinese suffix, which also turns the number into the
        // string that setText receives.
        tvAvtiveNum.setText(content.getPartCount()+"人参与");

        imageLoader.displayImage(content.getImgUrl(), ivImage, options);



        // The checks run in the order not started, playing, complete. The first true one shows its
        // label and hides the other two. If none is true, the three labels keep whatever
        // visibility a recycled row had.
        if (content.iSLiveNotStart()){
            tvStateNotStart.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateComplete.setVisibility(View.GONE);
        }else if (content.iSLivePlay()){
            tvStatePlay.setVisibility(View.VISIBLE);
            tvStateComplete.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        }else if (content.iSLiveComplete()){
            tvStateComplete.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        }
    }
}

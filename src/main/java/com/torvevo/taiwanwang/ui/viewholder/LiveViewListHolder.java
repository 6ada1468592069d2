/*
 * Binds one live-stream entry to a RecyclerView list row: title, start time, participant count, a
 * 16:9 cover loaded through GlideUtils, and one of three state labels chosen by the stream's
 * state.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * @className LiveViewListHolder.java
 *
 * @description 直播列表ViewHolder
 */
public class LiveViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_live_image)
    public ImageView ivImage;
    @ViewInject(R.id.tv_live_title)
    public TextView tvTitle;
    @ViewInject(R.id.tv_live_time)
    public TextView tvStartTiem;
    @ViewInject(R.id.tv_live_nostart)
    public TextView tvStateNotStart;
    @ViewInject(R.id.tv_live_play)
    public TextView tvStatePlay;
    @ViewInject(R.id.tv_live_complete)
    public TextView tvStateComplete;
    @ViewInject(R.id.tv_live_num)
    public TextView tvAvtiveNum;

    public LiveViewListHolder(View inflate) {
        super(inflate);
        // Fills the @ViewInject fields from the inflated row; setData relies on them being set.
        x.view().inject(this, inflate);

    }

    public void setData(Content content,  Context context) {
        tvTitle.setText(content.getTitle());
        tvStartTiem.setText(content.getStartTime());
        // Appends the "人参与" suffix, so a count of 120 shows "120人参与".
        tvAvtiveNum.setText(content.getPartCount() + "人参与");

        GlideUtils.loaderImage(context,content.getImgUrl(),ivImage);

        ViewUtils.setViewRate(ivImage, 16, 9);

        // The checks run in the order not started, playing, complete, and the first match wins;
        // each branch hides the other two labels. If none matches, all three labels keep the
        // visibility set by the row's previous binding.
        if (content.iSLiveNotStart()) {
            tvStateNotStart.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateComplete.setVisibility(View.GONE);
        }else if(content.iSLivePlay()){
            tvStatePlay.setVisibility(View.VISIBLE);
            tvStateComplete.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        }else  if (content.iSLiveComplete()) {
            tvStateComplete.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        }
    }


}

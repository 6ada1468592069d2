/*
 * A video row whose click listener is attached once in the constructor and not on every bind, so
 * setContent only refreshes the Content tags, the text and the image. The caller decides whether
 * the cover is forced to 16:9 and may pass no listener at all, which leaves the share and like
 * views without click handling.
 */
package com.torvevo.taiwanwang.ui.video.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_img)
    private ImageView img;

    @ViewInject(R.id.video_title)
    private TextView title;

    @ViewInject(R.id.video_intro)
    private TextView intro;

    @ViewInject(R.id.video_time)
    private TextView time;

    @ViewInject(R.id.video_play)
    private TextView play_count;

    @ViewInject(R.id.video_share)
    private ImageView share;

    @ViewInject(R.id.video_zan)
    private TextView zan_count;

    public VideoViewHolder(View itemView, boolean isNeed, View.OnClickListener onClistener) {
        super(itemView);
        x.view().inject(this, itemView);
        // When isNeed is false, the image keeps the size set by its layout.
        if (isNeed) {
            ViewUtils.setViewRate(img, 16, 9);
        }
        // A null listener is accepted, and the share and like views then have no click listener.
        if (onClistener != null) {
            share.setOnClickListener(onClistener);
            zan_count.setOnClickListener(onClistener);
        }
    }

    public void setContent(Content content, Context context) {
        // A null Content leaves every view unchanged, so a reused holder keeps showing its
        // previous item.
        if (content != null) {
            // The listener attached in the constructor reads the Content from these tags, so they
            // have to be refreshed on every bind.
            share.setTag(content);
            zan_count.setTag(content);
            title.setText(content.getTitle());
            if (TextUtils.isEmpty(content.getSubtitle())) {
                intro.setVisibility(View.GONE);
            } else {
                intro.setVisibility(View.VISIBLE);
                intro.setText(content.getSubtitle());
            }
            time.setText(content.getDuration());
            play_count.setText(content.getPlayCount() + "");
            zan_count.setText(content.getTopCount() + "");
            // Uses getImgUrl, while the two list holders load getImgUrlBig.
            GlideUtils.loaderImage(context, content.getImgUrl(), img);
        }

    }


}

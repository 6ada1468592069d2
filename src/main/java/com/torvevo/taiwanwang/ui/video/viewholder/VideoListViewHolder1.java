/*
 * A second video row, bound the same way as VideoListViewHolder but with a 4:3 cover and no like
 * button. Only the share view carries the Content tag and the fragment's click listener, and
 * setContent fills in the title, optional subtitle, duration and play count and then loads the
 * large image.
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
import com.torvevo.taiwanwang.ui.video.fragment.VideoListFragment;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoListViewHolder1 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_img)
    ImageView video_img;
    @ViewInject(R.id.video_title)
    TextView video_title;
    @ViewInject(R.id.video_intro)
    TextView video_intro;
    @ViewInject(R.id.video_play)
    TextView video_play;
    @ViewInject(R.id.video_share)
    ImageView video_share;
    @ViewInject(R.id.video_time)
    TextView video_time;

    public VideoListViewHolder1(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // Gives the cover a 4:3 shape instead of the 16:9 used by the other holders.
        ViewUtils.setViewRate(video_img, 4, 3);
    }


    public void setContent(Content content, Context context, VideoListFragment.VideoListClickListener onClistener) {
        // The tag lets VideoListClickListener read the Content back when share is clicked.
        video_share.setTag(content);
        video_share.setOnClickListener(onClistener);
        video_title.setText(content.getTitle());
        // Visibility is set in both branches because holders are reused from one item to the next.
        if (TextUtils.isEmpty(content.getSubtitle())) {
            video_intro.setVisibility(View.GONE);
        } else {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(content.getSubtitle());
        }
        video_time.setText(content.getDuration());
        // The concatenation makes a String, since an int passed to setText would be taken as a
        // resource id.
        video_play.setText(content.getPlayCount() + "");
        // The image is loaded without first checking the URL, unlike in VideoListViewHolder.
        GlideUtils.loaderImage(context, content.getImgUrlBig(), video_img);
    }



}

/*
 * Holds and fills one video row: the constructor binds the views by xUtils annotation injection,
 * and setContent copies a Content's title, subtitle, duration, play count and like count into
 * them. The share and like views carry the Content as their tag and send clicks to the fragment's
 * VideoListClickListener, which reads that tag back.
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

public class VideoListViewHolder extends RecyclerView.ViewHolder {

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
	@ViewInject(R.id.video_zan)
	TextView video_zan;
	@ViewInject(R.id.video_time)
	TextView video_time;

	public VideoListViewHolder(View view) {
		super(view);
		x.view().inject(this, itemView);
		// Keeps the cover image at a 16:9 shape.
		ViewUtils.setViewRate(video_img, 16, 9);
	}

	public void setContent(Content content, Context context,
			VideoListFragment.VideoListClickListener onClistener) {
		// Both buttons must be tagged, because the click listener gets the Content only from the
		// clicked view's tag.
		video_share.setTag(content);
		video_zan.setTag(content);
		video_share.setOnClickListener(onClistener);
		video_zan.setOnClickListener(onClistener);
		video_title.setText(content.getTitle());
		// A null or empty subtitle hides the intro line; both branches set visibility because a
		// reused holder may have been hidden for an earlier item.
		if (TextUtils.isEmpty(content.getSubtitle())) {
			video_intro.setVisibility(View.GONE);
		} else {
			video_intro.setVisibility(View.VISIBLE);
			video_intro.setText(content.getSubtitle());
		}
		video_time.setText(content.getDuration());
		// The counts are ints, so they are turned into strings; an int passed to setText would be
		// read as a resource id.
		video_play.setText(content.getPlayCount() + "");
		video_zan.setText(content.getTopCount() + "");
		// When getImgUrl is empty no image load starts, and the view keeps whatever it showed
		// before.
		if (!TextUtils.isEmpty(content.getImgUrl())) {
			GlideUtils.loaderImage(context, content.getImgUrlBig(), video_img);
		}
	}
}

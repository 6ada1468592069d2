/*
 * Row holder that fills a title, play count, duration and rounded image from one Content and adds
 * a share button. The button's background comes from ViewUtils.getThemeProgressDrawableResId. A
 * click opens OpenHandler's share dialog for the bound item, or shows a toast when the button
 * carries no tag.
 */
package com.torvevo.taiwanwang.ui.audio.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderSimpleLeft extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.image_left)
	private ImageView image;
	@ViewInject(R.id.title_one)
	private TextView title;
	@ViewInject(R.id.hits_item_one)
	private TextView hits;
	@ViewInject(R.id.duration_item_one)
	private TextView duration;
	@ViewInject(R.id.tv_share)
	private TextView tvShare;

	public AudioViewHolderSimpleLeft(View itemView) {
		super(itemView);
		// Binds the @ViewInject fields from itemView, which must happen before any setData call.
		x.view().inject(this, itemView);
	}

	public void setData(final Context context, final Content content) {
		title.setText(content.getTitle());
		// Concatenation turns the play count into a String before it is set as text.
		hits.setText(content.getPlayCount() + "");
		duration.setText(content.getDuration());
		// Loads the image through GlideUtils with a rounding value of 4.
		GlideUtils.loaderRoundImageLeftTB(context, content.getImgUrl(), image, 4);
		// Looks up the button background by drawable name through the theme helper rather than a
		// fixed resource id.
		tvShare.setBackgroundResource(ViewUtils.getThemeProgressDrawableResId(context, "common_round_shape_order_red_solid"));
		// Stores the item on the button for the click handler, replacing whatever an earlier bind
		// left there.
		tvShare.setTag(content);
		// Setting a listener here replaces the previous one, so a recycled row shares only its
		// newest Content.
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Content c = (Content) v.getTag();
				if (c != null) {
					// The third argument to the share dialog is 0.
					OpenHandler.openShareDialog(context, content, 0);
				} else {
					ToastUtils.showToast("暂无数据");
				}
			}
		});

	}

}

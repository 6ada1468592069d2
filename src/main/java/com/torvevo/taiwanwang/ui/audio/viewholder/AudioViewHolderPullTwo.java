/*
 * Row holder that shows one Content with a title, duration, play count, a rounded image and a
 * share icon. setData fills the views, sets a share icon chosen through
 * ViewUtils.getThemeImgResId, and installs a click handler that opens OpenHandler's share dialog
 * for the bound item. It shows a toast when the icon carries no tag.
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
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderPullTwo extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.image_left)
	private RatioImageView image;
	@ViewInject(R.id.title_one)
	private TextView title;
	@ViewInject(R.id.duration_item_left)
	private TextView duration;
	@ViewInject(R.id.hits_item_left)
	private TextView hits;
	@ViewInject(R.id.share_item_left)
	private ImageView ivShare;

	public AudioViewHolderPullTwo(View itemView) {
		super(itemView);
		// Injects the annotated fields from itemView; setData depends on them being non-null.
		x.view().inject(this, itemView);
	}

	public void setData(final Context context, final Content content) {
		title.setText(content.getTitle());
		duration.setText(content.getDuration());
		// Concatenation turns the play count into a String before it is set as text.
		hits.setText(content.getPlayCount() + "");
		// Loads the image through GlideUtils with a rounding value of 5.
		GlideUtils.loaderRoundImageLeftRightT(context, content.getImgUrl(), image, 5);
		// Picks the share icon by resource name through the theme lookup, so the drawable can
		// change with the app theme.
		ivShare.setImageResource(ViewUtils.getThemeImgResId(context, "audio_share_b"));
		// The tag carries the item to the click handler and is replaced on each bind.
		ivShare.setTag(content);
		// Each bind sets a new listener that replaces the old one, so a recycled row always acts
		// on the Content bound last.
		ivShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Content c = (Content) v.getTag();
				if (c != null) {
					// Passes 0 as the share dialog's third argument.
					OpenHandler.openShareDialog(context, content, 0);
				} else {
					ToastUtils.showToast("暂无数据");
				}
			}
		});
	}

}

/*
 * Row holder that fills a title, play count, duration and image from one Content. The constructor
 * binds the annotated views first, so setData can be called on every bind afterwards.
 */
package com.torvevo.taiwanwang.ui.audio.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderPullThree extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.image_one)
	private ImageView image;
	@ViewInject(R.id.title_one)
	private TextView title;
	@ViewInject(R.id.hits_item_one)
	private TextView hits;
	@ViewInject(R.id.duration_item_one)
	private TextView duration;

	public AudioViewHolderPullThree(View itemView) {
		super(itemView);
		// xUtils fills the @ViewInject fields from itemView; without it every view field stays
		// null and setData throws.
		x.view().inject(this, itemView);
	}

	public void setData(Context context, Content content) {
		title.setText(content.getTitle());
		// String concatenation turns the count into a String before it is set as text.
		hits.setText(content.getPlayCount() + "");
		duration.setText(content.getDuration());
		// GlideUtils loads the image from the content's URL into the ImageView.
		GlideUtils.loaderImage(context, content.getImgUrl(), image);
	}

}

/*
 * Binds a news row showing the title, trimmed publish date, image and comment count, with the
 * subtitle view always hidden. The constructor fills the annotated fields through xUtils, and
 * setData relies on that having happened.
 */
package com.torvevo.taiwanwang.ui.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsViewHolderSimpleLeft extends RecyclerView.ViewHolder implements ImageLoaderInterface{
	@ViewInject(R.id.news_image) private ImageView image;
	@ViewInject(R.id.news_title) private TextView title;
	@ViewInject(R.id.news_content) private TextView subtitle;
	@ViewInject(R.id.news_publish_time) private TextView publish_time;
	@ViewInject(R.id.news_comment_count) private  TextView news_comment;
	public NewsViewHolderSimpleLeft(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setData(Context context,Content content){
		title.setText(content.getTitle());
		publish_time.setText(Utils.cutDate(content.getPublishTime()));
		GlideUtils.loaderImage(context,content.getImgUrl(),image);
		// Concatenating with an empty string makes a String, so setText always receives text
		// rather than a resource id.
		news_comment.setText(""+content.getCommentCount());
		// Hidden on every bind, so this row type never shows the subtitle, even when a reused view
		// was visible before.
		subtitle.setVisibility(View.GONE);
	}


}

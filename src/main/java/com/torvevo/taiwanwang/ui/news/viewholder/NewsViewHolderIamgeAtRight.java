/*
 * Binds a news row with a title, a trimmed publish time, an image and an optional subtitle. The
 * constructor fills the annotated fields through xUtils, then setData writes the content into
 * them. The UNShowInfo flag, set through setUnShowInfo before setData, picks the layout: a
 * two-line title with no subtitle, or a single-line title with the description or summary below
 * it.
 */
package com.torvevo.taiwanwang.ui.news.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class NewsViewHolderIamgeAtRight extends RecyclerView.ViewHolder implements ImageLoaderInterface{

	@ViewInject(R.id.news_image)
	private ImageView image;
	@ViewInject(R.id.news_title)
	private TextView title;
	@ViewInject(R.id.news_content)
	private TextView subtitle;
	@ViewInject(R.id.news_publish_time)
	private TextView publish_time;
	@ViewInject(R.id.news_comment_count)
	private TextView news_comment;

	/**
	 * Read on every setData call, so changing it only affects later binds of this reused holder.
	 */
	private boolean UNShowInfo=false;//不显示内容

	public NewsViewHolderIamgeAtRight(View itemView){
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setData(Context context, Content content){
		title.setText(content.getTitle());
		publish_time.setText(Utils.cutDate(content.getPublishTime()));
		GlideUtils.loaderImage(context,content.getImgUrl(),image);
		if (UNShowInfo){
			subtitle.setVisibility(View.GONE);
			title.setMaxLines(2);
		}else{
			title.setSingleLine(true);
			String despInfo = getInfo(content);
			if (!TextUtils.isEmpty(despInfo)) {
				subtitle.setVisibility(View.VISIBLE);
				subtitle.setText(despInfo);
			} else {
				subtitle.setVisibility(View.GONE);
			}
		}
		// Applied in both branches, so a long title ends in an ellipsis whether it is capped at
		// one line or two.
		title.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * Prefers the description and falls back to the summary. TextUtils.isEmpty treats null like
	 * "", so when both are missing it returns an empty string and setData hides the subtitle.
	 */
	private String getInfo(Content content) {
		String sub = "";
		if (!TextUtils.isEmpty(content.getDescription())) {
			sub = content.getDescription();
		} else if (!TextUtils.isEmpty(content.getSummary())) {
			sub = content.getSummary();
		}
		return sub;
	}

	public void setUnShowInfo(boolean unShowInfo) {
		this.UNShowInfo = unShowInfo;
	}
}

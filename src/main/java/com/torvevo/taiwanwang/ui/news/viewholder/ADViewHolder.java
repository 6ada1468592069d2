/*
 * Binds an advertisement row in a RecyclerView. The constructor fills the annotated views from the
 * item through xUtils injection, and either setter hands the content's image URL to
 * GlideUtils.loaderImage for ad_iv.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ADViewHolder extends RecyclerView.ViewHolder{

	@ViewInject(R.id.ad_icon)
	TextView TextView;

	@ViewInject(R.id.ad_iv)
	ImageView ad_iv;

	private Content data;

	public ADViewHolder(View itemView){
		super(itemView);
		// Fields marked with ViewInject stay null until this call, so the setters only work on
		// holders built through this constructor.
		x.view().inject(this, itemView);
	}

	public void setData (Content data, Context context){
		GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);
	}

	public void setDataHome (Content data,Context context){
		GlideUtils.loaderImage(context,data.getImgUrl(),ad_iv);

	}
}

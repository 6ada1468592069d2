/*
 * Binds a flash-sale entry to a grid cell showing a ratio-sized picture and a title, with the
 * views injected by xUtils from the cell view.
 */
package com.torvevo.taiwanwang.ui.flashsale.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashSaleSelectionItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	
	@ViewInject(R.id.flashsale_item_pic)
	private RatioImageView imageicon;
	
	@ViewInject(R.id.flashsale_item_title)
	private TextView title;
	
	public FlashSaleSelectionItemViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}
	
	public void setData(FlashSaleContent content){
		title.setText(content.getTitle());
		// Loads the picture on every bind with the imageLoader and options inherited from
		// ImageLoaderInterface.
		imageLoader.displayImage(content.getImageUrl(),imageicon, options);
	}
	
}

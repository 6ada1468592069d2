/*
 * Binds a flash-sale search result to a row of picture, title and price; the views are injected by
 * xUtils in the constructor, and the image is fetched through the imageLoader and options
 * inherited from ImageLoaderInterface.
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

public class FlashSaleSearchResultItemHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	
	@ViewInject(R.id.flashsale_item_pic)
	private RatioImageView imageicon;
	
	@ViewInject(R.id.flashsale_item_title)
	private TextView title;

    @ViewInject(R.id.flashsale_item_price)
    private TextView tvPrice;

	public FlashSaleSearchResultItemHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}
	
	public void setData(FlashSaleContent content){
		title.setText(content.getTitle());
        // The price is passed straight to setText with no formatting, so it shows exactly as the
        // content object supplies it.
        tvPrice.setText(content.getPrice());
		// Unlike the goods row, the image load here is not guarded by the id, so every bind
		// requests the picture.
		imageLoader.displayImage(content.getImageUrl(),imageicon, options);
	}
}

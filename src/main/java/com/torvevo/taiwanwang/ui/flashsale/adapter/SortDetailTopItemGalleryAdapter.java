/*
 * Shows each FlashSaleContent in the list as a grid cell with its title and an icon loaded from
 * its imageUrl. Loading uses the imageLoader and options inherited from ImageLoaderInterface. The
 * list is supplied through setColumn, which does not refresh the view on its own.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 店铺详情顶部的商品分类格子：图标和名称
 */
public class SortDetailTopItemGalleryAdapter extends BaseAdapter implements ImageLoaderInterface {
	private Context context;
	private List<FlashSaleContent> list;
	public SortDetailTopItemGalleryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the reference; call notifyDataSetChanged afterwards so a grid already on screen
	 * redraws.
	 */
	public void setColumn(List<FlashSaleContent> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New cells look up their views once and keep them in a ViewHolder tag, so recycled cells
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.flashsale_goods_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_flashsale_channel_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_flashsale_channel_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FlashSaleContent content = list.get(position);
		holder.title.setText(content.getTitle());
		// Runs on every bind, recycled cells included, so the icon view is always handed the
		// current item's url.
		imageLoader.displayImage(content.getImageUrl(), holder.icon, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
}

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
 * 分类页右侧一个分类下的子分类格子：图标和名称
 */
public class FlasSaleSortItemGalleryAdapter extends BaseAdapter implements ImageLoaderInterface {
	private Context context;
	private List<FlashSaleContent> list;
	/** 所属分类的id */
	private int store_id;

	public FlasSaleSortItemGalleryAdapter(Context context) {
		this.context = context;
	}

	public void setColumn(List<FlashSaleContent> list) {
		this.list = list;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public int getStore_id() {
		return store_id;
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
		imageLoader.displayImage(content.getImageUrl(), holder.icon, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
}

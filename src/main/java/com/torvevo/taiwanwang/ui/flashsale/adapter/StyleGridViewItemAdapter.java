/*
 * Fills a grid with spec-value tags for a goods detail screen and marks which values are chosen.
 * The caller sets the items, the group index, the chosen entries and a goods_storage string.
 * getView compares each item with the chosen ones by getIdKeySpecValue. An empty or null
 * goods_storage keeps every tag on the normal background, whatever is chosen.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class StyleGridViewItemAdapter extends BaseAdapter {
	private List<FlashSaleContent> list;
	private Context context;

	private int groupId = 0;

	public StyleGridViewItemAdapter(Context context) {
		this.context = context;
	}

	private List<FlashSaleContent> listAddSelectId;
	private String goods_storage;

	public void setListAddSelectId(List<FlashSaleContent> listAddSelectId,String goods_storage) {
		this.listAddSelectId = listAddSelectId;
		this.goods_storage = goods_storage;
	}


	/**
	 * Parses the index from text. A non-numeric or null string throws NumberFormatException.
	 */
	public void setGroupPosition(String groupPosition) {
		this.groupId = Integer.valueOf(groupPosition);
	}

	public void setList(List<FlashSaleContent> list) {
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		FlashSaleContent msaleContent = list.get(position);

		ViewHolderGridView holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flash_detail_screen_tag_item, null);
			holder = new ViewHolderGridView();
			holder.nameTag = (TextView) convertView
					.findViewById(R.id.tv_tag_sale);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderGridView) convertView.getTag();
		}
		String mString = list.get(position).getNameSpecValue();
		holder.nameTag.setText(mString);
		holder.groupId = groupId;
		// Changes the item in the caller's list itself, not only the holder.
		msaleContent.setGroupId(groupId);
		holder.saleContent = msaleContent;

		//已选中的项
		if(listAddSelectId!=null&&listAddSelectId.size()>0) {
			// A tag that matches no selected item shows the normal background.
			holder.nameTag
					.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
			for(int i=0;i<listAddSelectId.size();i++){
				// Matching ignores groupId and uses only the key spec value, so a chosen entry
				// marks every tag in the grid that has the same value. Example: with chosen value
				// "a" and a non-empty goods_storage, the tag with value "a" gets the selected
				// background and the others stay normal.
				if(listAddSelectId.get(i).getIdKeySpecValue().equals(msaleContent.getIdKeySpecValue())){
					if (TextUtils.isEmpty(goods_storage)){
						holder.nameTag
								.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
					} else {
						holder.nameTag
								.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
					}
				}
			}

		} else {
			// With nothing chosen, the item flagged as default is shown selected, again only when
			// goods_storage has text.
			if (msaleContent.ifDefaultFlag()){
				if (TextUtils.isEmpty(goods_storage)){
					holder.nameTag
							.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
				} else {
					holder.nameTag
							.setBackgroundResource(R.drawable.icon_sale_detail_screen_tag_bg_select);
				}
			} else {
				holder.nameTag
						.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
			}
		}
		
		return convertView;
	}

	public static class ViewHolderGridView {
		public TextView nameTag;
		public int groupId;
		public FlashSaleContent saleContent;
	}

	/**
	 * Empties the list given to setList in place and does not notify observers.
	 */
	public void clearlist() {
		if (!list.isEmpty()) {
			list.clear();
		}
	}
}

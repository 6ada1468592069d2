/*
 * Fills a grid with text tags for one filter group and marks which tags are picked. The caller
 * sets the items, the group index and two shared lists: the picked entries and the group indexes
 * that already have a pick. getView writes the group index into each item it draws, so an item
 * later put in the picked list carries its group for matching.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;

import java.util.List;

public class ScreenGridViewTagItemAdapter extends BaseAdapter {
	private List<FlashSaleContent> list;
	private Context context;

	private int groupId = 0;

	public ScreenGridViewTagItemAdapter(Context context) {
		this.context = context;
	}

	private List<FlashSaleContent> listAddSelectId;
	List<Integer> listSelectgroupId;
	public void setListAddSelectId(List<FlashSaleContent> listAddSelectId) {
		this.listAddSelectId = listAddSelectId;
	}

	public void setListSelectgroupId(List<Integer> listSelectgroupId) {
		this.listSelectgroupId = listSelectgroupId;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupId = groupPosition;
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
					R.layout.flash_screen_tag_item, null);
			holder = new ViewHolderGridView();
			holder.nameTag = (TextView) convertView
					.findViewById(R.id.tv_tag_sale);
			convertView.setTag(holder); 
		}else{ 
			holder = (ViewHolderGridView) convertView.getTag();
		}
		String mString = list.get(position).getTitle();
		holder.nameTag.setText(mString);
		holder.groupId = groupId;
		msaleContent.setGroupId(groupId);
		holder.saleContent = msaleContent;

		//已选中的项
		if(listAddSelectId!=null&&listAddSelectId.size()>0) {
			holder.nameTag
					.setBackgroundResource(R.drawable.icon_screen_tag_sale_normal_icon);
			for(int i=0;i<listAddSelectId.size();i++){
				// A tag counts as picked only when both group and id match, so equal ids in
				// different groups stay apart. The continue skips the fallback check for that
				// picked entry.
				if(listAddSelectId.get(i).getGroupId()==groupId&&
						listAddSelectId.get(i).getId()==msaleContent.getId()){
					holder.nameTag
							.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
					continue;
				}
				//该组没有选中项时，选中id小于0的项
				if(listSelectgroupId!=null&&listSelectgroupId.size()>0&&!listSelectgroupId.contains(groupId)){
					// Example: with groupId 2 and picked groups [0], a tag with id -1 gets the
					// selected background on the first pass through the loop. Once a tag is set to
					// selected, no later pass turns it back to normal.
					if(msaleContent.getId()<0) {
						holder.nameTag
								.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
					}
				}
			}

		} else {
				// With nothing picked anywhere, each tag with a negative id starts out selected.
				if(msaleContent.getId()<0) {
						holder.nameTag
								.setBackgroundResource(R.drawable.icon_sale_screen_tag_bg_select);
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
	 * Empties the list given to setList, which is the caller's own list, and does not notify
	 * observers.
	 */
	public void clearlist() {
		if (!list.isEmpty()) {
			list.clear();
		}
	}
}

/*
 * Adapter for the album-folder picker: each row shows a folder's cover, name and image count from
 * an ImageBean. setLists replaces the data without refreshing. setSelectedItem stores the
 * highlighted position and refreshes, so calling it after setLists also redraws the new data.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.ImageBean;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹列表：封面、文件夹名、图片数，当前选中的文件夹高亮
 */
public class FolderListAdapter extends BaseAdapter implements ImageLoaderInterface {
	private Context context;
	private List<ImageBean> lists = new ArrayList<ImageBean>();
	/**
	 * -1 means no folder is highlighted, since no row position ever matches it.
	 */
	private int selectedItem = -1;

	public FolderListAdapter(Context context) {
		this.context = context;
	}

	public void setLists(List<ImageBean> lists) {
		// A null list becomes an empty one, so getCount and getView never see null; the view is
		// not refreshed here.
		this.lists = lists == null ? new ArrayList<ImageBean>() : lists;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// ViewHolder caches the child views on the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_album_albums, parent, false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_albums);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_albums);
			holder.title = (TextView) convertView.findViewById(R.id.tv_album_title);
			holder.num = (TextView) convertView.findViewById(R.id.tv_album_num);
			holder.date = (TextView) convertView.findViewById(R.id.tv_album_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBean bean = lists.get(position);
		holder.title.setText(bean.getFolderName());
		holder.num.setText(bean.getImageCounts() + "张");
		holder.date.setVisibility(View.GONE);
		imageLoader.displayImage("file://" + bean.getTopImagePath(), holder.image, options);
		// Every row sets its background, so a recycled row that was highlighted is cleared when it
		// shows another position.
		holder.layout.setBackgroundColor(position == selectedItem ? Color.parseColor("#E8E8E8") : Color.TRANSPARENT);
		return convertView;
	}

	static class ViewHolder {
		LinearLayout layout;
		ImageView image;
		TextView title;
		TextView num;
		TextView date;
	}
}

package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ImageGridAdapter extends BaseAdapter implements
		ImageLoaderInterface {
	protected LayoutInflater mInflater;
	private List<String> chooseList;
	private List<String> lists;
	public static class ViewHolder {
		public MyImageView mImageView;
		public CheckBox mCheckBox;
	}
	// Shared by all cells; each measured MyImageView overwrites it, so it holds the size from the
	// most recent measure.
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象

	public ImageGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	// Appends, so calling twice with the same paths stores them twice; null is ignored.
	public void setChooseList(List<String> list) {
		if (list != null) {
			if (chooseList == null) {
				chooseList = new ArrayList();
			}
			chooseList.addAll(list);
		}
	}

	// Never returns null; a fresh empty list is created and kept on the first call.
	public List<String> getChooseList() {
		if (chooseList == null) {
			chooseList = new ArrayList();
		}
		return chooseList;
	}

	// Appends paths to the grid without refreshing it.
	public void setList(List<String> list) {
		if (list != null) {
			if (lists == null) {
				lists = new ArrayList();
			}
			lists.addAll(list);
		}
	}

	public void removeChooseItem() {
		if (chooseList != null) {
			chooseList.clear();
		}
		this.notifyDataSetChanged();
	}

	public void removeAllItem() {
		if (lists != null) {
			lists.clear();
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return (lists != null && lists.size() > 0) ? lists.size() : 0;
	}

	public Object getItem(int position) {
		return (lists != null) ? lists.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reads lists directly, so setList must have run with items before the grid asks for
		// views; until then getCount returns 0.
		final String path = lists.get(position);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.baoliao_grid_child_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (MyImageView) convertView
					.findViewById(R.id.child_image);
			viewHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.child_checkbox);
			// 测量ImageView的宽和高
			viewHolder.mImageView
					.setOnMeasureListener(new MyImageView.OnMeasureListener() {

						@Override
						public void onMeasureSize(int width, int height) {
							mPoint.set(width, height);// 将图片的宽和高返回
						}
					});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled cell shows the default placeholder until the new image loads, instead of
			// the previous path's image.
			viewHolder.mImageView.setImageResource(R.mipmap.common_list_item_default_img);
		}

		// Tagging the view with its path ties the cell to the image it should show.
		viewHolder.mImageView.setTag(path);// 将ImageView与图片地址绑定在一起

		// The checkbox is set on every bind in both directions, so a recycled cell never keeps the
		// tick from another path.
		if (chooseList != null && chooseList.size() > 0
				&& chooseList.contains(path)) {
			viewHolder.mCheckBox.setChecked(true);
		} else {
			viewHolder.mCheckBox.setChecked(false);
		}

		imageLoader.displayImage("file://" + Uri.parse(path).toString(),
				viewHolder.mImageView, options);
		return convertView;
	}
}

/*
 * Base adapter for a row of text tags. Subclasses supply label(), setList supplies the items, and
 * setSelectedPositon marks which position is drawn in the selected color. getView builds a
 * centered TextView only once and then reuses convertView, so every call resets the text and the
 * color. Neither setter notifies the view, so callers must call notifyDataSetChanged after
 * changing the list or the selection.
 */
package com.torvevo.taiwanwang.ui.composite.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 标签条（多栏目、直播共用）：每项一个文字标签，选中项高亮（第一项为“全部”）
 */
public abstract class LabelTagsAdapter<T> extends BaseAdapter {
	private static final int COLOR_SELECTED = 0xFFE53935;
	private static final int COLOR_NORMAL = 0xFF333333;

	private List<T> list;
	private int selectedPositon;

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setSelectedPositon(int selectedPositon) {
		this.selectedPositon = selectedPositon;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no tags appear before setList is called.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected abstract String label(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(parent.getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(15);
			// Sets 12dp of horizontal padding in pixels; at density 2.0 this is 24 px.
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, 0, pad, 0);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		T item = getItem(position);
		tv.setText(item == null ? "" : label(item));
		// Selection is matched by position only; with the default of 0, the first item is
		// highlighted.
		tv.setTextColor(position == selectedPositon ? COLOR_SELECTED : COLOR_NORMAL);
		tv.setBackgroundColor(Color.TRANSPARENT);
		return tv;
	}
}

/*
 * Shows a string array as rows and highlights the chosen entry with red text on a selected
 * background. Selection is kept as the chosen string, so every row equal to it is highlighted.
 * While no string has been chosen, the last row is highlighted by default. A shared click listener
 * reads the row position from the view tag, calls setSelectedPosition (which redraws), and then
 * tells the outside listener.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

public class PopNearbyListAdapter extends BaseAdapter{

	private String[] str_name;
	private Context context;

	private View.OnClickListener onClickListener;
	/**
	 * 各种条件变量
	 */
	private int selectposition = -1;
	/*
	 * 添加当前选择item
	 */

	private int selectedPos = -1;

	/**
	 * Starts empty, and an empty value is what turns on the last-row default in getView.
	 */
	private String selectedText = "";
	
	/**
	 * Stores the array without redrawing.
	 */
	public void setStr_name(String[] str_name) {
		this.str_name = str_name;
	}

	@Override
	public int getCount() {
		return (str_name == null) ? 0 : str_name.length;
	}

	@Override
	public Object getItem(int position) {
		return (str_name != null) ? str_name[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.right_item_name);
			holder.relBg = (RelativeLayout) convertView.findViewById(R.id.rel_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String mString = str_name[position].toString();
		holder.nameTV.setText(mString);
		// Rewritten on each bind because recycled rows move between positions.
		holder.pos = position;

		//设置显示条件
		//1.点击item选中状态
		//2.未选择时默认选中最后一项
		//3.未选中状态
		if (selectedText != null && selectedText.equals(mString)) {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		} else if(TextUtils.isEmpty(selectedText)&&(position-(str_name.length-1))==0){
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_red));
			holder.relBg.setBackgroundResource(R.color.popup_right_bg_selected);
		}  else {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_hui));
			holder.relBg.setBackgroundResource(R.color.white);
		}

		convertView.setOnClickListener(onClickListener);

		return convertView;
	}

	public class ViewHolder {
		private TextView nameTV;
		private RelativeLayout relBg;
		public int pos;

	}

	public PopNearbyListAdapter(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Records p and redraws; getView highlights by selectedText, not by this value.
	 */
	public void notifyDataSetChed(int p) {
		this.selectposition = p;
		notifyDataSetChanged();
	}

	/**
	 * Positions at or past the end are ignored. Otherwise the string is stored and the list
	 * redraws.
	 */
	public void setSelectedPosition(int pos) {
		if (str_name != null && pos < str_name.length) {
			selectedPos = pos;
			selectedText = str_name[pos];
			notifyDataSetChanged();
		}
	}

	/**
	 * Changes the selection without redrawing, so the change shows only on the next redraw.
	 * selectedPos is stored even when pos is out of range, while selectedText keeps its old value.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (str_name != null && pos < str_name.length) {
			selectedText = str_name[pos];
		}
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View v,int pos);
	}

	private void init() {
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				selectedPos = Integer.valueOf(holder.pos);

				// Redraws before the outside callback runs, so the callback sees the new
				// highlight.
				setSelectedPosition(selectedPos);

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v,selectedPos);
				}
			}
		};
	}
}

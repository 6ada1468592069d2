/*
 * Shows the titles of a list of EcAllBean as rows and highlights the selected row with red text on
 * a selected background, while every other row is grey on white. Selection is kept as a title
 * string, so any row whose title equals it is highlighted. Until something is selected, row 0 is
 * highlighted on its first draw only. One click listener, built in the constructor, is shared by
 * all rows: it reads the row position from the tag, updates the selection and redraws, then passes
 * the click on to the outside listener.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcAllBean;

import java.util.List;

public class PopLeftAllAdapter extends BaseAdapter {

	private List<EcAllBean> list;
	private Context context;
	private View.OnClickListener onClickListener;
	/**
	 * Last position given to setSelectedPos or clicked; the highlight itself is chosen by
	 * selectedText.
	 */
	private int selectedPos = -1;
	private String selectedText = "";
	/**
	 * Lets row 0 show as selected before any choice is made; getView clears it the first time that
	 * row is drawn, and setIsFirstFlag(true) turns it back on.
	 */
	private boolean isFirstFlag = true;

	/**
	 * Only stored and returned by its setter and getter; getView does not read it.
	 */
	private int selectedPosition = -1;

	/**
	 * 当前选择项
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 返回当前项
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setIsFirstFlag(boolean isFirstFlag) {
		this.isFirstFlag = isFirstFlag;
	}

	/**
	 * Keeps the caller's list object without redrawing, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list != null) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.left_listview_item, null);
			holder = new ViewHolder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.left_item_name);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linear_bg);
			// The holder is stored on the row so the shared click listener can read pos back from
			// it.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads the list without a null check; getView is only reached when getCount is above
		// zero.
		String mString = list.get(position).getTitlt();
		holder.nameTV.setText(mString);
		// Set on every bind because a recycled row can now stand for a different position.
		holder.pos = position;

		// A title match is tested first, so a real selection takes priority over the first-row
		// default.
		if (selectedText != null && selectedText.equals(mString)) {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
		} else if (isFirstFlag && position == 0) {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_red));
			holder.linearLayout.setBackgroundResource(R.color.popup_right_bg_selected);
			// For rows A, B, C with no selection, row A is red on the first draw. After a later
			// redraw with no selection, A turns grey because the flag is now false.
			isFirstFlag = false;
		} else {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_hui));
			holder.linearLayout.setBackgroundResource(R.color.white);
		}

		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	public class ViewHolder {
		private TextView nameTV;
		private LinearLayout linearLayout;
		public int pos;
	}

	public PopLeftAllAdapter(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Empties the same list object the caller passed in, and does not redraw.
	 */
	public void clearlist() {
		if (list != null && !list.isEmpty()) {
			list.clear();
		}
	}

	/**
	 * -1 and positions past the end are ignored, so the previous selection stays. For titles [A,
	 * B], calling setSelectedPos(1) stores "B" and redraws, which turns row 1 red.
	 */
	public void setSelectedPos(int pos) {
		if (pos == -1)
			return;

		if (list != null && pos < list.size()) {
			selectedPos = pos;
			selectedText = list.get(pos).getTitlt();
			notifyDataSetChanged();
		}
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	public static interface OnItemClickListener {
		public void onItemClick(View v, int pos);
	}

	private void init() {
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				selectedPos = Integer.valueOf(holder.pos);

				// The selection is updated and redrawn before the outside listener runs, so the
				// listener already sees the new highlight.
				setSelectedPos(selectedPos);

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}
		};
	}
}

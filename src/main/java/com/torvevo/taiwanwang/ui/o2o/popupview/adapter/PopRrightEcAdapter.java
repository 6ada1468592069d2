/*
 * Lists EcAllBean entries as rows, each with a title and a count, and colours the title of the
 * selected entry red. Unlike the other popup lists, only the text colour changes, and nothing is
 * highlighted by default. Selection is kept as the chosen title, so rows with the same title are
 * all red. A shared click listener updates the selection through setSelectedPosition and then
 * forwards the click to the outside listener.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcAllBean;

import java.util.List;

public class PopRrightEcAdapter extends BaseAdapter {
	private List<EcAllBean> list;
	private Context context;
	/**
	 * Compared with n in notifyDataSetChed to set selectFlag.
	 */
	private int firsitposition;
	private boolean selectFlag = false;
	private View.OnClickListener onClickListener;
	/**
	 * 各种条件变量
	 */
	private int selectposition = -1;

	/*
	 * 添加当前选择item
	 */

	private int selectedPos = -1;

	private String selectedText = "";
	public PopRrightEcAdapter(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Stores the list without redrawing; setListNull stores the list and also redraws.
	 */
	public void setList(List<EcAllBean> list) {
		this.list = list;
	}

	public void setFirsitposition(int firsitposition) {
		this.firsitposition = firsitposition;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.right_listview_item, null);
			holder.nameTV = (TextView) convertView
					.findViewById(R.id.right_item_name);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.right_item_num);
			// Tagged so the click listener can read pos back from the row.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String mString = list.get(position).getTitlt();
		holder.nameTV.setText(mString);
		holder.pos = position;
		// Fills the count view, which is left unchanged by the selection state.
		holder.tvNum.setText(list.get(position).getNum());

		if (selectedText != null && selectedText.equals(mString)) {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_red));
		} else {
			holder.nameTV.setTextColor(context.getResources()
					.getColor(R.color.ec_catege_name_hui));
		}

		convertView.setOnClickListener(onClickListener);

		return convertView;
	}

	/**
	 * Stores p, sets selectFlag to true only when n equals firsitposition (for example, n=2 with
	 * firsitposition 2 gives true), then redraws.
	 */
	public void notifyDataSetChed(int n, int p) {
		this.selectposition = p;
		if (firsitposition == n) {
			selectFlag = true;
		} else {
			selectFlag = false;
		}

		notifyDataSetChanged();
	}

	/**
	 * Empties the caller's list object in place without redrawing.
	 */
	public void clearlist() {
		if (list != null) {
			list.clear();
		}
	}

	/**
	 * -1 clears the selection so every title turns grey. A position past the end leaves the
	 * selection as it was. The list redraws in every case.
	 */
	public void setSelectedPosition(int pos) {

		if (pos == -1) {
			selectedText = "";
		} else {
			if (list != null && pos < list.size()) {
				selectedPos = pos;
				selectedText = list.get(pos).getTitlt();
			}

		}

		notifyDataSetChanged();
	}

	public class ViewHolder {

		private TextView nameTV;
		private TextView tvNum;
		public int pos;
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

				// Selection and redraw happen before the outside listener is told.
				setSelectedPosition(selectedPos);

				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}
		};
	}

	public void setListNull(List<EcAllBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

}

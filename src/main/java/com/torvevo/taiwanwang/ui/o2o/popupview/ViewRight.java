/*
 * Builds a vertical panel that holds one list of the given distance strings. Tapping a row records
 * that string as the label text and forwards it to the registered select listener. The items array
 * is shared by the adapter and the click handler, so a position reported by the adapter indexes
 * straight into it.
 */
package com.torvevo.taiwanwang.ui.o2o.popupview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torvevo.taiwanwang.ui.o2o.popupview.adapter.PopNearbyListAdapter;

/**
 * “附近”面板：距离列表，选中后回调所选距离
 */
public class ViewRight extends LinearLayout implements ViewBaseAction {
	private ListView mListView;
	private String[] items;
	private PopNearbyListAdapter adapter;
	private OnSelectListener mOnSelectListener;
	/**
	 * Label text returned by getShowText. It keeps this default until the first tap, and after
	 * that it always equals the last item picked.
	 */
	private String showText = "附近";

	public ViewRight(Context context, String[] items) {
		super(context);
		this.items = items;
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mListView = new ListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		adapter = new PopNearbyListAdapter(context);
		adapter.setStr_name(items);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new PopNearbyListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The listener receives the same string twice, because showText has just been set
				// to the picked item.
				showText = items[position];
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(items[position], showText);
				}
			}
		});
	}

	public String getShowText() {
		return showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public interface OnSelectListener {
		/** distance 为所选的距离文字（如“1km”“全城”），showText 为要显示在标签上的文字 */
		public void getValue(String distance, String showText);
	}
}

/*
 * Feeds a list of camera positions, building each row in code as a vertical cell with a cover and
 * a label, filled from the position's cover URL and label. The list is set from outside and read
 * directly, and getCount treats a null list as empty. Images load through imageLoader and options,
 * which are not declared here and come through ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.liveroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.ui.liveroom.bean.CameraPositionContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 直播间机位列表：每项为机位封面和名称，点击由直播间切换播放地址
 */
public class LiveCameraPositionAdapter extends BaseAdapter implements ImageLoaderInterface {
	private Context context;
	private List<CameraPositionContent> list;

	public LiveCameraPositionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged before the list
	 * redraws.
	 */
	public void setList(List<CameraPositionContent> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CameraPositionContent getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Sizes are given in dp and turned into pixels: at density 2 the cell is 200 px wide, the
		// cover 112 px high and the side padding 8 px.
		float density = context.getResources().getDisplayMetrics().density;
		// A recycled row is used as it is; only a new row builds the cover at child 0 and the
		// label at child 1, and the binding below depends on that order.
		LinearLayout item = (LinearLayout) convertView;
		if (item == null) {
			item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			item.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
			item.setLayoutParams(new AbsListView.LayoutParams((int) (100 * density),
					ViewGroup.LayoutParams.MATCH_PARENT));
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cover.setBackgroundColor(Color.DKGRAY);
			item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
			TextView label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			label.setSingleLine(true);
			label.setTextColor(Color.WHITE);
			item.addView(label);
		}
		CameraPositionContent camera = getItem(position);
		imageLoader.displayImage(camera.getCoverResourceUrl(), (ImageView) item.getChildAt(0), options);
		((TextView) item.getChildAt(1)).setText(camera.getLabel());
		return item;
	}
}

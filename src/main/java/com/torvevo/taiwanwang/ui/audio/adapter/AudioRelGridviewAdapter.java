/*
 * Grid adapter for related content. Each cell shows a title and an image loaded through the
 * imageLoader and options that come from ImageLoaderInterface, and a tap opens that content via
 * OpenHandler. setData swaps the list and refreshes the grid.
 */
package com.torvevo.taiwanwang.ui.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 相关音频宫格：图片 + 标题，点击打开该内容
 */
public class AudioRelGridviewAdapter extends BaseAdapter implements ImageLoaderInterface {
	private Context context;
	private List<Content> data;

	public AudioRelGridviewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Content> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setData is called the list is null and the grid is simply empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Content getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, but their child views are looked up again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.child_rel_grid_item, parent, false);
		}
		final Content content = getItem(position);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		title.setText(content.getTitle());
		imageLoader.displayImage(content.getImgUrl(), img, options);
		// The listener is replaced on each bind, so a recycled cell opens its current item, not
		// the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenHandler.openContent(context, content);
			}
		});
		return convertView;
	}
}

/*
 * Shows a grid of Column channels in a RecyclerView, each cell holding the column name and an
 * image loaded through the imageLoader and options that come with ImageLoaderInterface. The caller
 * hands over the list with setColumnList and may set a click listener. At bind time the Column is
 * stored as the cell view's tag and the listener is attached, so the listener can tell which
 * column was tapped.
 */
package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.video.fragment.ChildTabFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description：栏目频道Adapter
 */
public class ChildTabAdapter extends RecyclerView.Adapter implements ImageLoaderInterface{

	private List<Column> columns;

	private LayoutInflater inflater;

	private ChildTabFragment.ItemClickListener itemClickListener;

	public ChildTabAdapter(Context context) {
		// Starts with an empty list, so getItemCount returns 0 until setColumnList is called.
		columns = new ArrayList<Column>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public void setColumnList(List<Column> mcolumns) {
		// Keeps the caller's list by reference and does not notify the RecyclerView. A null list
		// is allowed, because getItemCount treats it as 0 items.
		columns = mcolumns;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// The null parent means the root's layout parameters from the XML are not applied to the
		// cell.
		View view = inflater.inflate(R.layout.child_rel_grid_item, null);
		return new ChildTabAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = ((ViewHolder) viewHolder);
		Column column = columns.get(position);
		if (column != null) {
			holder.title.setText(column.getName());
			imageLoader.displayImage(column.getColumn_img(), holder.img, options);
			// A cell bound before setItemClickListener is called gets no listener or tag until it
			// is bound again.
			if (itemClickListener != null) {
				holder.view.setTag(column);
				holder.view.setOnClickListener(itemClickListener);
			}
		}
	}

	@Override
	public int getItemCount() {
		return columns != null ? columns.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
			// xUtils fills the @ViewInject fields img and title from itemView, so this must run
			// before any bind touches them.
			x.view().inject(this, itemView);
			view = itemView;
		}
		
		@ViewInject(R.id.img)
		private ImageView img;
		@ViewInject(R.id.title)
		private TextView title;
		private View view;
	}

	public void setItemClickListener(ChildTabFragment.ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}

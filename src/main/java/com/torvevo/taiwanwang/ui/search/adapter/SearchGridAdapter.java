/*
 * Binds a list of Content items into a RecyclerView grid: each cell's TextView shows the item's
 * title and is tagged with that Content, so a shared click listener can tell which item was
 * tapped. The list and the listener arrive through setters. The listener is attached only while a
 * holder is being built, so it must be set before the first holders are created. Each holder also
 * stores its item view's measured height before every draw, and getItemHeight exposes that value.
 */
package com.torvevo.taiwanwang.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchGridAdapter extends RecyclerView.Adapter {

	/**
	 * Last measured height of any item view, written by each holder's pre-draw listener; stays 0
	 * until a cell has been drawn.
	 */
	private int itemHeight;
	private LayoutInflater inflater;

	private List<Content> keywords;

	private SearchActivity.ListClickListener onClistener;

	public int getItemHeight() {
		return itemHeight;
	}

	public SearchGridAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setKeywords(List<Content> keywords) {
		this.keywords = keywords;
	}

	public void setOnClistener(SearchActivity.ListClickListener onClistener) {
		this.onClistener = onClistener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {

		View view = inflater.inflate(R.layout.serach_gridview_item, null);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder mholder=(ViewHolder)holder;
		Content keyword = keywords.get(position);
		// The tag carries the Content, so a click handler can get the item from the clicked view
		// alone.
		mholder.title.setTag(keyword);
		mholder.title.setText(keyword.getTitle());

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so the adapter can be attached before setKeywords is
		// called.
		return keywords != null ? keywords.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.keyword_title);
			itemView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							itemHeight = itemView.getMeasuredHeight();
							// Returning true lets the draw go ahead; the listener stays
							// registered, so the height is refreshed on every draw.
							return true;
						}
					});

			if (onClistener != null) {
				title.setOnClickListener(onClistener);
			}
		}
	}

}

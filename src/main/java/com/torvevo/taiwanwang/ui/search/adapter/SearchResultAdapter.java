/*
 * Lays out search results of mixed kinds in a RecyclerView, picking a row layout and a holder
 * class from each Content's type. getItemViewType turns the item's Type into an int.
 * onCreateViewHolder maps that int back through Content.Type.valueOf, and onBindViewHolder
 * identifies the holder by class and passes it the item and the context. Results accumulate:
 * setContents appends each batch to an internal list, and clearList empties it.
 */
package com.torvevo.taiwanwang.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsSearchViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.SpecialViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

	private LayoutInflater inflater;

	private Context context;

	private List<Content> contents;

	/**
	 * Appends rather than replaces, so two batches of 10 give size() 20. The first call creates
	 * the backing ArrayList, so the elements of the caller's list are copied in and the list
	 * object itself is not kept. A null batch throws from addAll.
	 */
	public void setContents(List<Content> contents) {
		if (this.contents == null) {
			this.contents = new ArrayList<Content>();
		}
		this.contents.addAll(contents);
	}

	public void clearList() {
		if (contents != null && contents.size() > 0) {
			contents.clear();
		}
	}

	/**
	 * Same count as getItemCount.
	 */
	public int size() {
		return contents != null ? contents.size() : 0;
	}

	public SearchResultAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		context = mContext;
	}

	@Override
	public int getItemViewType(int position) {
		// This int comes back as viewType in onCreateViewHolder. It is only asked for positions
		// below getItemCount, so contents is non-null here.
		return contents.get(position).getType().value();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		Content.Type type = Content.Type.valueOf(viewType);
		View view;
		RecyclerView.ViewHolder viewHolder;
		// GALLERY and SPECIAL get their own layouts; every other type falls back to the news
		// layout and holder.
		switch (type) {
			case GALLERY:
				view = inflater.inflate(R.layout.base_photoset_item, null);
				viewHolder = new ImagesViewHolder(view);
				break;

			case SPECIAL:
				view = inflater.inflate(R.layout.base_special_item, null);
				viewHolder = new SpecialViewHolder(view);
				break;

			default:
				view = inflater.inflate(R.layout.search_base_news_item, null);
				viewHolder = new NewsSearchViewHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch goes by holder class, not by viewType, so the news holder binds every type
		// other than gallery and special.
		if (holder instanceof NewsSearchViewHolder) {
			((NewsSearchViewHolder) holder).setData(getItem(position),context);
		} else if (holder instanceof ImagesViewHolder) {
			((ImagesViewHolder) holder).setData(getItem(position), context);
		} else if (holder instanceof SpecialViewHolder) {
			((SpecialViewHolder) holder).setData(getItem(position),context);
		}
	}

	public Content getItem(int position) {
		// Returns null while no batch has been added yet.
		return contents != null ? contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return contents != null ? contents.size() : 0;
	}
}

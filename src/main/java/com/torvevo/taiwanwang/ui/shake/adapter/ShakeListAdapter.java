/*
 * Backs a RecyclerView with an appendable list of Content items, each row inflated from the shake
 * list item layout and bound through ShakeListHolder. The list is created lazily on the first
 * addContents call, so until then the count is zero and getItem returns null.
 */
package com.torvevo.taiwanwang.ui.shake.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.viewholder.ShakeListHolder;

import java.util.ArrayList;
import java.util.List;

public class ShakeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final String TAG = ShakeListAdapter.class.getSimpleName();

	private List<Content> contents;

	/**
	 * Appends rather than replaces, and a null argument still creates the empty backing list.
	 * Neither this nor clear notifies the adapter, so the caller refreshes the view.
	 */
	public void addContents(List<Content> contents) {
		if(this.contents == null) {
			this.contents = new ArrayList<Content>();
		}
		if(contents != null) {
			this.contents.addAll(contents);
		}
	}

	public void clear() {
		if(contents != null) {
			contents.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shake_list_item_layout,parent,false);
		return new ShakeListHolder(view);
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof ShakeListHolder) {
			((ShakeListHolder) holder).setData(getItem(position));
		}
	}

	public Content getItem(int position) {
		// Once the list exists, an out-of-range position throws from List.get.
		return contents != null ? contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return contents!= null ? contents.size() : 0;
	}
}

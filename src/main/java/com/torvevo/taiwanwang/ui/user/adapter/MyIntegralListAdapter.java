/*
 * Feeds Integral records into a single-layout RecyclerView, with each row bound by
 * IntegralListHolder. The list is created lazily on the first addContents, and callers must notify
 * the adapter themselves after adding or clearing.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Integral;
import com.torvevo.taiwanwang.ui.viewholder.IntegralListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = MyIntegralListAdapter.class.getSimpleName();
    private Context mContext;
	private List<Integral> contents;
	
	public MyIntegralListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends to the existing list, so repeated calls add up; a null argument still creates an
	 * empty list.
	 */
	public void addContents(List<Integral> contents) {
		if (this.contents == null) {
			this.contents = new ArrayList<Integral>();
		}
		if (contents != null) {
			this.contents.addAll(contents);
		}
	}

	/**
	 * Empties the list but keeps it, so getItem stops returning null after the first add.
	 */
	public void clear(){
		if(contents != null){
			contents.clear();
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// viewType is ignored; every row uses the same layout.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_userintegral, parent, false);
		return new IntegralListHolder(view);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof IntegralListHolder){
			((IntegralListHolder)holder).setData(getItem(position) , mContext);
		}
	}

	/**
	 * Returns null only before the first addContents; otherwise it indexes the list directly.
	 */
	public Integral getItem(int position) {
		return contents != null ?  contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		// Returns 0 until addContents has run at least once.
		return contents != null ?  contents.size() : 0;
	}

}

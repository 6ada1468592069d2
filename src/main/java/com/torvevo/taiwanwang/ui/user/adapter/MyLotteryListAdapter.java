/*
 * Feeds Content records into a single-layout RecyclerView, with each row bound by
 * LottrryListHolder. The list is created lazily on the first addContents, and neither addContents
 * nor clear notifies the view, so callers must do that themselves.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.viewholder.LottrryListHolder;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = MyLotteryListAdapter.class.getSimpleName();
    private Context mContext;
	private List<Content> contents;
	
	public MyLotteryListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends to the existing list, so repeated calls add up; a null argument still creates an
	 * empty list.
	 */
	public void addContents(List<Content> contents) {
		if (this.contents == null) {
			this.contents = new ArrayList<Content>();
		}
		if (contents != null) {
			this.contents.addAll(contents);
		}
	}

	/**
	 * Empties the list but keeps it, so getItemCount returns 0 afterwards without becoming
	 * null-based.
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
				.inflate(R.layout.mylottery_list_item, parent, false);
		return new LottrryListHolder(view);


	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof LottrryListHolder){
			((LottrryListHolder)holder).setData(getItem(position) , mContext);
		}

	}

	/**
	 * Returns null only while no list has been created yet.
	 */
	public Content getItem(int position) {
		return contents != null ?  contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return contents != null ?  contents.size() : 0;
	}

}

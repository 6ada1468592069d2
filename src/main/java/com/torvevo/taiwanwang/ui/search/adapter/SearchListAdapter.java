/*
 * Shows KeyWord entries as rows in a RecyclerView, each row's TextView holding the word and tagged
 * with its KeyWord for the shared click listener. Data and listener come in through setters. The
 * listener is attached only when a holder is constructed, so holders built before setOnClistener
 * have none. clearList empties the stored list in place, and because the reference is kept rather
 * than copied, this also empties the caller's list.
 */
package com.torvevo.taiwanwang.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.ui.search.activity.SearchActivity;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;

	private List<KeyWord> keyWordlist;

	private SearchActivity.ListClickListener onClistener;

	public void setKeyWordlist(List<KeyWord> keyWordlist) {
		this.keyWordlist = keyWordlist;
	}

	public SearchListAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setOnClistener(SearchActivity.ListClickListener onClistener) {
		this.onClistener = onClistener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {

		View view = inflater.inflate(R.layout.serach_listview_item, null);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder mholder=(ViewHolder)holder;
		KeyWord keyWords = keyWordlist.get(position);
		// Tagging with the KeyWord lets the click listener recover the entry from the clicked
		// view.
		mholder.title.setTag(keyWords);
		mholder.title.setText(keyWords.getWord());

	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the adapter works before setKeyWordlist.
		return keyWordlist != null ? keyWordlist.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.title);

			if (onClistener != null) {
				title.setOnClickListener(onClistener);
			}
		}
	}

	public void clearList() {
		// A null list is skipped, and an empty one is left alone.
		if (keyWordlist != null && keyWordlist.size() > 0) {
			keyWordlist.clear();
		}
	}
}

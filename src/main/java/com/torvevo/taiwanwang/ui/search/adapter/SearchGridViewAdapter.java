/*
 * Feeds a GridView of search keywords: each cell shows the title of one Content. The list is
 * handed over through setKeywords, and until then the grid has no cells.
 */
package com.torvevo.taiwanwang.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;

import java.util.List;

/**
 * 热门搜索词宫格；getItem 返回 Content，点击由 SearchActivity 的 GridView 处理
 */
public class SearchGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Content> keywords;

	public SearchGridViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list as given, without calling notifyDataSetChanged.
	 */
	public void setKeywords(List<Content> keywords) {
		this.keywords = keywords;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells, so the grid can be attached before any keywords exist.
		return keywords != null ? keywords.size() : 0;
	}

	@Override
	public Content getItem(int position) {
		// Returns the Content itself, so a click listener can read the whole entry from the
		// position.
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only its title is rewritten, so every cell must set its
		// title here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.serach_gridview_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.keyword_title);
		title.setText(getItem(position).getTitle());
		return convertView;
	}
}

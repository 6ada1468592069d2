/*
 * Feeds a RecyclerView with Content items, picking one row layout and holder kind for the whole
 * list from the TemplateStyle set on it. Items accumulate through addContents and are emptied by
 * clear. onCreateViewHolder maps the style through StyleType.typeTheme to a widescreen,
 * simple-news or default live-list holder, and onBindViewHolder dispatches on the holder's class
 * to call the matching setData. The context passed to holders during binding is captured from the
 * first parent seen in onCreateViewHolder, so binding relies on a holder having been created
 * first.
 */
package com.torvevo.taiwanwang.ui.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.LiveViewListHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final String TAG = LiveListAdapter.class.getSimpleName();
	private List<Content> contents;
	private Context context;
	private LayoutInflater inflater;
	private TemplateStyle templateStyle;

	/**
	 * Appends to the current list, creating it on first use; a null argument is ignored. No change
	 * notification is sent, so the caller has to refresh the view.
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
	 * A null argument is replaced by a fresh TemplateStyle, so this setter never leaves the field
	 * null.
	 */
	public void setTemplateStyle(TemplateStyle templateStyle) {
		this.templateStyle = templateStyle == null ? new TemplateStyle()
				: templateStyle;
	}

	public void clear() {
		if (contents != null) {
			contents.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// The inflater and context are set once, from the first parent, and reused for every later
		// holder.
		if (inflater == null) {
			context = arg0.getContext();
			inflater = LayoutInflater.from(context);
		}
		RecyclerView.ViewHolder holder = null;
		// The viewType argument is ignored, so every row gets the same holder kind, chosen from
		// the style. With no style, or a style whose getStyle() is null, the default live-list
		// layout is used.
		if(templateStyle!=null && templateStyle.getStyle()!=null){
			if (StyleType.typeTheme(templateStyle.getStyle()) == StyleType.TSLIVE_Widescreen) {
				holder = new HomeLiveWidescreenViewListHolder(
						inflater.inflate(R.layout.base_home_live_item_widescreen, null));
			} else if (StyleType.typeTheme(templateStyle.getStyle()) == StyleType.TSLIVE_Simple) {
				View view = LayoutInflater.from (arg0.getContext ()).inflate (R.layout.base_news_item_temple, arg0, false);
				holder = new NewsViewTempleHolder(view);
			} else {
				holder = new LiveViewListHolder(
						inflater.inflate(R.layout.live_list_item_layout, null));
			}
		}else{
			holder = new LiveViewListHolder(
					inflater.inflate(R.layout.live_list_item_layout, null));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		if (viewHolder!=null) {
			// Each bound holder is marked non-recyclable, so RecyclerView does not return it to
			// its pool for reuse.
			viewHolder.setIsRecyclable(false);
		}
		if (viewHolder instanceof LiveViewListHolder) {
			((LiveViewListHolder) viewHolder).setData(getItem(i), context);
		} else if (viewHolder instanceof HomeLiveWidescreenViewListHolder) {
			((HomeLiveWidescreenViewListHolder) viewHolder).setData(context,
					getItem(i));
		} else if (viewHolder instanceof NewsViewTempleHolder) {
			((NewsViewTempleHolder) viewHolder).setContext(context);
			((NewsViewTempleHolder) viewHolder).setData(getItem(i));
		}
	}

	/**
	 * Returns null when no list exists yet; otherwise the position must lie inside the list or
	 * List.get throws.
	 */
	public Content getItem(int position) {
		return contents != null ? contents.get(position) : null;
	}

	public int getItemCount() {
		return contents != null ? contents.size() : 0;
	}



}

/*
 * Shows a list of Content items as video rows in a RecyclerView, where the row layout and holder
 * class come from the template style. StyleType.typeTheme maps the style to one of three video
 * styles, and anything else falls back to the plain video row. setVideoList appends items,
 * getVideoList exposes the live list, and clearList empties it, with no view notification. Binding
 * hands each holder its Content and the stored context, and some holders also get the click
 * listener.
 */
package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.ui.video.fragment.VideoListFragment;
import com.torvevo.taiwanwang.ui.video.viewholder.VideoListViewHolder1;
import com.torvevo.taiwanwang.ui.video.viewholder.VideoViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewTempleHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

	private ArrayList<Content> videoList;

	/**
	 * Given to VideoViewHolder when it is created and to VideoListViewHolder1 when it is bound.
	 * NewsViewTempleHolder never receives it, so set the listener before the first holders are
	 * created.
	 */
	private VideoListFragment.VideoListClickListener onClistener;

	private String templateStyle;

	private Context context;
	public VideoListAdapter(Context context) {
		this.context = context;
	}

	public Content getItem(int position) {
		return videoList != null ? videoList.get(position) : null;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it change what is shown.
	 */
	public ArrayList<Content> getVideoList() {
		return videoList;
	}

	/**
	 * Appends rather than replaces. A null or empty argument only creates the empty list when none
	 * exists.
	 */
	public void setVideoList(ArrayList<Content> mvideoList) {
		if (videoList == null) {
			videoList = new ArrayList<>();
		}
		if (mvideoList != null && mvideoList.size() > 0) {
			videoList.addAll(mvideoList);
		}
	}

	public void setOnClistener(VideoListFragment.VideoListClickListener clistener) {
		this.onClistener = clistener;
	}

	public void clearList() {
		if (videoList != null) {
			videoList.clear();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// the layout depends on the theme code of the template style
		if (!TextUtils.isEmpty(templateStyle)) {
			// The style is read only here, at holder creation, so changing it does not affect
			// holders that already exist.
			if (StyleType.typeTheme(templateStyle) == StyleType.VIDEO_STYLE_1) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.fragment_video_list_item_new1, parent, false);
				// Style 1 and the fallback both use VideoViewHolder, but with different layouts
				// and the flag set to true here and false below.
				holder = new VideoViewHolder(view,true,onClistener);
			} else if (StyleType.typeTheme(templateStyle) == StyleType.VIDEO_STYLE_2) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.fragment_video_list_item_new, parent, false);
				holder = new VideoListViewHolder1(view);
			} else if (StyleType.typeTheme(templateStyle) == StyleType.VIDEO_STYLE_3) {
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.base_news_item_temple, parent, false);
				holder = new NewsViewTempleHolder(view);
			} else {

				// A non-empty style that matches none of the three themes falls back to the plain
				// video row.
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.fragment_video_list_item, parent, false);
				holder = new VideoViewHolder(view,false,onClistener);
			}
		} else {
			// A style that was never set, or was set to null (stored as empty), also gets the
			// plain video row.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.fragment_video_list_item, parent, false);
			holder = new VideoViewHolder(view,false,onClistener);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Content content = getItem(position);
		if (holder != null) {
			// RecyclerView does not reuse a holder marked this way, so each row that scrolls in
			// gets a new holder from onCreateViewHolder.
			holder.setIsRecyclable(false);
		}
		if (holder instanceof VideoViewHolder) {
			((VideoViewHolder)holder).setContent(content, context);
		}else if (holder instanceof VideoListViewHolder1) {
			((VideoListViewHolder1)holder).setContent(content, context, onClistener);
		}else if (holder instanceof NewsViewTempleHolder) {
			((NewsViewTempleHolder)holder).setContext(context);
			((NewsViewTempleHolder)holder).setData(content);
		}
	}

	@Override
	public int getItemCount() {
		return videoList == null ? 0 : videoList.size();
	}

	public void setTemplateStyle(String templateStyle) {
		// Null is stored as the empty string, so the isEmpty check in onCreateViewHolder treats an
		// unset style and a null one the same.
		this.templateStyle = templateStyle == null ?"":templateStyle;
	}
}

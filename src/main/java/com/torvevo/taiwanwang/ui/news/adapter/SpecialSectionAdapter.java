/*
 * Lists the Contents of one Column, using ImagesViewHolder for gallery items and NewsViewHolder on
 * base_news_item for every other type. setColumn must be called before the list is shown, and it
 * takes the column's own content list without notifying the adapter. Each bind stores the item's
 * Content as the row tag, and a shared click listener opens it through OpenHandler when the tag
 * really is a Content.
 */
package com.torvevo.taiwanwang.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.viewholder.ImagesViewHolder;
import com.torvevo.taiwanwang.ui.viewholder.NewsViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.L;

import java.util.List;

public class SpecialSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface{
	

	public static final String TAG = SpecialSectionAdapter.class.getSimpleName();
	private List<Content> contents ;

	/**
	 * 栏目
	 */
	private Column column;
	/**
	 * Returns the column last passed to setColumn, or null before the first call.
	 */
	public Column getColumn() {
		return column;
	}





	private Context context;
	public SpecialSectionAdapter(Context mcontext) {
		this.context = mcontext;
	}

	public void setColumn(Column column) {
		this.column = column;
		// Dereferences column, so null is not accepted; contents is the column's own list, so
		// changes made to it appear on the next refresh.
		this.contents = column.getContents();
	}



	@Override
	public int getItemViewType(int position) {
		// Content.Type's int value, decoded again by Content.Type.valueOf in onCreateViewHolder.
		return contents.get(position).getType().value();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		Content.Type type = Content.Type.valueOf(viewType);
		switch (type) {
		case GALLERY:
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.base_photoset_item, parent, false);
			holder = new ImagesViewHolder(view);
			break;
		default:
			// view was declared in the GALLERY case; both cases share the switch scope.
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.base_news_item, parent, false);
			holder = new NewsViewHolder(view);
		}
		return holder;
	}

	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Content content = getItem(position);
		// The click listener reads this tag to find the Content to open.
		holder.itemView.setTag(content);
		holder.itemView.setOnClickListener(onClickListener);
		if(holder instanceof NewsViewHolder){
			((NewsViewHolder) holder).setData(content,context);
		}
		else if(holder instanceof ImagesViewHolder){
			((ImagesViewHolder) holder).setData(content,context);
		}
	}

	
	

	public Content getItem(int position) {
		return contents != null ? contents.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return contents != null ? contents.size() : 0;
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Tags that are not a Content are logged through L.e, and nothing is opened.
			if(v.getTag() instanceof Content){
				Content content = (Content) v.getTag();
				OpenHandler.openContent(v.getContext(), content);
			}else{
				L.e(TAG, "v.getTag() !instanceof Content");
			}
			
		}
	};

}

/*
 * Shows a list of strings as rounded images. Each string is passed to
 * GlideUtils.loaderHanldeRoundImage with the row's RatioImageView. The same string is stored as
 * the row's tag, so a listener given to setOnClickItem can read which string was tapped. The
 * adapter keeps the caller's list and never notifies itself, so callers refresh the RecyclerView
 * after changing it.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompDetailImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<String> channelList = new ArrayList<>();
	private View.OnClickListener onClickItem;
	private LayoutInflater inflater;
	private Context context;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	public CompDetailImageListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnClickItem(View.OnClickListener monClickItem) {
		this.onClickItem = monClickItem;
	}

	/**
	 * Keeps the passed list itself, not a copy. A null list is allowed and makes getItemCount
	 * return 0.
	 */
	public void setList(List<String> channelList){
		this.channelList = channelList;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.recru_compy_detail_image_layout, null);
		RecyclerView.ViewHolder holder = new ViewHolder(view);
		if (onClickItem != null){
			view.setOnClickListener(onClickItem);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder != null && channelList != null && channelList.size() != 0){
			if (holder != null){
				// Uses the listener set through setOnClickItem, or an empty one when none is set.
				holder.itemView.setOnClickListener(onClickItem != null ? onClickItem : onClickListener);
			}
			if (holder instanceof ViewHolder){
				ViewHolder viewHolder = ((ViewHolder)holder);
				String contents = channelList.get(position);
				// The tag is the bound string, which the item click listener gets back through
				// v.getTag().
				viewHolder.itemView.setTag(contents);
				viewHolder.setList(context , contents);
			}
		}
	}

	@Override
	public int getItemCount() {
		return channelList != null?channelList.size():0;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	private void setViewDataChannel(TextView title, ImageView mImageView, Recruitment contents){

	}


	public class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.image_company)
		private RatioImageView imageView;
		private Context context;
		public void setList(Context context , String content){
			this.context = context;
			// The 6 goes to GlideUtils together with the image view. imageView is only filled once
			// the constructor's inject call has run.
			GlideUtils.loaderHanldeRoundImage(context , content , imageView , 6);
		}

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from itemView; setList depends on them.
			x.view().inject(this,itemView);
		}
	}
}

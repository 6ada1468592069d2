/*
 * Binds the user's own BaoliaoContent items into rows of mybaoliao_list_item held by
 * MybaoliaoViewHolder. Each row shows the title, a review-status label in a matching color, an
 * optional image loaded through the shared imageLoader, and a video icon. Items are appended with
 * setContentList and dropped with removeAllList; neither refreshes the view.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.viewholder.MybaoliaoViewHolder;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class MybaoliaoListAdapter extends RecyclerView.Adapter<MybaoliaoViewHolder> implements ImageLoaderInterface{
	private List<BaoliaoContent> contentList = new ArrayList<BaoliaoContent>();
	private Context mcontext;
	public MybaoliaoListAdapter(Context context){
		this.mcontext=context;
	}
	public void removeAllList() {
		contentList.clear();
	}
	/**
	 * Appends to the existing items; a null argument throws from addAll.
	 */
	public void setContentList(List<BaoliaoContent> contens){
		if (contentList==null) {
			contentList = new ArrayList<BaoliaoContent>();
		}
		contentList.addAll(contens);
	}
	@Override
	public MybaoliaoViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflating with the parent and attachToRoot false lets the row take its layout params
		// from the RecyclerView without being added to it here.
		View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.mybaoliao_list_item, parent,false);
		return new MybaoliaoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MybaoliaoViewHolder holder, int position) {
		BaoliaoContent content=(BaoliaoContent) getItem(position);
		if (content!=null) {
			holder.titleText.setText(content.getTitle());
			Resources resource = this.mcontext.getResources();
			// Statuses 0 to 3 each set a label and a color from resources, with 2 and 3 sharing
			// the failure color. Any other status leaves the text and color the recycled row
			// already had.
			if (content.getStatus()==0) {
				holder.typeView.setText("未审核");
				holder.typeView.setTextColor(resource.getColor(R.color.mbl_audit_not));
			} else if (content.getStatus()==1) {
				holder.typeView.setText("审核通过");
				holder.typeView.setTextColor(resource.getColor(R.color.mbl_audit_suceed));
			} else if (content.getStatus()==2) {
				holder.typeView.setText("审核未通过");
				holder.typeView.setTextColor(resource.getColor(R.color.mbl_audit_fail));
			}else if (content.getStatus()==3) {
				holder.typeView.setText("取消已通过审核");
				holder.typeView.setTextColor(resource.getColor(R.color.mbl_audit_fail));
			}
			// Visibility is set both ways, so a recycled row does not keep another item's image or
			// icon state.
			if (content.hasImg()) {
				holder.imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(content.getImgUrl(), holder.imageView, options);
			}else {
				holder.imageView.setVisibility(View.GONE);
			}
			if (content.hasVideo()) {
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else {
				holder.videoIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return contentList==null?0:contentList.size();
	}
	public Object getItem(int position) {
		// Positions at or past the end return null, which onBindViewHolder skips; a negative
		// position still throws.
		if (position<contentList.size()) {
			return contentList.get(position);
		}
		return null;
	}
}

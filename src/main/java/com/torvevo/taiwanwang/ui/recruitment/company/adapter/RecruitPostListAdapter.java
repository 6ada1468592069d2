/*
 * Lists the company's own job posts, each row with look, edit, end and republish actions. A single
 * adapter-wide status chooses the action set for every row. status 1 shows only republish, and any
 * other value shows edit and end. Each action view is tagged with the row's Recruitment, so the
 * caller's listener can find the post from the clicked view. status and the listeners are read
 * during binding, so they must be set before rows are bound.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitPostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<Recruitment> channelList = new ArrayList<>();
	private View.OnClickListener onClickItem;
	private View.OnClickListener onClickLook;
	private View.OnClickListener onClickOffline;
	private View.OnClickListener onClickEdit;
	private View.OnClickListener onClickOffSent;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Defaults to 0, which takes the edit/end branch. 1 is the status RecutiPostionActivity gives
	 * the offline tab's fragment.
	 */
	private int status;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Recruitment content = (Recruitment) v.getTag();
		}
	};

	public RecruitPostListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setStatus(int status){
		this.status = status;
	}
	public void setOnClickItem(View.OnClickListener monClickItem) {
		this.onClickItem = monClickItem;
	}
	/**
	 * Each action setter only stores its listener, and rows pick it up on their next bind.
	 */
	public void setOnClickLook(View.OnClickListener onClickLook) {
		this.onClickLook = onClickLook;
	}
	public void setOnClickOffline(View.OnClickListener clickOffline) {
		this.onClickOffline = clickOffline;
	}
	public void setOnClickEdit(View.OnClickListener clickEdit) {
		this.onClickEdit = clickEdit;
	}
	public void setOnClickOffSent(View.OnClickListener clickOffSent) {
		this.onClickOffSent = clickOffSent;
	}
	public void setList(List<Recruitment> channelList){
		this.channelList = channelList;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.recruitment_pos_list_item, null);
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
				holder.itemView.setOnClickListener(onClickListener);
			}
			if (holder instanceof ViewHolder){
				ViewHolder viewHolder = ((ViewHolder)holder);
				Recruitment contents = channelList.get(position);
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

	public class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.tv_jobname)
		private TextView tv_jobname;
		@ViewInject(R.id.tv_monthly_pay)
		private TextView tv_monthly_pay;
		@ViewInject(R.id.tv_exp)
		private TextView tv_exp;
		@ViewInject(R.id.tv_edu)
		private TextView tv_edu;
		@ViewInject(R.id.tv_address)
		private TextView tv_address;
		@ViewInject(R.id.rel_sent_pos)
		private RelativeLayout rel_sent_pos;
		@ViewInject(R.id.tv_publishtime)
		private TextView tv_publishtime;
		@ViewInject(R.id.tv_look_post)
		private TextView tv_look_post;
		@ViewInject(R.id.tv_edit_pos)
		private TextView tv_edit_pos;
		@ViewInject(R.id.tv_end_pos)
		private TextView tv_end_pos;
		@ViewInject(R.id.rel_end_pos)
		private RelativeLayout rel_end_pos;
		@ViewInject(R.id.rel_edit_pos)
		private RelativeLayout rel_edit_pos;
		@ViewInject(R.id.tv_sent_pos)
		private TextView tv_sent_pos;


		public void setList(Context context , Recruitment content){
			// status 1 hides rel_edit_pos and rel_end_pos, shows rel_sent_pos and sets tv_sent_pos
			// to "再发布". Status 2, or the default 0, shows edit and end and hides the republish
			// row.
			if(status == 1){
				rel_edit_pos.setVisibility(View.GONE);
				rel_end_pos.setVisibility(View.GONE);
				rel_sent_pos.setVisibility(View.VISIBLE);
				tv_sent_pos.setText("再发布");
			}else {
				rel_edit_pos.setVisibility(View.VISIBLE);
				rel_end_pos.setVisibility(View.VISIBLE);
				rel_sent_pos.setVisibility(View.GONE);
			}
			// A listener is attached only when it has been set; a null one leaves whatever
			// listener the view already had.
			if(onClickLook != null)
				tv_look_post.setOnClickListener(onClickLook);
			if(onClickEdit != null)
				tv_edit_pos.setOnClickListener(onClickEdit);
			if(onClickOffline != null)
				tv_end_pos.setOnClickListener(onClickOffline);
			if(onClickOffSent != null)
				tv_sent_pos.setOnClickListener(onClickOffSent);
			// All four action views get the same Recruitment, so any of the four listeners can
			// read the post through v.getTag().
			tv_look_post.setTag(content);
			tv_edit_pos.setTag(content);
			tv_end_pos.setTag(content);
			tv_sent_pos.setTag(content);
			tv_jobname.setText(content.getName());
			// The "/月" suffix is added only to a non-empty salary. An empty salary leaves
			// tv_monthly_pay's text as it was.
			if(!TextUtils.isEmpty(content.getSalary())){
				tv_monthly_pay.setText(content.getSalary() + "/月");
			}
			tv_exp.setText(content.getJob_exp());
			tv_edu.setText(content.getJob_edu());
			// The two city parts are joined with no separator, so "A" and "B" show as "AB".
			// CompanyDetailPostListAdapter instead joins them with "/".
			tv_address.setText(content.getJob_city_two() + content.getJob_city_three());
			tv_publishtime.setText(content.getLastupdateTime());
		}

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the view fields that setList writes to.
			x.view().inject(this,itemView);
		}
	}
}

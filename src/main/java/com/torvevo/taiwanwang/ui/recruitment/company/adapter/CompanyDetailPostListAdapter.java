/*
 * Lists Recruitment entries as rows of name, salary, city and last update time, and opens the
 * company detail for a tapped row. onBindViewHolder tags each row with its Recruitment and
 * installs onClickListener. That listener reads the tag back and hands it to
 * OpenHandler.openRecruitCompanyDetail. The list can be replaced, appended to or cleared. None of
 * these calls notify the RecyclerView, so callers do that themselves.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyDetailPostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	List<Recruitment> channelList = new ArrayList<>();
	private View.OnClickListener onClickItem;
	private LayoutInflater inflater;
	private Context context;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				// Reads the Recruitment that onBindViewHolder stored as the row's tag.
				Recruitment content = (Recruitment) v.getTag();
				OpenHandler.openRecruitCompanyDetail(v.getContext(),content);
		}
	};

	public CompanyDetailPostListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnClickItem(View.OnClickListener monClickItem) {
		this.onClickItem = monClickItem;
	}

	public void setList(List<Recruitment> channelList){
		this.channelList = channelList;
	}
	/**
	 * Appends to the current list, creating it first if setList left it null, and ignores a null
	 * argument. setList keeps the caller's reference, so the items are added into that same list
	 * object.
	 */
	public void setListAdd(List<Recruitment> channelList){
		if(this.channelList == null){
			this.channelList = new ArrayList<>();
		}
		if(channelList != null)
			this.channelList.addAll(channelList);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.activity_recruitment_list_item, null);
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
				// Set on every bind, after any onClickItem listener attached at creation, so a tap
				// on a bound row reaches onClickListener.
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
		// Each position gets its own view type, so holders are only reused for their own position.
		return position;
	}

	/**
	 * Empties the list in place, which also empties any list a caller passed to setList.
	 */
	public void clear() {
		if(channelList != null){
			channelList.clear();
		}
	}


	public class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.tv_companyname)
		private TextView tv_companyname;
		@ViewInject(R.id.tv_monthly_pay)
		private TextView tv_monthly_pay;
		@ViewInject(R.id.tv_pos_site)
		private TextView tv_pos_site;
		@ViewInject(R.id.tv_publishtime)
		private TextView tv_publishtime;

		public void setList(Context context , Recruitment content){
			tv_companyname.setText(content.getName());
			tv_monthly_pay.setText(content.getSalary());
			// The city is job_city_two, followed by "/" and job_city_three only when the latter is
			// non-empty. So "A" and "B" give "A/B", and "A" with "" gives "A".
			String post = content.getJob_city_two();
			if(!TextUtils.isEmpty(content.getJob_city_three())){
				post = post + "/" + content.getJob_city_three();
			}
			tv_pos_site.setText(post);
			tv_publishtime.setText(content.getLastupdateTime());
		}

		public ViewHolder(View itemView) {
			super(itemView);
			x.view().inject(this,itemView);
		}
	}
}

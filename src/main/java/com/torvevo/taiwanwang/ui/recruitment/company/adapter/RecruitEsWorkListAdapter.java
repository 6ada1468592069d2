/*
 * Lists Recruitment entries as rows with a photo, a name, a job name, a salary and a title built
 * from address, experience and education. Each bind tags the row with its Recruitment and installs
 * onClickListener, which reads the tag when tapped. With flagCandiClick set, a tap opens the
 * company resume detail using browse_id; otherwise it opens the recruit company detail.
 * showSubOfferState and onSentOfferClick control an extra offer button on each row, which carries
 * the same Recruitment tag.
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
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitEsWorkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
	List<Recruitment> channelList = new ArrayList<>();
	private View.OnClickListener onClickItem;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Compared with "1" on each candidate tap, so it must stay non-null while flagCandiClick is
	 * true.
	 */
	private String browse_id = "";
	private boolean flagCandiClick = false;
	private View.OnClickListener onSentOfferClick;
	private boolean showSubOfferState = false;
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Recruitment content = (Recruitment) v.getTag();
			if(content != null){
				// flagCandiClick is read at tap time, so changing it affects rows already on
				// screen without rebinding them.
				if(flagCandiClick){
					// For example, browse_id "1" with id 42 gives houxuanId 1 and job_id "42". Any
					// other browse_id, including the default "", gives houxuanId 0.
					String job_id = content.getId() + "";
					String eid = content.getEid();
					int houxuanId = 0;
					if(browse_id.equals("1")){
						houxuanId = 1;
					}
					OpenHandler.openCompanyResumeDetail(v.getContext(), houxuanId, browse_id, job_id, eid);
				}else{
					OpenHandler.openRecruitCompanyDetail(v.getContext(),content);
				}
			}
		}
	};

	public RecruitEsWorkListAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setFlagCandiClick(boolean flagCandiClick) {
		this.flagCandiClick = flagCandiClick;
	}

	public void setOnClickItem(View.OnClickListener monClickItem) {
		this.onClickItem = monClickItem;
	}

	public void setBrowse_id(String  browseid) {
		this.browse_id = browseid;
	}

	public void setOnSentOfferClick(View.OnClickListener onClick) {
		this.onSentOfferClick = onClick;
	}

	/**
	 * Read only in ViewHolder.setList, so rows already bound keep their old button state until
	 * they are bound again.
	 */
	public void setShowSubOfferState(boolean show) {
		this.showSubOfferState = show;
	}


	public void setList(List<Recruitment> channelList){
		this.channelList = channelList;
	}

	/**
	 * Creates the list if it is null, ignores a null argument, and adds into the list object that
	 * setList last received.
	 */
	public void setListAll(List<Recruitment> channelList){
		if(this.channelList == null){
			this.channelList = new ArrayList<>();
		}
		if(channelList != null)
			this.channelList.addAll(channelList);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.recrutimt_eswork_list_item, null);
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

	public void clear() {
		if(channelList != null){
			channelList.clear();
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
		@ViewInject(R.id.tv_title)
		private TextView title;
		@ViewInject(R.id.tv_jbname)
		private TextView tv_jbname;
		@ViewInject(R.id.item_usericon)
		private RoundImageView item_usericon;
		@ViewInject(R.id.tv_salary)
		private TextView tv_salary;
		@ViewInject(R.id.tv_sub_offer)
		private TextView tv_sub_offer;
		public void setList(Context context , Recruitment content) {
			// Each part after the address is added only when non-empty. For example, address "X",
			// job_exp "3y" and an empty job_edu give "X/3y".
			String titleStr = content.getAddress();
			if(!TextUtils.isEmpty(content.getJob_exp())){
				titleStr = titleStr + "/" + content.getJob_exp();
			}
			if(!TextUtils.isEmpty(content.getJob_edu())){
				titleStr = titleStr + "/" + content.getJob_edu();
			}
			title.setText(titleStr);
			// imageLoader and optionsPhoto resolve through ImageLoaderInterface, which this
			// adapter implements.
			imageLoader.displayImage(content.getPhoto(), item_usericon, optionsPhoto);
			tv_name.setText(content.getUname());
			tv_jbname.setText(content.getJobname());
			tv_salary.setText(content.getSalary());

			// The button carries the row's Recruitment so that onSentOfferClick can tell which row
			// was tapped. When the flag is off, the button is GONE and takes no space.
			if(showSubOfferState){
				if(onSentOfferClick != null)
					tv_sub_offer.setOnClickListener(onSentOfferClick);
				tv_sub_offer.setTag(content);
				tv_sub_offer.setVisibility(View.VISIBLE);
			}else {
				tv_sub_offer.setVisibility(View.GONE);
			}
		}

		public ViewHolder(View itemView) {
			super(itemView);
			x.view().inject(this,itemView);
		}
	}
}

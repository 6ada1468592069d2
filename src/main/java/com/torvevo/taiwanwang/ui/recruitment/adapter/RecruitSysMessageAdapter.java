/*
 * Shows a list of Recruitment messages in a RecyclerView, one row per item, each bound by the
 * inner ViewHolder. Rows whose title is non-empty show the system-message row with a "look" view.
 * Tapping it runs the shared click listener, which reads the item back from the view tag and opens
 * SysMessagesDetailActivity with its title, id, time and state as extras. Rows with an empty or
 * null title show only the info row with the content text. The list comes in through setList and
 * is read again on every count and bind.
 */
package com.torvevo.taiwanwang.ui.recruitment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.recruitment.SysMessagesDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecruitSysMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;

	public RecruitSysMessageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}


	/**
	 * Null until setList is called; while it is null or empty, getItemCount returns 0 and binding
	 * is skipped.
	 */
	List<Recruitment> channelList;

	// 初始化
	public void setList(List<Recruitment> channelList) {
		// Stores the reference only and does not notify the adapter, so the caller must trigger a
		// refresh for the rows to change.
		this.channelList = channelList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// 创建具体的Holder
		View view = inflater.inflate(R.layout.recruitment_sysmessage_list_item,
				null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder == null || channelList == null || channelList.size() == 0) {
			return;
		}

		if (holder instanceof ViewHolder) {
			ViewHolder viewHolder = (ViewHolder) holder;
			Recruitment contents = channelList.get(position);
			viewHolder.setList(context, contents);
		}
	}

	@Override
	public int getItemCount() {
		return channelList != null ? channelList.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a recycled holder is only reused for the same
		// position; onCreateViewHolder ignores the type and always inflates the same layout.
		return position;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.massage_tv)
		private TextView massage_tv;
		@ViewInject(R.id.massage_look)
		private TextView massage_look;
		@ViewInject(R.id.massage_info)
		private TextView massage_info;
		@ViewInject(R.id.tb_massage_info)
		private TableRow tb_massage_info;
		@ViewInject(R.id.tb_sysmassage)
		private TableRow tb_sysmassage;

		public void setList(Context context, Recruitment content) {
			//设置内容
			if(!TextUtils.isEmpty(content.getTitle())){
				// The tag carries the item to the single shared listener, which has no other way
				// to know which row was tapped.
				massage_look.setTag(content);
				massage_look.setOnClickListener(onClickListener);
				massage_tv.setText(content.getContent());
				tb_massage_info.setVisibility(View.GONE);
				tb_sysmassage.setVisibility(View.VISIBLE);
			}else {
				massage_info.setText(content.getContent());
				tb_massage_info.setVisibility(View.VISIBLE);
				tb_sysmassage.setVisibility(View.GONE);
			}

		}

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @ViewInject fields from itemView; this must run here, before setList
			// touches any of them.
			x.view().inject(ViewHolder.this, itemView);
		}
	}
	//查看详情
	private View.OnClickListener onClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Recruitment content= (Recruitment) v.getTag();
			if(content!=null){
				Intent intent=new Intent(context, SysMessagesDetailActivity.class);
				intent.putExtra("title",content.getTitle());
				intent.putExtra("id",content.getId());
				intent.putExtra("time",content.getTime());
				intent.putExtra("state",content.getState());
				context.startActivity(intent);
			}
		}
	};

}

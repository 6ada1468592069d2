/*
 * Shows backer rows in a RecyclerView, each row with a name and a thumbnail loaded through the
 * imageLoader from ImageLoaderInterface. The caller passes the list in with setBackers and a click
 * listener with setMyOnItemClickListener. Each row click is passed on with the row's current
 * adapter position. The bottom divider is hidden on the last row only.
 */
package com.torvevo.taiwanwang.ui.huodong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huodong.bean.BackerItem;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

public class BackerAdapter extends RecyclerView.Adapter<BackerAdapter.MyViewHolder> implements ImageLoaderInterface{
	
	private Context context;
	
	/**
	 * Kept by reference. setBackers does not notify, so the caller calls notifyDataSetChanged
	 * after replacing the list.
	 */
	List<BackerItem> backers;

	private MyOnItemClickListener myOnItemClickListener;
	
	public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
		this.myOnItemClickListener = myOnItemClickListener;
	}

	public BackerAdapter(Context context){
		this.context = context;
	}
	
	public void setBackers(List<BackerItem> backers) {
		this.backers = backers;
	}

	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_huodongdetail_rl, null);
		final MyViewHolder holder = new MyViewHolder(view);
		// This listener is set up once per holder. getAdapterPosition is read at click time, so
		// the index stays correct after items shift. There is no null check on
		// myOnItemClickListener, so it must be set before any row is clicked.
		holder.rl_huodongdetail_sponsorandbacker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		BackerItem backerItem = backers.get(position);
		// A null entry leaves the row's views as they were.
		if (backerItem != null) {
			String sponsor = backerItem.getBackerName();
			String sponsorUrl = backerItem.getBackerURL();
			String sponsorIconUrl = backerItem.getBackerThumbnail();

			holder.tv_item_huodongdetail.setText(sponsor);
			imageLoader.displayImage(sponsorIconUrl, holder.iv_item_huodongdetail, options_huodongdetail_backer);
			// 最后一项隐藏下面的分割线
			if (position == backers.size()-1 ){
				holder.divider_bottom.setVisibility(View.GONE);
			} else {
				holder.divider_bottom.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	
	@Override
	public int getItemCount() {
		return backers !=null ? backers.size(): 0;
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_item_huodongdetail;
		TextView tv_item_huodongdetail;
		RelativeLayout rl_huodongdetail_sponsorandbacker;
		View divider_bottom;
		public MyViewHolder(View itemView) {
			super(itemView);
			iv_item_huodongdetail = (ImageView) itemView.findViewById(R.id.iv_item_huodongdetail);
			tv_item_huodongdetail = (TextView) itemView.findViewById(R.id.tv_item_huodongdetail);
			rl_huodongdetail_sponsorandbacker = (RelativeLayout) itemView.findViewById(R.id.rl_huodongdetail_sponsorandbacker);
			divider_bottom = itemView.findViewById(R.id.divider_bottom);
		}
	}
}

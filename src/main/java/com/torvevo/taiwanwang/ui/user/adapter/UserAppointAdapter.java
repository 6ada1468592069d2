/*
 * Lists program reservations: each row shows a channel image, title, start time, channel name and
 * a reminder state. The state is decided by comparing the reservation time with the current clock.
 * An edit flag shows a delete icon on every row, and a tap on that icon is forwarded to the
 * MyOnItemClickListener with the row's adapter position. The listener and flag must be set before
 * rows are created or rebound, because holders capture the listener when they are built.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Reservation;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

public class UserAppointAdapter extends  RecyclerView.Adapter<UserAppointAdapter.MyViewHolder> implements ImageLoaderInterface {

	private List<Reservation> userAppointList;
	private  boolean isEditable = false;

	/**
	 * Only holders built after this call receive the listener, because MyViewHolder copies it in
	 * its constructor.
	 */
	public void setMyListener(MyOnItemClickListener myListener) {
		this.myListener = myListener;
	}

	private MyOnItemClickListener myListener;
	private Context context;
	
	/**
	 * Stores the given list reference; the adapter does not notify itself, so callers must do so.
	 */
	public void setUserAppointList( List<Reservation> userAppointList) {
		this.userAppointList = userAppointList;
	}
	
	/**
	 * Takes effect on the next bind, so callers need to refresh the list after changing it.
	 */
	public void setIsEditable( boolean isEditable){
		this.isEditable = isEditable;
	}
	
	public UserAppointAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userappoint, arg0,false),myListener);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if(userAppointList != null){
			
			if(isEditable){
				holder.deleteicon_userappoint.setVisibility(View.VISIBLE);
			}else{
				holder.deleteicon_userappoint.setVisibility(View.GONE);
			}
			
			// imageLoader and options come from ImageLoaderInterface; the image is skipped until
			// the loader is initialised.
			if(imageLoader.isInited()){
				imageLoader.displayImage(userAppointList.get(position).getChanel_img(), holder.img_userappoint, options);
			}
			
			holder.userappoint_title.setText(userAppointList.get(position).getProgram_title());
			if(userAppointList.get(position).getReservationtime() != 0){
			}

			holder.userappoint_desc.setText(userAppointList.get(position).getProgram_startime());

			holder.userappoint_datasource.setText(userAppointList.get(position).getChannel_title());
			
			long play_mowtime = System.currentTimeMillis();
			// A future reservation time shows the reminder icon and label; anything else,
			// including a time of 0, shows the expired state. For example, with now at 1000, a
			// time of 1500 is upcoming and 900 is expired.
			if(play_mowtime < userAppointList.get(position).getReservationtime()){
				holder.userappoint_remind_on_img.setVisibility(View.VISIBLE);
				// The "on" icon is looked up from the current theme by name, rather than being a
				// fixed resource.
				holder.userappoint_remind_on_img.setBackgroundResource(ViewUtils.getThemeImgResId(context,"appoint_on"));
				holder.userappoint_remind_over_img.setVisibility(View.GONE);
				holder.user_appoint_text.setText("预约提醒");
			}else{
				holder.userappoint_remind_on_img.setVisibility(View.GONE);
				holder.userappoint_remind_over_img.setVisibility(View.VISIBLE);
				holder.user_appoint_text.setText("已过期");
			}


		}
	}
	
	@Override
	public int getItemCount() {
		return userAppointList != null ? userAppointList.size():0;
	}
	
	
	/**
	 * Finds the row's views once and forwards clicks on the delete icon only.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView img_userappoint;
		TextView userappoint_title, userappoint_desc, userappoint_datasource;
		ImageView userappoint_remind_on_img, userappoint_remind_over_img,deleteicon_userappoint;
		TextView user_appoint_text;
		MyOnItemClickListener myListener;

		public MyViewHolder(View itemView,MyOnItemClickListener myListener) {
			super(itemView);
			this.myListener = myListener;
			deleteicon_userappoint = (ImageView) itemView.findViewById(R.id.deleteicon_userappoint);
			// Only the delete icon gets a click listener; taps elsewhere on the row are not
			// reported.
			deleteicon_userappoint.setOnClickListener(this);
			img_userappoint = (ImageView) itemView.findViewById(R.id.img_userappoint);
			userappoint_title = (TextView) itemView.findViewById(R.id.userappoint_title);
			userappoint_desc = (TextView) itemView.findViewById(R.id.userappoint_desc);
			userappoint_datasource = (TextView) itemView.findViewById(R.id.userappoint_datasource);
			user_appoint_text = (TextView) itemView.findViewById(R.id.user_appoint_text);
			userappoint_remind_on_img = (ImageView) itemView.findViewById(R.id.userappoint_remind_on_img);
			userappoint_remind_over_img = (ImageView) itemView.findViewById(R.id.userappoint_remind_over_img);
			
		}

		@Override
		public void onClick(View v) {
			// Uses getAdapterPosition so the position reflects the current data even after rows
			// move.
			myListener.onItemClick(v, getAdapterPosition());
		}

	}

}

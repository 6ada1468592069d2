/*
 * Turns reservation broadcasts into status-bar notifications. onReceive accepts only
 * ACTION_RESERVATION, reads the serialized Reservation extra and passes its id and program title
 * to showReservationNotification. That method copies the reservation's channel fields into a
 * Channel and attaches it to an intent for TVDetailActivity. The reservation id serves both as the
 * PendingIntent request code and as the notification id, so each reservation gets its own entry.
 * Any other action, including ACTION_ALARM, does nothing here.
 */
package com.torvevo.taiwanwang.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Reservation;
import com.torvevo.taiwanwang.db.ReservationDao;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;

public class AlarmReceiver extends BroadcastReceiver {
	
	public static final String ACTION_ALARM="com.torvevo.taiwanwang.action.ALARM";
	
	public static final String ACTION_RESERVATION="com.torvevo.taiwanwang.action.RESERVATION";
	
	private ReservationDao resertDao;

	public AlarmReceiver(){
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent==null)return;
		
		try {
			String action = intent.getAction();
			
			if(ACTION_RESERVATION.equals(action)){
				
				Reservation r=(Reservation)intent.getSerializableExtra("reservation");

				// A missing extra gives null and is skipped; an extra of another type throws
				// ClassCastException, which the catch block prints.
				if(r!=null){
					String title = r.getProgram_title();
					int id = r.getId();
					showReservationNotification(context,id, title,r);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showReservationNotification(Context context,int id,String title,Reservation r){

		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent detailIntent = new Intent(context,TVDetailActivity.class);
		detailIntent.setAction(ACTION_RESERVATION);
		
		if(r!=null){//数据传递到电视详情页面
			Channel channel = new Channel();
			channel.setChannel_id(r.getChannle_id());
			channel.setChanneType(r.getChanel_type());
			channel.setChanne_img(r.getChanel_img());
			detailIntent.putExtra("channel",channel);
		}
		
		// Intents that differ only in their extras count as the same PendingIntent, so using the
		// reservation id as the request code keeps one reservation's channel from being delivered
		// for another.
		PendingIntent pi = PendingIntent.getActivity(context,id,detailIntent,0);
		
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(R.mipmap.ic_launcher)
		        .setContentText(title)
		        .setContentIntent(pi)
		        .setTicker(title)
		        .setDefaults(Notification.DEFAULT_ALL)
		        .setAutoCancel(true);
		Notification n = mBuilder.build();
		// Posting again with the same id replaces the earlier notification instead of adding a
		// second one.
		notificationManager.notify(id, n);
	}
}

/*
 * Receives YunBa push broadcasts and relays message text to the live room. For a received message
 * it rebroadcasts the text under ACTION_MESSAGE_RECEIVED with the extra "msg", but only while a
 * LiveRoomTemplateActivity has been registered through setActivity. It then reports the topic back
 * through YunBaManager. Presence events are only logged.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;

import io.yunba.android.manager.YunBaManager;

public class BulletReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "action.MESSAGE_RECEIVED";

    /**
     * Static, so it is shared by every receiver instance; while it is null, received messages are
     * not relayed.
     */
    public static LiveRoomTemplateActivity activity ;

    private static final String REPORT_MSG_SHOW_NOTIFICARION = "1000";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");
            try {
                if (activity!=null) {
                    Intent intentR = new Intent(ACTION_MESSAGE_RECEIVED);
                    intentR.putExtra("msg",msg);
                    activity.sendBroadcast(intentR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when no activity is set or the relay threw, since the try block covers
            // only the rebroadcast.
            YunBaManager.report(context, REPORT_MSG_SHOW_NOTIFICARION, topic);

        } else if ("io.yunba.android.PRESENCE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String payload = intent.getStringExtra("message");
            StringBuilder showMsg = new StringBuilder();
            showMsg.append("Received message presence: ").append("topic").append(" = ").append(topic)
                    .append(" ").append("message").append(" = ").append(payload);
            Log.d("DemoReceiver", showMsg.toString());
        }
    }

    public static void setActivity(LiveRoomTemplateActivity mactivity){
        activity = mactivity;
    }
}

/*
 * Receives Huawei push callbacks. onToken sends a non-empty token to the server through
 * Api.addDeviceToken and shows the token in a toast, while onPushState and onPushMsg only log and
 * toast. onEvent cancels the tapped notification for open and button-click events. Then, for every
 * event, it passes the pushMsg extra to processNotificationOpen, which reads id and type from the
 * first JSON object, records the id through ConfigKeep and hands a Content to OpenHandler. Parsing
 * and registration errors are caught and printed, so a malformed message opens nothing.
 */
package com.torvevo.taiwanwang.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

public class HuaWeiPushReceiver extends PushReceiver {
	public static String TAG = "tag";
	
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "get token and belongId successful, token = " + token
				+ ",belongId = " + belongId;
		Log.i("TAG", content);
		try {
			if (!TextUtils.isEmpty(token)) {
				Api.addDeviceToken(token, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		ToastUtils.showLongToast(content);
	}

	@Override
	public void onPushState(Context context, boolean pushState) {
		Log.i("TAG", "Push连接状态为:" + pushState);
		ToastUtils.showLongToast("Push连接状态为" + pushState);
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
		try {
			String content = new String(msgBytes, "UTF-8");
			Log.i("TAG", "收到内容:" + content);
			ToastUtils.showLongToast(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
		if (Event.NOTIFICATION_OPENED.equals(event)
				|| Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			// 0 is the default for a missing id, so cancel runs only when an id was supplied.
			int notifyId = extras.getInt("pushNotifyId", 0);
			Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
			if (0 != notifyId) {
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notifyId);
			}
		}
		String extMsg = extras.getString("pushMsg");
		// This runs for every event type, not only for opened or clicked notifications.
		processNotificationOpen(context, extMsg);

		Log.i("TAG", "通知栏消息:" + extMsg);
		super.onEvent(context, event, extras);
	}

	/**
	 * 通知打开业务逻辑处理方法
	 */
	private void processNotificationOpen(Context context, String extMsg) {
		try {
			JSONArray jsonArr = new JSONArray(extMsg);
			if (null != jsonArr && jsonArr.length() > 0) {
				// Only the first element is read; any later elements are ignored.
				JSONObject jo = jsonArr.getJSONObject(0);
				int id = jo.getInt("id");
				int contentType = jo.getInt("type");
				Content content = new Content();
				content.setId(id);
				// The same push id fills both id and contentId, and it is stored through
				// ConfigKeep before the content is opened.
				content.setContentId(id);
				ConfigKeep.setKeyPushId(id);
				content.setContentType(contentType);
				OpenHandler.openPushContent(context, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

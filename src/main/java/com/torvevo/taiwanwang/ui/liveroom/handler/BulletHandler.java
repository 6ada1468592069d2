/*
 * Wraps YunBa MQTT messaging for a live room with three requests: subscribe, unsubscribe and
 * publish. Each one records its topic with addTopic, sends the request through YunBaManager with a
 * listener that is called later with the outcome, and then writes the topic to shared preferences.
 * The preference write happens right after the request is issued, so it does not depend on
 * success. Subscribe and unsubscribe both store the topic under "last_sub", while publish stores
 * it under "last_topic".
 */
package com.torvevo.taiwanwang.ui.liveroom.handler;

import android.content.Context;

import com.torvevo.taiwanwang.ui.liveroom.bullet.DemoUtil;
import com.torvevo.taiwanwang.ui.liveroom.bullet.SharePrefsHelper;
import com.torvevo.taiwanwang.utils.JSONObject;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;

public class BulletHandler {
	private Context context;

	public BulletHandler(Context mcontext) {
		this.context = mcontext;
	}

	/**
	 * Distinct, non-empty topic names in the order they were first seen, kept per instance;
	 * nothing here removes entries, so unsubscribe adds its topic too.
	 */
	private List<String> topics = new ArrayList<String>();
	public void subscribe(final String topic) {
		addTopic(topic);
		YunBaManager.subscribe(context, topic, new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				String logMsg = "[Demo] " + "subscribe" + " " + "topic" + " = " + topic + " succeed";
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String msg = "[Demo] Subscribe topic = " + topic + " failed : " + exception.getMessage();
			}
		});

		// Written as soon as the subscribe request is queued, so it holds the last topic asked
		// for, whether or not that subscription succeeds.
		SharePrefsHelper.setString(context,"last_sub", topic);
	}
	public void unsubscribe(final String topic) {
		addTopic(topic);
		YunBaManager.unsubscribe(context, topic, new IMqttActionListener(){

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				// Only unsubscribe reports its outcome with toasts; subscribe and publish stay
				// silent on screen.
				DemoUtil.showToast("unsubscribe succeed : " + topic,context);

				String logMsg = "[Demo] " + "unsubscribe" + " " + "topic" + " = " + topic + " succeed";
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String msg = "[Demo] unsubscribe topic = " + topic + " failed : " + exception.getMessage();
				DemoUtil.showToast(msg,context);
			}
		});
		SharePrefsHelper.setString(context,"last_sub", topic);
	}



	public void publish(final String topic, final String msg) {
		try {
			JSONObject opts = new JSONObject();
			try {
				// If a put throws, the trace is printed and publishing still goes ahead with
				// whatever options were set before the failure.
				opts.put("qos", 1);
				opts.put("time_to_live", 172800);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			addTopic(topic);

			YunBaManager.publish2(context, topic, msg, opts, new IMqttActionListener() {

				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					String msgLog = "Publish succeed : " + topic;



					String logMsg = "[Demo] " + "publish msg" + " = " + msg + " to " + "topic" + " = " + topic + " succeed";

					System.out.println("msgLog"+msgLog);
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					String msg = "[Demo] Publish topic = " + topic + " failed : " + exception.getMessage();

					System.out.println("msg"+msg);
				}
			});

			SharePrefsHelper.setString(context,"last_topic", topic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addTopic(String topic) {
		// Empty topics, as judged by DemoUtil.isEmpty, are skipped; otherwise a linear scan
		// removes duplicates, so with [a, b], adding "b" returns early and adding "c" gives [a, b,
		// c].
		if (!DemoUtil.isEmpty(topic)) {
			for (int i = 0; i < topics.size(); i++) {
				if (topic.equals(topics.get(i))) {

					return;
				}
			}
			topics.add(topic);
		}
	}

}

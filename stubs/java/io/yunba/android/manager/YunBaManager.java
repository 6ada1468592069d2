// Stand-in for the Yunba push SDK (io.yunba.android), written from this app's calls; not the SDK: no
// push cloud is reached. subscribe, unsubscribe and publish2 answer onSuccess on the main thread; no
// message ever arrives (a test sends the app's "io.yunba.android.MESSAGE_RECEIVED_ACTION" broadcast itself).
package io.yunba.android.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;
import org.json.JSONObject;

public class YunBaManager {
    private static boolean thirdPartyEnabled;

    public static void setThirdPartyEnable(Context context, boolean enable) {
        thirdPartyEnabled = enable;
    }

    public static void subscribe(Context context, String topic, IMqttActionListener listener) {
        succeed(new String[]{topic}, listener);
    }

    public static void subscribe(Context context, String[] topics, IMqttActionListener listener) {
        succeed(topics, listener);
    }

    public static void unsubscribe(Context context, String topic, IMqttActionListener listener) {
        succeed(new String[]{topic}, listener);
    }

    public static void publish2(Context context, String topic, String message, JSONObject opts,
                                IMqttActionListener listener) {
        succeed(new String[]{topic}, listener);
    }

    /** Delivery reports go nowhere here. */
    public static void report(Context context, String action, String topic) {
    }

    private static void succeed(String[] topics, IMqttActionListener listener) {
        if (listener == null) {
            return;
        }
        Token token = new Token(topics, listener);
        // Always answers onSuccess, posted to the main thread; the Yunba SDK reports through the
        // same listener but can also call onFailure, which this stub never does.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(token));
    }

    /** A completed token naming the topics of the call. */
    private static final class Token implements IMqttToken {
        private final String[] topics;
        private IMqttActionListener callback;
        private Object userContext;

        Token(String[] topics, IMqttActionListener callback) {
            this.topics = topics;
            this.callback = callback;
        }

        @Override
        public void waitForCompletion() throws MqttException {
        }

        @Override
        public void waitForCompletion(long timeout) throws MqttException {
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public MqttException getException() {
            return null;
        }

        @Override
        public void setActionCallback(IMqttActionListener listener) {
            callback = listener;
        }

        @Override
        public IMqttActionListener getActionCallback() {
            return callback;
        }

        @Override
        public IMqttAsyncClient getClient() {
            return null;
        }

        @Override
        public String[] getTopics() {
            return topics;
        }

        @Override
        public void setUserContext(Object userContext) {
            this.userContext = userContext;
        }

        @Override
        public Object getUserContext() {
            return userContext;
        }

        @Override
        public int getMessageId() {
            return 0;
        }

        @Override
        public int[] getGrantedQos() {
            // One zero per topic, so every topic reads as granted QoS 0; a Paho token gives the
            // QoS levels the server granted in its reply.
            return new int[topics.length];
        }

        @Override
        public boolean getSessionPresent() {
            return false;
        }

        @Override
        public MqttWireMessage getResponse() {
            return null;
        }
    }
}

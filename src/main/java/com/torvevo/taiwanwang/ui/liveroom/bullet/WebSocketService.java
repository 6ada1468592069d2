/*
 * Runs a started Android service that keeps one WebSocket to the barrage server for a live room
 * and relays its text frames to the app as broadcasts. onStartCommand records the server URL and
 * room id from the Intent. The connectivity receiver registered in onCreate opens the connection
 * whenever a network becomes available, dropping any previous one first. The connection and its
 * open flag are static, so other classes send through sendMsg and close through closeWebsocket
 * without holding the service.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torvevo.taiwanwang.common.ConfigKeep;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

public class WebSocketService extends Service {

    private BroadcastReceiver connectionReceiver;

    /**
     * Shared by the static sendMsg and closeWebsocket; it is replaced on each reconnect.
     */
    private static WebSocketConnection webSocketConnection;

    public static final String WEBSOCKET_ACTION = "WEBSOCKET_ACTION";

    /*节点Code+1+直播室岛id*/
    private String websocketHost = "";

    private static final String TAG = WebSocketService.class.getSimpleName();

    /**
     * True until onOpen runs, and again after onClose or a network change; sendMsg sends only
     * while it is false.
     */
    private static boolean isClosed = true;

    private static WebSocketOptions options = new WebSocketOptions();

    private static boolean isExitApp = false;

    private String barrageServerUrl;

    private int anchorLiveId;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null){
            // A null Intent leaves the stored URL values unchanged.
            anchorLiveId = intent.getIntExtra("anchorLiveId",0);
            barrageServerUrl = intent.getStringExtra("barrageServerUrl");
            // E.g. base URL B, node code N and room 42 give B/websocket/server/N/1/42.
            websocketHost = barrageServerUrl+"/websocket/server/"+ConfigKeep.getNodeCode()+"/1/"+anchorLiveId;
            System.out.println("websocketHost +anchorLiveId=="+anchorLiveId);

        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("websocketHost +啦啦啦啦啦==");
        if (connectionReceiver == null){
            connectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs for each connectivity broadcast; when no network is active, the current
                    // connection is left as it is and only a toast is shown.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // The old connection is dropped and marked closed first, so a new one then
                    // opens.
                    if (networkInfo != null && networkInfo.isAvailable()){
                        if (webSocketConnection != null){
                            webSocketConnection.disconnect();
                            isClosed = true;
                        }
                        if (isClosed)
                            webSocketConnect();

                    } else {
                        Toast.makeText(getApplicationContext(), "网络已断开，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered once per service instance and removed in onDestroy.
            registerReceiver(connectionReceiver, intentFilter);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients work through the static methods and the broadcast.
        return null;
    }

    /**
     * Disconnects only if connected, then drops the reference, so later sendMsg calls are ignored.
     */
    public static void closeWebsocket(boolean isExit){
        isExitApp = isExit;
        if (webSocketConnection != null) {
            if (webSocketConnection.isConnected())
                webSocketConnection.disconnect();
            webSocketConnection = null;
        }
    }
    /**
     * Creates a fresh connection object on each call but connects only once a server URL has been
     * given, so a broadcast before onStartCommand leaves an unconnected object and isClosed stays
     * true.
     */
    public  void webSocketConnect() {
        webSocketConnection = new WebSocketConnection();

        try {
            System.out.println("websocketHost=="+websocketHost);

            if (!TextUtils.isEmpty(barrageServerUrl)) {
                webSocketConnection.connect(websocketHost, new WebSocketHandler() {
                    @Override
                    public void onOpen() {
                        Log.d(TAG, "open");
                        System.out.println("websocketHost +open链接上了=");

                        isClosed = false;
                    }

                    @Override
                    public void onTextMessage(String payload) {

                        Log.d(TAG, "payload = " + payload);

                        // Each text frame is rebroadcast with the payload under "message";
                        // setPackage limits delivery to this app.
                        Intent intent = new Intent(WEBSOCKET_ACTION);
                        intent.setPackage(getPackageName());
                        intent.putExtra("message", payload);
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        // Marking the connection closed stops sendMsg; a reconnect waits for the
                        // next connectivity broadcast.
                        isClosed = true;
                        Log.d(TAG, "code = "+ code + " reason = "+ reason);
                        switch (code){
                            default:
                                return;
                        }
                    }
                }, options);
            }
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages are dropped without notice when they are empty, when no connection exists, or
     * before onOpen has run.
     */
    public static void sendMsg(String msg) {
        Log.d(TAG, "sendMsg = " + msg);
        if (!TextUtils.isEmpty(msg) && !isClosed && webSocketConnection != null) {
            System.out.println("sendMsg=="+msg);

            webSocketConnection.sendTextMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the receiver is removed here; the socket stays open until closeWebsocket is called.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }
}

/*
 * Gives live-room activities a broadcast receiver that is registered in onCreate and removed in
 * onDestroy, and that passes each broadcast's "message" extra to the subclass's getMessage.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torvevo.taiwanwang.ui.base.BaseActivity;

/**
 * 直播间 WebSocket 基类：接收 WebSocketService 广播（WEBSOCKET_ACTION）的弹幕消息，交给 getMessage
 */
public abstract class WSBaseActivity extends BaseActivity {

    private BroadcastReceiver webSocketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, as receivers registered without a handler do; the extra is
            // null when a broadcast lacks it.
            getMessage(intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(webSocketReceiver, new IntentFilter(WebSocketService.WEBSOCKET_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(webSocketReceiver);
        super.onDestroy();
    }

    /**
     * 收到一条 WebSocket 消息（JSON 文本）
     */
    protected abstract void getMessage(String message);
}

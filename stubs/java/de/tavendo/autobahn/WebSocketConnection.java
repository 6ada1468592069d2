// Replacement for AutobahnAndroid's WebSocketConnection, written from this app's calls
// (ui/liveroom/bullet/WebSocketService): a ws:// or wss:// connection handed on to okhttp3's WebSocket,
// whose events reach the WebSocketHandler on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private WebSocketHandler handler;
    private volatile boolean connected;
    private boolean closeReported;

    public void connect(String wsUri, WebSocketHandler wsHandler, WebSocketOptions options) throws WebSocketException {
        if (webSocket != null) {
            throw new WebSocketException("already connected");
        }
        if (wsUri == null || !(wsUri.startsWith("ws://") || wsUri.startsWith("wss://"))) {
            throw new WebSocketException("unsupported scheme for WebSockets URI: " + wsUri);
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSockets URI: " + wsUri);
        }
        if (options == null) {
            options = new WebSocketOptions();
        }
        handler = wsHandler;
        closeReported = false;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(options.getSocketConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(options.getSocketReceiveTimeout(), TimeUnit.MILLISECONDS)
                .build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                connected = true;
                post(() -> handler.onOpen());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                closed(WebSocketHandler.CLOSE_NORMAL, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                boolean wasOpen = connected;
                closed(wasOpen ? WebSocketHandler.CLOSE_CONNECTION_LOST : WebSocketHandler.CLOSE_CANNOT_CONNECT,
                        String.valueOf(t.getMessage()));
            }
        });
        client.dispatcher().executorService().shutdown();
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendTextMessage(String payload) {
        if (webSocket != null && connected) {
            webSocket.send(payload);
        }
    }

    /** Closes the connection; the handler hears onClose(CLOSE_NORMAL, ...) once. */
    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
            closed(WebSocketHandler.CLOSE_NORMAL, "disconnected");
        }
    }

    private void closed(int code, String reason) {
        connected = false;
        post(() -> {
            if (!closeReported && handler != null) {
                closeReported = true;
                handler.onClose(code, reason);
            }
        });
    }

    private void post(Runnable r) {
        mainThread.post(r);
    }
}

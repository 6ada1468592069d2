// Replacement for AutobahnAndroid's WebSocketOptions, written from this app's calls (it only creates one).
package de.tavendo.autobahn;

/** Connection settings for WebSocketConnection. */
public class WebSocketOptions {
    private int socketConnectTimeout = 6000;
    private int socketReceiveTimeout = 200000;

    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }

    public int getSocketReceiveTimeout() {
        return socketReceiveTimeout;
    }
}

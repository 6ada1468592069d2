// Replacement for AutobahnAndroid's WebSocketHandler, written from this app's calls: the events of one
// WebSocketConnection, delivered on the main thread. Override the ones you need.
package de.tavendo.autobahn;

public class WebSocketHandler {
    /** onClose codes. */
    public static final int CLOSE_NORMAL = 1;
    public static final int CLOSE_CANNOT_CONNECT = 2;
    public static final int CLOSE_CONNECTION_LOST = 3;

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}

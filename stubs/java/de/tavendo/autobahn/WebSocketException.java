// Replacement for AutobahnAndroid's WebSocketException (de.tavendo.autobahn), written from this app's
// calls: thrown by WebSocketConnection.connect when it cannot start.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}

// Stand-in for Huawei HMS 2.x push (com.huawei.hms), written from this app's calls; not the SDK:
// the connection to HMS (the app never makes one).
package com.huawei.hms.api;

public abstract class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();
}

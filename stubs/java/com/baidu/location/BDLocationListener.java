// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls; not the SDK:
// the listener of LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

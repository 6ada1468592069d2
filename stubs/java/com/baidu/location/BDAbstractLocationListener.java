// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls; not the SDK:
// a listener with an optional diagnostics callback (never called by this stand-in).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

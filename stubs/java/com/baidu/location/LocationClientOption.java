// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls; not the SDK:
// the options LocationClient is given (kept; only the scan span's value is read back).
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "bd09ll", "gcj02" or "bd09": kept, but the coordinates reported are Android's as they are. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

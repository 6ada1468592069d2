// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls; not the SDK:
// something drawn on the map, kept in BaiduMap's list.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Takes it off the map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}

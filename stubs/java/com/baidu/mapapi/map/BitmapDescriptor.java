// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls; not the SDK:
// an image for a marker or info window.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** May be null when no context was known to load it. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable id it came from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Does nothing here, whereas the SDK's recycle frees the descriptor's bitmap.
     */
    public void recycle() {
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls; not the SDK:
// makes BitmapDescriptors from a drawable or by drawing a view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.BMapManager;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = BMapManager.getContext();
        Bitmap bitmap = context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        return new BitmapDescriptor(bitmap, resourceId);
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap, 0);
    }
}

/*
 * Measures images and resizes a view so its height follows an image's aspect ratio at the view's
 * width.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class ImageUtils {
	
	public static void getImageWidthHeightFromRes(Context context,int resId, int[] withdAndHeight) {
		if (resId > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode fills outWidth and outHeight without allocating pixels. The array
			// must hold at least two ints, and a non-positive resId leaves it untouched.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resId, options);
			withdAndHeight[0] = options.outWidth;
			withdAndHeight[1] = options.outHeight;
		}
	}
	
	public static void setImageViewRatio(Context context,View view, final Bitmap loadedImage){
		if(loadedImage != null ){
			int imageWidth = loadedImage.getWidth();
			int imageHeight = loadedImage.getHeight();
			setImageViewRatio(context, view, imageWidth, imageHeight);
		} 
	}
	
	public static void setImageViewRatio(Context context,View view,int imageWidth,int imageHeight) {
		// Height is derived from width: an 800x400 image gives ratio 2.0, so a view 1030 px wide
		// becomes 515 px tall.
		float ratio = imageWidth * 1.0f / imageHeight;
		int measuredWidth = view.getMeasuredWidth();
		// Before layout the measured width is 0, so the visible rectangle is tried next, then
		// screen width minus 50 px.
		if(measuredWidth == 0){
			Rect frame = new Rect();
			view.getLocalVisibleRect(frame); 
			measuredWidth = frame.right;
		}
		if(measuredWidth == 0){		//无法获取获得ImageView控件的宽高
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			measuredWidth = screenWidth-50;
		}
		int newImageHeight = (int) (measuredWidth / ratio);
		// The view must already have layout params, because the height is written into them
		// directly.
		view.getLayoutParams().height = newImageHeight;
		view.requestLayout();
		view.invalidate();
	 
	} 

}

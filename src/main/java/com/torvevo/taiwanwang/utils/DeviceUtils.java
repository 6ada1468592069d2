/*
 * Reads the current screen width in pixels, which follows orientation, and reports whether the GPS
 * provider is enabled. It returns false when the location service is unavailable.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * GPS 是否打开
	 */
	public static boolean checkGPSIsOpen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}

/*
 * Picks the external storage root when it is mounted, or the data directory otherwise, and reports
 * the free space there.
 */
package com.torvevo.taiwanwang.ui.download;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD 卡路径与剩余空间
 */
public class SdCardHelp {

	/**
	 * SD 卡根目录；没有挂载时用数据目录
	 */
	public static String getSDPath() {
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
		return dir.getAbsolutePath();
	}

	/**
	 * SD 卡剩余空间（MB）
	 */
	public static long getSDAvailableSize() {
		StatFs stat = new StatFs(getSDPath());
		// Free blocks times block size gives bytes; dividing by 1048576 truncates to whole MB, so
		// 1.5 MB free gives 1.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}
}

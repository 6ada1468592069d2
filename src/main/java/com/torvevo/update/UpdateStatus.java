/*
 * Integer codes for update check results, download outcomes and prompt styles; the groups reuse
 * small numbers (3 appears twice, and 0 and 1 appear in three groups), so a value has meaning only
 * within its own group.
 */
package com.torvevo.update;

/**
 * 更新状态
 * 
 */
public class UpdateStatus {
	public static final int Yes = 0; // 有更新
	public static final int No = 1; // 没有更新
	public static final int NoneWifi = 2; // 非wifi网络环境
	public static final int Timeout = 3; // 超时
	public static final int IsUpdate = 4; // 手动 有更新
	public static final int Update = 5; // 手动 有更新
	public static final int NotNow = 6; // 手动 非wifi
	public static final int Ignore = 7;// 手动 忽略跟新
	
	public static final int DOWNLOAD_NEED_RESTART = 3;// 下载需要重启

	public final static int DOWNLOAD_COMPLETE_SUCCESS = 1;
	public final static int DOWNLOAD_COMPLETE_FAIL=0;
	
	public static final int STYLE_DIALOG = 0;// 提示风格为对话框
	public static final int STYLE_NOTIFICATION = 1;// 提示风格为通知
	
}

/*
 * Holds shared names and numbers: a preference file name, a network-setting key with two numeric
 * values, a local download folder path, and the table and column names that DBHelper uses to build
 * the download table and DownloadDao uses to read and write it. Renaming a column here changes the
 * schema only for databases created afterwards or rebuilt by a version change, because DBHelper
 * creates tables only in onCreate.
 */
package com.torvevo.taiwanwang.ui.download;

/**
 * 常用的设置可以写在这里
 * 
 */
public final class Constants {
	// setting网络类型
	public static final String TYPE_NETWORK = "setting_network";
	public static final int TYPE_NETWORK_2G3G = 100;// 2G/3G网络下载
	public static final int TYPE_NETWORK_WIFI = 200;// WIFI下载

	/**
	 * 用于SharedPreference
	 */
	public static final String SP_NAME = "TaiWanWang";

	
	/**
	 * 本地下载保存路径
	 */
	public static String DOWNLOAD_LOCAL_URL = "/TaiWanWang/downloadtow/";

	/**
	 * Name of the table DBHelper.onCreate creates; the constants below it are its column names,
	 * read by DownloadDao through getColumnIndex.
	 */
	public static final String TABLE_LOAD_NAME = "downloadinfo";// 下载信息表
	public static final String TABLE_LOAD_TITLE = "titleid";// 节目名称
	public static final String TABLE_LOAD_FILEURL = "fileurl";// 文件保存路径
	public static final String TABLE_LOAD_LOADURL = "loadurl";// 下载路径
	public static final String TABLE_LOAD_STARTPOS = "startPos";// 下载的开始位置
	public static final String TABLE_LOAD_ENDPOS = "endPos";// 下载的结束位置
	public static final String TABLE_LOAD_TYPE = "loadtype";// 下载类型
	public static final String TABLE_LOAD_STATE = "loadstate";// 下载状态
	public static final String TABLE_LOAD_CREATE_TIME = "createtime";// 创建时间
	public static final String TABLE_CON_TYPE = "contype";// 内容类型
	public static final String TABLE_ISPAY = "ispay";// 是否付费

	public static final String TABLE_LOAD_INFO = "info";// 详细信息
	public static final String TABLE_LOAD_PUBLISH_TIME = "publishtime";// 节目更新时间日期
	public static final String TABLE_LRCURL = "lrcurl";// 歌词地址
	
	public static final String TABLE_LOAD_PIC = "progrmImage";// 节目图片
	public static final String TABLE_LOAD_PID = "progrmId";// 节目id
	public static final String TABLE_SINGER = "singer";// 歌手
	public static final String TABLE_IFLOSSLESS = "islossless";// 是否无损音质

}

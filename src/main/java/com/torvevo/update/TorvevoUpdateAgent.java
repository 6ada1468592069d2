/*
 * Checks a configured HTTP endpoint for a newer build of the running app, asks the user through a
 * dialog, downloads the APK with DownloadManager and launches the system installer.
 * setUpdateServerUrl must be called first; update or forceUpdate then runs requestGet and
 * parseUpdate on a background thread, and isNeedUpdate and showUpdateDialog on the main thread.
 * The dialog's ok button calls downloadUpdate, which queues the download, saves its id and
 * registers downloadComplateReceiver; the receiver matches that id, resolves the file Uri and
 * calls installApk. The static url, uri and okBtn fields and the preferences kept by
 * UpdateConfigKeep carry state between these steps.
 */
package com.torvevo.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.update.utils.ResUtils;
import com.torvevo.update.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 *	apk更新版本管理类
 */
public class TorvevoUpdateAgent {

	private static final String TAG = TorvevoUpdateAgent.class.getSimpleName();
	/**
	 * Used in requestGet for both the connect and the read timeout, in milliseconds: 30 * 1000 =
	 * 30000.
	 */
	private static final int timeout = 30 * 1000;	//连接超时时间
	/**
	 * Starts as true, so logDebug prints until setDebug(false) is called.
	 */
	private static boolean isDebug = true;
	/**
	 * Stays null until setUpdateServerUrl succeeds; checkConfig then blocks every check.
	 */
	private static String url;		//检测更新接口地址
	/**
	 * Set by the completion receiver once a download resolves; while it is non-null, the ok button
	 * of any later dialog in the same process installs this file instead of downloading again.
	 */
	private static Uri uri;
	/**
	 * Holds the ok button of the last dialog shown, so the download failure path and the
	 * completion receiver can change its text and enabled state after the click has returned.
	 */
	private static Button okBtn;
	/**
	 * Called on the main thread from the ok click, before the install or download starts, and
	 * again on every retry click.
	 */
	private static OnUpgradeListener onUpgradeListener;
	private static OnIgnoreListener onIgnoreListener;
	
	
	/**
	 * 是否开启日志
	 * 建议开发过程开启此开关, 正式发行时关闭此开关
	 * @param isDebug
	 */
	public static void setDebug(boolean isDebug) {
		TorvevoUpdateAgent.isDebug = isDebug;
	}
	
	private static void logDebug(String msg){
		if (isDebug) {
			Log.i(TAG, msg);
		}
	}
	
	/**
	 * 使用该方法进行配置url
	 * @param url
	 */
	public static void setUpdateServerUrl(String url){
		
		// TextUtils.isEmpty rejects both null and a zero-length string.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("url不能为空");
		}
		if (!url.startsWith("http") && !url.startsWith("https")) {
			throw new IllegalArgumentException("url必须是http或者https协议的接口地址");
		}
		TorvevoUpdateAgent.url = url;
	}
	
	/**
	 * 该方法为普遍更新调用  参考了自动更新版本策略(如：忽略该版本) 低版本提示更新
	 * @param context
	 */
	public static void update(Context context){
		
		// An ordinary check keeps the stored ignored version and stays silent when the request
		// fails or no update exists.
		checkUpdate(context, false);
	}
	
	/**
	 * 该方法为必须更新调用 不参考更新版本策略   如果存在更新就会调用
	 * @param context
	 */
	public static void forceUpdate(Context context){
		
		// Resets the ignored code to 0 so a version the user skipped is offered again; the reset
		// is saved, so later update() calls no longer skip it either.
		UpdateConfigKeep.setIgnoreVersionCode(context,0);
		checkUpdate(context, true);
	}
	
	/*
	 * 检测config配置是否合格
	 */
	private static boolean checkConfig(){
		// Logs instead of throwing, so a check made before configuration does nothing.
		boolean validate = true;;
		//检查url配置
		if (TextUtils.isEmpty(url)) {
			validate = false;
			Log.e(TAG, "未调用setUpdateServerUrl配置接口地址, 请在Application里初始化接口地址");
		}
		return validate;
	}
	
	/*
	 * 版本检测
	 */
	private static void checkUpdate(final Context context,final boolean isForceCheck){
		
		// With no url nothing runs, and no toast is shown even for a forced check.
		if (checkConfig()) {
			//检查更新
			AsyncTask<Void, Void, UpdateResponse> checkUpdateTask = new AsyncTask<Void, Void, UpdateResponse>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					logDebug("准备检查APP更新...");
				}
				@Override
				protected UpdateResponse doInBackground(Void... params) {
					
					// Stays null if the request or parsing throws; a failed request gives an empty
					// or partial body, which parseUpdate also turns into null.
					UpdateResponse appUpdate = null;
					try {
						logDebug("正在获取更新...");
						//开始请求接口
						String json = requestGet(url);
						logDebug("更新信息："+json);
						//使用json解析
						appUpdate = parseUpdate(json);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return appUpdate;
				}
				
				@Override
				protected void onPostExecute(UpdateResponse appUpdate) {
					super.onPostExecute(appUpdate);
					
					// Null means the request or the JSON failed; only a forced check tells the
					// user.
					if(appUpdate == null){
						if (isForceCheck) {
							Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
						}
						return;
					}
					boolean isNeedUpdate = isNeedUpdate(appUpdate,context);
					if (isNeedUpdate) {
						logDebug("发现新版本  versionCode:"+ appUpdate.getVersionCode()+"  versionName:"+ appUpdate.getVersionName());
						showUpdateDialog(context,appUpdate);
					}else {
						logDebug("不需要更新");
						if (isForceCheck) {
							Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();;
						}
					}
				}
				
			};
			checkUpdateTask.execute();
		}
	}
	
	public static OnUpgradeListener getOnUpgradeListener() {
		return onUpgradeListener;
	}

	public static void setOnUpgradeListener(OnUpgradeListener onUpgradeListener) {
		TorvevoUpdateAgent.onUpgradeListener = onUpgradeListener;
	}

	public static OnIgnoreListener getOnIgnoreListener() {
		return onIgnoreListener;
	}

	public static void setOnIgnoreListener(OnIgnoreListener onIgnoreListener) {
		TorvevoUpdateAgent.onIgnoreListener = onIgnoreListener;
	}

	/*
	 * 尽请用户选择是否升级
	 */
	private static void showUpdateDialog(final Context context,final UpdateResponse appUpdate){
		
		//加载layout对话框布局
		int r_layout_torvevo_update_dialog = ResUtils.getLayoutId(context, "torvevo_update_dialog");
		//加载style dialog风格
		int r_style_torvevo_update_dialog_style = ResUtils.getStyleId(context, "torvevo_update_dialog_style");
		//content
		int r_id_torvevo_update_content = ResUtils.getId(context, "torvevo_update_content");
		//确定更新id
		int r_id_torvevo_update_id_ok = ResUtils.getId(context, "torvevo_update_id_ok");
		//忽略此版本id
		int r_id_torvevo_update_id_ignore = ResUtils.getId(context, "torvevo_update_id_ignore");
		
		final Dialog dialog = new Dialog(context, r_style_torvevo_update_dialog_style);
		dialog.setContentView(r_layout_torvevo_update_dialog);
		
		//内容 
		TextView updateLogText = (TextView) dialog.findViewById(r_id_torvevo_update_content);
		// With versionName "1.2.0" and versionCode 12 this reads "发现新版本 v1.2.0 build12" followed
		// by the update log on the next line.
		updateLogText.setText("发现新版本 v"+appUpdate.getVersionName()+" build"+appUpdate.getVersionCode()+"\r\n"+appUpdate.getUpdateLog());
		
		okBtn = (Button) dialog.findViewById(r_id_torvevo_update_id_ok);
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The listener runs before the default action and cannot stop it.
				if (onUpgradeListener != null) {
					onUpgradeListener.onUpgrade();
				}
				
				if (uri != null) {
					installApk(context, uri);
				}else {
					if (appUpdate.isForceUpdate()) {
						//强制更新，不能关闭对话框, 开启后台下载
						okBtn.setEnabled(false);
						okBtn.setText("正在下载更新...");
					}else {
						// In the normal case the dialog closes but the download goes on, and the
						// receiver still opens the installer when it finishes.
						dialog.dismiss();
					}
					downloadUpdate(context,appUpdate);
				}
			}
		});
		
		Button ignoreBtn = (Button) dialog.findViewById(r_id_torvevo_update_id_ignore);
		
		// A forced update gives no way to close the dialog: no ignore button, no outside tap, no
		// cancel, and the back key is consumed.
		if (appUpdate.isForceUpdate()) {
			//强制更新，隐藏忽略此次按钮
			ignoreBtn.setVisibility(View.GONE);
			//强制更新点击空白不关闭对话框
			dialog.setCanceledOnTouchOutside(false);
			//强制更新不响应取消事件
			dialog.setCancelable(false);
			//强制更新 拦截返回键
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					
					// Returning true consumes the back key; any other key returns false and gets
					// the dialog's default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						Toast.makeText(context, "该版本需强制升级，请点击立刻升级", Toast.LENGTH_SHORT).show();
						return true;
					}
					return false;
				}
			});
		}else {
			//非强制更新, 可以关闭对话框
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			
			//非强制更新，可以忽略此次响应事件
			ignoreBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onIgnoreListener != null) {
						onIgnoreListener.onIgnore();
					}
					//忽略此版本
					UpdateConfigKeep.setIgnoreVersionCode(context, appUpdate.getVersionCode());
					dialog.dismiss();
				}
			});
		}
		
		dialog.show();
		logDebug("显示提示更新dialog");
	}
	
	/*
	 * 下载最新版
	 */
	@SuppressWarnings("deprecation")
	private static void downloadUpdate(Context context,UpdateResponse appUpdate){
		
		try {
			logDebug("准备下载更新包 versionCode:"+ appUpdate.getVersionCode());
			// This local url shadows the static check endpoint and holds the APK address from the
			// response.
			String url = appUpdate.getDownloadUrl();
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			request.setTitle(getAppName(context)+"更新包");
			request.setVisibleInDownloadsUi(true);
			request.setMimeType("application/vnd.android.package-archive");
			// The millisecond timestamp gives each download its own file name, so a retry does not
			// collide with an earlier file.
			String fileName = context.getPackageName()+"_"+System.currentTimeMillis()+".apk";
			// Creates Downloads/<package> so the subpath given to the request exists; the boolean
			// result is not checked.
			isFolderExist(context.getPackageName());
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName()+"/"+fileName);
			
			//存储下载key
			long downloadId = downloadManager.enqueue(request);
			// The id is saved because the receiver gets completions for every download in the
			// system and uses it to pick this one; a newer enqueue overwrites it, so only the
			// latest download leads to an install.
			UpdateConfigKeep.setLastDownloadId(context, downloadId );
			logDebug("已添加到下载队列  downloadId:"+downloadId);
			Toast.makeText(context, "正在下载更新包...", Toast.LENGTH_SHORT).show();
			//下载完成后自动弹出安装程序广播
			IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			// Registering on the application context keeps the receiver alive after the dialog or
			// activity that started the download is gone.
			Context appContext = context.getApplicationContext();
			try {
				// Unregistering first stops a retry from registering the receiver twice; the
				// IllegalArgumentException thrown when it was not registered is ignored.
				appContext.unregisterReceiver(downloadComplateReceiver);
			} catch (IllegalArgumentException ignored) {
			}
			appContext.registerReceiver(downloadComplateReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the button is enabled again, so a user stuck in a forced dialog can
			// retry.
			if (okBtn != null) {
				okBtn.setEnabled(true);
				okBtn.setText("下载失败,点击重试");
			}
			Toast.makeText(context, "下载更新包失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 下载完成广播
	 */
	private static BroadcastReceiver downloadComplateReceiver = new BroadcastReceiver() {
		
		// Completions with another id are ignored and leave the receiver registered; only the
		// matching id unregisters it and moves on to install.
		@Override
		public void onReceive(Context context, Intent intent) {
			
			try {
				String action = intent.getAction();
				//下载完后自动弹出安装对话框
				if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
					//比较下载id 下载完成
					long lastDownloadId = UpdateConfigKeep.getLastDownloadId(context);
					// Falls back to 0 when the extra is missing.
					long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					if (lastDownloadId == downloadId) {
						context.getApplicationContext().unregisterReceiver(this);
						logDebug("下载完成  downloadId:"+downloadId);
						// Stored in the static field, so a later ok click reinstalls this file
						// without downloading it again.
						uri = getUriForDownloadedFile(context,downloadId);
						if(uri == null){
							Toast.makeText(context, "未找到安装包Uri", Toast.LENGTH_SHORT).show();
						}else {
							//Android 7.0以下content://开头的Uri要转换为文件路径
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && uri.toString().startsWith("content://")) {
								//开始转换
								String realPathFromURI = Utils.getRealPathFromURI(context, uri);
								if(TextUtils.isEmpty(realPathFromURI)){
									Toast.makeText(context, "未找到安装包路径", Toast.LENGTH_LONG).show();
									return;
								}
								
								if (!realPathFromURI.startsWith("file://")) {
									realPathFromURI = "file://"+realPathFromURI;
								}
								uri = Uri.parse(realPathFromURI);
							}
							logDebug("安装包 "+uri);
							okBtn.setEnabled(true);
							okBtn.setText("下载完成,点击安装");
							installApk(context,uri);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * DownloadManager returns null here when the download did not succeed, which the receiver
	 * reports with a toast.
	 */
	private static Uri getUriForDownloadedFile(Context context ,long downloadId){
		
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return downloadManager.getUriForDownloadedFile(downloadId);
	}
	
	/**
	 * 安装apk
	 */
	private static void installApk(Context context,Uri uri){
		
		try {
			
			// A null or empty Uri shows a toast instead of starting an empty install intent.
			if(uri != null && !TextUtils.isEmpty(uri.toString())){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				// Needed because the caller may pass a receiver or application context, not an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(intent);
				logDebug("已弹出安装程序, 点击安装");
			}else {
				Toast.makeText(context, "未找到安装包", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "安装异常："+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/*
	 * 判断是否需要更新
	 */
	private static boolean isNeedUpdate(UpdateResponse appUpdate,Context context){
		
		// A null response or context always means no update.
		if (appUpdate != null && context != null) {
			
			int ignoreVersionCode = UpdateConfigKeep.getIgnoreVersionCode(context);
			int localVersionCode = getVersionCode(context);
			
			// The ignored code is checked only for non-forced builds; with 12 ignored and a local
			// build of 10, server build 12 gives false when optional and true when forced.
			if (!appUpdate.isForceUpdate() && ignoreVersionCode == appUpdate.getVersionCode()) {
				logDebug("该版本已忽略更新 versionCode:"+ignoreVersionCode);
				return false;
			}else if (appUpdate.getVersionCode() > localVersionCode) {
				return true;
			}
		}
		return false;
	}
	
	//解析更新
	private static UpdateResponse parseUpdate(String json){
		
		UpdateResponse appUpdate = new UpdateResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Each get call throws if its key is missing or has the wrong type, so one missing
			// field under "version" makes the whole result null.
			JSONObject versionObject = jsonObject.getJSONObject("version");
			//强制更新标记 true 必须更新 false 普遍更新提示
			boolean coerceFlag = versionObject.getBoolean("coerceFlag");
			//更新时间
			String updateTime = versionObject.getString("updateTime");
			//更新日志
			String updateLog = versionObject.getString("updateLog");
			//下载地址
			String downloadUrl = versionObject.getString("downloadUrl");
			//版本号
			int versionCode = versionObject.getInt("versionCode");
			//版本名称 例如: 1.0.0
			String versionName = versionObject.getString("versionName");
			
			appUpdate.setDownloadUrl(downloadUrl);
			appUpdate.setForceUpdate(coerceFlag);
			appUpdate.setUpdateTime(updateTime);
			appUpdate.setUpdateLog(updateLog);
			appUpdate.setVersionCode(versionCode);
			appUpdate.setVersionName(versionName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return appUpdate;
	}

	//获取本地版本号 例如 1 
	public static int getVersionCode(Context context) {
		
		// Stays 0 if the lookup fails, so any server code above 0 then counts as newer.
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
    }
	/**
	 * get请求
	 * @param url
	 * @return json
	 */
	private static String requestGet(String url){
		//调用get请求的接口
		URL realUrl;
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			realUrl = new URL(url);
			//开启连接
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
			//设置字符集
			conn.setRequestProperty("charset", "UTF-8");
			//使用get请求
			conn.setRequestMethod("GET");
			//设置数据返回超时时间
			conn.setReadTimeout(timeout);
			//设置连接超时时间
			conn.setConnectTimeout(timeout);
			//使用bufferedReader读取返回数据
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined with "\r\n"; the JSON parser treats this as whitespace.
				sb.append(line).append("\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns whatever was read before a failure, which can be "".
		return sb.toString();
	}
	
	private static boolean isFolderExist(String folderName){
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName);
		if (folder.exists() && folder.isDirectory()) {
			return true;
		}else {
			// Returns false if the directory cannot be created.
			return folder.mkdirs();		// 创建文件夹
		}
	}

	private static String getAppName(Context context){
		  
		// Falls back to "" on failure, so the download title is then just the suffix.
		String appName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			appName =  packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	 }

	/*
	 * 更新配置
	 */
	static class UpdateConfigKeep{
		
		/**
		 * Kept in memory only, not in the preferences file, so it resets to false when the process
		 * restarts.
		 */
		private static boolean isUpdateOnlyWifi = false;
		/**
		 * One private preferences file holds both the last download id and the ignored version
		 * code.
		 */
		private static final String sharedPref_file_name = "torvevo_update";
		private static final String key_LastDownloadId = "LastDownloadId";
		private static final String key_IgnoreVersionCode = "IgnoreVersionCode";
		
		private static void setLastDownloadId(Context context,long lastDownloadId){
			SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPref_file_name,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putLong(key_LastDownloadId, lastDownloadId);
			edit.commit();
		}
		
		private static long getLastDownloadId(Context context){
			SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPref_file_name,Context.MODE_PRIVATE);
			// Returns 0 when no download has been queued yet.
			return sharedPreferences.getLong(key_LastDownloadId, 0);
		}
		
		private static void setIgnoreVersionCode(Context context, int lastIgnoreVersionCode){
			
			SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPref_file_name,Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putInt(key_IgnoreVersionCode, lastIgnoreVersionCode);
			edit.commit();
		}
		
		private static int getIgnoreVersionCode(Context context){
			
			SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPref_file_name, Context.MODE_PRIVATE);
			// Returns 0 when nothing has been ignored, so only a server build with code 0 would be
			// skipped by default.
			return sharedPreferences.getInt(key_IgnoreVersionCode, 0);
		}

		/**
		 * 是否仅在WIFI下载  默认 false
		 * @return
		 */
		public static boolean isUpdateOnlyWifi() {
			return isUpdateOnlyWifi;
		}

		/**
		 * 是否仅在WIFI下载
		 * @param isUpdateOnlyWifi
		 */
		public static void setUpdateOnlyWifi(boolean isUpdateOnlyWifi) {
			UpdateConfigKeep.isUpdateOnlyWifi = isUpdateOnlyWifi;
		}
		
	}
	
	public interface OnUpgradeListener{
		void onUpgrade();
	}
	
	/**
	 * Called from the ignore click before the version is stored and the dialog closes.
	 */
	public interface OnIgnoreListener{
		void onIgnore();
	}
}

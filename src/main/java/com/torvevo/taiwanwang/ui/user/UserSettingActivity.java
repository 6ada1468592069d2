/*
 * Settings screen that shows and changes the stored theme, push and wifi-download flags, text size
 * and image cache, and logs the user out. On creation it reads the user singleton, fills the
 * version label and copies each stored setting into its widget. Toggle changes go back to
 * ConfigKeep, and the push toggle also starts or stops JPush. A theme tap saves the style,
 * restarts MainActivity and closes this screen. Cache clearing runs on a worker thread and hands
 * back to a main-thread Handler that dismisses the progress dialog and recomputes the size.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.update.TorvevoUpdateAgent;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户设置
 */
@ContentView(R.layout.activity_usersetting)
public class UserSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	@ViewInject(R.id.tv_build) private TextView buildText;
	@ViewInject(R.id.textSize_set_text) private TextView textSize_set_text;
	@ViewInject(R.id.app_cachesize) private TextView app_cachesize;
	@ViewInject(R.id.pushmessage_on) private ToggleButton pushmessage_on;
	@ViewInject(R.id.downvideo_bywifi_on) private ToggleButton downvideo_bywifi_on;
	@ViewInject(R.id.logout_button) private TextView logout_button;
	@ViewInject(R.id.red_theme_tick) private ImageView red_theme_tick;
	@ViewInject(R.id.green_theme_tick) private ImageView green_theme_tick;
	@ViewInject(R.id.blue_theme_tick) private ImageView blue_theme_tick;
	@ViewInject(R.id.write_theme_tick) private ImageView write_theme_tick;
	@ViewInject(R.id.yellow_theme_tick) private ImageView yellow_theme_tick;
	@ViewInject(R.id.userHeaderText) private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd) private TextView userAddressAdd;
	/**
	 * Set by getBuildCode from the PackageManager lookup of this app's own package.
	 */
	PackageInfo info;
	private User user; //当前用户
	/**
	 * Formatted size from Utils.byteToKbOrMb. cleancache compares it with "0kb", and the handler
	 * shows it before it is recomputed.
	 */
	private String cacheSize;
	/**
	 * Style resource id of the stored theme, read in initData. changeTheme compares each tap
	 * against it and skips a theme that is already current.
	 */
	private int curTheme;//当前主题
	private SharedUser sharedUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are assigned before initView, which reads user.isLogined() to decide whether the
		// logout button is shown.
		user = User.getInstance();
		sharedUser = new SharedUser(this);
		initView();
		initData();
		initTextSizeText();
		getBuildCode();
	}

	private void initView() {
		userHeaderText.setText("设置");
		userAddressAdd.setVisibility(View.GONE);

		ViewUtils.setColorToCurrentTheme(context, logout_button);

		if (user.isLogined()) {
			logout_button.setVisibility(View.VISIBLE);
		} else {
			logout_button.setVisibility(View.GONE);
		}

		// Looks up this app's own package with flags 0. On any exception the stack trace is
		// printed and the version label keeps its layout text.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			if (info != null) {
				buildText.setText(info.versionName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 得到版本名
	private void getBuildCode() {
		// 得到包管理器
		PackageManager pm = getPackageManager();
		// Does the same lookup as initView and writes the same label, but also keeps the
		// PackageInfo in the info field.
		try {

			// 根据包名得到packInfo对象
			info = pm.getPackageInfo(getPackageName(), 0);
			if (info != null) {
				buildText.setText(info.versionName);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void initData() {
		// Blue is the fallback style when no theme has been stored.
		curTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		loadCurrentCacheSize();

		// A missing stored value counts as allowed, so a fresh install shows push and download
		// switched on.
		boolean isAllowPush = ConfigKeep.isAllowPush(true);
		pushmessage_on.setChecked(isAllowPush);
		// The listener is attached only after setChecked, so loading the stored state fires no
		// toast and no JPush call.
		pushmessage_on.setOnCheckedChangeListener(this);

		boolean isAllowDownload = ConfigKeep.isAllowDownload(true);
		downvideo_bywifi_on.setChecked(isAllowDownload);
		downvideo_bywifi_on.setOnCheckedChangeListener(this);

		int theme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		// Shows the tick of the stored style and hides the others.
		switch (theme) {
			case R.style.AppTheme:
				// 红色主题
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.VISIBLE);
				green_theme_tick.setVisibility(View.GONE);
				break;
			case R.style.AppTheme_green:
				// 绿色主题
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.VISIBLE);
				break;
			case R.style.AppTheme_blue:
				// 蓝色主题
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.VISIBLE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				write_theme_tick.setVisibility(View.GONE);
				break;
			case R.style.AppTheme_yellow:
				// 黄色主题
				yellow_theme_tick.setVisibility(View.VISIBLE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				write_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				break;
			case R.style.AppTheme_write:
				// 白色主题
				write_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.GONE);
				write_theme_tick.setVisibility(View.VISIBLE);
				break;
			default:
				yellow_theme_tick.setVisibility(View.GONE);
				blue_theme_tick.setVisibility(View.GONE);
				red_theme_tick.setVisibility(View.GONE);
				green_theme_tick.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Event(R.id.userHeaderBack)
	private void onBackClicked(View v) {
		finish();
	}

	@Event(R.id.logout_button)
	private void onLoginOutClicked(View v) {
		// Clears the in-memory user, then the saved login keys in SPUtils, then the SharedUser
		// copy, and only then closes the screen.
		user.clearUserInfo();

		SPUtils.getInstance().remove("key_user_phone");
		SPUtils.getInstance().remove("key_user_pwd");
		SPUtils.getInstance().remove("key_user_openid");
		SPUtils.getInstance().remove("key_user_weixin_unionid");
		SPUtils.getInstance().remove("key_user_plat_form_type");

		sharedUser.clearUserInfo();
		showToast("退出成功");
		finish();
	}

	@Event(R.id.textSize_set)
	private void changeTextSize(View v) {
		// The dialog reports the new zoom through this callback, and the label is re-read from
		// ConfigKeep rather than from textZoom.
		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
			@Override
			public void onTextSizeSetupChange(int textZoom) {
				initTextSizeText();
			}
		});
	}


	@Event(R.id.rl_checkUpdate)
	private void appCheck(View v) {
		// Update checking is handed entirely to TorvevoUpdateAgent; nothing is shown from this
		// screen.
		TorvevoUpdateAgent.forceUpdate(context);
	}

	@Event({
			R.id.green_theme_layout, R.id.red_theme_layout,
			R.id.yellow_theme_layout, R.id.blue_theme_layout,
			R.id.write_theme_layout}
	)
	private void changeTheme(View v) {
		// Each case does nothing if the tapped theme is already curTheme. Otherwise it saves the
		// style, updates the ticks and curTheme, calls reloadTheme, starts MainActivity and
		// finishes this activity.
		switch (v.getId()) {
			case R.id.red_theme_layout:
				if (curTheme != R.style.AppTheme) {
					showToast("红色主题");

					ConfigKeep.setThemeStyle(R.style.AppTheme);

					yellow_theme_tick.setVisibility(View.GONE);
					blue_theme_tick.setVisibility(View.GONE);
					red_theme_tick.setVisibility(View.VISIBLE);
					green_theme_tick.setVisibility(View.GONE);

					curTheme = R.style.AppTheme;
					reloadTheme();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.green_theme_layout:
				if (curTheme != R.style.AppTheme_green) {
					showToast("绿色主题");

					ConfigKeep.setThemeStyle(R.style.AppTheme_green);

					yellow_theme_tick.setVisibility(View.GONE);
					blue_theme_tick.setVisibility(View.GONE);
					red_theme_tick.setVisibility(View.VISIBLE);
					green_theme_tick.setVisibility(View.VISIBLE);

					curTheme = R.style.AppTheme_green;
					reloadTheme();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.blue_theme_layout:
				if (curTheme != R.style.AppTheme_blue) {
					showToast("蓝色主题");

					ConfigKeep.setThemeStyle(R.style.AppTheme_blue);

					yellow_theme_tick.setVisibility(View.GONE);
					blue_theme_tick.setVisibility(View.VISIBLE);
					red_theme_tick.setVisibility(View.GONE);
					write_theme_tick.setVisibility(View.GONE);
					green_theme_tick.setVisibility(View.GONE);

					curTheme = R.style.AppTheme_blue;
					reloadTheme();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.yellow_theme_layout:
				if (curTheme != R.style.AppTheme_yellow) {
					showToast("黄色主题");

					ConfigKeep.setThemeStyle(R.style.AppTheme_yellow);

					yellow_theme_tick.setVisibility(View.VISIBLE);
					blue_theme_tick.setVisibility(View.GONE);
					red_theme_tick.setVisibility(View.GONE);
					write_theme_tick.setVisibility(View.GONE);
					green_theme_tick.setVisibility(View.GONE);
					curTheme = R.style.AppTheme_yellow;
					reloadTheme();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.write_theme_layout:
				if (curTheme != R.style.AppTheme_write) {
					showToast("白色主题");

					ConfigKeep.setThemeStyle(R.style.AppTheme_write);

					yellow_theme_tick.setVisibility(View.GONE);
					blue_theme_tick.setVisibility(View.GONE);
					red_theme_tick.setVisibility(View.GONE);
					green_theme_tick.setVisibility(View.GONE);
					write_theme_tick.setVisibility(View.VISIBLE);
					curTheme = R.style.AppTheme_write;
					reloadTheme();
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current style id under the key "theme".
		outState.putInt("theme", curTheme);
	}

	@Event(R.id.cleancache)
	private void cleancache(View v) {
		// cacheSize stays null when loadCurrentCacheSize returned early because the loader was not
		// ready, so TextUtils.isEmpty covers that case as well as "0kb".
		if (TextUtils.isEmpty(cacheSize) || "0kb".equals(cacheSize)) {
			showToast("没有缓存，不需要清空");
			return;
		}

		// Not cancelable, so it stays on screen until the handler dismisses it after the worker
		// thread sends its message.
		mDialog = ProgressDialog.show(context, "", "正在清除缓存...");
		mDialog.setCancelable(false);
		// Clearing the disk cache touches files, so it runs off the main thread. The 1000 ms sleep
		// keeps the dialog visible for at least a second before message 0 is posted.
		new Thread() {
			public void run() {
				try {
					ImageLoaderInterface.imageLoader.getDiskCache().clear();
					ImageLoaderInterface.imageLoader.getMemoryCache().clear();
					sleep(1000);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private ProgressDialog mDialog;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the dialog and views. The message's what value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mDialog.dismiss();
			// cacheSize still holds the size from before the clear, so the toast reports how much
			// was removed. loadCurrentCacheSize then replaces it with the new size.
			showToast("共清理" + cacheSize + "缓存");

			loadCurrentCacheSize();
		}
	};

	/**
	 * Sums the lengths of the top-level entries in the disk cache directory, without going into
	 * subfolders. For example, files of 1024 and 2048 bytes give tempSize 3072, which goes to
	 * byteToKbOrMb. A null listFiles result counts as 0.
	 */
	private void loadCurrentCacheSize() {
		// If the loader is missing or not initialised, the label reads "0kb" and cacheSize is left
		// unchanged.
		if (imageLoader == null || !imageLoader.isInited()) {
			app_cachesize.setText("0kb");
			return;
		}

		long tempSize = 0;
		File[] listFiles = imageLoader.getDiskCache().getDirectory().listFiles();
		if (listFiles != null) {
			for (File file : listFiles) {
				tempSize += file.length();
			}
		}
		cacheSize = Utils.byteToKbOrMb(tempSize);
		app_cachesize.setText(cacheSize);

		p("........loadCurrentCacheSize....cacheSize:" + cacheSize);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// The two toggles share this listener and are told apart by reference.
		if (compoundButton == downvideo_bywifi_on) {
			ConfigKeep.setAllowDownload(isChecked);
			if (isChecked) {
				showToast("打开下载");
			} else {
				showToast("关闭下载");
			}
		} else if (compoundButton == pushmessage_on) {
			if (isChecked) {
				showToast("打开消息推送");
				// Uses the application context so the JPush call does not depend on this activity.
				JPushInterface.resumePush(context.getApplicationContext());
			} else {
				showToast("关闭消息推送");
				JPushInterface.stopPush(context.getApplicationContext());
			}

			// The push flag is stored after the JPush call, for both on and off.
			ConfigKeep.setAllowPush(isChecked);
		}
	}

	private void initTextSizeText() {
		// Zoom values other than the three constants leave the label unchanged.
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		switch (textZoom) {
			case TextSizeSetupDialog.TEXT_ZOOM_SMALL:
				textSize_set_text.setText("小");
				break;
			case TextSizeSetupDialog.TEXT_ZOOM_MIDDLE:
				textSize_set_text.setText("中");
				break;
			case TextSizeSetupDialog.TEXT_ZOOM_LARGE:
				textSize_set_text.setText("大");
				break;
		}
	}
}

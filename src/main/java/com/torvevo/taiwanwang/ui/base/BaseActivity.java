/*
 * Gives every screen a shared base. The theme id chosen in onCreate is kept in mTheme and compared
 * with the stored setting on each resume; when they differ, the screen is relaunched. onPostResume
 * marks the screen as current in StaticValue, then starts and binds both services. When a binding
 * connects, its connection hands the service instance to the SingleService or
 * SingleDownloadService holder. The music binding lasts from onPostResume to onPause, the download
 * binding until onDestroy, and the dialog helpers share one ProgressDialog field.
 */
package com.torvevo.taiwanwang.ui.base;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torvevo.lib.swipeback.SwipeBackBaseActivity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.audio.service.SingleDownloadService;
import com.torvevo.taiwanwang.ui.download.DownloadService;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.playermusic.ui.StaticValue;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.x;

/**
 * Base screen for the app: applies the saved theme, forwards lifecycle, back-key and result events
 * to one optional listener each, binds the music service on every resume (unbinding it on pause)
 * and the download service once.
 */
public class BaseActivity extends SwipeBackBaseActivity implements LifeCycleInterface, ImageLoaderInterface {

    protected String json;
    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Non-null only while a music binding is held: bindService sets it, and onPause unbinds it and
     * clears it.
     */
    private MusicServiceConnection musicServiceConnection;
    /**
     * Set on the first bindDownloadService call and never cleared here, so it also marks that the
     * download binding was already made.
     */
    private ConnectionDownloadService connectionDownloadService;
    /**
     * Assigned this in onCreate; the service helpers call through it, so they need onCreate to
     * have run first.
     */
    protected Context context;
    /**
     * The single progress dialog shared by the show and dismiss helpers; dismissing it keeps the
     * reference.
     */
    private ProgressDialog dialog;
    /**
     * One listener per event kind; null means the event is not forwarded, and each setter replaces
     * the previous listener.
     */
    protected OnClickBackKeyListener onClickBackKeyListener;
    private OnLifeCycleChangeListener onLifeCycleChangeListener;
    private OnActivityResultListener onActivityResultListener;
    private WindowManager mWindowManager;
    private FrameLayout mContainerView;
    private View mFloatView;

	/**
	 * Theme resource id applied in onCreate and compared with the stored theme on every resume.
	 */
	private int mTheme;

    /**
     * A listener set after onCreate has run misses onLifeCycleCreate, since that callback fires
     * only from onCreate.
     */
    @Override
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        this.onLifeCycleChangeListener = onLifeCycleChangeListener;
    }

    public void setOnClickBackKeyListener(OnClickBackKeyListener onClickBackKeyListener) {
        this.onClickBackKeyListener = onClickBackKeyListener;
    }

    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        setOnGetActivityLifecycleHelper(app);
        context = this;
        // A fresh start takes the stored theme, defaulting to AppTheme_blue; a recreated screen
        // reads the 'theme' entry from its bundle, with the same fallback.
        if (savedInstanceState == null) {
			mTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		} else {
			mTheme = savedInstanceState.getInt("theme", ConfigKeep.getThemeStyle(R.style.AppTheme_blue));
		}
        // The theme is set before the create callback and before view injection, so any layout the
        // injection inflates uses it.
        setTheme(mTheme);
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleCreate();
        }
        x.view().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleStart();
        }
    }

    /**
     * Starting a service that is already running only delivers another start request, so calling
     * this on each resume keeps a single instance.
     */
    private void startService() {
        Intent intent = new Intent(this, MusicService.class);
        context.startService(intent);
    }

    /**
     * Each call creates a new connection object and overwrites the field; onPause unbinds it, so
     * only one binding is held at a time.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, MusicService.class);
        musicServiceConnection = new MusicServiceConnection();
        // BIND_AUTO_CREATE creates the service if needed; the result arrives later in
        // MusicServiceConnection.onServiceConnected.
        context.bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        context.startService(intent);
    }

    /**
     * 绑定下载Service
     */
    public void bindDownloadService() {
        if (connectionDownloadService != null) {
            return;
        }
        Intent intent = new Intent(this, DownloadService.class);
        connectionDownloadService = new ConnectionDownloadService();
        // Unlike the music binding, only the first call binds; later calls keep that connection.
        bindService(intent, connectionDownloadService, Context.BIND_AUTO_CREATE);
    }

    /**
     * 音乐Service绑定完成后回调，子类可覆盖
     */
    protected void onServiceBound() {
        // Called only after the bound MusicService has been passed to
        // SingleService.setMusicService.
        return;
    }

    /**
     * 创建ServiceConnection
     */
    private class MusicServiceConnection implements ServiceConnection {
        /**
         * Left empty, so nothing here clears the service handed to SingleService when the
         * connection drops.
         */
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the local binder from MusicService; any other binder type throws
            // ClassCastException.
            MusicService musicService = ((MusicService.MusicBinder) service).getService();
            SingleService.getInstance().setMusicService(musicService);
            onServiceBound();
        }
    }

    private class ConnectionDownloadService implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService bind = ((DownloadService.LocalBinder) service).getService();
            SingleDownloadService.getInstance().setDownloadService(bind);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleResume();
        }
        // Example: the screen is created with the blue theme and the user then picks another
        // theme; on return the stored id differs from mTheme and the screen is relaunched, after
        // the listener's resume callback.
        if (mTheme != ConfigKeep.getThemeStyle(R.style.AppTheme_blue)) {
            reloadTheme();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        //记录当前显示的Activity
        StaticValue.NowActivity = this;

        // Runs on every resume, not once. Starting the service first keeps it alive after
        // unbinding in onPause or onDestroy.
        startService();
        bindService();

        startDownloadService();
        bindDownloadService();

    }

    /**
     * Each call resets the configuration to defaults, which sets fontScale to 1, so text sizes
     * ignore the system font-size setting; this runs on every resource lookup through this method.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    /**
     * Relaunches the same intent with transitions suppressed before and after finish; the new
     * instance has no saved state, so its onCreate reads the currently stored theme.
     */
    protected void reloadTheme() {
        L.i(TAG, "刷新BaseActivity......");

        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Clearing the field lets the next onPostResume bind anew; since the service was also started,
     * unbinding alone does not stop it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCyclePause();
        }
        if (musicServiceConnection != null) {
            unbindService(musicServiceConnection);
            musicServiceConnection = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onLifeCycleChangeListener != null) {
            onLifeCycleChangeListener.onLifeCycleDestroy();
        }
        // Any connection still held is unbound, and only after the listener's destroy callback.
        if (musicServiceConnection != null) {
            unbindService(musicServiceConnection);
        }
        if (connectionDownloadService != null) {
            unbindService(connectionDownloadService);
        }
    }

    /**
     * Only the back key reaches the listener. Returning true consumes it, while false or no
     * listener falls through to the default handling, which normally finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onClickBackKeyListener != null) {
            boolean isIntercept = onClickBackKeyListener.onClickBackKey();
            if (isIntercept) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    protected void showToast(String msg, int duration) {
        ToastUtils.showToast(msg, duration);
    }

    protected void p(String s) {
        System.out.println(s);
    }

    protected void showDialog(String message) {
        showDialog("", message);
    }

    /**
     * If the dialog is showing, its title and message are updated in place; otherwise a new one is
     * shown and replaces the field, so repeated calls never stack dialogs.
     */
    protected void showDialog(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        } else {
            dialog = ProgressDialog.show(this, title, message);
        }
    }

    /**
     * The reference is kept, and because the dialog is no longer showing, the next showDialog
     * creates a fresh one.
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showProgressDialog(String message) {
        showDialog("", message);
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

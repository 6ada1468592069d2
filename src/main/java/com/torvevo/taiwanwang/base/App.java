/*
 * Application subclass that runs once per process start and sets up the app-wide libraries before
 * any activity opens. That covers xUtils and its database settings, the video player key, image
 * loading, location, the map SDK, the saved user, swipe-back lifecycle tracking, push topics, the
 * Weibo and shop SDKs, screen scaling and the update server. It keeps itself in a static field so
 * other code can reach it through getInstance, and exposes the shared DaoConfig the same way. Both
 * statics stay null until onCreate has run.
 */
package com.torvevo.taiwanwang.base;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torvevo.lib.swipeback.ActivityLifecycleHelper;
import com.torvevo.lib.swipeback.SwipeWindowHelper;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.liveroom.bullet.DemoUtil;
import com.torvevo.taiwanwang.ui.liveroom.bullet.SharePrefsHelper;
import com.torvevo.taiwanwang.ui.player.widget.BDCloudVideoView;
import com.torvevo.taiwanwang.ui.rentbike.service.MyLocationService;
import com.torvevo.taiwanwang.utils.RudenessScreenHelper;
import com.torvevo.update.TorvevoUpdateAgent;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.youzan.sdk.YouzanSDK;

import io.yunba.android.manager.YunBaManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.xutils.DbManager;
import org.xutils.x;

public class App extends MultiDexApplication implements SwipeWindowHelper.OnGetActivityLifecycleHelper {
    private static App instance;
    private static DbManager.DaoConfig daoConfig;
    private User user;
    private SharedUser shareUser;

    public static App getInstance() {
        return instance;
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
    private static final String TAG = "YunBaApplication";
    public MyLocationService myLocationService;
    // 添加返回上一级功能
    private ActivityLifecycleHelper mActivityLifecycleHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other setup step, so getInstance already returns this object while
        // those steps run.
        instance = this;
        initXUtils();
        initBaiduPlayer();
        initImageLoader();
        initDaoConfig();
        LocationService.init(this).start();
        myLocationService = new MyLocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        ConfigKeep.init(this);
        // The in-memory user is read once here and is only as fresh as this start-up read.
        initUserInfo();
        // The same helper instance is registered for lifecycle callbacks and handed out by
        // getActivityLifecycleHelper, so swipe-back code sees every activity tracked since
        // start-up.
        mActivityLifecycleHelper = new ActivityLifecycleHelper();
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper);
        //直播间弹幕相关
        initConnectStatus();
        startBlackService();
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        //屏幕适配相关
        new RudenessScreenHelper(this, 640).activate();
        //有赞商城
        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID");
        //版本更新接口地址
        TorvevoUpdateAgent.setUpdateServerUrl(getString(R.string.update_server_url));

    }

    @Override
    public ActivityLifecycleHelper getActivityLifecycleHelper() {
        return mActivityLifecycleHelper;
    }

    /**
     * Only builds the settings: database name, version 1 and transactions allowed. No database is
     * opened here; other code opens it through getDaoConfig.
     */
    private void initDaoConfig() {
        daoConfig = new DbManager.DaoConfig();
        daoConfig.setDbName("taiwanwang_db");
        daoConfig.setDbVersion(1);
        daoConfig.setAllowTransaction(true);
    }

    private void initBaiduPlayer() {
        // 百度云播放器的 AK
        BDCloudVideoView.setAK("YOUR_BAIDU_PLAYER_AK");
    }

    /**
     * 初始化XUtils
     */
    public void initXUtils() {
        //初始化 XUtils
        x.Ext.init(this);
        x.Ext.setDebug(true); // 输出debug日志
    }

    /**
     * SharedUser is kept as a field next to the user it produced.
     */
    private void initUserInfo() {
        shareUser = new SharedUser(this);
        user = shareUser.readUserInfo();
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // Up to 5 loader threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. The memory cache is
        // 10 * 1024 * 1024 = 10485760 bytes and keeps one copy per image rather than one per size.
        // Disk files are named by an MD5 hash of the image URI, and tasks run first in, first out.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
                        .threadPoolSize(5).denyCacheImageMultipleSizesInMemory()
                        .memoryCacheSize(10 * 1024 * 1024)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        // Must run before any image is requested, because the library refuses to load on an
        // uninitialized ImageLoader.
        ImageLoader.getInstance().init(config);
    }


    //连接状态
    private void initConnectStatus() {
        // Clears the stored connect status to an empty string on every start, so a status saved by
        // an earlier run is not read as current.
        SharePrefsHelper.setString(getApplicationContext(), "connect_status", "");
    }

    // 订阅云巴推送话题
    private void startBlackService() {
        // Third-party push is enabled before the subscribe call below.
        YunBaManager.setThirdPartyEnable(getApplicationContext(), true);
        IMqttActionListener iMqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                // Joins the subscribed topic names with commas for the log, for example t1,t2,t3.
                String topic = DemoUtil.join(asyncActionToken.getTopics(), ",");
                Log.d(TAG, "Subscribe succeed : " + topic);
                String msg = "subscribe succ：" + "topic" + " = " +  topic;
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // A failed subscription is only logged; it is not retried here.
                String msg = "Subscribe failed : " + exception.getMessage();
                Log.d(TAG, msg);
            }
        };
        // All three topics go in one subscribe call and share one listener.
        String[] topic = new String[]{"t1", "t2", "t3"};
        YunBaManager.subscribe(getApplicationContext(), topic, iMqttActionListener);
    }
}

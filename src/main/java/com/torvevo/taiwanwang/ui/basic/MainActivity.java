/*
 * Hosts the app's five bottom tabs. A TabLayout drives a ViewPager, with scrolling turned off
 * through setCanScroll(false), whose adapter builds one fragment per page; each tab's custom view
 * is restyled through TabViewHolder whenever the selection changes. On creation it runs an update
 * check, asks for camera permission, starts JPush, registers with EventBus so MainTabEvent posts
 * can switch pages, and silently logs in again from credentials kept in SPUtils. The
 * HuaweiApiClient callbacks fetch the push token and state once connected, and route
 * user-resolvable connection errors through onActivityResult. The back key goes first to the
 * registered back-key listener; otherwise a second press within two seconds finishes the activity.
 */
package com.torvevo.taiwanwang.ui.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.event.MainTabEvent;
import com.torvevo.taiwanwang.event.VideoEvent;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.attention.AttentionFragment;
import com.torvevo.taiwanwang.ui.baoliao.fragment.BaoliaoMainListFragment;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.composite.CompositeFragment;
import com.torvevo.taiwanwang.ui.download.DownloadService;
import com.torvevo.taiwanwang.ui.home.HomeFragment;
import com.torvevo.taiwanwang.ui.user.UserMainFragment;
import com.torvevo.taiwanwang.ui.user.fragment.HuodongFragment;
import com.torvevo.taiwanwang.utils.PermissionsUtil;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.MyViewPager;
import com.torvevo.update.TorvevoUpdateAgent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements
        AisenActivityHelper.EnableSwipeback,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    /**
     * Request code passed to resolveError in onConnectionFailed and matched in onActivityResult to
     * pick out the resolution outcome.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1;
    /**
     * Key of the int extra read from the resolution result; onActivityResult interprets its codes.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    private HuaweiApiClient client;
    /**
     * Page indexes shared by the pager, the tab views and the icon switches; they must stay in the
     * same order as tabTitles and the branches in getItem.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_COMPOSITE = 1;
    private static final int TAB_VIDEO = 2;
    private static final int TAB_DISCOVER = 3;
    private static final int TAB_ME = 4;
    /**
     * getCount returns this, so it bounds every index into tabTitles; adding a tab means growing
     * tabTitles, the constants and getItem together.
     */
    public static final int TAB_COUNT = 5;
    public static final String[] tabTitles = {"首页", "活动", "爆料", "发现", "我"};

    public static DownloadService mDownloadService;

    @ViewInject(R.id.main_bottom_layout)
    private ViewGroup bottomLayout;

    @ViewInject(R.id.main_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.main_view_pager)
    private MyViewPager viewPager;

    /**
     * Index of the tab currently drawn as checked; onTabSelected reads it to uncheck the old tab,
     * then stores the new one. It starts at TAB_HOME to match the tab that init checks.
     */
    private int lastSelectedTabPosition = TAB_HOME;

    private HomeFragment homeFragment;
    private CompositeFragment compositeFragment;

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // The back-key target is rebound first, so the new page's listener is in place before
            // the page is shown.
            bindBackEvent(tab);

            // The previous tab is unchecked before the pager moves and the new tab is checked, so
            // only one tab view keeps the selected style; setCurrentItem gets false to jump
            // without a scroll animation.
            TabLayout.Tab lastTab = tabLayout.getTabAt(lastSelectedTabPosition);
            setCheckedState(lastTab, false);
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
            lastSelectedTabPosition = tabLayout.getSelectedTabPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private SharedUser sharedUser;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first because it wires the pager and tabs that the tab listener and the
        // event handler later use.
        init();
        PermissionsUtil permissionsUtil=new PermissionsUtil(this);
        permissionsUtil.requestCameraPermission();

        initJPush();

        // Pairs with the unregister in onDestroy; from here on, MainTabEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

    }

    private void initJPush(){
        // Debug mode is switched on before init, so JPush logs from startup.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the tab label carried by the event to a pager page, and ignores labels other than these
     * six. The four media labels all open TAB_VIDEO and then post a VideoEvent carrying 2, 0, 1 or
     * 3 for whichever subscriber handles it.
     */
    @Subscribe
    public void onEventMainThread(MainTabEvent event) {

        if ("服务".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_DISCOVER);

        } else if ("资讯".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_COMPOSITE);
        } else if ("直播".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_VIDEO);
            EventBus.getDefault().post(new VideoEvent(2));
        } else if ("电视".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_VIDEO);
            EventBus.getDefault().post(new VideoEvent(0));
        } else if ("广播".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_VIDEO);
            EventBus.getDefault().post(new VideoEvent(1));

        } else if ("报纸".equals(event.tab)) {

            viewPager.setCurrentItem(TAB_VIDEO);
            EventBus.getDefault().post(new VideoEvent(3));
        }
    }

    /**
     * HuaweiApi连接成功会被ConnectionCallbacks调用
     */
    @Override
    public void onConnected() {
        Log.i("TAG", "HuaweiApiClient 连接成功");
        ToastUtils.showLongToast("HuaweiApiClient 连接成功");
        // The token and the push state are requested only after the client reports a connection.
        getTokenAsyn();
        getPushStatus();
    }

    /**
     * 设置是否接收push通知消息
     *
     * @param bReceive true设置允许；false设置为禁止
     */
    private void setReceiveNotifyMsg(boolean bReceive) {
        // When disconnected, it only starts a reconnect and does not apply the setting, so a
        // caller must call again once the connection is back.
        if (!client.isConnected()) {
            Log.i(TAG, "设置是否接收push通知消息失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            if (bReceive) {
                Log.i(TAG, "允许应用接收push通知栏消息");
            } else {
                Log.i(TAG, "禁止应用接收push通知栏消息");
            }
            HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, bReceive);
        }
    }

    /**
     * 连接中断，会进入此方法，可以选择调用connect方法恢复连接<br/>
     * 注意：此时调用getToken、enableReceiveNotifyMsg等方法会返回失败，等待连接恢复后才能调用 <br/>
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects only while the activity is alive, so a suspension during teardown does not
        // revive the client.
        if (!isDestroyed() && !isFinishing()) {
            client.connect();
        }
        Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    /**
     * HuaweiApi连接失败会被OnConnectionFailedListener调用
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ToastUtils.showToast("错误code" + connectionResult.getErrorCode());
        // Only errors that the availability helper marks as user-resolvable get a resolution
        // screen; any other error ends with the toast.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            // resolveError is posted to the main looper so it runs on the UI thread whatever
            // thread delivered the failure; its outcome returns to onActivityResult under
            // REQUEST_HMS_RESOLVE_ERROR.
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(
                            MainActivity.this,
                            errorCode,
                            REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    /**
     * 异步接口获取push token
     */
    private void getTokenAsyn() {
        // Same guard as setReceiveNotifyMsg: without a connection it reconnects and requests no
        // token.
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            Log.i(TAG, "异步接口获取push token");
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
            // The callback only logs; the TokenResult is not read here.
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult result) {
                    Log.i(TAG, "异步接口获取push token");
                }
            });
        }
    }

    /**
     * 调取接口查询push服务是否处于连接状态
     */
    private void getPushStatus() {
        if (!client.isConnected()) {
            Log.i(TAG, "获取PUSH连接状态失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            // getPushState runs on a fresh thread to keep it off the main thread, and nothing is
            // done with what it returns.
            new Thread() {
                @Override
                public void run() {
                    Log.i(TAG, "开始获取PUSH连接状态");
                    HuaweiPush.HuaweiPushApi.getPushState(client);
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra reads as 0 and is treated as resolved.
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                // 0: resolved, 13: cancelled by the user, 8: internal error
                if (result == 0) {
                    Log.i(TAG, "错误成功解决");
                    // Reconnects only when no connection is up or already in progress, which
                    // avoids a second concurrent connect.
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect();
                    }
                } else if (result == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; the calls in onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init() {

        TorvevoUpdateAgent.update(this);

        viewPager.setCanScroll(false);

        // The adapter is attached before the TabLayout is tied to the pager, so the tabs are built
        // from its five titles.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        // Each tab gets the icon-and-title view from getTabView. Only tab 0 is checked here, which
        // matches the starting lastSelectedTabPosition.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(tabPagerAdapter.getTabView(i));

            if (i == TAB_HOME)
                setCheckedState(tab, true);
        }

        String phone = SPUtils.getInstance().getString("key_user_phone");
        String pwd = SPUtils.getInstance().getString("key_user_pwd");
        String openid = SPUtils.getInstance().getString("key_user_openid");
        String plat_form_type = SPUtils.getInstance().getString("key_user_plat_form_type");
        String unionid = SPUtils.getInstance().getString("key_user_weixin_unionid");
        // Third-party credentials take precedence: when openid, platform type and unionid are all
        // stored, the phone login is skipped even if phone and pwd exist too. For example, a
        // stored phone and pwd with an empty unionid fall through to hideLogin. When neither set
        // is complete, no login is attempted.
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(plat_form_type) && !TextUtils.isEmpty(unionid)) {
            hideThreeLogin(openid,plat_form_type,unionid);
        }else if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)){
            //进行登录
            hideLogin(phone,pwd);
        }

    }

    private void hideLogin(String phone, final String pwd) {
        // sharedUser is created before the guard, so the field is set even when no request is
        // sent.
        sharedUser = new SharedUser(this);
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd))
            return;
        Api.memberLogin(phone, pwd, new CallBack<String>() {


            @Override
            public void onSuccess(String result) {

                try {
                    // The response is parsed twice, first for the success flag and then into a
                    // User. Any exception is caught and only printed, so a failed silent login
                    // leaves the stored user as it was.
                    Result r = JsonParser.getResult(result);

                    if (r.isSuccess()) {
                        User user = JsonParser.memberLogin(result);
                        // The password passed in is set back on the parsed user, together with the
                        // logged-in and non-third-party flags, before the user is persisted.
                        user.setPassword(pwd);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(false);
                        sharedUser.writeUserInfo(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void hideThreeLogin(String openid, String plat_form_type, String unionid) {
        sharedUser = new SharedUser(this);
        // The node code from ConfigKeep is sent along with the third-party ids.
        String thisid = ConfigKeep.getNodeCode();
        // The stored platform type is a decimal number string that is mapped to a PlatformType.
        ThirdPlatform.PlatformType platformType = ThirdPlatform.PlatformType.parseValue(Integer.parseInt(plat_form_type));
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(plat_form_type)|| TextUtils.isEmpty(unionid))
            return;
        Api.thirdPlatformLoginNews(openid, unionid, thisid, platformType, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // A null body or an unsuccessful result is ignored. On success, the parsed user is
                // marked as logged in and as third-party, then written through SharedUser.
                if (result != null) {

                    Result resultMessge = JsonParser.getResult(result);
                    if (resultMessge.isSuccess()) {
                        User.getInstance();
                        User user = JsonParser.thirdPlatformLogin(result);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(true);

                        sharedUser.writeUserInfo(user);
                    }
                }
            }

            // Errors and cancellation are ignored, which leaves the stored user untouched.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void showBottomLayout() {

        // VISIBLE restores the bottom tab bar, while GONE in hideBottomLayout also removes the
        // space it takes.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {

        bottomLayout.setVisibility(View.GONE);
    }

    private void bindBackEvent(TabLayout.Tab tab) {

        // Only position 0 registers a back-key target, the CompositeFragment. For every other
        // position this method registers nothing, so the last registered listener stays in effect.
        if (tab.getPosition() == 0) {
            setOnClickBackKeyListener(compositeFragment);
            return;
        }

        if (tab.getPosition() == 1) {
            return;
        }

    }

    private void setCheckedState(TabLayout.Tab tab, boolean checked) {

        // A new holder is injected into the tab's existing custom view on each call, so it works
        // on whichever view getTabView created for that tab.
        View view = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, view);
        holder.setChecked(checked, tab.getPosition());
    }

    /**
     * Maps pager positions to fragments; position 0 holds CompositeFragment rather than
     * HomeFragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Builds the unselected form of a tab, with its title from tabTitles and the plain mipmap
         * icon; setChecked later swaps in the themed selected icon.
         */
        public View getTabView(int position) {

            // Inflated with no parent because the TabLayout attaches the view through
            // setCustomView.
            View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);

            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, view);
            holder.tabTitle.setText(tabTitles[position]);

            switch (position) {

                case TAB_HOME:
                    holder.tabIcon.setImageResource(R.mipmap.icon_home);
                    break;
                case TAB_COMPOSITE:
                    holder.tabIcon.setImageResource(R.mipmap.icon_news);
                    break;
                case TAB_VIDEO:
                    holder.tabIcon.setImageResource(R.mipmap.icon_baoliaos);
                    break;
                case TAB_DISCOVER:
                    holder.tabIcon.setImageResource(R.mipmap.icon_discover);
                    break;
                case TAB_ME:
                    holder.tabIcon.setImageResource(R.mipmap.icon_me);
                    break;
            }

            return view;
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment;

            // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment
            // for the position yet. Position 0 also becomes the back-key target here, so it
            // handles back presses before any tab is selected.
            if (position == 0) {
                compositeFragment = new CompositeFragment();
                setOnClickBackKeyListener(compositeFragment);

                fragment = compositeFragment;

            } else if (position == 1) {
                fragment = new HuodongFragment();
            } else if (position == 2) {
                fragment = new BaoliaoMainListFragment();
            } else if (position == 3) {
                fragment = new AttentionFragment();
            } else if (position == 4) {
                fragment = new UserMainFragment();
            } else {
                // Any position outside 0–4 gets an EmptyFragment.
                fragment = new EmptyFragment();
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only the last page is handed to super for removal; the other four fragments stay
            // attached when the pager drops them.
            if (position == 4) {
                super.destroyItem(container, position, object);
            }

        }
    }

    /**
     * Binds the icon and title views of one tab item through xUtils injection; it is used both to
     * fill new tab views and to restyle existing ones.
     */
    public class TabViewHolder {

        @ViewInject(R.id.main_tab_icon)
        public ImageView tabIcon;

        @ViewInject(R.id.main_tab_title)
        public TextView tabTitle;

        public void setChecked(boolean checked, int position) {

            if (checked) {
                // The checked title colour is a fixed blue when ViewUtils.isWriteThemeImgResId()
                // is true, and otherwise the resource of the current theme colour.
                if (ViewUtils.isWriteThemeImgResId()) {
                    tabTitle.setTextColor(getResources().getColor(R.color.colorPrimary_blue));

                }else {
                    tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                }

                // Selected icons are looked up by resource name through the theme, while the
                // unselected ones below are fixed mipmaps that match getTabView.
                switch (position) {

                    case TAB_HOME:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"icon_home_selected"));
                        break;
                    case TAB_COMPOSITE:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"icon_news_selected"));
                        break;
                    case TAB_VIDEO:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"icon_baoliaos_selected"));
                        break;
                    case TAB_DISCOVER:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"icon_discover_selected"));
                        break;
                    case TAB_ME:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"icon_me_selected"));
                        break;
                }
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                switch (position) {

                    case TAB_HOME:
                        tabIcon.setImageResource(R.mipmap.icon_home);
                        break;
                    case TAB_COMPOSITE:
                        tabIcon.setImageResource(R.mipmap.icon_news);
                        break;
                    case TAB_VIDEO:
                        tabIcon.setImageResource(R.mipmap.icon_baoliaos);
                        break;
                    case TAB_DISCOVER:
                        tabIcon.setImageResource(R.mipmap.icon_discover);
                        break;
                    case TAB_ME:
                        tabIcon.setImageResource(R.mipmap.icon_me);
                        break;
                }

            }
        }
    }

    @Override
    public boolean canSwipe() {
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (onClickBackKeyListener != null) {

                // A listener that returns true consumes the press, and the exit timer is left
                // untouched.
                boolean isIntercept = onClickBackKeyListener.onClickBackKey();
                if (isIntercept) {
                    return flag;
                }
            }

            // Two presses within 2000 ms finish the activity. For example, a press at 10000 ms
            // shows the toast and stores 10000; a press at 11500 gives 1500 and finishes, while
            // one at 12500 gives 2500 and shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {

                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();

            } else {

                finish();
            }

        } else {
            // Keys other than back go to the superclass, while back always returns true.
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}

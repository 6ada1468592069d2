/*
 * Shows a launch cover, fetches a list of start-up ad images, plays them as a timed slideshow with
 * a seconds countdown, then leaves for MainActivity, or sends a broadcast when the activity was
 * launched from background. onCreate records the start time and starts three things on one shared
 * Handler: the async ad request, a 6000 ms fallback exit and a 3000 ms check that begins the
 * slideshow if images have arrived. The ad reply, the slideshow steps and the countdown Handler
 * all share the images list and the currently shown image field. Taps on the image open its
 * content or link, and a tap on the countdown skips ahead. The back key is swallowed, so the cover
 * is left only through openMainActivity.
 */
package com.torvevo.taiwanwang.ui.basic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.utils.HttpUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.OnPermissionCallback;
import com.torvevo.taiwanwang.utils.PermissionManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {


    /**
     * Intent extra read by openMainActivity; when true the splash broadcasts
     * EXTRA_IS_FROM_BACKGROUND_BROAD instead of starting MainActivity.
     */
    public static final String EXTRA_IS_FROM_BACKGROUND = "isFromBackground";
    /**
     * Action string of that broadcast.
     */
    public static final String EXTRA_IS_FROM_BACKGROUND_BROAD = "isFromBackground_broad";
    /**
     * Fallback in ms after which the splash leaves unless an ad reply or the cover check has
     * removed openMainActivityRunnable.
     */
    private final static int TIMEOUT = 6000;
    /**
     * Minimum time in ms the cover stays before ads start; also the delay of the rescheduled
     * fallback when the reply has no images.
     */
    public final static int WELCOME_COVER_DURATION = 3000;
    @ViewInject(R.id.image_switcher)
    private ImageSwitcher switcher;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    /**
     * One Handler carries the fallback, the delayed ad check and every slideshow step, so
     * removeCallbacks(openMainActivityRunnable) on it cancels the fallback wherever it was posted.
     */
    private Handler handler = new Handler();
    /**
     * Set in onCreate; the ad reply compares elapsed time against WELCOME_COVER_DURATION.
     */
    private long startTime = 0;
    /**
     * Set when an ad tap opened content or a web page; the slideshow then does not leave on its
     * own at the end.
     */
    private boolean isIntoWeb = false;
    /**
     * Set only for in-app content, so the next onResume, on return from it, leaves for
     * MainActivity.
     */
    private boolean isIntoInner = false;
    private List<Image> images;
    /**
     * Image most recently scheduled by AutoSwitchImages; onClickImage acts on it, and it stays
     * null until the slideshow starts, so earlier taps do nothing.
     */
    private Image image;
    /**
     * Builds the views the ImageSwitcher alternates between: full-size, centre-cropped ImageViews
     * so each ad fills the switcher.
     */
    ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            ImageView view = new ImageView(SplashActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return view;
        }
    };
    @ViewInject(R.id.daojishi_ll)
    private LinearLayout daojishiLl;
    /**
     * Remaining countdown in whole seconds, summed once in delayedShowAd and decremented by
     * handlerTime.
     */
    private int daojishi;
    @ViewInject(R.id.daojishi_miaoshu)
    private TextView daojishiMiaoshu;
    /**
     * Kept as a single instance so the fallback post and its removal refer to the same Runnable.
     */
    private Runnable openMainActivityRunnable = new Runnable() {
        @Override
        public void run() {
            openMainActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Animations and factory must be set before the first setImageDrawable, which fades
        // between the two factory views.
        switcher.setInAnimation(this, R.anim.fade_in);
        switcher.setOutAnimation(this, R.anim.fade_out);
        switcher.setFactory(viewFactory);
        startTime = System.currentTimeMillis();

        // A launch that only brought an existing task to the front finishes at once, fetching no
        // ads and starting no timers.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        PermissionManager.instance().requestEach(this, new OnPermissionCallback() {
            @Override
            public void onGranted(String permissionName) {

            }

            @Override
            public void onDenied(String permissionName) {

            }

            @Override
            public void onDeniedWithNeverAsk(String permissionName) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // The request is async, so both timers are armed right after it and race with the reply;
        // the network check only shows a toast.
        getStartAd();
        delayedOpenMainActivity();
        delayedShowAd();
        hintCurrentNetwordState();
    }

    private void inmainPermiss(String permissionName) {
        if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)) {
            getStartAd();
            delayedOpenMainActivity();
            delayedShowAd();
            hintCurrentNetwordState();
        }
    }

    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        // If the music service exists, its controller view is removed once the service binding
        // completes.
        MusicService service = SingleService.getInstance().getMusicService();
        if (service != null) {
            service.removeControllerView();
        }
    }

    @Event(value = R.id.image_switcher)
    private void onClickImage(View v) {
        // In-app content sets both flags: onResume will leave on return and the slideshow end will
        // not. Otherwise a non-empty link goes to OpenHandler.openWeb with 1, the request code
        // onActivityResult answers, and isIntoWeb takes its return value, so a failed open still
        // lets the slideshow leave.
        if (image != null) {
            if (image.getContent() != null) {
                isIntoWeb = true;
                isIntoInner = true;
                OpenHandler.openContent(context, image.getContent());
            } else {
                if (!TextUtils.isEmpty(image.getLinkUrl())) {
                    isIntoWeb = OpenHandler.openWeb(this, image.getLinkUrl(), 1);
                }
            }
        }
    }

    /**
     * 用于判断网络是否可用
     *
     * @return true表示网络可用，否则不可用
     */
    private boolean hintCurrentNetwordState() {
        // Returns false and shows a toast when HttpUtils reports no connection; the ad request
        // goes ahead either way.
        boolean flag = true;
        if (!HttpUtils.isNetworkConnected(this)) {
            showToast("当前网络不可用");
            flag = false;
        }
        return flag;
    }

    /**
     * @Description 请求启动页广告api
     */
    private void getStartAd() {
        CallBack<String> callBack = new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // images is replaced by the reply; null and empty lists are treated alike by every
                // later check.
                images = JsonParser.getStartAd(result);
                downloadImgs();
                if (images != null && images.size() > 0) {
                    // Ads exist, so the 6000 ms fallback is dropped and the end of the slideshow
                    // decides when to leave.
                    handler.removeCallbacks(openMainActivityRunnable);
                    // If the response comes after the 3000 ms cover, the delayed check in
                    // delayedShowAd may already have run and found no images, so cycling starts
                    // here (and stops at once if that check has left for MainActivity); earlier
                    // responses leave it to that check.
                    if ((System.currentTimeMillis() - startTime) >= WELCOME_COVER_DURATION) {
                        AutoSwitchImages autoSwitchImages = new AutoSwitchImages(images, switcher, 0);
                        autoSwitchImages.run();
                    }
                } else {
                    // No ads: the fallback is moved to 3000 ms after the reply, e.g. a reply at
                    // 4500 ms gives an exit at 7500 ms, which openMainActivity ignores if the 3000
                    // ms check has already left.
                    handler.removeCallbacks(openMainActivityRunnable);
                    handler.postDelayed(openMainActivityRunnable, WELCOME_COVER_DURATION);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The spinner is hidden here once the request finishes.
                progressBar.setVisibility(View.GONE);
            }
        };

        int unionId = 0;
        if (unionId > 0)
            Api.getStartAdForUnion(String.valueOf(unionId), callBack);
        else
            Api.getStartAdForNode("711bdff7-ecdb-4882-89b5-3fcb1ca69fd2", callBack);
    }

    private void downloadImgs() {
        try {
            // Starts loading every ad image up front with the shared options and no listener,
            // ahead of the slideshow; an exception is printed and ends the remaining loads without
            // reaching the reply callback.
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    imageLoader.loadImage(image.getImgUrl(), options, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟显示广告
     */
    private void delayedShowAd() {
        // Runs once, WELCOME_COVER_DURATION after onCreate; if no reply has arrived by then,
        // images is null and the splash leaves at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (images != null && images.size() > 0) {
                    handler.removeCallbacks(openMainActivityRunnable);
                    AutoSwitchImages autoSwitchImages = new AutoSwitchImages(images, switcher, 0);
                    autoSwitchImages.run();
                    daojishiLl.setVisibility(View.VISIBLE);
                    // The countdown is the sum of all image durations truncated to seconds: 3000
                    // ms and 2500 ms give 5500 / 1000 = 5.
                    for (Image iamge : images) {
                        daojishi = daojishi + iamge.getDurationMS();
                    }
                    daojishi = daojishi / 1000;

                    // First tick one second later; handlerTime then reschedules itself each
                    // second.
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                    daojishiMiaoshu.setText(daojishi + "");
                } else {
                    openMainActivity();
                }
            }
        }, WELCOME_COVER_DURATION);
    }

    /**
     * 自动切换图片
     */
    class AutoSwitchImages implements Runnable {

        /**
         * Each instance shows one image and posts a new instance for the next index rather than
         * reposting itself, so no index is shared between steps.
         */
        private List<Image> images;
        private ImageSwitcher switcher;
        private int currentIndex;

        public AutoSwitchImages(List<Image> images, ImageSwitcher imageView, int index) {
            this.images = images;
            this.switcher = imageView;
            this.currentIndex = index;
        }

        @Override
        public void run() {
            // A splash that has already left (countdown tap, or an ad reply after the cover opened
            // MainActivity) shows and fetches no more images.
            if (isFinishing()) return;
            if (currentIndex < images.size()) {
                // Assigns the activity's image field, so a tap targets the latest scheduled image
                // even while its bitmap is still loading.
                image = images.get(currentIndex);
                // The load is asynchronous: the switcher changes only when the bitmap arrives,
                // while the next step is timed from now.
                ImageLoaderInterface.imageLoader.loadImage(image.getImgUrl(), ImageLoaderInterface.options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), loadedImage);
                        switcher.setImageDrawable(drawable);
                    }
                });
                currentIndex++;
                // The delay is the duration of the image just started, e.g. durations 2000 and
                // 4000 show the second image at +2000 ms and reach the end step at +6000 ms.
                handler.postDelayed(new AutoSwitchImages(images, switcher, currentIndex), image.getDurationMS());
            } else {
                // Past the last image the splash leaves unless an ad tap set isIntoWeb.
                if (!isIntoWeb) {
                    openMainActivity();
                }
            }
        }

    }

    private void delayedOpenMainActivity() {
        // Fallback exit, removed once ads are known to exist.
        handler.postDelayed(openMainActivityRunnable, TIMEOUT);
    }

    /**
     * 打开MainActivity的方法
     */
    private void openMainActivity() {
        // Every exit path goes through here and finishes the splash, so it may be called more than
        // once by competing timers; only the first call leaves.
        if (isFinishing()) return;
        // A relaunch marked as from background announces itself by broadcast and starts no
        // activity.
        boolean isFromBackground = getIntent().getBooleanExtra(EXTRA_IS_FROM_BACKGROUND, false);
        if (!isFromBackground) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(EXTRA_IS_FROM_BACKGROUND_BROAD);
            sendBroadcast(intent);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Returning here after in-app content opened by an ad tap leaves the splash.
        if (isIntoInner) {
            openMainActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the value onClickImage passes to OpenHandler.openWeb; a result with it
        // leaves the splash.
        if (requestCode == 1) {
            openMainActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash cannot be dismissed outside the planned exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ticks on message 1 once per second: decrement, show and reschedule while the value is still
     * 0 or more, so from 5 it shows 4 down to 0 and stops at the tick that reaches -1.
     */
    final Handler handlerTime = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    daojishi--;
                    if (daojishi >= 0) {
                        daojishiMiaoshu.setText(daojishi + "");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Event(value = R.id.daojishi_ll)
    private void onDaojishiClicked(View view) {
        // Tapping the countdown skips the remaining ads.
        openMainActivity();
    }
}

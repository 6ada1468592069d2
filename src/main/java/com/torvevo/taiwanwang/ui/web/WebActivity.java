/*
 * Shows a web page, given as the intent's data URI, in an embedded WebView with a title bar and a
 * load progress bar, and closes at once unless that URI starts with http. Links tapped in the page
 * stay in the same view, and downloads go out as ACTION_VIEW intents to other apps. Page scripts
 * can call setPath through the "video" bridge to open a video player. pageHost is written by
 * onPageStarted on each load and read by setPath on the bridge thread, which is why it is
 * volatile.
 */
package com.torvevo.taiwanwang.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * onCreate uses web right after super.onCreate, so it relies on the annotated views being bound
 * from this layout by then.
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    public static final String TAG = WebActivity.class.getSimpleName();

    @ViewInject(R.id.web_title)
    private TextView titleText;

    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    private WebSettings settings;
    // Host of the page shown; setPath answers only pages on the host this screen was opened with.
    private volatile String pageHost;

    @Override
    protected void onCreate(Bundle saveInstatnState) {
        super.onCreate(saveInstatnState);


        web.setWebViewClient(new MyWebViewClient());
        //注册监听方法
        web.setDownloadListener(new WebViewDownloadListener());
        //属性配置
        settings = web.getSettings();
        //设置支持javascript
        settings.setJavaScriptEnabled(true);
        // The activity itself is the bridge object, so page scripts see window.video and, from API
        // 17, can call only its @JavascriptInterface methods, here setPath.
        web.addJavascriptInterface(this, "video");
        //启用支持 用于支持缩放，双击放大
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch and double-tap zoom stay enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        //将图片调整到适合 WebView 的大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

        //启用数据库
        //地理位置
        //缓存
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        //设置应用缓存
        settings.setAppCacheEnabled(true);
        // The mixed content setting only exists from Lollipop, so older releases keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets pages start audio or video without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        /**
         * 设置webvivew 接受webChromeClient的监听
         */
        web.setWebChromeClient(new MyWebChromeClient());

        // 获取目前intent的资料
        Uri uri = getIntent().getData();
        if (uri != null && isAvaiableUrl(uri.toString())) {
            // Seeds the host before the first load, and onPageStarted then keeps it current.
            pageHost = uri.getHost();
            web.loadUrl(uri.toString());
        } else {
            showToast("\u6ca1\u6709\u53ef\u4f9b\u6253\u5f00\u7684\u94fe\u63a5");
            finish();
        }
    }

    @JavascriptInterface
    public void setPath(String path) {
        // Compares the host of the page now loading with the host the screen was opened with. If
        // the screen opens on a.com and then goes to b.com, calls from b.com are ignored. The
        // intent data is non-null here because onCreate finishes before loading anything
        // otherwise.
        if (!TextUtils.equals(pageHost, getIntent().getData().getHost())) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("\u6ca1\u6709\u89c6\u9891\u5730\u5740");
            return;
        }
        // No title is passed, only the stream path.
        OpenHandler.openVideoPlayer(this, "", path);
    }

    class WebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // If no app can handle the URI, startActivity throws. The error is only logged and the
            // download is dropped.
            try {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class MyWebChromeClient extends WebChromeClient {

        // 设置页面的title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            L.i(TAG, "onReceivedTitle " + title);
            if (titleText != null && null != title)
                titleText.setText(title);
        }

        /**
         * 监听网页加载进度，做进度条
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the bar's default maximum.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Every origin gets location access with no prompt, and it is not remembered, so each
            // request goes through here again.
            callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    class MyWebViewClient extends WebViewClient {

        // 设置页面加载开始
        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            L.i(TAG, "onPageStarted " + url);
            // Runs on every navigation, including redirects, so setPath checks against the current
            // page rather than the first one.
            pageHost = Uri.parse(url).getHost();
            progressBar.setVisibility(View.VISIBLE);
            // Fades the bar in over 300 ms.
            AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(300);
            progressBar.startAnimation(anim);
            super.onPageStarted(view, url, facIcon);
        }

        // 设置页面加载完成的时候
        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(500);

            progressBar.startAnimation(anim);
            // The bar is hidden at the same moment the 500 ms fade-out starts.
            progressBar.setVisibility(View.GONE);
            String title = view.getTitle();
            L.i(TAG, "onPageFinished title: " + title + " url:" + url);
            // Empty titles are skipped, so the title from onReceivedTitle or the last page stays
            // shown.
            if (titleText != null && !TextUtils.isEmpty(title))
                titleText.setText(title);
            super.onPageFinished(view, url);

        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView never navigates on its own: http(s) links reload
            // here, and other schemes such as tel: are ignored.
            if (isAvaiableUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private boolean isAvaiableUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    @Event(value = R.id.activity_back_btn)
    private void onClickBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's native resources before the activity finishes tearing down.
        web.destroy();
        web = null;
        super.onDestroy();
    }
}

/*
 * Shows the current user's invite page in a WebView and turns share requests from that page into
 * native share actions. onCreate reads the user's share URL and builds a JSON payload with the
 * member id, app name, share targets and theme colour. It then sets up the WebView with JavaScript
 * and a bridge object, and loads the invite page derived from the share URL. Each time a page
 * finishes loading, MyWebViewClient passes the JSON to the bridge, which pushes it into the page;
 * the page can also pull it with getAppData.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.share.ShareDialogFragment;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.utils.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请好友
 */
@ContentView(R.layout.activity_invite_friends)
public class InviteFriendsActivity extends BaseActivity {
    /**
     * Built from shareURL in findview; stays empty when there is no user, and is then the URL
     * passed to loadUrl.
     */
    private String embedURL = "";
    private String shareURL = "";
    private User user = null;
    @ViewInject(R.id.userHeaderText)
    private TextView tvTitle;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView ivBack;
    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.progress_bar_top)
    private ProgressBar progressBar;
    @ViewInject(R.id.progress_bar_middle)
    private ProgressBar progressBarMiddle;
    private WebSettings settings;
    private JSBridgeInterface bridge;
    /**
     * Payload built once in findview and handed to the bridge after every page load; stays empty
     * without a user and is null if building the JSON failed.
     */
    private String jsonAppData = "";
    /**
     * Must be filled before getJSONResult runs, because the JSON captures the value at that
     * moment.
     */
    private String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findview();
        initview();
        initWebView();
        loadDetail();
    }

    private void findview() {
        user = User.getInstance();
        // Read before getJSONResult so the payload carries the app name rather than the initial
        // empty string.
        appName = getResources().getString(R.string.app_name);
        if (user != null) {
            jsonAppData = getJSONResult(user);
            shareURL = user.getShareUlr();
            // Swaps the share page name for the invite page path and keeps the rest of the URL,
            // such as any query string; a share URL without "index_share.html" is used unchanged.
            embedURL = shareURL.replace("index_share.html", "/invite/invite_app.html");
        }
    }

    private void initview() {
        tvTitle.setText("邀请好友");
        ivBack.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.userHeaderBackIcon}, type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        }
    }

    private void initWebView() {
        // Starts the page at 100 percent scale.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);//不显示缩放工具
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        // Wide viewport together with overview mode lays the page out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        bridge = new JSBridgeInterface(this, web);
        // The bridge is visible to page scripts as the global "java"; only its
        // @JavascriptInterface methods, onClickShare and getAppData, are callable from the page.
        web.addJavascriptInterface(bridge, "java");
    }
    /**
     * The middle spinner is shown and hidden in the same pass, so loading is signalled only by the
     * top bar that MyWebViewClient drives.
     */
    private void loadDetail() {
        progressBarMiddle.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        progressBarMiddle.setVisibility(View.GONE);
        web.loadUrl(embedURL);
    }

    /**
     * Returns null for a null user or on JSONException. The theme style maps to a colour: AppTheme
     * gives #DF3435, AppTheme_yellow gives #EDAE25, and AppTheme_blue or any other style keeps
     * #228CDE. For user id 42 the result includes "memberId":"42", a string because of the "" +
     * concatenation.
     */
    public String getJSONResult(User mContentResult) {
        try {
            JSONObject mJson = new JSONObject();
            if (mContentResult != null) {
                mJson.put("memberId", "" + mContentResult.getUserId());
                mJson.put("appName", appName);
                mJson.put("shareTarget", "friends,weixin,qq,sina");
                String themeColor = "#228CDE";
                int theme_color = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
                if (R.style.AppTheme == theme_color) {
                    themeColor = "#DF3435";
                } else if (R.style.AppTheme_blue == theme_color) {
                    themeColor = "#228CDE";
                } else if (R.style.AppTheme_yellow == theme_color) {
                    themeColor = "#EDAE25";
                }
                mJson.put("themeColor", themeColor);
                return mJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCode" + requestCode);
    }
    /**
     * Bridge object exposed to the page. It holds its own copy of the app JSON, which stays empty
     * until setContent runs after the first page load.
     */
    class JSBridgeInterface extends JSTool {
        private String mjsonAppData = "";

        public JSBridgeInterface(Activity activity, WebView web) {
            super(activity, web);
        }

        /**
         * Called from onPageFinished on every load, so a reloaded or navigated page receives the
         * data again.
         */
        public void setContent(String jsonAppData) {
            this.mjsonAppData = jsonAppData;
            setAppData();
        }

        @JavascriptInterface
        public void onClickShare(final String type, String url) {
            final Content content = new Content();
            try {
                String shareUrl = URLDecoder.decode(url, "UTF-8");
                content.setTitle("我正在玩示例应用邀请好友赚积分，快帮我");
                content.setShareUrl(shareUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (content != null) {
                if ("weixin".equals(type)) {
                    ShareDialogFragment dialog = new ShareDialogFragment(InviteFriendsActivity.this.context, content);
                    dialog.onShareToWeiXin();
                } else if ("friends".equals(type)) {
                    ShareDialogFragment dialog = new ShareDialogFragment(InviteFriendsActivity.this.context, content);
                    dialog.onShareToPengyouquan();
                } else if ("qq".equals(type)) {
                    ShareDialogFragment dialog = new ShareDialogFragment(InviteFriendsActivity.this.context, content);
                    dialog.onShareToQQ();
                } else if ("sina".equals(type)) {
                    InviteFriendsActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            ShareDialogFragment dialog = new ShareDialogFragment(InviteFriendsActivity.this.context, content);
                            dialog.onShareToSinaWeibo();
                        }
                    });
                }
            }
        }

        /**
         * Does nothing while the JSON is empty; otherwise passes "setAppData" to invokeJs.
         */
        public void setAppData() {
            if (!TextUtils.isEmpty(mjsonAppData)) {
                invokeJs("setAppData");
            }
        }

        /**
         * Lets the page pull the JSON itself; returns "" until a page has finished loading once.
         */
        @JavascriptInterface
        public String getAppData() {
            return mjsonAppData;
        }
    }
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            L.i(TAG, "onReceivedTitle " + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            L.d(TAG, "onJsAlert " + message);
            return super.onJsAlert(view, url, message, result);
        }
    }
    /**
     * Drives the top progress bar and keeps every link followed inside the page out of this
     * WebView.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // Fades the top bar in over 300 ms at the start of each page load.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            progressBar.startAnimation(animation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            String title = view.getTitle();
            L.i(TAG, "onPageFinished title: " + title + " url:" + url);
            super.onPageFinished(view, url);

            // The bridge is never null here, because initWebView creates it before loadDetail
            // starts the first load.
            bridge.setContent(jsonAppData);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!TextUtils.isEmpty(url)){
                OpenHandler.openWeb(InviteFriendsActivity.this,url);
            }
            return true;
        }

    }
}

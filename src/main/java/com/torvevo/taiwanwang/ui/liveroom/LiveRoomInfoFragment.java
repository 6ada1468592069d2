/*
 * Shows a live room's introduction text inside a WebView. It loads an HTML shell from the app's
 * assets, using the dark variant when the style value is 2 and the white one otherwise. When the
 * page finishes loading, it hands the stored text to the page through a JavaScript bridge. The
 * text and style come from newInstance, survive recreation through the saved instance state, and
 * are read by init once the view exists. Links tapped in the page are handed to
 * OpenHandler.openLinkOutside instead of loading inside the WebView.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 直播间介绍
 *
 */
@ContentView(R.layout.fragment_liveroom_info)
public class LiveRoomInfoFragment extends BaseFragment {
    @ViewInject(R.id.liveroom_info)
    private WebView web_info;

    /**
     * The black shell is used only when style is 2, and the white one for every other value.
     */
    public static final String web_box_uri = "file:///android_asset/web_box_white.html";
    public static final String web_box_uri_black = "file:///android_asset/web_box_black.html";

    @ViewInject(R.id.content_lin)
    private LinearLayout content_lin;
    /**
     * Only 2 selects the dark layout; any other value, including the default 0, gives the white
     * one.
     */
    private int style;


    private JSBridgeInterface bridge;
    private WebSettings settings;
    /**
     * Passed to the page unchanged, so the page receives null if neither newInstance nor restored
     * state set it.
     */
    private String liveroom_info;

    private void setStyle(int mstyle){
        this.style=mstyle;
    }

    public void setLiveroom_info(String liveroom_info) {
        this.liveroom_info = liveroom_info;
    }

    /**
     * Both values live in fields and are kept in the saved instance state, so a fragment recreated
     * by the system comes back with the same text and style.
     */
    public static LiveRoomInfoFragment newInstance(String info,int style){
        LiveRoomInfoFragment fragment = new LiveRoomInfoFragment();
        fragment.setLiveroom_info(info);
        fragment.setStyle(style);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps what
            // newInstance set.
            liveroom_info = savedInstanceState.getString("liveroom_info", liveroom_info);
            style = savedInstanceState.getInt("style", style);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("liveroom_info", liveroom_info);
        outState.putInt("style", style);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, so a recreated view gets a new client, a new bridge and a
        // fresh page load.
        init();
    }

    private void init(){

        web_info.setInitialScale(100);
        web_info.setWebChromeClient(new MyWebChromeClient());
        web_info.setWebViewClient(new MyWebViewClient());

        bridge = new JSBridgeInterface(
                getActivity(), web_info);

        // Scripts in the page reach the bridge as "java". JavaScript is enabled just below, before
        // any loadUrl call, so the bridge is available from the first load.
        web_info.addJavascriptInterface(bridge, "java");
        settings = web_info.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A wide viewport with overview mode makes the page fit the screen width at first display.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (style==2){
            content_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.live_info_bg_color));
            // A weight of 1 lets the WebView fill the space left in the LinearLayout; the 20 px
            // margins then inset it from the dark background.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1);
            lp.setMargins(20,20,20,20);
            web_info.setLayoutParams(lp);
            web_info.loadUrl(web_box_uri_black);
        }else{
            web_info.loadUrl(web_box_uri);
        }

    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation animation1 = new AlphaAnimation(0, 1);
            animation1.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animation1 = new AlphaAnimation(1, 0);
            animation1.setDuration(500);
            // The text is pushed only after the shell has loaded, so the page's scripts exist when
            // setBody is invoked. This runs again on every finished load, which re-sends the text.
            bridge.setRichText(liveroom_info);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            OpenHandler.openLinkOutside(view, url);
            // Returning true stops the WebView from navigating itself.
            return true;
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

    }


    /**
     * JS交互接口
     */
    class JSBridgeInterface extends JSTool {
        /**
         * Holds the text that the page pulls through getBody.
         */
        private String richText;

        public void setRichText(String richText) {
            // The text is stored before setBody is invoked, so a getBody call triggered by it
            // already sees the new value.
            this.richText = richText;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView web) {
            super(activity, web);
        }

        @JavascriptInterface
        public String getBody() {
            return richText;
        }
    }
}

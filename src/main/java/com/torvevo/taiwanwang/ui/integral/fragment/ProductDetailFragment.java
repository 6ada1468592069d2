/*
 * Shows a product's detail text inside a WebView by loading a bundled HTML template and handing
 * the text to the page's setContent JavaScript function once loading finishes. getIInstance stores
 * the text before the view exists. onViewCreated configures the WebView and loads the template,
 * and onPageFinished calls setContent, which goes through invokeJs to build a javascript: URL on
 * the UI thread. The text is therefore pushed only after the template has loaded.
 */
package com.torvevo.taiwanwang.ui.integral.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @classNname：ProductDetailFragment
 * @classDescription：兑换中心的商品详情:商品详情
 */
@ContentView(R.layout.fragment_product_detail)
public class ProductDetailFragment extends BaseFragment {

    @ViewInject(R.id.web_detail)
    private WebView web_detail;

    /**
     * Detail text for the page; a null value reaches the page as the string null, because invokeJs
     * runs each param through String.valueOf.
     */
    private String contentText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public static ProductDetailFragment getIInstance(String detail) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setDetail(detail);
        return fragment;
    }

    private void initView() {
        WebSettings settings = web_detail.getSettings();
        // JavaScript must be enabled because the text is delivered by calling a function inside
        // the template.
        settings.setJavaScriptEnabled(true);
        web_detail.setWebViewClient(new MyWebViewClient());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        web_detail.loadUrl(huodong_template_uri);
    }

    public void setDetail(String detail) {
        contentText = detail;
    }

    public static final String huodong_template_uri = "file:///android_asset/activityContent.html";

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(500);
            setContent();
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following any link the page navigates to, so
            // the template stays loaded.
            return true;
        }
    }

    public void setContent() {
        invokeJs("setContent", contentText);
    }

    /**
     * Marked for JavaScript access and returns the same text that setContent pushes.
     */
    @JavascriptInterface
    public String getContent() {
        return contentText;
    }

    /**
     * Builds javascript:action('p1','p2') with each param quoted and escaped, then loads it into
     * the WebView on the UI thread. For example, the text a'b gives javascript:setContent('a\'b'),
     * and no params gives javascript:setContent(). An empty action loads nothing.
     */
    public void invokeJs(final String action, final Object... params) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(action)) {
                    StringBuffer urlSb = new StringBuffer("javascript:" + action + "(");
                    StringBuffer paramsSb = new StringBuffer("");
                    if (params != null) {
                        for (int i = 0; i < params.length; i++) {
                            Object obj = params[i];
                            String str = String.valueOf(obj);
                            // escape so the value stays inside the quoted JS string
                            str = str.replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r")
                                    .replace("%", "%25");
                            paramsSb.append("'" + str + "',");
                        }
                    }
                    // Drops the trailing comma left by the loop, so 'x', becomes 'x'.
                    if (!TextUtils.isEmpty(paramsSb.toString())) {
                        urlSb.append(paramsSb.deleteCharAt(paramsSb.length() - 1));
                    }
                    urlSb.append(")");
                    if (web_detail != null) {
                        String s = urlSb.toString();
                        web_detail.loadUrl(s);
                    }
                }
            }
        });
    }
}

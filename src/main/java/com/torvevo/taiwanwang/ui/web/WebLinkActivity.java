/*
 * Fetches an outer-link record by id and opens its URL in a WebView. onCreate first attaches the
 * page clients that drive the progress bar, then reads three int extras and hands them to
 * loadLink. loadLink calls Api.getOuterLinkById asynchronously, parses the reply with JsonParser,
 * shows the title and loads the URL. After that, the clients update the bar for that page and for
 * any later navigation inside it.
 */
package com.torvevo.taiwanwang.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 外链内容页：按 id 取外链（getOuterLinkById），在网页中打开它的地址。
 * fromFlag 为 0 时 EXTRA_ID 是内容 id；否则 EXTRA_ID 是条目 id，EXTRA_cId 是内容 id（见 OpenHandler.openWebLink）
 */
@ContentView(R.layout.activity_web)
public class WebLinkActivity extends BaseActivity {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_cId = "cId";
    public static final String EXTRA_fromFlag = "fromFlag";

    @ViewInject(R.id.web_title)
    private TextView titleText;
    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // This client only toggles visibility: the bar is shown when any page starts loading and
        // hidden when it finishes, including navigations made from inside the page.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The chrome client copies the 0–100 load progress straight into the bar.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        // Missing extras default to 0, so a launch without an id still sends the request, with id
        // 0.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        int cId = getIntent().getIntExtra(EXTRA_cId, 0);
        int fromFlag = getIntent().getIntExtra(EXTRA_fromFlag, 0);
        loadLink(id, fromFlag, cId);
    }

    private void loadLink(int id, int fromFlag, int cId) {
        // What id and cId mean depends on fromFlag, as the class comment explains. All three
        // values are passed through unchanged.
        Api.getOuterLinkById(id, fromFlag, cId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Content content = JsonParser.getOuterLinkById(result);
                titleText.setText(content.getTitle() == null ? "" : content.getTitle());
                String url = content.getLinkUrl();
                // Only a non-empty address starting with "http" is loaded, which admits both http
                // and https. Anything else, such as a relative path, leaves the page blank and
                // shows a toast.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    web.loadUrl(url);
                } else {
                    showToast("没有可供打开的链接");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The bar is hidden explicitly here, because a failed request starts no page load
                // and so onPageFinished never runs.
                progressBar.setVisibility(View.GONE);
                showToast("网络错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(value = R.id.activity_back_btn)
    private void onClickBack(View v) {
        finish();
    }
}

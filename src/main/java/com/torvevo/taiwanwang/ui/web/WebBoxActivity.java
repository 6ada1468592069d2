/*
 * Shows a title and an HTML fragment that both come from the launching intent, with no network
 * request. The code relies on the annotated views being injected by the time super.onCreate
 * returns, because it uses them on the very next line.
 */
package com.torvevo.taiwanwang.ui.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 广告富文本框：显示标题和一段 HTML 富文本
 */
@ContentView(R.layout.activity_web)
public class WebBoxActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RICH_TEXT = "rich_text";

    @ViewInject(R.id.web_title)
    private TextView titleText;
    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar stays hidden because the content is static HTML and no progress client is
        // attached to update it.
        progressBar.setVisibility(View.GONE);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String richText = getIntent().getStringExtra(EXTRA_RICH_TEXT);
        titleText.setText(title == null ? "" : title);
        web.getSettings().setJavaScriptEnabled(true);
        // A missing extra renders an empty page instead of passing null. With a null base URL,
        // relative links in the fragment have no origin to resolve against.
        web.loadDataWithBaseURL(null, richText == null ? "" : richText, "text/html", "utf-8", null);
    }

    /**
     * The back button only finishes the activity.
     */
    @Event(value = R.id.activity_back_btn)
    private void onClickBack(View v) {
        finish();
    }
}

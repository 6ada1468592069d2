/*
 * Shows an activity's rules: it sets the header title, hides the header's extra text view and
 * renders the HTML passed in the "huodongRule" extra in a WebView. The back icon closes the
 * screen.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动规则
 */
@ContentView(R.layout.activity_huodong_rule)
public class HuodongDetailRuleActivity extends BaseActivity {

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    /** 展示规则 */
    @ViewInject(R.id.webview_huodongrule)
    private WebView webview_huodongrule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // getStringExtra returns null when the extra is missing.
        String contentText = getIntent().getStringExtra("huodongRule");
        // loadDataWithBaseURL is given the rule HTML from the "huodongRule" extra, with UTF-8 declared
        // as the encoding so the Chinese text shows correctly.
        webview_huodongrule.loadDataWithBaseURL(null, contentText, "text/html", "UTF-8", null);
    }

    /**
     * Hides the extra header text, leaving only the title and the back icon.
     */
    private void initView() {
        userHeaderText.setText("活动规则");
        userAddressAdd.setVisibility(View.GONE);

    }

    @Event({R.id.userHeaderBackIcon})
    private void onBackIconClicked(View v) {
        finish();
    }
}

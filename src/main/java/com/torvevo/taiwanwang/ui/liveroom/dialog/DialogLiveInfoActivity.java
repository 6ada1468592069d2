/*
 * Builds in code a dimmed full-screen layer holding a white panel with a title, scrolling text and
 * a close button. A tap on the dimmed area or on close finishes the activity.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.taiwanwang.ui.base.BaseActivity;

/**
 * 直播简介：显示 extra "info"（可含 HTML），点关闭或外面区域关闭
 */
public class DialogLiveInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps inside the panel are consumed and only taps on the dimmed area reach
        // the root's finish handler.
        panel.setClickable(true);
        panel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("直播简介");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        panel.addView(title);
        ScrollView scroll = new ScrollView(this);
        TextView info = new TextView(this);
        String text = getIntent().getStringExtra("info");
        // A null or empty extra shows a fixed placeholder; otherwise the text is parsed as HTML
        // into styled text.
        info.setText(TextUtils.isEmpty(text) ? "暂无简介" : Html.fromHtml(text));
        info.setPadding(0, pad / 2, 0, pad / 2);
        scroll.addView(info);
        // Zero height with weight 1 gives the scroll view whatever height the title and the close
        // row leave inside the panel.
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView close = new TextView(this);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, pad / 2, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panel.addView(close);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * getResources().getDisplayMetrics().density)));
        setContentView(root);
    }
}

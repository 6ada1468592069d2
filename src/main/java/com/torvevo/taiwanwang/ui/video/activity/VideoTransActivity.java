/*
 * Passes a content item straight on to the screen that opens it: reads a serialized Content from
 * the "content" extra, finishes itself and opens it through OpenHandler. At creation it does
 * nothing when the extra is missing, leaving this activity open. A new intent always forwards.
 */
package com.torvevo.taiwanwang.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

/**
 * 视频详情的转场activity,在其他位置点击后跳入此activity
 */
public class VideoTransActivity extends BaseActivity {

    public static final String EXTRA_CONTENT = "content";
    private Content content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initContent(intent);
        setIntent(intent);
        finish();
        OpenHandler.openContent(context, content);
    }

    private void init() {
        initContent(getIntent());

        setIntent(getIntent());

        if (content != null) {
            finish();
            OpenHandler.openContent(context, content);
        }
    }

    private void initContent(Intent intent) {
        content = (Content) intent.getSerializableExtra(EXTRA_CONTENT);
    }
}

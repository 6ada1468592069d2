/*
 * Lets the user post a reply to a topic. onCreate reads the "id" and "title" extras, and the
 * publish button sends the trimmed text with YouthApi.topicjoin. The JSON reply's msg is always
 * toasted, and a code of 200 closes the screen. The progress dialog shown before the request is
 * closed in onFinished, so it is dismissed after success, error and cancel alike.
 */
package com.torvevo.taiwanwang.ui.huati.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 参与话题讨论（extra "id"、"title"）：输入内容并发表到该话题
 */
@ContentView(R.layout.city_activity_can_yu_tao_lun)
public class CanYuTaoLunActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.tv_topic_name)
    private TextView tvTopicName;
    @ViewInject(R.id.et_discuss)
    private EditText etDiscuss;

    /**
     * Taken from the intent unchanged and passed as-is to topicjoin; it is null if the extra is
     * missing.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("参与讨论");
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // Example: title "abc" shows "#abc#"; a missing or empty title shows nothing.
        tvTopicName.setText(TextUtils.isEmpty(title) ? "" : "#" + title + "#");
    }

    @Event(R.id.tv_discuss_publish)
    private void onPublishClick(View v) {
        // Trimming first makes whitespace-only input count as empty, so no request is sent for it.
        String content = etDiscuss.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入讨论内容");
            return;
        }
        showDialog("正在发表…");
        YouthApi.topicjoin(id, content, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A body that is not JSON throws here and falls to the generic failure toast.
                    JSONObject obj = new JSONObject(result);
                    showToast(obj.optString("msg"));
                    // optInt gives 0 when code is missing, so the screen stays open and the user
                    // can retry.
                    if (obj.optInt("code") == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    showToast("发表失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("发表失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}

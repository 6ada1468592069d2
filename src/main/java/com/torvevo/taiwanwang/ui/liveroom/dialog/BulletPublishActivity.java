/*
 * Builds a bottom input bar in code. Sending returns the trimmed text to the caller as the result
 * and closes; a tap outside the bar closes with no result.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvevo.taiwanwang.ui.base.BaseActivity;

/**
 * 发弹幕：输入文字后发送，文字以 extra "message" 返回给直播间（onActivityResult）
 */
public class BulletPublishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.BOTTOM);
        // A tap on the root outside the bar finishes the activity, leaving the result as the
        // default canceled.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the bar's own background are consumed and never reach the root's
        // close handler.
        bar.setClickable(true);
        bar.setPadding(pad, pad, pad, pad);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("发个弹幕吧");
        input.setSingleLine(true);
        // Zero width with weight 1 lets the input take all the room the send button leaves.
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces is refused with a toast and the activity
                // stays open.
                String message = input.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入弹幕内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("message", message);
                // The result is set before finish, so the caller gets RESULT_OK with the text.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}

/*
 * Builds its screen in code: a back link, a title, a hint, a single-line text field and a confirm
 * button. Confirming trims the typed text and passes it to handleResult. handleResult chooses the
 * destination from the tuanflag extra and then finishes this activity.
 */
package com.torvevo.taiwanwang.ui.capture.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.o2o.activity.StoreOrderDetailActivity;

/**
 * 扫描二维码。此处没有相机可用：二维码内容由输入框给出，确定后和扫描结果一样交给 ResultActivity（extra "result"）。
 * 参数 tuanflag：团购验证码扫描，结果交给 StoreOrderDetailActivity（extra "qrcode"）
 */
public class CaptureActivity extends BaseActivity {

	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 12 dp in pixels, truncated: at density 2.0 this is 24 px, and at 1.5 it is 18.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		TextView back = new TextView(this);
		back.setText("返回");
		back.setPadding(0, 0, 0, pad);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(back);

		TextView title = new TextView(this);
		title.setText("扫一扫");
		title.setTextSize(18);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(title);

		TextView hint = new TextView(this);
		hint.setText("无法使用相机，请输入二维码内容");
		hint.setPadding(0, pad, 0, pad);
		root.addView(hint);

		codeInput = new EditText(this);
		codeInput.setHint("二维码内容");
		codeInput.setSingleLine(true);
		root.addView(codeInput);

		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input is not rejected; an empty string is passed on.
				handleResult(codeInput.getText().toString().trim());
			}
		});
		root.addView(ok);
		setContentView(root);
	}

	/**
	 * 扫描结果交给结果页
	 */
	private void handleResult(String result) {
		// A missing extra counts as false, so without tuanflag the result page is used.
		if (getIntent().getBooleanExtra("tuanflag", false)) {
			OpenHandler.openStoreOrderDetailActivity(this, result, StoreOrderDetailActivity.typeVerify);
			// Finishing after each hand-off removes this screen, so Back from the next page does
			// not return to it.
			finish();
			return;
		}
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("result", result);
		startActivity(intent);
		finish();
	}
}

package com.torvevo.taiwanwang.ui.capture.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

public class ResultActivity extends BaseActivity implements View.OnClickListener {
	private TextView resultTextView;
	private Button copy_Button;
	private Button webSizeButton;
	private ImageView homeButton;
	private Context mContext;
	private String intent_code_str;//二维码扫描结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result);
		findView();
		initView();

	}

	/**
	 * 找视图
	 */
	private void findView() {
		resultTextView = (TextView) findViewById(R.id.code_result_textView);
		webSizeButton = (Button) findViewById(R.id.zxing_link_button);
		copy_Button = (Button) findViewById(R.id.zxing_copy_button);
		homeButton = (ImageView) findViewById(R.id.btn_home);
	}

	private void initView() {
		mContext = this;
		intent_code_str = getIntent().getStringExtra("result");//二维码扫描结果
		// An empty string shows the no-result message and hides the copy button; the link button
		// keeps the visibility set in the layout.
		if (!"".equals(intent_code_str)) {
			//http,https开头代表是网址，就显示链接要素
			if (intent_code_str.toLowerCase().startsWith("http://") || intent_code_str.toLowerCase().startsWith("https://")) {
				resultTextView.setText("网址：" + intent_code_str);
				webSizeButton.setVisibility(View.VISIBLE);
			} else {

				resultTextView.setText("文本:" + intent_code_str.toString());
			}

		} else {
			resultTextView.setText("对不起，二维码没有结果");
			copy_Button.setVisibility(View.GONE);
		}
		// The home, copy and link buttons all go to the one onClick below, which tells them apart
		// by view id.
		homeButton.setOnClickListener(this);
		copy_Button.setOnClickListener(this);
		webSizeButton.setOnClickListener(this);
	}

	/**
	 * 按钮统一点击处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_home:
				finish();
				break;
			case R.id.zxing_copy_button:
				ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
				// Copies the raw scan result, without the "网址：" or "文本:" prefix shown in the text
				// view.
				cbm.setText(intent_code_str);
				break;
			case R.id.zxing_link_button:
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// Only the scheme is lower-cased after parsing; the rest of the link is kept as
				// scanned.
				Uri content_url = Uri.parse(intent_code_str).normalizeScheme();//协议转为小写，然后交给安卓内置的浏览器去打开链接
				intent.setData(content_url);
				startActivity(intent);
				break;
			default:
				break;
		}

	}
}

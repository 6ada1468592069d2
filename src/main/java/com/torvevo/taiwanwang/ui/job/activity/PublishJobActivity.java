/*
 * Lets the current user publish a recruitment or job-seeking entry: the "flag" extra ("1" for
 * recruitment, anything else for job-seeking) sets the labels of the two input fields and the
 * keyword sent with the entry. Pressing publish shows a loading overlay, wraps both fields in an
 * XML program document and posts it through JobApi with the phone, id and name from the User
 * singleton. On success a modal dialog appears whose confirm button closes both the dialog and
 * this screen.
 */
package com.torvevo.taiwanwang.ui.job.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JobApi;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.job.dialog.PublishJobInfoDialog;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布招聘和求职
 * 
 */
@ContentView(R.layout.activity_publish_job_info)
public class PublishJobActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.publish_job_btn)
	private Button publishBtn;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	@ViewInject(R.id.publish_job_one)
	private TextView publishJobOne;
	@ViewInject(R.id.publish_job_one_value)
	private EditText publishJobOneValue;
	@ViewInject(R.id.publish_job_two)
	private TextView publishJobTwo;
	@ViewInject(R.id.publish_job_two_value)
	private EditText publishJobTwoValue;
	private String flag;
	private PublishJobInfoDialog publishSuccessDialog;
	private String style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		flag = getIntent().getStringExtra("flag");
		if (flag != null && flag.equals("1")) {
			userHeaderText.setText("招聘");
			publishJobOne.setText("招聘职位");
			publishJobTwo.setText("职位要求");
		} else {
			userHeaderText.setText("求职");
			publishJobOne.setText("求职职位");
			publishJobTwo.setText("求职需求");
		}
		// 设置主题色
		ViewUtils.setColorToCurrentTheme(context, publishBtn);
	}

	@Event(value = R.id.iv_back)
	private void backClick(View v) {
		finish();
	}

	@Event(value = R.id.publish_job_btn)
	private void publishClick(View v) {
		// The overlay goes up before the request and is taken down in onError or onSuccess.
		loading_layout.setVisibility(View.VISIBLE);
		User user = User.getInstance();
		String userName = user.getPhone();
		int userId = user.getUserId();
		String nickName = user.getUsername();
		String oneTitle = publishJobOneValue.getText().toString().trim();
		String twoTitle = publishJobTwoValue.getText().toString().trim();
		// This is the same "1" test as in init, written constant-first so that a null flag also
		// selects job-seeking.
		if ("1".equals(flag)) {
			// 招聘
			style = "招聘";
		} else {
			style = "求职";
		}
		String mXmlTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<program><title>%s</title><content>%s</content><source>2</source><keyword>%s</keyword></program>";
		// 用户输入需转义，避免破坏XML结构
		String xml = String.format(mXmlTemplate, TextUtils.htmlEncode(oneTitle),
				TextUtils.htmlEncode(twoTitle), style);
		// A title such as "Cook & Helper" is sent as "Cook &amp; Helper" after htmlEncode, while
		// the keyword is one of two fixed strings and goes in as is; the source element is always
		// 2 here.
		JobApi.getPublishJobInfo(userName, userId, nickName, xml,
				new Callback.CommonCallback<String>() {

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						loading_layout.setVisibility(View.GONE);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(String result) {
						loading_layout.setVisibility(View.GONE);
						showPublishSuccessDailog();
					}
				});
	}

	private void showPublishSuccessDailog() {
		publishSuccessDialog = new PublishJobInfoDialog(context,
				R.style.bookinDialogStyle, flag,
				new PublishJobInfoDialog.MyUserBookInListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						// 确定按钮
						case R.id.publish_job_dialog_sure:
							publishSuccessDialog.dismiss();
							finish();
							break;
						default:
							break;
						}
					}
				});

		Window dialogWindow = publishSuccessDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// Touching outside does not close the dialog, so the confirm button's dismiss-and-finish
		// is the way back.
		publishSuccessDialog.setCanceledOnTouchOutside(false);
		publishSuccessDialog.show();
		// Padding and size are set after show() has created the window content, so the window
		// wraps the dialog layout with no decor padding.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

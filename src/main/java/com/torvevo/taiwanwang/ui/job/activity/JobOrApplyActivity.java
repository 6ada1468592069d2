/*
 * Shows one recruitment or job-seeking entry: the "jobstyle" extra picks the header text and icon
 * ("1" means recruitment; anything else, null included, means job-seeking), and the "jobcontent"
 * extra supplies the id used to fetch the full entry through JobApi. The fetched entry fills the
 * title, date part, author and description, and it is the object handed to the share dialog.
 */
package com.torvevo.taiwanwang.ui.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JobApi;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.job.bean.JobContent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 招聘和求职详情
 * 
 */
@ContentView(R.layout.activity_job_apply)
public class JobOrApplyActivity extends BaseActivity {

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.job_detail_icon)
	private ImageView detailIcon;
	@ViewInject(R.id.job_detail_title)
	private TextView detailOneTitle;
	@ViewInject(R.id.job_detail_content_title)
	private TextView detailContentTitle;
	@ViewInject(R.id.job_detail)
	private TextView detailContent;
	@ViewInject(R.id.job_detail_data)
	private TextView detailData;
	@ViewInject(R.id.job_detail_company)
	private TextView detailCompany;
	@ViewInject(R.id.huodong_share)
	private ImageView share;

	private String style;
	/**
	 * Only its id is used; the parsed server reply in jobContent drives both display and sharing.
	 */
	private JobContent detail;
	private JobContent jobContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		style = getIntent().getStringExtra("jobstyle");
		detail = (JobContent) getIntent().getSerializableExtra("jobcontent");
		if (style != null && style.equals("1")) {
			userHeaderText.setText("招聘详情");
		} else {
			userHeaderText.setText("求职详情");
		}
		share.setVisibility(View.VISIBLE);
		getDetailData();
	}

	private void getDetailData() {
		JobApi.getJobDetail(detail.getId(), new Callback.CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// A null parse result leaves the views as laid out.
				jobContent = JsonParser.getJobDetailProgram(result);
				if (jobContent != null) {
					detailOneTitle.setText(jobContent.getTitle());
					detailData.setText(cutString(jobContent.getCreateTime()));
					detailCompany.setText(jobContent.getNickName());
					detailContent.setText(jobContent.getDescription());
					if (style != null && style.equals("1")) {
						// The icon follows the same style rule as the header: the company image
						// for "1" and the person image otherwise.
						detailIcon.setImageResource(R.mipmap.job_company);
					} else {
						detailIcon.setImageResource(R.mipmap.job_persion);
					}
				}
			}
		});
	}

	/**
	 * 截取字符串中第一个空格之前的部分
	 */
	private String cutString(String str) {
		// Keeps the text before the first space, so "ab cd" gives "ab"; text without a space comes
		// back whole.
		return str.split(" ")[0];
	}

	@Event(value = R.id.iv_back)
	private void backClick(View v) {
		finish();
	}

	@Event(value = R.id.huodong_share)
	private void shareClick(View v) {
		// Sharing does nothing until the detail request has succeeded and parsed.
		if (jobContent != null) {
			OpenHandler.openShareDialog(context, jobContent, 1);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

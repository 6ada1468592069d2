/*
 * Lets the user write a comment on one news item and send it. initView reads the int newsId and
 * the title from the intent. The publish button checks that the text is not empty and that the
 * network is available, then starts PublishCommentTask. While a progress dialog shows, the task
 * Base64-encodes the text and builds an XML request with the user id, local IP and news id. It
 * sends this to the "publishComment" web service as the xmlContext parameter and parses the reply
 * with ResultXmlHandler. A result code of "000" sets result 1 with a commentStatus extra and
 * closes the screen.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;
import com.torvevo.taiwanwang.ui.house.WebServiceUtils;
import com.torvevo.taiwanwang.ui.house.bean.Parameter;
import com.torvevo.taiwanwang.ui.house.handler.ResultXmlHandler;
import com.torvevo.taiwanwang.utils.Base64Coder;
import com.torvevo.taiwanwang.utils.TaskResult;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.view.MyTextWatch;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 新闻发表评论
 *
 */
public class NewsPublishCommentActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back; // 返回
	private TextView publish; // 发表评论
	private TextView newsTitle; // 新闻标题
	private EditText comment; // 评论
	/**
	 * Defaults to 0 when the intent has no newsId extra.
	 */
	private int newsId; // 新闻id
	/**
	 * The user id is read from it when the request is built, not when the screen opens.
	 */
	private User user; // 用户

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newspublishcomment);
		findView();
		initView();
	}

	/**
	 * findViewById
	 */
	private void findView() {
		back = (ImageView) findViewById(R.id.btn_back);
		publish = (TextView) findViewById(R.id.news_publish_comment_title_publish);
		newsTitle = (TextView) findViewById(R.id.news_publish_news_title);
		comment = (EditText) findViewById(R.id.news_publish_comment_text);
		comment.addTextChangedListener(new MyTextWatch(comment,this));
	}

	/**
	 * init
	 */
	private void initView() {
		Intent intent = getIntent();
		newsId = intent.getIntExtra("newsId", 0);
		newsTitle.setText(intent.getStringExtra("newsTitle"));
		back.setOnClickListener(this);
		publish.setOnClickListener(this);
		user = User.getInstance();
	}

	/**
	 * OnClickListener
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == back.getId()) {
			finish();
		} else if (v.getId() == publish.getId()) {// 发表评论
			String str = comment.getEditableText().toString();
			// Only an exactly empty string is rejected; whitespace-only text is sent.
			if ("".equals(str)) {
				showToast("评论内容不能为空");
			} else {
				if (HttpUtils.isNetworkAvailable(this)) {
					new PublishCommentTask().execute();
				} else {
					Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * PublishCommentTask
	 */
	class PublishCommentTask extends AsyncTask<Void, Void, TaskResult> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// The dialog stays up until onPostExecute dismisses it, whether the send succeeded or
			// failed.
			dialog = ProgressDialog.show(NewsPublishCommentActivity.this, "",
					"正在提交评论...");
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(Void... params) {
			// The text is read again here, so what is sent is the editor content when the task
			// runs.
			String str = comment.getEditableText().toString();
			String ip = Utils.getLocalIpAddress();

			// Base64 output holds no XML markup characters, so the comment text cannot break the
			// request document.
			String s = Base64Coder.encodeString(str);
			String xmlContent = "<SHINYV><USERID>"+user.getUserId()+"</USERID><IP>"+ip+"</IP><CID>"+newsId+"</CID><COMMENT>"+s+"</COMMENT><MOBILETYPE>android</MOBILETYPE></TORVEVO>";
			List<Parameter> parameters = new ArrayList<Parameter>();
			parameters.add(new Parameter("xmlContext", xmlContent));
			// If this returns null, getBytes below throws, and the catch turns that into FAILED.
			String resultXml = WebServiceUtils.invoke("publishComment", parameters);
			try {
				InputStream is = new ByteArrayInputStream(resultXml.getBytes());
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				ResultXmlHandler xmlHandler = new ResultXmlHandler();
				saxParser.parse(is, xmlHandler);
				String resultCode = xmlHandler.getResultCode();
				// Only "000" counts as success; any other code, a null code or a parse error falls
				// through to FAILED.
				if (resultCode != null && resultCode.equals("000")) {
					return TaskResult.OK;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return TaskResult.FAILED;
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (result) {
				case OK:
					showToast("评论成功");
					Intent intent = new Intent();
					intent.putExtra("commentStatus", 1);
					// Result code 1, with extra commentStatus 1, goes back to the detail screen,
					// which started this screen with request code 0.
					setResult(1, intent);
					finish();
					break;
				case FAILED:
					showToast("评论失败");
					break;
				default:
					break;
			}
		}
	}

}

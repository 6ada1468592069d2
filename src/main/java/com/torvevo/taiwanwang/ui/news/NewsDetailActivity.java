/*
 * Shows one news article by loading a local HTML template into a WebView and feeding it article
 * data through a JavaScript bridge. onCreate reads the ids and flags from the intent, sets up the
 * WebView and requests the article. On success the parsed Content is stored, the collect icon is
 * refreshed and the template is loaded. onPageFinished then hands the Content to the bridge, which
 * saves browse history and calls the page's setBody function. Page-side calls come back through
 * the bridge to open media, comments, sharing, ads, voting and likes. Bottom-bar buttons read the
 * activity's content field, so most of them do nothing until a load succeeds.
 */
package com.torvevo.taiwanwang.ui.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.ui.share.ShareDialogFragment;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity {

	/**
	 * Reloaded after every successful request, so pressing reload also reloads the page and runs
	 * onPageFinished again.
	 */
	public static final String news_template_uri = "file:///android_asset/detail.html";
	private static final String TAG = NewsDetailActivity.class.getSimpleName();

	@ViewInject(R.id.webview)
	private WebView web;

	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;

	@ViewInject(R.id.btn_collect)
	private ImageView favoriteBtn;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarMiddle;

	@ViewInject(R.id.btn_reload)
	private TextView reload;
	private WebSettings settings;

	public static final String EXTRA_CID = "cid";
	public static final String EXTRA_COUNTID = "countID";
	private int cid;
	private int countId;
	private Content content;
	/**
	 * The bridge keeps its own copy of the Content, set in onPageFinished; methods called from the
	 * page use that copy, while the toolbar buttons use the activity field.
	 */
	private JSBridgeInterface bridge;
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	private boolean isSpecialContent = false;
	private String summary = "";
	public static final String EXTRA_SUMMARY = "summary";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras default to 0 and false, and those values are passed to the API as they
		// are.
		cid = getIntent().getIntExtra(EXTRA_CID, 0);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = getIntent().getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		summary = getIntent().getStringExtra(EXTRA_SUMMARY);
		// initWebView must run before requestData, because onPageFinished dereferences the bridge
		// that initWebView creates.
		initWebView();
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView reports progress from 0 to 100, which drives the thin top bar directly.
			progressBar.setProgress(newProgress);

			super.onProgressChanged(view, newProgress);
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			progressBar.setVisibility(View.VISIBLE);

			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(300);
			progressBar.startAnimation(animation);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(500);
			progressBar.startAnimation(animation);
			progressBar.setVisibility(View.GONE);

			String title = view.getTitle();

			L.i(TAG, "onPageFinished title: " + title + " url:" + url);

			super.onPageFinished(view, url);

			// Runs on every finished load of the template; if parsing returned null, the bridge
			// gets null and setData does nothing.
			bridge.setContent(content);
			setTextSize();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true cancels every link navigation inside the WebView and sends non-empty
			// URLs to OpenHandler.openWeb, so the template page stays in place; loadUrl calls from
			// the app are not routed through this method.
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(NewsDetailActivity.this, url);
			}
			return true;
		}

	}

	private void initWebView() {
		web.setInitialScale(100);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());

		settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		bridge = new JSBridgeInterface(this, web);
		// Exposes the bridge to page scripts as the global object "java"; only methods marked
		// @JavascriptInterface can be called from the page.
		web.addJavascriptInterface(bridge, "java");
	}

	@Event(R.id.btn_back)
	private void onClickBack(View v) {
		finish();
	}

	/**
	 * 设置字体大小
	 */
	private void setTextSize() {
		// Reads the stored zoom percentage, or the dialog's default if none is stored; it is
		// applied after each page load and after each change in the dialog.
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		settings.setTextZoom(textZoom);
	}

	/**
	 * 字体大小设置
	 */
	@Event(R.id.btn_font_size)
	private void onClickFontSize(View v) {

		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {

			@Override
			public void onTextSizeSetupChange(int textZoom) {
				// The value passed in is ignored and the stored value is read again, so the dialog
				// must save the new zoom before calling back.
				setTextSize();
			}
		});
	}

	@Event(R.id.tv_write_comment)
	private void onClickPublishComment(View v) {
		if (content != null) {
			OpenHandler.openCommentPublish(this, content, true);
		}
	}

	@Event(R.id.btn_comment)
	private void onClickComment(View v) {
		if (content != null) {
			OpenHandler.openCommentActivity(this, content);
		}
	}

	@Event(R.id.btn_collect)
	private void onClickCollect(View v) {
		if (content != null) {

			try {
				HistoryDao dao = new HistoryDao();
				// Toggles the collection: the record is looked up by content id and the NEWS type
				// ordinal, then created if absent or deleted if present, and the icon is refreshed
				// from the database afterwards.
				UserHistory history = dao.getOneUserCollection(content.getId(), Column.Type.NEWS.ordinal());
				if (history == null) {
					dao = new HistoryDao();
					// Collections are saved with false, whereas addHistory saves browse history
					// with true.
					dao.saveNews(false, content);
					ToastUtils.showToast("收藏成功");
				} else {
					dao = new HistoryDao();
					dao.deleteCollection(content.getId(), Column.Type.NEWS.ordinal());
					ToastUtils.showToast("取消收藏");
				}
				initCollectState();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取收藏
	 */
	private void initCollectState() {
		try {
			HistoryDao dao = new HistoryDao();
			// Also called after a failed parse; with null content this line throws, the catch
			// prints the error, and the icon stays unchanged.
			UserHistory history = dao.getOneUserCollection(content.getId(), Column.Type.NEWS.ordinal());
			if (history == null) {
				favoriteBtn.setImageResource(R.mipmap.btn_collect);
			} else {
				favoriteBtn.setImageResource(R.mipmap.btn_collected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.btn_share)
	private void onClickShare(View v) {
		if (content != null) {

			OpenHandler.openShareDialog(this, content, 0);
		}
	}

	@Event(R.id.btn_reload)
	private void onClickReload(View v) {
		requestData();
	}

	private void requestData() {
		// The loading overlay is shown and reload is hidden before the request; onFinished hides
		// the overlay whatever the outcome.
		progressBarMiddle.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		Api.getImageTextContentById(cid, countId, isSpecialContent, new CallBack<String>() {

			@Override
			public void onSuccess(String result) {
				// A null result from the parser still leads to loading the template, so the page
				// loads without article data.
				content = JsonParser.getImageTextContentById(result);

				if (content != null) {
					content.setIsSpecialContent(isSpecialContent);

				}
				initCollectState();
				web.loadUrl(news_template_uri);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The reload button appears only on error; a cancelled request leaves it hidden.
				reload.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				progressBarMiddle.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 添加浏览历史
	 */
	private void addHistory(Content content) {
		try {
			HistoryDao dao = new HistoryDao();
			dao.saveNews(true, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class JSBridgeInterface extends JSTool {
		private Content content;

		public JSBridgeInterface(Activity activity, WebView web) {
			super(activity, web);
		}

		public void setContent(Content content) {
			this.content = content;
			// Every call with non-null content records browse history again and asks the page to
			// render.
			setData();
		}

		@SuppressLint("NewApi")
		@JavascriptInterface
		public void onClickVideo(String videoUrl) {
			L.i(TAG, "onClickVideo " + videoUrl);

			OpenHandler.openVideoPlayer(NewsDetailActivity.this, "", videoUrl);
		}

		@SuppressLint("NewApi")
		@JavascriptInterface
		public void onClickTop() {
			try {
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {

						@Override
						public void onComplete(boolean isSuccess) {
							if (isSuccess) {
								// The count is increased locally by one after a successful like
								// and then pushed to the page.
								content.setTopCount(content.getTopCount() + 1);
								setTop(content.getTopCount());
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 分享给微信好友
		 */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickShareToWeiXin() {
			// Sharing uses the bridge's content, which may still be null if the page triggers
			// sharing before setContent has run.
			ShareDialogFragment dialog = new ShareDialogFragment(NewsDetailActivity.this.context, content);
			dialog.onShareToWeiXin();
		}

		/**
		 * 分享到朋友圈
		 */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickShareToMoments() {
			ShareDialogFragment dialog = new ShareDialogFragment(NewsDetailActivity.this.context, content);
			dialog.onShareToPengyouquan();
		}

		/**
		 * 分享到更多
		 */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickShareToMore() {
		}

		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickAd() {
			Ad ad = content.getAd();
			// A link takes precedence and opens as a web page; otherwise the ad text is shown in a
			// web box under the ad title; with neither, nothing happens.
			if (ad != null) {
				if (!TextUtils.isEmpty(ad.getLink())) {
					OpenHandler.openWeb(NewsDetailActivity.this, ad.getLink());
				} else if (!TextUtils.isEmpty(ad.getAdText())) {
					OpenHandler.openWebBox(NewsDetailActivity.this.context, ad.getTitle(), ad.getAdText());
				}
			}

		}

		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickImage(String imgsJsonArray, String position) {
			ArrayList<String> imgs = JsonParser.parseImgsArray(imgsJsonArray);

			// The position comes from the page as a string; Integer.parseInt throws
			// NumberFormatException if it is not a whole number.
			OpenHandler.openImagesActivity(NewsDetailActivity.this.context, imgs, Integer.parseInt(position));
		}

		/**
		 * 投票提交
		 * 
		 * @param voteId
		 *            投票ID
		 * @param itemIds
		 *            投票选项id
		 */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void submitVote(String voteId, String itemIds) {

			// Users who are not logged in are sent to the login screen and no vote is sent.
			if (User.isAlreadyLogined()) {
				Api.addBallotData(User.getInstance().getUserId(), voteId, itemIds, new CallBack<String>() {
					@Override
					public void onWaiting() {
						super.onWaiting();

						showDialog("正在投票...");
					}

					@SuppressWarnings("rawtypes")
					@Override
					public void onSuccess(String result) {

						try {
							JsonParser.addBallotData(result);
							JSONObject object = JsonParser.filterData(result);
							// Shows the server's message, then passes the whole filtered object to
							// the page's setVoteResult function.
							showToast(object.getString("message"));

							setVoteResult(object.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ToastUtils.showToast("投票失败");
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {

						// Dismissed after success, error or cancel alike, so the progress dialog
						// never stays open.
						dismissDialog();
					}
				});

			} else {
				OpenHandler.openUserLoginActivity(NewsDetailActivity.this.context);
			}

		}

		public void setVoteResult(String json) {
			invokeJs("setVoteResult", json);
		}

		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickTopComment(final String commentId) {
			if (content != null) {
				// An unknown comment id returns null and the tap is ignored.
				Comment comment = content.getCommentById(commentId);
				if (comment != null) {
					TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {

						@Override
						public void onComplete(boolean isSuccess, int newTopCount) {
							if (isSuccess) {
								Log.i("AAA", "点赞！");
								// Uses the count returned by the server, unlike onClickTop, which
								// increases its count locally.
								setCommentTop(commentId, newTopCount);

							}
						}
					});
				}
			}

		}

		/**
		 * JS调用，查看更多评论
		 */
		@JavascriptInterface
		@SuppressLint("NewApi")
		public void onClickMoreComment() {
			OpenHandler.openCommentActivity(NewsDetailActivity.this, content);
		}

		@JavascriptInterface
		public void onClickRelatedContent(String id) {
			if (content != null) {
				// Integer.valueOf throws if the id from the page is not a whole number.
				Content relatedContent = content.getRelatedContentById(Integer.valueOf(id));
				OpenHandler.openContent(NewsDetailActivity.this.context, relatedContent);
			}
		}

		@JavascriptInterface
		public String getBody() {
			// setBody is invoked with no arguments, so the article's root JSON is available to the
			// page only through this method.
			return content.getRootJson();
		}

		public void setData() {
			if (content != null) {
				// History is saved each time setData runs, which includes every finished page
				// load.
				addHistory(content);
				invokeJs("setBody");
			}
		}

		public void setCommentTop(String commentId, int newTopCount) {
			invokeJs("setCommentTop", commentId, newTopCount);
		}

		public void setTop(int topCount) {
			invokeJs("setTop", topCount);
		}
	}
}

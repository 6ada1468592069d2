/*
 * Shows one news item inside a local HTML template. The activity reads a content id from the
 * launching intent and fetches the item through Api. From the returned style it picks one of two
 * asset templates, then builds a fresh WebView that loads it. After the first page finish, the
 * content goes to the JavaScript bridge, which records history and calls the page's setBody with a
 * theme colour; the page then reads the article JSON back through getBody. The bridge, registered
 * as "java", turns page clicks into native actions and pushes results back with invokeJs, keeping
 * the last vote and reply JSON in activity fields.
 */
package com.torvevo.taiwanwang.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.ui.share.ShareActivity;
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
public class NewsDetailTemplateActivity extends BaseActivity {
	/**
	 * Intent extra keys read by initContent; a missing cid defaults to 0, and requestData then
	 * sends no request at all.
	 */
	public static final String EXTRA_CID = "cid";
	public static final String EXTRA_COUNTID = "countID";
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	/**
	 * Passed to the content request and copied onto the loaded content and onto any content opened
	 * through onClickContentLink.
	 */
	private boolean isSpecialContent = false;

	private static final String TAG = NewsDetailTemplateActivity.class.getSimpleName();
	private Context context;

	private int cid;
	private int countId;

	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarMiddle;
	@ViewInject(R.id.lin_webView)
	private LinearLayout lin_webView;
	@ViewInject(R.id.btn_reload)
	private TextView reload;
	@ViewInject(R.id.btn_comment_publish)
	private TextView btn_comment_publish;
	@ViewInject(R.id.btn_collect)
	private ImageView favoriteBtn;
	/**
	 * Folder of the bundled templates; requestData appends a file name to it to build
	 * news_template_uri.
	 */
	public String base_template_uri = "file:///android_asset/detail_news/";
	public String news_template_uri = "";

	private WebView web;
	private WebSettings settings;

	/**
	 * Guards onPageStarted and onPageFinished so progress animation, content hand-off and text
	 * zoom run only for the first load of each WebView; initWebView resets it.
	 */
	private boolean isFinished;

	private Content content;

	/**
	 * Last vote result pushed to the page, kept so the page can fetch it again through
	 * getVoteResult.
	 */
	private String voteResultJson;

	/**
	 * Last reply list pushed to the page, kept so the page can fetch it again through
	 * getMoreCommentReply.
	 */
	private String commentMoreJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The extras must be read before requestData, because requestData only fetches when cid is
		// positive.
		initContent(getIntent());
		requestData();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("myscheme://com.torvevo.jingjiang/new_detail?message=what"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = intent.toUri(Intent.URI_INTENT_SCHEME);
        Log.e("PushDemoActivity", "action是:" + action);


        setIsupportSlideBack(false);
	}

	/**
	 * 初始化参数
	 */
	private void initContent(Intent intent) {
		cid = intent.getIntExtra(EXTRA_CID, 0);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);	//判断是否是专题内容
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent replaces cid, countId and the special flag, and a successful reload
		// rebuilds the WebView for the new item.
		initContent(intent);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bridge exists only after a successful load has created a WebView; stopMedia asks the
		// page to stop any playback.
		if (bridge != null) {
			bridge.stopMedia();
		}
	}

	private JSBridgeInterface bridge;

	/**
	 * Builds a new WebView on every successful load rather than reusing one, so the old page, its
	 * bridge and its state are discarded.
	 */
	private void initWebView() {
		isFinished = false;

		lin_webView.removeAllViews();//清除旧的WebView

		View inflate = View.inflate(context, R.layout.include_video_webview, null);
		web = (WebView) inflate.findViewById(R.id.webView_text);
		// 初始化设置
		web.setInitialScale(100);
		// 设置网页加载过程回调监听
		web.setWebChromeClient(new MyWebChromeClient());
		// 设置网页加载回调监听
		web.setWebViewClient(new MyWebViewClient());
		// 开启JavaScript
		settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// A new bridge goes with each WebView; page scripts reach it under the name "java", which
		// the templates must use.
		bridge = new JSBridgeInterface(NewsDetailTemplateActivity.this, web);
		web.addJavascriptInterface(bridge, "java");
		// news_template_uri must already be set, which requestData does just before calling this
		// method.
		web.loadUrl(news_template_uri);//点击进入详情显示的网页

		lin_webView.addView(inflate);
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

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
			// Only the first load of this WebView fades the top progress bar in.
			if (!isFinished) {
				progressBar.setVisibility(View.VISIBLE);
				AlphaAnimation animation = new AlphaAnimation(0, 1);
				animation.setDuration(300);
				progressBar.startAnimation(animation);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!isFinished) {
				AlphaAnimation animation = new AlphaAnimation(1, 0);
				animation.setDuration(500);
				progressBar.startAnimation(animation);
				progressBar.setVisibility(View.GONE);
				String title = view.getTitle();
				L.i(TAG, "onPageFinished title: " + title + " url:" + url);
				// setContent calls setData, which calls the page's setBody; the page then pulls
				// the article JSON through getBody.
				bridge.setContent(content);
				setTextSize();
			}

			// Set after the block so that any later finish in the same WebView skips the content
			// hand-off and zoom.
			isFinished = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation from the template is sent to OpenHandler.openWeb, and returning
			// true keeps the template in place; an empty url is swallowed without opening
			// anything.
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(NewsDetailTemplateActivity.this, url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 默认处理：证书错误时取消加载
			super.onReceivedSslError(view, handler, error);
		}
	}

	private void setTextSize() {
		// The zoom is read from stored settings each time; settings stays null until the first
		// WebView exists, so an early call changes nothing.
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		if (settings != null) {
			settings.setTextZoom(textZoom);
		}

	}

	@Event(R.id.btn_back)
	private void onClickBack(View view) {
		finish();
	}

	@Event(R.id.btn_fontSize)
	private void onClickFontSize(View view) {
		OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
			@Override
			public void onTextSizeSetupChange(int zoom) {
				// The listener ignores the zoom argument and re-reads the stored value, so the
				// dialog must save the value before notifying.
				setTextSize();
			}
		});
	}

	@Event(R.id.btn_comment_publish)
	private void onClickPublishComment(View view) {
		if (content != null) {
			OpenHandler.openCommentPublish(this, content, true);
		}
	}

	@Event(R.id.btn_comment)
	private void onClickComment(View view) {
		if (content != null) {
			OpenHandler.openCommentActivity(this, content);
		}
	}

	@Event(R.id.btn_collect)
	private void onClickCollect(View view) {
		// Toggles the bookmark: a news-type collection entry for this id is deleted if present and
		// saved if absent, then the icon is refreshed from the database.
		if (content != null) {
			try {
				HistoryDao dao = new HistoryDao();
				UserHistory col = dao.getOneUserCollection(content.getId(), Column.Type.NEWS.ordinal());
				if (col == null) {
					// 加入到收藏列表
					HistoryDao historyDao = new HistoryDao();
					historyDao.saveNews(false, content);
					ToastUtils.showToast("收藏成功");
				} else {
					// 删除收藏列表
					HistoryDao historyDao = new HistoryDao();
					historyDao.deleteCollection(content.getId(), Column.Type.NEWS.ordinal());
					ToastUtils.showToast("取消收藏");
				}
				initCollectState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads content without a null check; both callers reach it only after content is known to be
	 * non-null.
	 */
	private void initCollectState() {
		try {
			HistoryDao dao = new HistoryDao();
			UserHistory col = dao.getOneUserCollection(content.getId(), Column.Type.NEWS.ordinal());
			if (col == null) {
				favoriteBtn.setImageResource(R.mipmap.btn_collect);
			} else {
				favoriteBtn.setImageResource(R.mipmap.btn_collected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Event(R.id.btn_share)
	private void onClickShare(View view) {
		if (content != null) {
			OpenHandler.openShareDialog(this, content, 0);
		}
	}

	@Event(R.id.btn_reload)
	private void onClickReload(View view) {
		requestData();
	}

	private void requestData() {
		// A non-positive cid makes this a no-op, so neither the spinner nor the reload button
		// changes.
		if (cid > 0) {
			progressBarMiddle.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
			Api.getImageTextContentById(cid, countId, isSpecialContent, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					// A failed parse sets content to null; the screen keeps any old WebView, and
					// the null-checked buttons stop responding.
					content = JsonParser.getImageTextContentById(result);//获取详情页数据
					if (content != null) {
						content.setIsSpecialContent(isSpecialContent);

						TemplateStyle mTemplateStyle = JsonParser.getTemplateTheme(result);
						// For example, a style mapped to DETAIL_STYLE_1 loads 001.html, and any
						// other value loads 002.html.
						int style = StyleType.typeTheme(mTemplateStyle.getStyle());

						if (StyleType.DETAIL_STYLE_1 == style) {
							news_template_uri = base_template_uri + "001.html";
						} else {
							news_template_uri = base_template_uri + "002.html";
						}

						// The collect icon is set first so it matches the item before the new page
						// appears.
						initCollectState();//设置收藏图标状态
						initWebView();
						ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(result));

						//判断是否显示评论发布
						if (content.isAllowComment()) {
							btn_comment_publish.setVisibility(View.VISIBLE);
						}else {
							btn_comment_publish.setVisibility(View.INVISIBLE);
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A failed request shows the reload button; onFinished then hides the middle
					// spinner after either outcome.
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
	}

	/**
	 * Records a browsing history entry by passing true where onClickCollect passes false for a
	 * collection entry; failures are only printed.
	 */
	private void addHistory(Content content) {
		try {
			new HistoryDao().saveNews(true, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	class JSBridgeInterface extends JSTool {
		public JSBridgeInterface(Activity activity, WebView web) {
            super(activity, web);
        }

		private Content content;

		public void setContent(Content content) {
			this.content = content;
			setData();
		}

		/**
		 * 设置页面的数据
		 */
		public void setData() {
			if (content != null) {
				addHistory(content);

				String themeColor = "#228CDE";
				// The stored theme style picks one of three colour strings; a style matching none
				// of them keeps the initial default.
				int theme_color = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
				if (R.style.AppTheme == theme_color) {
					themeColor = "#DF3435";
				} else if (R.style.AppTheme_blue == theme_color) {
					themeColor = "#228CDE";
				} else if (R.style.AppTheme_yellow == theme_color) {
					themeColor = "#EDAE25";
				}
				// The first argument is empty because the page fetches the body itself through
				// getBody.
				invokeJs("setBody", "", themeColor);
			}
		}

		@JavascriptInterface
		public String getBody() {
			// Called by the page after setBody, so content is already set when the template
			// follows that order.
			return content.getRootJson();
		}

		public void stopMedia() {
			invokeJs("stopMedia");
		}

		@JavascriptInterface
		public String getVoteResult() {
			return voteResultJson;
		}

		public void setVoteResult(String json) {
			// The result is stored before the push so a later getVoteResult returns the same JSON.
			voteResultJson = json;
			invokeJs("setVoteResult", json);
		}

		@JavascriptInterface
		public void submitVote(final String voteId, String itemIds, final String drawRaffleId) {
			// Without a login the vote is not sent and the login screen opens instead.
			if (User.isAlreadyLogined()) {
				Api.addBallotData(User.getInstance().getUserId(), voteId, itemIds, new CallBack<String>() {
					@Override
					public void onWaiting() {
						super.onWaiting();
						showDialog("正在投票...");
					}

					@Override
					public void onSuccess(String result) {
						try {
							int resultInt = JsonParser.addBallotData(result);
							JSONObject object = JsonParser.filterData(result);
							showToast(object.getString("message"));
							// The full filtered response goes to the page whatever the result
							// code; only a code of 1 earns the points toast and a raffle check.
							setVoteResult(object.toString());

							if (resultInt == 1) {
								ToastUtils.showToastCustom(context.getString(R.string.vote_success), JsonParser.getPoints(result));

								//触发抽奖资格
								if (!TextUtils.isEmpty(drawRaffleId)) {
									// voteId and drawRaffleId are parsed as ints; a non-numeric
									// value throws and is absorbed by the surrounding catch.
									ShakeChanceHandler.getDrawRaffleChance(
											context, Integer.parseInt(drawRaffleId), Integer.parseInt(voteId), 3, null);
								}

							}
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
						dismissDialog();
					}
				});
			} else {
				OpenHandler.openUserLoginActivity(context);
			}
		}

		@JavascriptInterface
		public void onClickVideo(String url) {
			L.i(TAG, "onClickVideo " + url);
			OpenHandler.openVideoPlayer(NewsDetailTemplateActivity.this, "", url);
		}

		@JavascriptInterface
		public void onClickTop() {
			try {
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess) {
							if (isSuccess) {
								// The count is raised locally rather than re-fetched, then sent to
								// the page's setTop.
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

		public void setTop(int topCount) {
			invokeJs("setTop", topCount);
		}

		@JavascriptInterface
		public void onClickMoreComment() {
			OpenHandler.openCommentActivity(NewsDetailTemplateActivity.this, content);
		}

		@JavascriptInterface
		public void onClickMoreCommentReply(final String commentId, String rootId) {
			// Replies are fetched by rootId but delivered to the page under commentId, so the page
			// can attach them to the clicked comment.
			Api.listCommentByCommentIds(rootId, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						setMoreCommentReply(commentId, result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public String getMoreCommentReply() {
			return commentMoreJson;
		}

		public void setMoreCommentReply(String aid, String data) {
			commentMoreJson = data;
			System.out.print("commentMoreJson===" + commentMoreJson);
			invokeJs("setMoreCommentReply", aid, data);
		}

		@JavascriptInterface
		public void onClickCommentImage(String images, String url, String index) {
			// Strips the brackets and splits on commas, e.g. "[a,b]" with index "1" opens a
			// gallery of a and b at b; quotes are not removed here.
			String img = images.replace("[", "").replace("]", "");
			String[] imgs = img.split(",");
			ArrayList<String> imgList = new ArrayList<>();
			for (int i = 0; i < imgs.length; i++) {
				imgList.add(imgs[i]);
			}
			OpenHandler.openImagesActivity(context, imgList, Integer.parseInt(index));
		}

		@JavascriptInterface
		public void onClickReplyComment(String commentId) {
			if (content != null) {
				OpenHandler.openCommentPublish(context, content, commentId, 1, 0);
			}
		}

		@JavascriptInterface
		public void onClickContentLink(String id, String originalId, String contentType) {
			// Only id is checked for emptiness; id becomes contentId, originalId becomes id and
			// contentType the type, each parsed with Integer.valueOf.
			if (!TextUtils.isEmpty(id)) {
				Content c = new Content();
				c.setId(Integer.valueOf(originalId));
				c.setContentId(Integer.valueOf(id));
				c.setType(Integer.valueOf(contentType));
				c.setIsSpecialContent(isSpecialContent);
				OpenHandler.openContent(context, c);
			}

		}

		@JavascriptInterface
		public void onClickRelatedContent(String id) {
			if (content != null) {
				// The target is looked up among the related items already held by the loaded
				// content.
				Content relatedContent = content.getRelatedContentById(Integer.valueOf(id));
				OpenHandler.openContent(context, relatedContent);
			}
		}

		@JavascriptInterface
		public void onClickTopComment(final String commentId) {
			if (content != null) {
				Comment c = content.getCommentById(commentId);
				if (c != null) {
					// The callback supplies the new like count, which is passed straight to the
					// page's setCommentTop.
					TopCommentHandler.handleTop(c, new ZanCallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess,int count) {
							if (isSuccess) {
								Log.i("AAA","点赞！");
								setCommentTop(commentId, count);
							}
						}
					});
				}
			}
		}

		// 刷新评论的点赞数
		public void setCommentTop(String commentId, int topCount) {
			invokeJs("setCommentTop", commentId, topCount);
		}

		@JavascriptInterface
		public void onClickShareToWeiXin() {
			// Each share button builds a ShareActivity through newInstance and calls its share
			// method directly, without starting it.
			ShareActivity shareActivity = ShareActivity.newInstance(context, content);
			shareActivity.onShareToWeiXin();
		}

		@JavascriptInterface
		public void onClickShareToMoments() {
			ShareActivity shareActivity = ShareActivity.newInstance(context, content);
			shareActivity.onShareToPengyouquan();
		}

		@JavascriptInterface
		public void onClickShareToQQ() {
			ShareActivity shareActivity = ShareActivity.newInstance(context, content);
			shareActivity.onShareToQQ();
		}

		@JavascriptInterface
		public void onClickShareToSina() {
			ShareActivity shareActivity = ShareActivity.newInstance(context, content);
			shareActivity.onShareToSinaWeibo();
		}

		@JavascriptInterface
		public void onClickShareToMore() {
			if (content != null) {
				OpenHandler.openShareDialog(NewsDetailTemplateActivity.this, content, 0);
			}
		}

		@JavascriptInterface
		public void onClickAd() {
			Ad ad = content.getAd();
			if (ad != null) {
				// A link opens in the web screen; with no link, the ad's text is shown in a web
				// box titled with the ad title.
				if (!TextUtils.isEmpty(ad.getLink())) {
					OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
				} else if (!TextUtils.isEmpty(ad.getAdText())) {
					OpenHandler.openWebBox(context, ad.getTitle(), ad.getAdText());
				}
			}
		}

		@JavascriptInterface
		public void onClickImage(String images, String image, String index) {
			ArrayList<String> imgs = new ArrayList<String>();
			if (!TextUtils.isEmpty(images)) {
				// Brackets and quotes are removed before splitting, e.g. ["a","b"] becomes a and
				// b; when images is empty the single image is shown alone.
				String[] image_urls = images.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "").split(",");
				for (int i = 0; i < image_urls.length; i++) {
					imgs.add(image_urls[i]);
				}
			} else {
				imgs.add(image);
			}

			OpenHandler.openImagesActivity(context, imgs, Integer.parseInt(index));
		}

		@JavascriptInterface
		public void onClickAd(String adTag) {
			System.out.println("adId===" + adTag);
			if (null != content.getAds()) {
				if (content.getAds().size() > 0) {
					int i = 0;
					// The last matching id wins, and with no match i stays 0, e.g. ad ids 5 and 7
					// with adTag "7" give index 1, while "9" falls back to the first ad.
					for (int index = 0; index < content.getAds().size(); index++) {
						if (content.getAds().get(index).getId() == Integer.parseInt(adTag)) {
							i = index;
						}
					}
					Ad ad = content.getAds().get(i);
					if (ad != null) {
						if (!TextUtils.isEmpty(ad.getLink())) {
							OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
						} else if (!TextUtils.isEmpty(ad.getAdText())) {
							OpenHandler.openWebBox(context, ad.getTitle(), ad.getAdText());
						}
					}
				}
			}
		}

	}

}

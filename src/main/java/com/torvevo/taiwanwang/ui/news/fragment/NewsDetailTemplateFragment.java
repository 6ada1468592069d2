/*
 * Shows one news article in a WebView built from a local HTML template. The article id, count id
 * and special flag come from newInstance or saved state, and requestData sends them to Api. It
 * parses the response into a Content and a template style, picks 001.html or 002.html from the
 * asset folder, and rebuilds the WebView to load it. When that page first finishes loading, the
 * bridge gets the Content, records reading history and pushes the theme colour to the page. From
 * then on the page calls back into the bridge for likes, votes, shares, images, ads and comments,
 * while toolbar buttons handle collecting, sharing, commenting and font size.
 */
package com.torvevo.taiwanwang.ui.news.fragment;

import android.app.Activity;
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
import com.torvevo.taiwanwang.ui.base.BaseFragment;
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

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation inflates this layout, and the ViewInject fields and Event
 * methods below are bound against it, so every id they name must exist in that layout.
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailTemplateFragment extends BaseFragment {

	/**
	 * Holds the inflated WebView; initWebView clears it before adding a new one, so a reload
	 * replaces the old page instead of stacking a second one.
	 */
	@ViewInject(R.id.lin_webView)
	private LinearLayout lin_webView;
	
	/**
	 * Follows the WebView's load progress through MyWebChromeClient, while progressBarMiddle
	 * covers the API request made in requestData.
	 */
	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progressBarMiddle;

	/**
	 * Shown only when the content request fails, and hidden again when a new request starts.
	 */
	@ViewInject(R.id.btn_reload)
	private TextView reload;
	@ViewInject(R.id.btn_collect)
	private ImageView favoriteBtn;
	/**
	 * Replaced by a fresh instance on every initWebView call.
	 */
	private WebView web;

	/**
	 * requestData sets news_template_uri to this folder plus 001.html or 002.html; it stays empty
	 * until the first successful response.
	 */
	public String base_template_uri = "file:///android_asset/detail_news/";
	public String news_template_uri = "";
	/**
	 * Registered with the page under the name "java"; onDestroy also uses it to stop media playing
	 * in the page.
	 */
	private JSBridgeInterface bridge;
	private WebSettings settings;

	/**
	 * These hold the last payloads pushed to the page, so the page can read them again through
	 * getVoteResult and getMoreCommentReply.
	 */
	private String voteResultJson;
	private String commentMoreJson;
	private static final String TAG = NewsDetailTemplateFragment.class
			.getSimpleName();
	/**
	 * Stays null until a response parses successfully, which is why the click handlers check it
	 * before acting.
	 */
	private Content content;
	/**
	 * requestData sends a request only when this is above 0.
	 */
	private int cid;
	private int countId;
	private boolean isSpecialContent = false;
	/**
	 * Set once the current WebView's first page has finished, so the page-finished setup is not
	 * repeated.
	 */
	private boolean isFinished;

	
	/**
	 * These keys are used both for the saved-state Bundle and for intent extras.
	 */
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	public static final String EXTRA_CID = "cid";
	public static final String EXTRA_COUNTID = "countID";
	@ViewInject(R.id.btn_comment_publish)
	private TextView btn_comment_publish;
	
	
	
	/**
	 * Copies only the id, count id and special flag out of the given Content; the full article is
	 * fetched again in requestData.
	 */
	public static NewsDetailTemplateFragment newInstance(Content bundle) {
		NewsDetailTemplateFragment newsDetailTemplateFragment = new NewsDetailTemplateFragment();
		newsDetailTemplateFragment.setContentBoudle(bundle);
		return newsDetailTemplateFragment;
	}

	/**
	 * These values are plain fields, not fragment arguments, so they live only as long as this
	 * instance unless onSaveInstanceState stores them.
	 */
	public void setContentBoudle(Content bundle) {
		cid = bundle.getId();
		countId = bundle.getCountID();
		isSpecialContent = bundle.isSpecialContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored value wins; if a key is absent, the value already in the field is kept.
		if (savedInstanceState != null) {
			cid = savedInstanceState.getInt(EXTRA_CID, cid);
			countId = savedInstanceState.getInt(EXTRA_COUNTID, countId);
			isSpecialContent = savedInstanceState.getBoolean(EXTRA_IS_SPECIAL_CONTENT, isSpecialContent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A fragment recreated by the system is built through the no-argument constructor with cid
		// 0, so without these entries requestData would send nothing after recreation.
		outState.putInt(EXTRA_CID, cid);
		outState.putInt(EXTRA_COUNTID, countId);
		outState.putBoolean(EXTRA_IS_SPECIAL_CONTENT, isSpecialContent);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		requestData();
		
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("myscheme://com.torvevo.jingjiang/new_detail?message=what"));  
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK  );

		
		String intent_uri = intent.toUri(Intent.URI_INTENT_SCHEME);
		Log.e("PushDemoActivity", "action是:"+intent_uri);
		
	}

	@SuppressWarnings("deprecation")
	private void initContent(Intent intent) {
		cid = intent.getIntExtra(EXTRA_CID, 0);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT,
				false);
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Reset so that the new WebView's first onPageStarted and onPageFinished run their
		// one-time work again.
		isFinished = false;
		lin_webView.removeAllViews();
		View v = View.inflate(context, R.layout.include_video_webview, null);
		web = (WebView) v.findViewById(R.id.webView_text);

		// A 100% initial scale together with a wide viewport and overview mode fits the template
		// to the screen width.
		web.setInitialScale(100);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());

		settings = web.getSettings();
		// JavaScript must be on, because the template fills itself in through the bridge and
		// through invokeJs calls.
		settings.setJavaScriptEnabled(true);

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false); // 隐藏缩放按钮
		settings.setDisplayZoomControls(false); // 隐藏缩放按钮
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// The interface is added before loadUrl, so the "java" object already exists when the
		// template's scripts first run.
		bridge = new JSBridgeInterface(getActivity(), web);

		web.addJavascriptInterface(bridge, "java");
		web.loadUrl(news_template_uri);

		lin_webView.addView(v);
	}

	@Event(R.id.btn_back)
	private void onClickBack(View v) {
		getActivity().finish();
	}

	private void setTextSize() {
		// Until initWebView has run, settings is null and nothing is applied; onPageFinished calls
		// this again once the page is loaded.
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		if (settings != null) {
			settings.setTextZoom(textZoom);
		}
	}

	@Event(R.id.btn_font)
	private void onClickFontSize(View v) {
		// The listener ignores the zoom value it receives and reads the stored value again through
		// setTextSize.
		OpenHandler.openTextSizeSetupDialog(context,
				new TextSizeSetupDialog.onTextSizeSetupChangeListener() {

					@Override
					public void onTextSizeSetupChange(int textZoom) {
						setTextSize();
					}
				});
	}

	@Event(R.id.btn_comment_publish)
	private void onClickPublishComment(View v) {
		if (content != null) {
			OpenHandler.openCommentPublish(context, content, true);
		}
	}

	@Event(R.id.btn_comment)
	private void onClickComment(View v) {
		if (content != null) {
			OpenHandler.openCommentActivity(context, content);
		}
	}

	@Event(R.id.btn_collect)
	private void onClickCollect(View v) {
		if (content != null) {
			try {
				HistoryDao dao2 = new HistoryDao();
				UserHistory uHistory = dao2.getOneUserCollection(content
						.getId(), Column.Type.NEWS.ordinal());
				if (uHistory == null) {
					HistoryDao dao = new HistoryDao();
					dao.saveNews(false, content);
					ToastUtils.showToast("收藏成功");
				} else {
					HistoryDao dao = new HistoryDao();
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
	 * Looks the row up again instead of trusting the toggle, so the icon always matches what the
	 * DAO holds. content must be non-null here; both callers ensure this.
	 */
	private void initCollectState() {
		try {
			HistoryDao dao2 = new HistoryDao();
			UserHistory uHistory = dao2.getOneUserCollection(content.getId(), Column.Type.NEWS.ordinal());
			if (uHistory == null) {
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
			// Opens the share dialog with 0 as its third argument, the same call the page's "more"
			// share button makes.
			OpenHandler.openShareDialog(context, content, 0);
		}
	}

	@Event(R.id.btn_reload)
	private void onClickReload(View v) {
		requestData();
	}

	private void requestData() {
		// Shows the centred loader and hides the reload button; onFinished hides the loader again
		// whether the request succeeded or failed.
		if (cid > 0) {
			progressBarMiddle.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
			Api.getImageTextContentById(cid, countId, isSpecialContent,
					new CallBack<String>() {
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							reload.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onSuccess(String result) {
							// If parsing gives null, no WebView is built, and the user sees only
							// the hidden loader and no reload button.
							content = JsonParser.getImageTextContentById(result);
							if (content != null) {
								// The request's special flag is copied onto the parsed object,
								// which the bridge and the OpenHandler calls later receive.
								content.setIsSpecialContent(isSpecialContent);
								
								TemplateStyle templateStyle = JsonParser
										.getTemplateTheme(result);
								// Picks the template from the response's style: a style that maps
								// to DETAIL_STYLE_1 gives base_template_uri + "001.html", and any
								// other style gives "002.html".
								if (StyleType.typeTheme(templateStyle
										.getStyle()) == StyleType.DETAIL_STYLE_1) {
									news_template_uri = base_template_uri
											+ "001.html";
								} else {
									news_template_uri = base_template_uri
											+ "002.html";
								}
								// news_template_uri has to be set before initWebView, because that
								// is the URL it loads.
								initCollectState();
								initWebView();

								// Shows a points toast using the points value parsed from the same
								// response.
								ToastUtils.showToastCustom(context
										.getString(R.string.look_content),
										JsonParser.getPoints(result));

								// INVISIBLE keeps the button's space in the layout, so the bar
								// does not shift when comments are turned off.
								if (content.isAllowComment()) {
									btn_comment_publish
											.setVisibility(View.VISIBLE);
								} else {
									btn_comment_publish
											.setVisibility(View.INVISIBLE);
								}
							}
						}

						@Override
						public void onCancelled(Callback.CancelledException cex) {
						}

						@Override
						public void onFinished() {
							progressBarMiddle.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Called from the bridge's setData, which runs once per finished page load; a DAO failure is
	 * only printed and does not stop the page.
	 */
	private void addHistory(Content news) {
		try {
			HistoryDao dao = new HistoryDao();
			dao.saveNews(true, news);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Asks the page to stop its media through JavaScript; if no page was ever built, bridge is
		// null and this is skipped.
		super.onDestroy();
		if (bridge != null) {
			bridge.stopMedia();
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			// The fade-in runs only for the WebView's first load; shouldOverrideUrlLoading keeps
			// later navigations out of this WebView.
			if (!isFinished) {
				progressBar.setVisibility(View.VISIBLE);
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(300);
				progressBar.startAnimation(animation);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// On the first finish it hides the progress bar and hands the Content to the bridge.
			// setContent triggers setData, which records history and calls setBody, and then the
			// stored text zoom is applied.
			if (!isFinished) {
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(500);
				progressBar.startAnimation(animation);
				progressBar.setVisibility(View.GONE);

				String title = view.getTitle();
				L.i(TAG, "onPageFinished title: " + title + " url:"
						+ url);
				bridge.setContent(content);
				setTextSize();
			}

			// Set after the block so a later finish event does not add history again or call
			// setBody a second time.
			isFinished = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(getActivity(), url);
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// the default handling cancels the load on certificate errors
			super.onReceivedSslError(view, handler, error);
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The WebView reports progress from 0 to 100, which matches the bar's default maximum.
			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}
	}

	/**
	 * Methods marked JavascriptInterface are called by the page as java.name(...). The others are
	 * called from Java and reach the page through JSTool's invokeJs. Its content field is separate
	 * from the fragment's and stays null until onPageFinished calls setContent.
	 */
	class JSBridgeInterface extends JSTool {

		private Content content;

		public void setContent(Content content) {
			this.content = content;
			setData();
		}

		public JSBridgeInterface(Activity context, WebView webView) {
			super(context, webView);
		}

		@JavascriptInterface
		public void onClickVideo(String url) {
			L.i(TAG, "onClickVideo " + url);
			OpenHandler.openVideoPlayer(NewsDetailTemplateFragment.this.context, "", url);
		}

		@JavascriptInterface
		public void onClickTop() {
			try {
				if (content != null) {
					TopHandler.handleTop(content, new CallbackInterface() {
						@Override
						public void onComplete(boolean isSuccess) {
							if (isSuccess) {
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

		@JavascriptInterface
		public void onClickShareToWeiXin() {
			// Each share target builds a ShareActivity through newInstance with the bridge's
			// content and calls the matching share method.
			ShareActivity _act = ShareActivity.newInstance(NewsDetailTemplateFragment.this.context, content);
			_act.onShareToWeiXin();

		}

		@JavascriptInterface
		public void onClickShareToMoments() {
			ShareActivity _act = ShareActivity.newInstance(NewsDetailTemplateFragment.this.context, content);
			_act.onShareToPengyouquan();

		}

		@JavascriptInterface
		public void onClickShareToQQ() {
			ShareActivity _act = ShareActivity.newInstance(NewsDetailTemplateFragment.this.context, content);
			_act.onShareToQQ();

		}

		@JavascriptInterface
		public void onClickShareToSina() {
			ShareActivity _act = ShareActivity.newInstance(NewsDetailTemplateFragment.this.context, content);
			_act.onShareToSinaWeibo();

		}

		@JavascriptInterface
		public void onClickShareToMore() {
			if (content != null) {
				OpenHandler.openShareDialog(NewsDetailTemplateFragment.this.context, content, 0);
			}
		}

		@JavascriptInterface
		public void onClickAd() {
			Ad ad = content.getAd();
			if (ad != null) {
				if (!TextUtils.isEmpty(ad.getLink())) {
					OpenHandler.openWeb(getActivity(), ad.getLink());
				} else if (!TextUtils.isEmpty(ad.getAdText())) {
					OpenHandler.openWebBox(getActivity(), ad.getTitle(),
							ad.getAdText());
				}
			}
		}

		@JavascriptInterface
		public void onClickImage(String imgs, String src, String index) {
			ArrayList<String> _imgs = new ArrayList<String>();

			if (!TextUtils.isEmpty(imgs)) {
				String[] im = imgs.replace("[", "").replace("]", "")
						.replace("\"", "").replace("\"", "").split(",");

				for (int i = 0; i < im.length; i++) {
					_imgs.add(im[i]);
				}
			} else {
				_imgs.add(src);
			}

			OpenHandler.openImagesActivity(NewsDetailTemplateFragment.this.context, _imgs,
					Integer.parseInt(index));
		}

		/**
		 * Caches the JSON before pushing it, so a page that reads getVoteResult later gets the
		 * same value.
		 */
		public void setVoteResult(String voteResult) {
			voteResultJson = voteResult;
			invokeJs("setVoteResult", voteResult);
		}

		@JavascriptInterface
		public String getVoteResult() {
			return voteResultJson;
		}

		@JavascriptInterface
		public void onClickTopComment(final String commentId) {
			if (content != null) {
				 Comment comment = content.getCommentById(commentId);
				if (comment != null) {
					TopCommentHandler.handleTop(comment,
							new ZanCallbackInterface() {

								@Override
								public void onComplete(boolean isSuccess,
										int topCount) {
									if (isSuccess) {
										 Log.i("AAA", "点赞！");
										 setCommentTop(commentId, topCount);
									}
								}
							});
				}
			}
		}

		@JavascriptInterface
		public void onClickAd(String adId) {
			System.out.println("adId===" + adId);
			if (content.getAds() != null && content.getAds().size() > 0) {
				// falls back to the first ad when no id matches
				int index = 0;
				for (int i = 0; i < content.getAds().size(); i++) {
					if (content.getAds().get(i).getId() == Integer
							.parseInt(adId)) {
						index = i;
					}
				}
				Ad ad = content.getAds().get(index);

				if (ad != null) {
					if (!TextUtils.isEmpty(ad.getLink())) {
						OpenHandler.openWeb(getActivity(), ad.getLink());
					} else if (!TextUtils.isEmpty(ad.getAdText())) {
						OpenHandler.openWebBox(getActivity(), ad.getTitle(),
								ad.getAdText());
					}
				}
			}

		}

		@JavascriptInterface
		public void onClickContentLink(String id, String originalContentId,
									   String type) {
			if (!TextUtils.isEmpty(id)) {
				
				Content c = new Content();
				c.setId(Integer.valueOf(originalContentId));
				c.setContentId(Integer.valueOf(id));
				c.setType(Integer.valueOf(type));
				c.setIsSpecialContent(isSpecialContent);
				
				OpenHandler.openContent(NewsDetailTemplateFragment.this.context, c);
			}
		}

		@JavascriptInterface
		public void onClickReplyComment(String commentId) {
			if (content != null) {
				OpenHandler.openCommentPublish(NewsDetailTemplateFragment.this.context, content, commentId, 1, 0);// 回复评论相关
			}
		}

		@JavascriptInterface
		public void onClickCommentImage(String imgs, String src, String index) {
			String[] im = imgs.replace("[", "").replace("]", "").split(",");
			ArrayList<String> _imgs = new ArrayList<String>();
			for (int i = 0; i < im.length; i++) {
				_imgs.add(im[i]);
			}
			OpenHandler.openImagesActivity(NewsDetailTemplateFragment.this.context, _imgs,
					Integer.parseInt(index));
		}

		@JavascriptInterface
		public void onClickMoreCommentReply(final String commentId,
											String commentIds) {
			Api.listCommentByCommentIds(commentIds, new CallBack<String>() {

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
		public void submitVote(final String voteId, final String itemIds,
							   final String drawRaffleId) {
			if (User.isAlreadyLogined()) {
				Api.addBallotData(User.getInstance().getUserId(), voteId,
						itemIds, new CallBack<String>() {

							@Override
							public void onWaiting() {
								super.onWaiting();
								showDialog("正在投票...");
							}

							@Override
							public void onSuccess(String result) {
								try {
									int resultInt = JsonParser
											.addBallotData(result);

									JSONObject object = JsonParser
											.filterData(result);
									showToast(object.getString("message"));
									
									setVoteResult(object.toString());
									if (resultInt == 1) {
										ToastUtils.showToastCustom(NewsDetailTemplateFragment.this.context
												.getString(R.string.vote_success),
												JsonParser.getPoints(result));
										if (!TextUtils.isEmpty(drawRaffleId)) {
											
											
											ShakeChanceHandler
													.getDrawRaffleChance(
															NewsDetailTemplateFragment.this.context,
															Integer.parseInt(drawRaffleId),
															Integer.parseInt(voteId),
															3,
															null);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable ex,
												boolean isOnCallback) {
								ToastUtils.showToast("投票失败");
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
								dismissDialog();
							}
						});
			} else {
				OpenHandler.openUserLoginActivity(NewsDetailTemplateFragment.this.context);
			}
		}

		@JavascriptInterface
		public void onClickMoreComment() {
			OpenHandler.openCommentActivity(NewsDetailTemplateFragment.this.context, content);
		}

		@JavascriptInterface
		public void onClickRelatedContent(String id) {
			if (content != null) {
				Content news = content.getRelatedContentById(Integer
						.valueOf(id));
				OpenHandler.openContent(NewsDetailTemplateFragment.this.context, news);
			}
		}

		/**
		 * Records history, then picks the colour from the stored theme, which defaults to
		 * AppTheme_blue. For example, a stored AppTheme_yellow sends "#EDAE25", and an unknown
		 * style keeps the blue default. The body argument is empty because the page can read the
		 * article JSON through getBody.
		 */
		public void setData() {
			if (content != null) {
				NewsDetailTemplateFragment.this.addHistory(content);

				String themeColor = "#228CDE";
				int theme_color = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);

				if (R.style.AppTheme == theme_color) {
					themeColor = "#DF3435";
				} else if (R.style.AppTheme_blue == theme_color) {
					themeColor = "#228CDE";
				} else if (R.style.AppTheme_yellow == theme_color) {
					themeColor = "#EDAE25";
				}

				invokeJs("setBody", "", themeColor);
			}
		}

		/**
		 * Pushes the count returned by the like handler to the comment with commentId.
		 */
		public void setCommentTop(String commentId, int newTopCount) {
			invokeJs("setCommentTop", commentId, newTopCount);
		}

		/**
		 * Caches the JSON before invoking the page, so getMoreCommentReply returns the latest
		 * replies.
		 */
		public void setMoreCommentReply(String commentId, String jsonString) {
			commentMoreJson = jsonString;
			System.out.print("commentMoreJson===" + commentMoreJson);

			invokeJs("setMoreCommentReply", commentId, jsonString);
		}

		@JavascriptInterface
		public String getMoreCommentReply() {
			return commentMoreJson;
		}

		public void setTop(int count) {
			invokeJs("setTop", count);
		}

		@JavascriptInterface
		public String getBody() {
			return content.getRootJson();
		}

		/**
		 * Called from the fragment's onDestroy.
		 */
		public void stopMedia() {
			invokeJs("stopMedia");
		}

	}

}

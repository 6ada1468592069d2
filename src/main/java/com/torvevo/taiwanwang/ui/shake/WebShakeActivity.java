/*
 * Runs a raffle game (scratch card, golden egg or wheel) as a local HTML page in a WebView and
 * feeds it JSON through a JavaScript bridge. onCreate reads the intent extras, sets up the WebView
 * and fetches the raffle detail. If the user is logged in, that reply leads either to one free
 * chance or to a server request for the remaining chances, and then to the page that matches
 * raffleForm; the wheel first fetches its award list. When a page finishes loading, the bridge
 * gets the prepared raffle JSON and the latest result. When the page asks for a draw, the server
 * reply is turned into result JSON and pushed back to it. Network callbacks and bridge calls share
 * surplusTimes, raffleJson and jsonraffleResult.
 */
package com.torvevo.taiwanwang.ui.shake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogShowLookAwardActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web_shake)
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebShakeActivity extends BaseActivity {
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.progress_bar_top)
	private ProgressBar progressBar;
	@ViewInject(R.id.progress_bar_middle)
	private ProgressBar progressBarMiddle;
	@ViewInject(R.id.btn_reload)
	private TextView reload;
	@ViewInject(R.id.webview)
	private WebView web;
	private WebSettings settings;
	private JSBridgeInterface bridge;
	// Last draw reply parsed by JsonParser.doDrawRaffle; it feeds surplusTimes and the result
	// JSON.
	private Content mContentResult;
	private int drawRaffleId;
	private int countId;
	private User user = null;
	private int raffleForm;
	private String detail = "";
	private String title = "";
	// Remaining draws: set to 1 for a free lottery, read from the server otherwise, and replaced
	// after each draw; it is written into the page JSON as surplusTimesBefore.
	private int surplusTimes = 0;
	private boolean suc = false;
	// 转盘
	private String raffleJson = "";
	// Result JSON of the latest draw, passed to the bridge again whenever a page finishes loading.
	private String jsonraffleResult = "";
	// Compared with Content.LOTTERY_FREE to choose between a free chance and a server count of
	// chances.
	private int lotteyr_type;

	// Award list for the wheel, filled only by loadlistAward.
	private List<Content> listRaffle;
	/**
	 * 抽奖活动的id
	 */
	public static final String EXTRA_ID = "id";
	/**
	 * 抽奖项的id
	 */
	public static final String EXTRA_COUNTID = "countID";
	/**
	 * 标题
	 */
	public static final String EXTRA_TITLE = "title";
	/**
	 * 具体内容
	 */
	public static final String EXTRA_DTEAIl = "detail";
	/**
	 * 抽奖类型
	 */
	public static final String EXTRA_RAFFLEFORM = "raffleform";
	/**
	 * 抽奖类型
	 */
	public static final String EXTRA_LOTTERY_TYPE = "lotteyr_type";
	/**
	 * 是否是数组
	 */
	public static final String EXTRA_IS_LIST = "islist";
	// 刮刮乐页面地址
	private static final String raffle_gua_uri = "file:///android_asset/raffle_gua.html";
	// 砸金蛋页面地址
	private static final String raffle_za_uri = "file:///android_asset/raffle_za.html";
	// Wheel page, loaded only after the award list request ends.
	private static final String raffle_zhuan_uri = "file:///android_asset/raffle_zhuan.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findview();
		initview();
		initWebView();
		// Everything after setup happens in the callbacks of this request.
		loadGetDetail();
	}

	private void findview() {
		user = User.getInstance();
		// Missing id extras fall back to 0.
		drawRaffleId = getIntent().getIntExtra(EXTRA_ID, 0);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		detail = getIntent().getStringExtra(EXTRA_DTEAIl);
		// The lottery type falls back to 1 when the extra is absent.
		lotteyr_type=getIntent().getIntExtra(EXTRA_LOTTERY_TYPE,1);
		raffleForm = getIntent().getIntExtra(EXTRA_RAFFLEFORM, 0);
	}

	private void initview() {
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		ivBack.setVisibility(View.VISIBLE);
	}

	// Reload retries the step that is still needed: the detail request if no detail has arrived
	// yet, otherwise page loading for a free lottery, or the chance count for other types.
	@Event(value = { R.id.base_iv_back, R.id.btn_reload }, type = View.OnClickListener.class)
	private void onClick(View v) {
		if (v == ivBack) {
			finish();
		} else if (v == reload) {
			reload.setVisibility(View.GONE);
			if (mGetRaffleResult == null) {
				loadGetDetail();
			} else if (lotteyr_type == Content.LOTTERY_FREE) {
				requestData();
			} else {
				loadDateTime();
			}
		}
	}

	private void initWebView() {
		// 100 sets the initial zoom to 100 percent.
		web.setInitialScale(100);
		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());
		settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		// A wide viewport combined with overview mode fits the page to the screen width.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		bridge = new JSBridgeInterface(this, web);
		// Page script reaches the bridge under the name "java"; on current Android only methods
		// marked @JavascriptInterface are callable from it.
		web.addJavascriptInterface(bridge, "java");
	}

	// Asks the server how many draws remain. onFinished runs after success or error, so page
	// loading continues in both cases.
	private void loadDateTime() {
		progressBarMiddle.setVisibility(View.VISIBLE);
		reload.setVisibility(View.GONE);
		try {
			user = User.getInstance();
			Api.getDrawRaffleTimes(drawRaffleId, user.getUserId(), 0,
					new CommonCallback<String>() {

						@Override
						public void onCancelled(
								org.xutils.common.Callback.CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							reload.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFinished() {
							progressBarMiddle.setVisibility(View.GONE);
							requestData();
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = JsonParser
										.filterData(result);
								surplusTimes = jsonObject
										.getInt("surplusTimes");
								String messagedate = jsonObject
										.getString("message");
								// Rebuilt without an award list so that it carries the new
								// surplusTimes; for the wheel, loadlistAward adds the list later.
								raffleJson = getJSONZhuan(null);
								// With zero chances the server message is shown, but the page
								// still loads.
								if (surplusTimes == 0) {
									showToast(messagedate);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Scratch and egg pages load at once; the wheel first needs its award list. Any other
	// raffleForm loads nothing.
	private void requestData() {
		if (raffleForm == Content.RAFFlEFORM_GUA) {
			web.loadUrl(raffle_gua_uri);
		} else if (raffleForm == Content.RAFFlEFORM_ZA) {
			web.loadUrl(raffle_za_uri);
		} else if (raffleForm == Content.RAFFlEFORM_ZHUAN) {
			progressBarMiddle.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
			loadlistAward();
		}
	}

	private void loadlistAward() {
		try {
			Api.listAwardByDrawRaffleId(drawRaffleId,
					new CallBack<String>() {

						@Override
						public void onSuccess(String result) {
							listRaffle = JsonParser
									.listAwardByDrawRaffleId(result);
							raffleJson = getJSONZhuan(listRaffle);
						}

						@Override
						public void onFinished() {
							// Loading here rather than in onSuccess means the wheel page appears
							// even if the list request fails, with an empty award list in that
							// case.
							web.loadUrl(raffle_zhuan_uri);
							progressBarMiddle.setVisibility(View.GONE);
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							reload.setVisibility(View.VISIBLE);
						}

						@Override
						public void onCancelled(
								org.xutils.common.Callback.CancelledException cex) {
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Requests one draw and passes freeFlag through; the bridge calls it with 0. The reply is sent
	// to the page through setContentResult, not through a page reload.
	private void loadDate(int freeFlag) {
		try {
			Api.doDrawRaffle(surplusTimes, drawRaffleId, user.getUserId(),
					freeFlag, new CommonCallback<String>() {

						@Override
						public void onCancelled(
								org.xutils.common.Callback.CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String result) {
							suc = JsonParser.isSuccess(result);
							mContentResult = JsonParser.doDrawRaffle(result);
							surplusTimes = mContentResult.getSurplusTimes();
							jsonraffleResult = getJSONResult(mContentResult);
							bridge.setContentResult(jsonraffleResult);
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Turns a draw reply into the page's result JSON; a null reply gives null, which the bridge
	// treats as empty and skips.
	private String getJSONResult(Content mContentResult) {
		JSONObject mJson;
		try {
			mJson = new JSONObject();
			if (mContentResult != null) {
				mJson.put("surplusTimesBefore", surplusTimes);
				mJson.put("surplusTimes", mContentResult.getSurplusTimes());
				mJson.put("result", mContentResult.getResult());
				mJson.put("awardName", mContentResult.getAwardName());
				// Null or empty details become "", so the page always receives a description field
				// when a result is sent.
				if (!TextUtils.isEmpty(mContentResult.getDetails())) {
					mJson.put("description", mContentResult.getDetails());
				} else {
					mJson.put("description", "");
				}
				return mJson.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// For example, two awards with surplusTimes 3 give
	// {"surplusTimesBefore":3,"awardList":[{resourceUrl,awardName,details},{...}]}; a null or
	// empty list gives an empty awardList.
	private String getJSONZhuan(List<Content> mListRaffle) {
		try {
			JSONObject mJson = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (mListRaffle != null && mListRaffle.size() > 0) {
				for (int i = 0; i < mListRaffle.size(); i++) {
					Content mContent = mListRaffle.get(i);
					JSONObject mJsonContent = new JSONObject();
					mJsonContent.put("resourceUrl", mContent.getResourceUrl());
					mJsonContent.put("awardName", mContent.getAwardName());
					mJsonContent.put("details", mContent.getDetails());
					jsonArray.put(i, mJsonContent);
				}
			}
			mJson.put("surplusTimesBefore", surplusTimes);
			mJson.put("awardList", jsonArray);
			return mJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Stays null until the detail request succeeds; onClick uses it to choose which step to retry.
	private Content mGetRaffleResult;

	private void loadGetDetail() {
		try {
			Api.findOneDrawRaffleById(drawRaffleId, countId,
					new CommonCallback<String>() {

						@Override
						public void onCancelled(
								org.xutils.common.Callback.CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							reload.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFinished() {
						}

						@Override
						public void onSuccess(String result) {
							mGetRaffleResult = JsonParser
									.getDrawRaffleItem(result);
							title = mGetRaffleResult.getTitle();
							detail = mGetRaffleResult.getDetails();
							if (!TextUtils.isEmpty(title)) {
								tvTitle.setText(title);
							}
							// A user who is not logged in gets the title and the toast, but no
							// page is loaded.
							if (User.isAlreadyLogined()) {
								if (lotteyr_type == Content.LOTTERY_FREE) {
									// A free lottery grants exactly one chance and skips the
									// chance-count request.
									surplusTimes = 1;
									raffleJson = getJSONZhuan(null);
									requestData();
								} else {
									loadDateTime();
								}

							}
							// Shows the look_content text together with the points that JsonParser
							// reads from the same reply.
							ToastUtils.showToastCustom(
									context.getString(R.string.look_content),
									JsonParser.getPoints(result));
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	// Holds the latest raffle and result JSON. Java pushes changes by passing a page function name
	// to invokeJs, and the page pulls the data through the annotated getters.
	class JSBridgeInterface extends JSTool {
		private String mraffleJson = "";
		private String mjsonraffleResult = "";

		public JSBridgeInterface(Activity activity, WebView web) {
			super(activity, web);
		}

		/**
		 * Stores both strings, then notifies the page once for each one that is not empty.
		 */
		public void setContent(String raffleJson, String jsonraffleResult) {
			mraffleJson = raffleJson;
			mjsonraffleResult = jsonraffleResult;
			setRaffle();
			setRaffleResult();
		}

		public void setContentResult(String jsonraffleResult) {
			mjsonraffleResult = jsonraffleResult;
			setRaffleResult();
		}

		/**
		 * Called from page script when the user starts a draw.
		 */
		@JavascriptInterface
		public void onClickGetRaffleResult() {
			// 立刻抽奖
			loadDate(0);
		}

		/**
		 * An empty string means the data has not arrived yet, so the page is not notified.
		 */
		public void setRaffle() {
			if (!TextUtils.isEmpty(mraffleJson)) {
				invokeJs("setRaffle");
			}
		}

		public void setRaffleResult() {
			if (!TextUtils.isEmpty(mjsonraffleResult)) {
				invokeJs("setRaffleResult");
			}
		}

		@JavascriptInterface
		public String getRaffle() {
			return mraffleJson;
		}

		@JavascriptInterface
		public String getRaffleResult() {
			return mjsonraffleResult;
		}

		/**
		 * Opens the award dialog activity with no extras.
		 */
		@JavascriptInterface
		public void popRaffleResult() {
			Intent intent = new Intent(WebShakeActivity.this,
					DialogShowLookAwardActivity.class);
			startActivity(intent);
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			// Fades the top progress bar in over 300 ms each time a page starts loading.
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
			// The bar is hidden right after its 500 ms fade-out starts.
			progressBar.setVisibility(View.GONE);

			String title = view.getTitle();
			L.i(TAG, "onPageFinished title: " + title + " url:" + url);
			super.onPageFinished(view, url);
			// Runs after every page load, including reloads, and is where the prepared JSON first
			// reaches the page.
			bridge.setContent(raffleJson, jsonraffleResult);
		}

		// 页面内的链接交给 OpenHandler 打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps every navigation out of this WebView; empty URLs are simply
			// dropped.
			if (!TextUtils.isEmpty(url)) {
				OpenHandler.openWeb(WebShakeActivity.this, url);
			}
			return true;
		}
	}

	// Only logs titles and JavaScript alerts and otherwise keeps the default behavior.
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.i(TAG, "onReceivedTitle " + title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			L.d(TAG, "onJsAlert " + message);
			return super.onJsAlert(view, url, message, result);
		}
	}
}

/*
 * Shows the comments for a content item inside a WebView. A local HTML template, picked by style
 * type, is loaded, and when the page finishes a page of comments is fetched and its JSON is pushed
 * into the page through a JavaScript call. The page calls back through the bridge registered as
 * "java" to load more comments, like a comment, open the comment composer or play an audio clip.
 * Swipe-to-refresh resets paging and reloads the template, which starts a fresh fetch. cid, type,
 * style and content are set by newInstance and carried across recreation in the saved state
 * bundle.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.utils.JSTool;

import java.io.IOException;

import org.xutils.view.annotation.ViewInject;

public class LiveRoomCommentFragment extends BaseFragment {
	/**
	 * Style 2 uses live2, style 3 uses live3, and any other value falls back to live1.
	 */
	public static final String news_template_uri = "file:///android_asset/live1.html";
	public static final String news_template_uri2 = "file:///android_asset/live2.html";
	public static final String news_template_uri3 = "file:///android_asset/live3.html";
	@ViewInject(R.id.refreshlayout)private SwipeRefreshLayout refreshlayout;
	@ViewInject(R.id.webView)private WebView webView;
	
	private MediaPlayer mediaPlayer;
	private JSBridgeInterface bridgeInterface;
	
	private int styleType;

	private Content.Type type;
	private int cid;
	private AudioManager mAudioManager;
	private Content content;
	
	/**
	 * Paging state shared by refresh (first page), more (next page) and a failed fetch (roll
	 * back).
	 */
	Page page = new Page();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_live_room_comment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	private void setStyleType(int styleType){
		this.styleType = styleType;
	}
	/**
	 * content must be non-null here; a null type is replaced with NEWS by setType.
	 */
	public static LiveRoomCommentFragment newInstance(Content content, int styleType){
		LiveRoomCommentFragment fragment = new LiveRoomCommentFragment();
		fragment.setCid(content.getRealId());
		fragment.setType(content.getType());
		fragment.setStyleType(styleType);
		fragment.setContent(content);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated fragment has lost the values newInstance set, so they come back from the
		// bundle written in onSaveInstanceState.
		if (savedInstanceState != null) {
			cid = savedInstanceState.getInt("cid", cid);
			type = (Content.Type) savedInstanceState.getSerializable("type");
			styleType = savedInstanceState.getInt("styleType", styleType);
			content = (Content) savedInstanceState.getSerializable("content");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cid", cid);
		outState.putSerializable("type", type);
		outState.putInt("styleType", styleType);
		outState.putSerializable("content", content);
	}

	private void initData(){
		// Fetches the current page; on error the page is rolled back so the next request asks for
		// the same page again, and the refresh spinner stops either way.
		Api.newListCommentByContentIdAndType(cid, type.value(), page, new CallBack<String>() {

			@Override
			public void onSuccess(String data) {
				bridgeInterface.setData(data);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				page.rollBackPage();
				showToast("获取数据失败..");
			}

			@Override
			public void onFinished() {
				super.onFinished();
				refreshlayout.setRefreshing(false);
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees any audio player still held when the fragment goes away.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	private void initView(){
		//设置webview view
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
		bridgeInterface = new JSBridgeInterface(getActivity(), webView);
		bridgeInterface.setContent(content);
		// The page reaches the bridge as "java"; only the methods annotated JavascriptInterface
		// are callable from script, while setData is called from Java.
		webView.addJavascriptInterface(bridgeInterface, "java");
		if(styleType == 2){
			webView.loadUrl(news_template_uri2);
		}else if(styleType == 3){
			webView.loadUrl(news_template_uri3);
		}else{
			webView.loadUrl(news_template_uri);
		}

		mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloading the template fires onPageFinished, which fetches the first page again.
				page.setFirstPage();
				webView.reload();
			}
		});
	}

	class JSBridgeInterface extends JSTool {

		private Content content;
		public JSBridgeInterface(Activity activity, WebView web) {
			super(activity, web);
		}

		public void setContent(Content content) {
			this.content = content;
		}

		// 通过js注入的方式 设置页面数据
		public void setData(String json){
			if (json != null){
				// A javascript: URL is percent-decoded before it runs, so every % is escaped as
				// %25 to reach setBody unchanged; the JSON is passed as a literal argument.
				webView.loadUrl("javascript:setBody(" + json.replace("%", "%25") + ")");
			}
		}

		// 点击 更多评论
		@android.webkit.JavascriptInterface
		public void onClickMoreComment(){
			// Advances the page first, so initData requests the next page.
			page.nextPage();
			initData();
		}

		@android.webkit.JavascriptInterface
		public void onClickTopComment(final String id, final int topCount){
			if (id != null){
				Comment comment = new Comment();
				comment.setId(id);
				// The like request is sent by TopCommentHandler; only on success is the page told
				// the new count for that comment id.
				TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
					@Override
					public void onComplete(boolean isSuccess, int topCount) {
						if(isSuccess){
							setCommentTop(id, topCount);
						}
					}
				});
			}
		}

		public void setCommentTop(String commentId, int newTopCount){
			invokeJs("setCommentTop", commentId, newTopCount);
		}


		@android.webkit.JavascriptInterface
		public void onClickComment(String parentId, int type, int guestSpeechId){
			Log.i("AAA",""+guestSpeechId);
			OpenHandler.openCommentPublish(context, content, parentId, type,guestSpeechId);
		}

		@android.webkit.JavascriptInterface
		public void onClickAudio(String playUrl){
			// The player is created lazily and dropped after each completion; a running clip is
			// reset so the new source can be set.
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			if(mediaPlayer.isPlaying()){
				mediaPlayer.reset();
			}
			try {
				mediaPlayer.setDataSource(playUrl);
				// prepare is synchronous, so this call blocks until the stream is ready before
				// start.
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Releasing and clearing the field means the next click builds a new
						// player.
						if(mp != null){
							mp.release();
							mAudioManager.abandonAudioFocus(listener);
							mediaPlayer = null;
						}
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
				// Reset returns the player to idle so a later click can set a new source.
				mediaPlayer.reset();
			}
		}

		private AudioManager.OnAudioFocusChangeListener listener = new  AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {}

			};
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Fetching only after the template has loaded ensures setBody exists when setData
			// calls it.
			initData();
		}
	}

	private void setType(Content.Type type){
		// A null type falls back to NEWS, so initData can always call type.value().
		if(type != null){
			this.type = type;
		}else{
			this.type = Content.Type.NEWS;
		}
	}

	public void setContent(Content content){
		this.content = content;
	}

	public void setCid(int cid){
		this.cid = cid;
	}
}

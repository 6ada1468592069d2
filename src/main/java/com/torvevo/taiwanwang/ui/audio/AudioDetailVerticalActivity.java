/*
 * Shows one audio content item: it fetches the item by the id in the launching intent, fills the
 * title, cover, counters and related grid, renders the body in a WebView page and plays the first
 * stream through a MediaPlayer. The load path is loadData, then setContent, then initWebView, and
 * onPageFinished hands the Content to the JavaScript bridge. Playback runs from onClickPlay
 * through playAudio and the async prepare to onPrepared, which starts a 500 ms timer that copies
 * position and duration to the seek bar. The isPrepared and isSeeking flags are shared by the
 * player callbacks, the timer thread and the seek bar listener to decide when the player may be
 * queried or the UI overwritten.
 */
package com.torvevo.taiwanwang.ui.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.audio.adapter.AudioRelGridviewAdapter;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 语音(音乐)内容界面
 */
@ContentView(R.layout.activity_audio_detail_vertical)
public class AudioDetailVerticalActivity extends BaseActivity {

	/**
	 * Intent extra flag passed on to the content request and copied onto every Content opened from
	 * this screen.
	 */
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

	@ViewInject(R.id.title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_audio_title)
	private TextView tvAudioTitle;
	//内容详情
	@ViewInject(R.id.tv_audio_info_ic)
	private TextView tvAudioInfo_ic;
	@ViewInject(R.id.tv_audio_relative_ic)
	private TextView tvAudioRelative_ic;
	@ViewInject(R.id.lin_webView)
	private LinearLayout lin_webView;
	@ViewInject(R.id.lin_relative)
	private LinearLayout lin_relative;
	private WebView web;
	/**
	 * Never read by the code shown.
	 */
	private boolean isShowComment = false;
	private boolean isSpecialContent = false;

	private TopDao topDao;
	private HistoryDao historyDao;

	@ViewInject(R.id.iv_audio_puse)
	private ImageView ivPlayPause;
	@ViewInject(R.id.iv_audio_play)
	private ImageView ivPlaybtnCenter;
	@ViewInject(R.id.tv_audio_currenttime)
	private TextView mCurrentTime;

	@ViewInject(R.id.tv_audio_totaltime)
	private TextView mTotalTime;

	@ViewInject(R.id.progress_seekbar)
	private SeekBar mSeekBar;

	@ViewInject(R.id.tv_audio_comment_num)
	private TextView tv_audio_comment_num;
	@ViewInject(R.id.center_img)
	private ImageView center_img;

	@ViewInject(R.id.mygridview_audio)
	private GridView gridviewRelAudioInfo;
	private AudioRelGridviewAdapter audioRelGridviewAdapter;
	@ViewInject(R.id.iv_detail_dianzan)
	private ImageView iv_detail_dianzan;

	@ViewInject(R.id.audio_detail_collect_btn)
	private TextView collect;
	@ViewInject(R.id.audio_detail_dianzan)
	private TextView dainzan;
	@ViewInject(R.id.audio_player_image)
	private RatioImageView ivAudioImage;
	
	/**
	 * Created lazily on first play and reused for every later clip. It is released only in
	 * onDestroy.
	 */
	MediaPlayer mediaPlayer;
	private int duration;
	private Dialog mDialog;
	/**
	 * Set true once prepared or after buffering ends, and false during buffering, after an error
	 * or on a new intent. isPrepared() combines it with a null check before any player query.
	 */
	private boolean isPrepared;
	/**
	 * True while the user drags the seek bar, so the timer task does not overwrite the thumb
	 * position.
	 */
	private boolean isSeeking;
	private Timer mTimer;
	/**
	 * Last formatted duration written by the timer task, shown again in the current-time label
	 * when playback completes.
	 */
	private String totalTime;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_COUNTID = "countID";
	/**
	 * Both ids come from intent extras and default to 0 when absent. content_id is also the key
	 * for the collection lookups.
	 */
	private int content_id;
	private int countId;
	private Content content;
	private JSBridgeInterface bridge;
	private WebSettings settings;

	/**
	 * Local asset page that renders the body. The content itself is pushed in through the bridge
	 * after the page finishes loading.
	 */
	public static final String web_box_uri = "file:///android_asset/video_description.html";
	

	/**
	 * Seek bar progress and max are both in milliseconds, because the timer sets max to
	 * getDuration(). The progress can therefore go straight to seekTo; for example, dragging to
	 * 90000 on a 180000 bar seeks to the midpoint.
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			p("onStopTrackingTouch");
			isSeeking = false;
			// A max of 0 means the timer has not yet reported a duration, so releasing the thumb
			// before then seeks nothing.
			if (seekBar.getMax() > 0 && mediaPlayer != null) {
				int seekBarPosition = seekBar.getProgress();
				mediaPlayer.seekTo(seekBarPosition);
				p("seekTo " + Utils.formatTime(seekBarPosition));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			p("onStartTrackingTouch");
			isSeeking = true;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			String currentTime = Utils.formatTime(progress);
			mCurrentTime.setText(currentTime);
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isPrepared = false;
		resetMediaPlayer();
		ivPlaybtnCenter.setVisibility(View.VISIBLE);
		ivPlayPause.setVisibility(View.GONE);
		initContent(intent);
		loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
	}

	/**
	 * Must run before loadData, because it reads the ids loadData sends and creates the DAOs and
	 * adapter the response handler uses.
	 */
	private void init() {
		tvTitle.setText("");
		initContent(getIntent());
		setThemeDrawable();
		audioRelGridviewAdapter = new AudioRelGridviewAdapter(context);
		gridviewRelAudioInfo.setAdapter(audioRelGridviewAdapter);

		topDao = new TopDao();
		historyDao = new HistoryDao();
		mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
	}

	/**
	 * 设置主题图片
	 */
	@SuppressWarnings("deprecation")
	private void setThemeDrawable() {
		Drawable draw = getResources().getDrawable(
				ViewUtils.getThemeProgressDrawableResId(context, "seekbar_audio_style"));
		// Copies the old drawable's bounds so the themed replacement draws at the same size.
		draw.setBounds(mSeekBar.getProgressDrawable().getBounds());
		mSeekBar.setProgressDrawable(draw);
		
		// 内容详情
		Drawable drawableLeftInfo = getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_audio_left_tv_ic"));
		// setCompoundDrawables draws nothing unless bounds are set, so each icon gets its
		// intrinsic minimum size.
		drawableLeftInfo.setBounds(0, 0,drawableLeftInfo.getMinimumWidth(),drawableLeftInfo.getMinimumHeight());
		Drawable drawableRightInfo = getResources().getDrawable(ViewUtils.getThemeImgResId(context, "icon_audio_right_tv_ic"));
		drawableRightInfo.setBounds(0, 0,drawableRightInfo.getMinimumWidth(),drawableRightInfo.getMinimumHeight());
		tvAudioInfo_ic.setCompoundDrawables(drawableLeftInfo,null,drawableRightInfo,null);
		
		// 相关视频
		tvAudioRelative_ic.setCompoundDrawables(drawableLeftInfo,null,drawableRightInfo,null);
	}

	private void initContent(Intent intent) {
		content_id = intent.getIntExtra(EXTRA_ID, 0);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
		isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
	}

	/**
	 * 初始化web加载
	 */
	private void initWebView() {
		// Clears any earlier WebView, so each successful load builds a fresh page and bridge.
		lin_webView.removeAllViews();
		View contentView = View.inflate(context, R.layout.include_video_webview, null);
		web = (WebView) contentView.findViewById(R.id.webView_text);
		web.setInitialScale(100);

		web.setWebChromeClient(new MyWebChromeClient());
		web.setWebViewClient(new MyWebViewClient());
		settings = web.getSettings();
		// 支持javascript
		settings.setJavaScriptEnabled(true);
		// 支持放大，缩小
		settings.setSupportZoom(false);
		// 设置出现缩放工具
		settings.setBuiltInZoomControls(false);
		// 设置可以被显示的屏幕控制
		settings.setDisplayZoomControls(false);
		// 支持内容重新布局
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// Registered under the name "java" before loadUrl, so the asset page can reach the bridge
		// as soon as it runs.
		bridge = new JSBridgeInterface(AudioDetailVerticalActivity.this, web);
		web.addJavascriptInterface(bridge, "java");
		web.loadUrl(web_box_uri);

		lin_webView.addView(contentView);
	}
	
	/**
	 * Shows the loading overlay until the request finishes, whatever the outcome. Errors and
	 * cancellation leave the screen as it was.
	 */
	private void loadData() {
		try {
			loading_layout.setVisibility(View.VISIBLE);
			Api.getAudionContentById(content_id, countId, isSpecialContent, new CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					// Keeps the raw response so onFinished can read the points value from it, even
					// when parsing yields null.
					json = result;
					content = JsonParser.getAudionContentById(result);
					if (content != null) {
						// Related visibility changes only when a template style is present;
						// otherwise the layout's own visibility stands. When related videos are
						// supported, getRelatedContents() must be non-null here.
						if(content.getTemplateStyle()!=null){
							if(content.getTemplateStyle().isSupportRelatedVideo()){
								if(content.getRelatedContents().size()>0){
									lin_relative.setVisibility(View.VISIBLE);
									
								}else{
									lin_relative.setVisibility(View.GONE);
								}
							}else{
								lin_relative.setVisibility(View.GONE);
							}
						}
						GlideUtils.loaderImage(AudioDetailVerticalActivity.this, content.getImgUrl(), center_img);
						tvTitle.setText(content.getTitle());
						// Stamps the flag from the intent onto the parsed content before it is
						// passed to the share, comment and top handlers.
						content.setIsSpecialContent(isSpecialContent);
						setContent();
						initContentCollectState();
						initContentZanState();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

				}

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {
					loading_layout.setVisibility(View.GONE);
					// Runs after both success and error, so the points toast is shown even when
					// the request failed.
					ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	@SuppressWarnings("deprecation")
	private void setTextSize() {
		// Called only from onPageFinished, after initWebView has assigned settings. The saved zoom
		// falls back to the dialog's default.
		int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
		settings.setTextZoom(textZoom);
	}

	/**
	 * Does nothing without loaded content. Otherwise it rebuilds the WebView and refreshes the
	 * title, related grid, comment count and like count.
	 */
	private void setContent() {
		if (content != null) {
			initWebView();
			tvAudioTitle.setText(content.getTitle());
			if (content.getRelatedContents() != null) {
				audioRelGridviewAdapter.setData(content.getRelatedContents());
				audioRelGridviewAdapter.notifyDataSetChanged();
			}
			ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
			tv_audio_comment_num.setText(content.getCommentCount() + "");

			dainzan.setText(content.getTopCount() + "");
		}
	}

	class JSBridgeInterface extends JSTool {
		/**
		 * Stores the content first and then issues invokeJs("setBody"), so a getBody call from the
		 * page returns this item.
		 */
		public void setContent(Content content) {
			this.content = content;
			invokeJs("setBody");
		}

		private Content content;

		public JSBridgeInterface(Activity activity, WebView web) {
			super(activity, web);
		}

		@JavascriptInterface
		public String getBody() {
			// Throws if the page calls this before setContent has run, because content is still
			// null.
			return content.getRootJson();
		}

		@JavascriptInterface
		public void onClickContentLink(String id, String originalId, String contentType) {
			if (TextUtils.isEmpty(id)) {
				return;
			}
			Content content = new Content();
			content.setId(Integer.valueOf(originalId));
			content.setContentId(Integer.valueOf(id));
			content.setType(Integer.valueOf(contentType));
			content.setIsSpecialContent(isSpecialContent);
			OpenHandler.openContent(AudioDetailVerticalActivity.this.context, content);
		}

		@JavascriptInterface
		public void onClickImage(String imgsJsonArray, String url, String position) {

			ArrayList<String> imgList = new ArrayList<String>();
			if (!TextUtils.isEmpty(imgsJsonArray)) {
				// Turns a JSON-like array into plain strings by stripping brackets and quotes and
				// splitting on commas. For example, ["a.jpg","b.jpg"] gives a.jpg and b.jpg; a URL
				// containing a comma would be split in two.
				String imgs[] = imgsJsonArray.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "")
						.split(",");
				for (int i = 0; i < imgs.length; i++) {
					imgList.add(imgs[i]);
				}
			} else {
				// With no array, the clicked image alone is opened, so position must be 0 for it
				// to be valid.
				imgList.add(url);
			}
			OpenHandler.openImagesActivity(AudioDetailVerticalActivity.this.context, imgList, Integer.parseInt(position));
		}

		@JavascriptInterface
		public void onClickVideo(String videoUrl) {
			L.i(BaseActivity.TAG, "onClickVideo " + videoUrl);
			OpenHandler.openVideoPlayer(AudioDetailVerticalActivity.this, "", videoUrl);
		}

	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Animation mLoadingAnimation = new AlphaAnimation(0.0f, 1.0f);
			mLoadingAnimation.setDuration(300);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Animation mLoadingAnimation = new AlphaAnimation(1.0f, 0.0f);
			mLoadingAnimation.setDuration(500);
			// Pushes the content only after the asset page has finished loading, so its script
			// exists when setBody is invoked.
			bridge.setContent(content);
			setTextSize();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from navigating away; every link is handed to
			// openLinkOutside.
			OpenHandler.openLinkOutside(view, url);
			return true;
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

	@Event(R.id.title_left_btn)
	private void onClickback(View v) {
		 finish();
	}
	
	@Event(R.id.right_btn)
	private void onShareClick(View v) {
		onShareClick();
	}
	
	private void onShareClick() {
		if (content != null) {
			OpenHandler.openShareDialog(this, content, 0);
		}
	}
	
	@Event(R.id.audio_detail_collect_btn)
	private void onCollectClick(View v) {
		onCollectClick();
	}
	
	/**
	 * Toggles the saved state using the database, not the button's look. Removing works even
	 * before content has loaded, but saving needs the loaded content.
	 */
	private void onCollectClick() {
		if (historyDao.getOneUserCollection(content_id, Column.Type.AUDIO.ordinal()) != null) {
			// 取消
			historyDao.deleteCollection(content_id, Column.Type.AUDIO.ordinal());
			setCollectBackg(false);
			showToast("取消收藏");
		}else {
			// 收藏
			if (content == null) {
				return;
			}
			// Sets contentId to the intent id so the saved record matches the key
			// getOneUserCollection looks up.
			content.setContentId(content_id);
			historyDao.saveAudio(false, content);
			setCollectBackg(true);
			showToast("收藏成功");
		}
	}
	
	@Event(R.id.audio_detail_comment_btn)
	private void onCommentClick(View v) {
		onCommentClick();
	}
	
	private void onCommentClick() {
		if (content != null) {
			OpenHandler.openCommentActivity(this, content);
		}
	}
	
	@Event(R.id.audio_detail_dianzan)
	private void onZanClick(View v) {
		onZanClick();
	}
	
	private void onZanClick() {
		try {
			// The callback updates the counter and then re-reads the like state from topDao.
			TopHandler.handleTop(content, new CallbackInterface() {

				@Override
				public void onComplete(boolean isSuccess) {
					if (isSuccess) {
						// Adds one to the count from the last load rather than re-fetching; for
						// example, a loaded count of 12 shows "13". A second success without
						// reloading still shows 13.
						dainzan.setText((content.getTopCount() + 1) + "");
					}
					initContentZanState();
				}

			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Event(R.id.iv_audio_play)
	private void onClickPlay(View v) {
		// Plays only the first stream of the first segment, so that stream list must not be empty.
		if (content != null && content.hasSegments()) {
			String url = content.getSegments().get(0).getStreamList().get(0).getPlayUrl();
			if (TextUtils.isEmpty(url)) {
				showToast("没有播放资源");
				return;
			} 

			// A prepared player, whether paused or finished, is simply started again. Otherwise a
			// full async prepare begins and the progress dialog is shown.
			if (isPrepared()) {
				mediaPlayer.start();
			}else {
				playAudio(url);
			}

			ivPlayPause.setVisibility(View.VISIBLE);
			ivPlaybtnCenter.setVisibility(View.GONE);
		} else {
			showToast("暂无数据");
		}
	}
	
	/**
	 * 初始化收藏状态
	 */
	private void initContentCollectState() {
		try {
			boolean isCollected = false;
			isCollected = historyDao.getOneUserCollection(content_id, Column.Type.AUDIO.ordinal()) != null;
			setCollectBackg(isCollected);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置收藏的显示状态
	 */
	private void setCollectBackg(boolean istrue) {
		if (istrue) {
			collect.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"video_content_left_button_fabulous_xin_selected_jy"));
		} else {
			collect.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_xin_default_jy);
		}
	}

	/**
	 * 初始化内容点赞状态
	 */
	private void initContentZanState() {
		try {
			// Throws and is caught when content is null. The button then keeps its current look.
			boolean istrue = topDao.exist(content.toTop());
			setTopBackg(istrue);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置点赞的显示状态
	 */
	private void setTopBackg(boolean istrue) {
		if (istrue) {
			iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"video_content_left_button_fabulous_selected_jy"));
		} else {
			iv_detail_dianzan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
		}
	}

	@Event(R.id.iv_audio_puse)
	private void onClickPuse(View v) {
		// While buffering, isPrepared is false, so pause is skipped, yet the buttons still switch
		// to the stopped state.
		if (isPlaying()) {
			mediaPlayer.pause();
		}
		ivPlaybtnCenter.setVisibility(View.VISIBLE);
		ivPlayPause.setVisibility(View.GONE);
	}

	class MediaPlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
			MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
			MediaPlayer.OnInfoListener {
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			p("onPrepared");
			// The flag is set before start so the first timer tick can already query the player.
			isPrepared = true;
			mediaPlayer.start();
			// Cancels any earlier timer so only one progress task runs per player.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer("ProgressTimer");
			// The first tick is immediate, then one every 500 ms. Each tick runs on the timer
			// thread.
			mTimer.schedule(new RefreshProgressTask(), 0, 500);
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
			// Converts the buffered percentage into milliseconds of the duration field. The result
			// is only logged.
			int seek = (int) (percent / 100.0f * duration);
			p("onBufferingUpdate " + percent + " " + seek);
		}

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			p("onCompletion");
			// The timer keeps running but stops updating, because isPlaying() becomes false.
			ivPlayPause.setVisibility(View.GONE);
			ivPlaybtnCenter.setVisibility(View.VISIBLE);
			mCurrentTime.setText(totalTime);
		}

		@Override
		public void onSeekComplete(MediaPlayer mediaPlayer) {
			p("onSeekComplete");
			isPrepared = true;
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
			p("onError " + what + "  " + extra);
			ivPlaybtnCenter.setVisibility(View.VISIBLE);
			ivPlayPause.setVisibility(View.GONE);
			showToast("播放失败：" + what + " " + extra);
			// Closes the loading dialog, clears the flag and resets the player so the next play
			// goes through playAudio again. Returning false also lets the completion callback run.
			dismiss();
			isPrepared = false;
			mediaPlayer.reset();
			return false;
		}

		@Override
		public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
			p("onInfo " + what + "  " + extra);
			switch (what) {
			// Buffering makes isPrepared false, so the timer and the pause button leave the player
			// alone until buffering ends.
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				isPrepared = false;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				isPrepared = true;
				break;
			}
			return false;
		}
	}


	private void initMediaPlayer() {
		isPrepared = false;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// A partial wake lock keeps the CPU awake during playback with the screen off.
			mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// One listener object receives all six callbacks, and all of them work on the
			// activity's shared fields.
			MediaPlayerListener event = new MediaPlayerListener();
			mediaPlayer.setOnPreparedListener(event);
			mediaPlayer.setOnBufferingUpdateListener(event);
			mediaPlayer.setOnCompletionListener(event);
			mediaPlayer.setOnSeekCompleteListener(event);
			mediaPlayer.setOnErrorListener(event);
			mediaPlayer.setOnInfoListener(event);
		}
	}

	private void playAudio(String path) {
		try {
			// The dialog cannot be cancelled. It is dismissed by the timer once the position
			// passes 0, by onError, or by the catch below.
			mDialog = ProgressDialog.show(context, "", "正在加载音频,请稍候 ...");
			mDialog.setCancelable(false);
			p("play " + path);
			initMediaPlayer();
			// Reset returns a reused player to the idle state, which setDataSource requires.
			resetMediaPlayer();
			mediaPlayer.setDataSource(path);
			// Returns at once; onPrepared starts playback later, or onError reports failure.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
			showToast("播放失败");
		}
	}

	public void resetMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	/**
	 * These getters return 0 or false instead of touching the player until it is prepared.
	 */
	public int getDuration() {
		return isPrepared() ? mediaPlayer.getDuration() : 0;
	}

	public boolean isPlaying() {
		return isPrepared() && mediaPlayer.isPlaying();
	}

	public boolean isPrepared() {
		return mediaPlayer != null && isPrepared;
	}

	public int getCurrentPosition() {
		return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
	}

	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The timer is cancelled before release so no task can query a released player.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	class RefreshProgressTask extends TimerTask {
		@Override
		public void run() {
			try {
				// Skips work while paused, buffering or dragging, so user input and stale states
				// are not overwritten.
				if (isPlaying() && !isSeeking) {
					final int currentPosition = getCurrentPosition();
					if (currentPosition > 0) {
						dismiss();
					}
					final int duration = getDuration();
					final String currentTime = Utils.formatTime(currentPosition);
					// Also written to the field, so onCompletion can show it as the final current
					// time.
					totalTime = Utils.formatTime(duration);

					p("current: " + currentPosition + "   duration: " + duration);
					// Views may only be changed on the main thread, so the captured values are
					// posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSeekBar.setProgress(currentPosition);
							mCurrentTime.setText(currentTime);
							mTotalTime.setText(totalTime);
							// Setting max after progress means the first tick's progress may be
							// clamped to the old max of 0; the next tick corrects it.
							mSeekBar.setMax(duration);
						}
					});
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}

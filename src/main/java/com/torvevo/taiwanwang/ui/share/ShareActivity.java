/*
 * Presents a share panel that sends a Shareable item to WeChat chat, WeChat Moments, QQ or Sina
 * Weibo through each platform's SDK. onCreate reads the Shareable from the intent's serializable
 * shareable extra, creates the Tencent and Weibo handlers and wires the buttons to onClick. The
 * WeChat and Weibo paths first load the share image, falling back to no image or the app logo on
 * failure. QQ and Weibo report back through listener callbacks fed by onActivityResult and
 * onNewIntent. After a success by a logged-in user, a Handler message triggers
 * loadAddScoreByshareContent to request share points.
 */
package com.torvevo.taiwanwang.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Shareable;
import com.torvevo.taiwanwang.bean.SinaShareKeeper;
import com.torvevo.taiwanwang.bean.SinaWeiBo;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareActivity extends Activity implements View.OnClickListener,
		ImageLoaderInterface,WbShareCallback {

	/**
	 * When the activity is launched normally, init overwrites context and activity with this
	 * instance, so both refer to the same object.
	 */
	private Context context;
	private Shareable shareable;
	private Activity activity;
	private BaseUiListener baseUiListener;
	private SinaWeiBo sinaW;
	private TextView share_weixin, share_weixinpy, share_qq, share_sinaweibo,
			share_more;
	private Button cancel;
	private WbShareHandler shareHandler;// 微博shareHandler
	private MyReciever myReciver;
	/**
	 * The handler is bound to the thread that creates the activity, which is the main thread. Any
	 * message, whatever its content, triggers the point request. The share callbacks post an empty
	 * Message here, so the request starts from handleMessage.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadAddScoreByshareContent();
		}
	};

	private void setShareable(Shareable mshareable) {
		shareable = mshareable;
	}

	/**
	 * Called only from newInstance. It repeats the setup that init does: it reads the saved Weibo
	 * settings into the SinaWeiBo singleton, registers this instance with WXEntryActivity, and
	 * creates the Tencent and Weibo handlers.
	 */
	private void setContext(Context mContext) {
		context = mContext;
		activity = (Activity) mContext;
		sinaW = SinaWeiBo.getInstance();
		WXEntryActivity.setShareActivity(this);
		SinaShareKeeper keeper = new SinaShareKeeper(context);
		keeper.readSina(sinaW);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		shareHandler = new WbShareHandler(activity);
		shareHandler.registerApp(); // 将应用注册到微博客户端
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_dialog_share);
		init();
	}

	/**
	 * 实例化 分享面板
	 * @param context
	 * @param shareable
	 * @return
     */
	public static ShareActivity newInstance(Context context, Shareable shareable) {
		// The returned object carries only what setShareable and setContext store. The view lookup
		// and button wiring happen only in init, which onCreate runs.
		ShareActivity shareActivity = new ShareActivity();
		shareActivity.setShareable(shareable);
		shareActivity.setContext(context);
		return shareActivity;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Overwrites anything set by setContext, so every later callback works against this
		// activity.
		context = ShareActivity.this;
		activity = (Activity) context;
		Intent intent = getIntent();
		// Shareable objects travel as Serializable extras. A missing extra leaves this null, and
		// the WeChat paths then do nothing.
		shareable = (Shareable) intent.getSerializableExtra("shareable");
		sinaW = SinaWeiBo.getInstance();
		SinaShareKeeper keeper = new SinaShareKeeper(context);
		keeper.readSina(sinaW);
		WXEntryActivity.setShareActivity(this);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		share_weixin = (TextView) findViewById(R.id.share_weixin);
		share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
		share_sinaweibo = (TextView) findViewById(R.id.share_sinaweibo);
		share_qq = (TextView) findViewById(R.id.share_qq);
		share_more = (TextView) findViewById(R.id.share_more);
		cancel = (Button) findViewById(R.id.close_dialog);

		// 微信
		share_weixin.setOnClickListener(this);
		// 朋友圈
		share_weixinpy.setOnClickListener(this);
		// 新浪
		share_sinaweibo.setOnClickListener(this);
		share_more.setOnClickListener(this);
		// qq
		share_qq.setOnClickListener(this);
		// 关闭窗口
		cancel.setOnClickListener(this);

		//获取微博分享操作实例
		shareHandler = new WbShareHandler(this);
	    // onNewIntent passes Weibo results to this handler, and skips them while the handler is
	    // still null.
	    shareHandler.registerApp(); // 将应用注册到微博客户端
	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo returns the share outcome to this activity as a new intent. doResultIntent turns
		// it into onWbShareSuccess, onWbShareFail or onWbShareCancel.
		if (shareHandler != null)
			shareHandler.doResultIntent(intent, ShareActivity.this);
	}

	/**
	 * 初始化分享接受广播
	 */
	private void initReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_SHARA_SUCCESS);
		registerReceiver(myReciver, filter);
	}

	/**
	 * 发送分享成功广播
	 */
	private void sendSuccess() {
		if (User.isAlreadyLogined()) {
			Intent broadcastIntent = new Intent();
			System.out.println("执行到这里了呢");
			broadcastIntent.setAction(Constant.ACTION_SHARA_SUCCESS);
			ShareActivity.this.sendBroadcast(broadcastIntent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weixin:
			onShareToWeiXin();
			// The WeChat and Moments branches close right away; the share carries on through
			// the SDKs and the image loader callbacks.
			finish();
			break;
		case R.id.share_weixinpy:
			onShareToPengyouquan();
			finish();
			break;
		case R.id.share_qq:
			onShareToQQ();
			break;
		case R.id.share_sinaweibo:
			// QQ and Weibo do not close here; their callbacks close the panel once the result arrives.
			onShareToSinaWeibo();
			break;
		case R.id.close_dialog:
			finish();
			break;
		default:
			break;
		}
	}

	// 分享到微信
	public void onShareToWeiXin() {
		// With no shareable, not even the loading toast appears.
		if (shareable != null) {
			ToastUtils.showToast("加载中...");
			// The load is asynchronous, and the chat share goes out from whichever callback fires:
			// with the loaded bitmap on success and with null on failure. The share is therefore
			// attempted either way.
			imageLoader.loadImage(shareable.getShareImg(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							WeChatUtil util = new WeChatUtil(context);
							util.shareToWXSceneSession(
									shareable.getShareTitle(),
									shareable.getShareSubTitle(),
									shareable.getShareUrl(), loadedImage);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							WeChatUtil wechatUtil = new WeChatUtil(context);
							wechatUtil
									.shareToWXSceneSession(
											shareable.getShareTitle(),
											shareable.getShareSubTitle(),
											shareable.getShareUrl(), null);
						}
					});
		}
	}

	// 分享到微信朋友圈
	public void onShareToPengyouquan() {
		if (shareable != null) {
			ToastUtils.showToast("加载中...");
			// Same flow as onShareToWeiXin, except that both callbacks call
			// shareToWXSceneTimeline, which posts to Moments.
			imageLoader.loadImage(shareable.getShareImg(),
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							WeChatUtil util = new WeChatUtil(context);
							util.shareToWXSceneTimeline(
									shareable.getShareTitle(),
									shareable.getShareSubTitle(),
									shareable.getShareUrl(), loadedImage);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							WeChatUtil wechatUtil = new WeChatUtil(context);
							wechatUtil
									.shareToWXSceneTimeline(
											shareable.getShareTitle(),
											shareable.getShareSubTitle(),
											shareable.getShareUrl(), null);
						}
					});
		}
	}

	/**
	 * Created in init or setContext. onActivityResult also uses it to hand QQ results back to the
	 * SDK.
	 */
	private Tencent mTencent;

	// 分享到QQ
	public void onShareToQQ() {
		ToastUtils.showToast("加载中...");
		// Each share gets a fresh listener, and its callbacks close the panel.
		baseUiListener = new BaseUiListener();
		Bundle bundle = new Bundle();
		bundle.putString("targetUrl", shareable.getShareUrl());
		bundle.putString("title", shareable.getShareTitle());
		// The image is passed to QQ as a URL instead of being loaded here, unlike the WeChat and
		// Weibo paths.
		bundle.putString("imageUrl", shareable.getShareImg());
		bundle.putString("appName", context.getString(R.string.app_name));
		mTencent.shareToQQ(activity, bundle, baseUiListener);
	}

	/**
	 * Each answer closes the panel; only onComplete shows a toast, errors and cancels are silent.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object o) {
			finish();
			ToastUtils.showToast("分享成功");
			if (User.isAlreadyLogined()) {
				Message msg=new Message();
				myHandler.sendMessage(msg);
			}
		}
		@Override
		public void onError(UiError uiError) {
			finish();
		}
		@Override
		public void onCancel() {
			finish();
		}
	}

	// 分享到新浪微博
	public void onShareToSinaWeibo() {
		// Weibo shares always carry both a text part and an image part.
		sendMessage(true, true);
	}

	private void sendMessage(boolean hasText, boolean hasImage) {
		sendMultiMessage(hasText, hasImage);
	}
    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 注意：当 {@link WeiboMultiMessage} 中的值为 null 时，对应的数据块为不发送。
     */
	private void sendMultiMessage(boolean hasText, boolean hasImage){
		// Declared final so the image loader callbacks can fill in the image and webpage parts
		// after this method has returned.
		final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		if (hasText) {
			// The text part is filled in synchronously, before the image load starts.
			weiboMessage.textObject = getTextObj();
		}

		// shareMessage is called only from these callbacks, so nothing reaches Weibo until the
		// image load either completes or fails.
		imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri,
										  View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view,
						loadedImage);
				// 用于分享图片消息对象。
				weiboMessage.imageObject = getImageObj(loadedImage);
				// 用于分享网页消息对象。
				weiboMessage.mediaObject = getWebpageObj();
				shareHandler.shareMessage(weiboMessage, false);
			}

			@Override
			public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				// 用于分享图片消息对象。
				weiboMessage.imageObject = getImageObj(null);
				// 用于分享网页消息对象。
				weiboMessage.mediaObject = getWebpageObj();
				// A failed load still shares. getImageObj(null) substitutes the app logo for the
				// image.
				shareHandler.shareMessage(weiboMessage, false);
			}
		});

	}

	/**
	 * 创建文本消息对象。
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.title=shareable.getShareTitle();
		// The title and the body text both take the share title; the subtitle is not used for
		// Weibo.
		textObject.text =shareable.getShareTitle();
		textObject.actionUrl = "http://www.baidu.com";
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
		// A null bitmap, as passed after a failed load, falls back to the ic_logo drawable decoded
		// from resources.
		if(bitmap==null) {
			bitmap= BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		}
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID is generated on each call, so every webpage object gets its own identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title =shareable.getShareTitle();
		mediaObject.description =shareable.getShareTitle();
		
		// 设置 Bitmap 类型的缩略图到网页对象里
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
		// The thumbnail is always the logo, never the loaded share image.
		mediaObject.setThumbImage(bitmap);
		
		// Tapping the Weibo card opens the item's share URL.
		mediaObject.actionUrl = shareable.getShareUrl();
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	/**
	 * 微博分享成功的回调方法
	 */
	@Override
	public void onWbShareSuccess() {
		// Follows the same steps as BaseUiListener.onComplete: it closes the panel, shows the
		// toast, and posts to myHandler for a logged-in user.
		finish();
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
		if (User.isAlreadyLogined()) {
			Message msg = new Message();
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * 微博分享失败的回调方法
	 */
	@Override
	public void onWbShareFail() {
		finish();
		Toast.makeText(this,
				"分享失败Error Message: "
						, Toast.LENGTH_LONG).show();
	}

	/**
	 * 微博分享取消的回调方法
	 */
	@Override
	public void onWbShareCancel() {
		finish();
		Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mTencent != null) {
			// The Tencent SDK needs this activity result to deliver the QQ outcome to
			// BaseUiListener. mTencent stays null until init or setContext has run.
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void loadAddScoreByshareContent() {
		// The login state is checked again here through user.isLogined(). Content type 0 requests
		// no points. On success, the reply is parsed for the awarded points and shown in a custom
		// toast, and a parse exception is only printed.
		User user = User.getInstance();
		if (user.isLogined()) {
			if (shareable.getContentType() != 0) {
				Api.addScoreByshareContent(user.getUserId(),
						shareable.getId(), shareable.getShareTitle(),
						shareable.getContentType(), new CallBack<String>() {

							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);
								try {
									ToastUtils
											.showToastCustom(
													context.getString(R.string.share_content),
													JsonParser.getPoints(result));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
			}
		}
	}
	
	/**
	 * Receives the share-success action and, for a non-zero content type, requests share points.
	 * loadAddScoreByshareContent checks the type again and also checks the login state.
	 */
	public class MyReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("执行到没有啊啊啊啊啊啊");
			if (Constant.ACTION_SHARA_SUCCESS.equals(intent.getAction())) {
				System.out.println("执行到没有啦啦啦啦啦啦绿");
				if (shareable.getContentType() != 0) {
					loadAddScoreByshareContent();
				}
			}
		}
	}

}

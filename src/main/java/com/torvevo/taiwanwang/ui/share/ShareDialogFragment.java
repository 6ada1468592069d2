/*
 * Shows a share sheet for one Shareable and sends it to chat apps or social sites. The buttons for
 * a WeChat chat or the WeChat timeline load the share image through imageLoader, then hand
 * WeChatUtil the bitmap, or null if loading fails. A third button opens a further share dialog,
 * and the close button cancels. onShareToQQ and onShareToSinaWeibo build QQ and Weibo messages
 * from the same Shareable; QQ results go to the static myHandler, which shows toasts through the
 * static resource that init sets. For a logged-in user, a broadcast receiver waits for a
 * share-success action and then asks the server to add score.
 */
package com.torvevo.taiwanwang.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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
import com.torvevo.taiwanwang.bean.Shareable;
import com.torvevo.taiwanwang.bean.SinaWeiBo;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.bean.SinaShareKeeper;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * Serves as the click listener for its own buttons and as the Weibo result callback, whose methods
 * here only show toasts.
 */
public class ShareDialogFragment extends Dialog implements View.OnClickListener, ImageLoaderInterface, WbShareCallback{

	private Context context;
	private Activity activity;
	private Tencent mTencent;	
	private Shareable shareable;

	private TextView share_more,share_weixinpy,share_weixin;
	private MyReciever myReciver;
	private Button cancel;
	/**
	 * Public and static, so it can be reached without a dialog instance; each dialog that runs
	 * init replaces it with a handler for its own activity.
	 */
	public static WbShareHandler shareHandler;
	private static final int SHARE_RESULT_SUCESS 	= 1; 
	private static final int SHARE_RESULT_FAILED 	= 2; 
	/**
	 * Static so the static myHandler can read strings; it holds the resources of the last dialog
	 * that ran init and is null until one has.
	 */
	private static  Resources resource;
	private ProgressDialog dialog;
	private SinaWeiBo sinaW;

	public ShareDialogFragment(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ShareDialogFragment(Context context, int theme) {
		super(context, R.style.MyDialogStyle);
	}

	/**
	 * Only this constructor fills the fields and runs init; context is cast to Activity, so any
	 * other Context fails here with ClassCastException.
	 */
	public ShareDialogFragment(Context context, Shareable shareable) {
		this(context,0);
		this.context = context;
		this.shareable = shareable;
		activity = (Activity) context;
		sinaW = SinaWeiBo.getInstance();
		init();
	}

	private void init() {
		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_dialog_share);
		resource = context.getResources();
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		setCanceledOnTouchOutside(true);
		SinaShareKeeper keeper = new SinaShareKeeper(activity);
		keeper.readSina(sinaW);
		share_weixin = (TextView) findViewById(R.id.share_weixin);
		share_weixinpy = (TextView) findViewById(R.id.share_weixinpy);
		share_more = (TextView) findViewById(R.id.share_more);
		cancel = (Button) findViewById(R.id.close_dialog);

		share_weixin.setOnClickListener(this);
		share_weixinpy.setOnClickListener(this);
		share_more.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The receiver is registered only for a logged-in user. It is unregistered after its one
		// broadcast or when the dialog is closed without sharing; after a share with no broadcast
		// it stays until the activity goes.
		if(User.isAlreadyLogined()){
			myReciver = new MyReciever();
			// Dialog.cancel() calls this listener but dismiss() does not, so only the close button
			// or a touch outside unregisters here; the share buttons dismiss and leave removal to
			// MyReciever.
			setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					context.unregisterReceiver(myReciver);
				}
			});
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.torvevo.jingjiang.action.SHARA_SUCCESS");
			// The export flag exists from Android 13 on; RECEIVER_NOT_EXPORTED keeps this action's
			// broadcasts from other apps out.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(myReciver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(myReciver, filter);
			}
		}
		shareHandler = new WbShareHandler(activity);
		shareHandler.registerApp();
	}

	@Override
	public void onClick(View v) {
		// The share cases dismiss right after starting an asynchronous image load; the load
		// callbacks still use context and shareable, so the share goes out after the dialog has
		// closed.
		switch (v.getId()) {
		case R.id.share_weixin:
			onShareToWeiXin();
			dismiss();
			break;
		case R.id.share_weixinpy:
			onShareToPengyouquan();
			dismiss();
			break;
		case R.id.share_more:
			OpenHandler.openShareDialog(context, shareable, 0);
			dismiss();
			break;
		case R.id.close_dialog:
			// Uses cancel() rather than dismiss() so the cancel listener set in init runs and
			// unregisters the receiver.
			cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * QQ分享
	 */
	public void onShareToQQ() {
		Bundle shareParams = getShareBundle();
		mTencent.shareToQQ(activity, shareParams, new BaseUiListener());
	}
	/**
	 * Fills the QQ share keys from shareable, which must not be null here, unlike on the WeChat
	 * paths that check it.
	 */
	private Bundle getShareBundle(){
		Bundle bundle = new Bundle();
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareable.getShareTitle());
		bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareable.getShareImg());
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareable.getShareUrl());
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
		return bundle;
	}
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// The cast throws ClassCastException if the SDK hands back anything but a JSONObject.
			doComplete((JSONObject) response);
		}
		/**
		 * values is not read: any completion counts as success and is posted to myHandler as
		 * SHARE_RESULT_SUCESS.
		 */
		protected void doComplete(JSONObject values) {
			Message msg = new Message();
			msg.what=SHARE_RESULT_SUCESS;
			myHandler.sendMessage(msg);
		}
		@Override
		public void onError(UiError e) {
			// A failure inside the toast is caught, so the failure message below is still posted.
			try {
				ToastUtils.showToast(e.errorMessage);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Message msg = new Message();
			msg.what=SHARE_RESULT_FAILED;
			myHandler.sendMessage(msg);
		}
		@Override
		public void onCancel() {

		}
	}

	public void onShareToWeiXin(){
		if(shareable!=null){
			ToastUtils.showToast("加载中...");
			// Asynchronous: the toast shows at once and WeChat opens only when the load ends, with
			// no thumbnail if it failed. A cancelled load falls to SimpleImageLoadingListener's
			// empty default, so nothing is shared.
			imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					WeChatUtil util = new WeChatUtil(context);
					util.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl() , loadedImage);
				};
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					WeChatUtil util = new WeChatUtil(context);
					util.shareToWXSceneSession(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl() , null);
				}
			});
		}
	}

	/**
	 * Same flow as onShareToWeiXin, but it posts to the WeChat timeline scene.
	 */
	public void onShareToPengyouquan(){
		if(shareable!=null){
			ToastUtils.showToast("加载中...");
			imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					WeChatUtil util = new WeChatUtil(context);
					util.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl() , loadedImage);
				};
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					WeChatUtil util = new WeChatUtil(context);
					util.shareToWXSceneTimeline(shareable.getShareTitle(), shareable.getShareSubTitle(), shareable.getShareUrl() , null);
				}
			});
		}
	}

	/**
	 * Created without a Looper, so it is bound to the thread that first loads this class; any what
	 * value other than 1 or 2 shows nothing.
	 */
	static Handler myHandler = new Handler() { 
		@Override
		public void handleMessage(android.os.Message msg) { 
			switch (msg.what) { 
			case SHARE_RESULT_SUCESS: 
				ToastUtils.showToast(resource.getString(R.string.share_ok));
				break;
			case SHARE_RESULT_FAILED: 
				ToastUtils.showToast(resource.getString(R.string.share_failure));
				break; 
			} 
		}; 
	}; 

	private class MyReciever extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.torvevo.jingjiang.action.SHARA_SUCCESS".equals(action)){
				// Content type 0 earns no score, so the score request is skipped and the receiver
				// is unregistered here.
				if(shareable.getContentType()!=0){
					loadAddScoreByshareContent();
				} else {
					ShareDialogFragment.this.context.unregisterReceiver(myReciver);
				}
			}
		}
	}

	/**
	 * Sends user id, content id, title and content type to Api; the result is not read, and the
	 * receiver is removed in onFinished.
	 */
	private void loadAddScoreByshareContent(){
		User user = User.getInstance();
		Api.addScoreByshareContent(
				user.getUserId(), 
				shareable.getId(), 
				shareable.getShareTitle(), 
				shareable.getContentType(),new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onFinished() {
						// xUtils calls this after success, error or cancellation alike, so the
						// receiver is removed once the score request ends, whatever its result.
						context.unregisterReceiver(myReciver);
					}
				});
	}

	//新浪分享开始--------------------------------------------------------------------//
	// ****** 分享回调方法 ******/
	@Override
	public void onWbShareSuccess() {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
		if(User.isAlreadyLogined()){
			Message msg = new Message();
			myHandler.sendMessage(msg);
		}
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareFail() {
		Toast.makeText(activity, 
				"分享失败" + "Error Message: ", 
				Toast.LENGTH_LONG).show();
	}

	public void onShareToSinaWeibo() {   
		sendMessage(true, true);       
	}        

	/**
	 * 创建微博分享消息并发送。
	 * @param hasText   分享的内容是否有文本
	 * @param hasImage  分享的内容是否有图片
	 */
	private void sendMessage(boolean hasText, boolean hasImage) {      
		sendMultiMessage(hasText, hasImage);      
	}

	private void sendMultiMessage(boolean hasText, boolean hasImage) {        
		// Final so the image listener below can fill it in; the text part is set now, and the
		// image and webpage parts only when loading ends.
		final WeiboMultiMessage weiboMessage =  new WeiboMultiMessage();//初始化微博的分享消息   
		if (hasText) {      
			weiboMessage.textObject = getTextObj();
		}  
		imageLoader.loadImage(shareable.getShareImg(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				weiboMessage.imageObject = getImageObj(loadedImage);  
				weiboMessage.mediaObject = getWebpageObj(); 
				// Goes through the static shareHandler, which is the one from the most recent
				// init.
				shareHandler.shareMessage(weiboMessage, false);  
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				weiboMessage.imageObject = getImageObj(null);  
				weiboMessage.mediaObject = getWebpageObj(); 
				shareHandler.shareMessage(weiboMessage, false);  
			}
		});
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.title = shareable.getShareTitle();
		textObject.text = shareable.getShareTitle();
		textObject.actionUrl = "http://www.baidu.com"; 
		return textObject;         
	}     

	/**
	 * A null bitmap, as from a failed load, is replaced with the decoded app logo, so a failed
	 * load still sends an image.
	 */
	private ImageObject getImageObj(Bitmap bitmap) {
		ImageObject imageObject = new ImageObject(); 
		imageObject.setImageObject(bitmap == null ?
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo) : bitmap);     		   
		return imageObject;  
	}     

	private WebpageObject getWebpageObj() {     	
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID on each call, so each message gets its own identify value.
		mediaObject.identify = Utility.generateGUID();        
		mediaObject.title = shareable.getShareTitle(); 
		mediaObject.description = shareable.getShareTitle();         
		// The thumbnail is always the app logo, not the loaded share image.
		Bitmap bitmap = 
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
		mediaObject.setThumbImage(bitmap);         
		mediaObject.actionUrl = shareable.getShareUrl();         
		mediaObject.defaultText = "Webpage 默认文案";          
		return mediaObject;    
	}
}

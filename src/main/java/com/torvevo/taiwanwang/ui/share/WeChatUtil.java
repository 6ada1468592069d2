/*
 * Sends a link or a text message to WeChat, either to a chat or to the timeline. Each shareToWX
 * call creates an IWXAPI for appId, checks that WeChat is installed, registers, builds a
 * WXMediaMessage, sends it and unregisters. Any failure is printed and swallowed, so callers get
 * no result back.
 */
package com.torvevo.taiwanwang.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatUtil implements ImageLoaderInterface{

	private String appId;
	private Context context;

	public WeChatUtil(Context context) {
		this(context, "YOUR_WECHAT_APP_ID");
	}
	public WeChatUtil(Context context,String appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * @param text
	 *            标题
	 * @param summary
	 *            描述
	 * @param webUrl
	 *            连接
	 * @param bmp
	 *            图片
	 */
	public void shareToWXSceneSession(String text, String summary,
			String webUrl, Bitmap bmp) {
		shareToWX(text, summary, webUrl, bmp, SendMessageToWX.Req.WXSceneSession);
	}
	public void shareToWXSceneTimeline(String text, String summary,
			String webUrl, Bitmap bmp) {
		shareToWX(text, summary, webUrl, bmp, SendMessageToWX.Req.WXSceneTimeline);
	}

	public void shareToWX(String text, String summary,
			String webUrl, Bitmap bmp, int scene){
		try {
			// A fresh API object on each call; nothing is kept between shares.
			IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
			boolean wxInstall = api.isWXAppInstalled();
			// Both checks throw into the catch below, which only prints, so a missing WeChat or
			// failed registration ends the share without unregisterApp being reached.
			if(!wxInstall){
				throw new Exception("微信未安装!");
			}
			boolean wxRegister = api.registerApp(appId);
			if(!wxRegister){
				throw new Exception("微信API注册失败!");
			}

			WXMediaMessage msg = new WXMediaMessage();
			// A null webUrl sends plain text instead of a web page; title and description are set
			// either way.
			if (webUrl != null) {
				WXWebpageObject webObj = new WXWebpageObject(webUrl);
				msg.mediaObject = webObj;
			}else{
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;
				msg.mediaObject = textObj;
			}

			msg.title = text;
			// An empty or null summary falls back to the title, so description is set whenever
			// text is.
			if(!TextUtils.isEmpty(summary)){
				msg.description = summary;
			}else{
				msg.description = text;
			}
			if(bmp!=null){
				// Scaled to 100x100 first, so the thumbnail size does not depend on the size of
				// the loaded image.
				msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(bmp, 100, 100, true), true);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("web");
			req.message = msg;
			req.scene = scene;
			boolean ans = api.sendReq(req);
			if(!ans){
				System.out.println("短消息发送失败！");
			}
			api.unregisterApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins type and the current milliseconds, e.g. "web" and 12345 give "web12345"; a null type
	 * gives only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}

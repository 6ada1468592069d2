/*
 * Receives callbacks from the WeChat SDK and drives WeChat login, account binding and share
 * completion. onCreate and onNewIntent hand the incoming intent to the SDK, which then calls onReq
 * or onResp on this activity. A successful auth response saves its state and starts a chain: the
 * code is exchanged for an access token and openid, those fetch the user profile, and the saved
 * state picks either the app's third-party login or the bind handler. Any other response shows a
 * toast, or, for a logged-in user's successful share, tells the registered ShareActivity to add
 * points, and then the activity finishes.
 */
package com.torvevo.taiwanwang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.WeiXinApi;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.handler.ThirdPlatformHandler;
import com.torvevo.taiwanwang.ui.share.ShareActivity;
import com.torvevo.taiwanwang.ui.user.UserBindPhoneActivity;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.xutils.common.Callback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public final static String TAG = WXEntryActivity.class.getSimpleName();

	/**
	 * Set from the server's answer in the login flow; true means the WeChat account is already
	 * linked to an app user.
	 */
	private boolean isExist = false;
	private SharedUser sharedUser;

	private IWXAPI api;
	// ShareActivity对象
	public static ShareActivity shareActivity;
	// 微信登录
	public static final String STATE_WEIXIN_LOGIN = "weixin_login";
	// 微信绑定
	public static final String STATE_WEIXIN_BIND = "weixin_bind";

	/**
	 * Copied from the auth response in onResp and read later in the profile callback to choose
	 * between login and bind; any value other than the two constants leads to neither branch.
	 */
	private String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");

		api.handleIntent(getIntent(), this);

		sharedUser = new SharedUser(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Calling setIntent keeps getIntent() in step with the newest intent before the SDK parses
		// it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Every request type, unknown ones included, only closes the activity.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			finish();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		L.i(TAG, "onResp errCode:" + resp.errCode + " errStr:"
				+ resp.errStr);
		// Stays empty when the error code is none of the three handled cases, which skips the
		// toast below.
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "成功";
			// An auth response returns early and skips the finish below; the activity stays open
			// while the network chain runs, and the login or bind callbacks call finish.
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp r = (SendAuth.Resp) resp;
				// 传递code请求openid
				L.i(TAG, "onResp state:" + r.state);
				state = r.state;
				// 微信登录
				weixinLoginAccessToken(r.code);
				return;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "已取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "拒绝";
			break;
		}

		// A success that is not an auth response counts as a finished share only when a user is
		// logged in; for example, a share by a logged-out user shows the success toast and awards
		// no points.
		if (result.equals("成功") && User.isAlreadyLogined()) {
			if (shareActivity != null) {
				shareActivity.loadAddScoreByshareContent();
			}

		} else {
			if (!TextUtils.isEmpty(result)) {
				ToastUtils.showToast(result);
			}
		}
		finish();
	}

	/**
	 * 获取微信openId、accessToken
	 *
	 * @param code
	 */
	public Callback.Cancelable weixinLoginAccessToken(String code) {
		// Exchanges the auth code for a token. Only onSuccess is overridden, so a null body or a
		// parse error ends the chain with just a stack trace.
		return WeiXinApi.access_token(code, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.i(TAG, "access_token result received");
					if (result != null) {
						com.torvevo.taiwanwang.utils.JSONObject obj = new com.torvevo.taiwanwang.utils.JSONObject(result);
						String access_token = obj.getString("access_token");
						String openid = obj.getString("openid");
						/**
						 * 获取微信个人信息
						 */
						weixinLoginGetUserInfo(access_token, openid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public Callback.Cancelable weixinLoginGetUserInfo(final String access_token,
			final String openid) {
		return WeiXinApi.userinfo(access_token, openid,
				new CallBack<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							com.torvevo.taiwanwang.utils.JSONObject obj = new com.torvevo.taiwanwang.utils.JSONObject(
									result);
							final String nickname = obj.getString("nickname");// 用户昵称
							final String headimgurl = obj.getString("headimgurl");// 用户头像
							final String weixinUnionid = obj.getString("unionid");// 微信唯一用户身份标识
							final int sex = obj.getInt("sex");// 性别
							final String nodeCode = ConfigKeep.getNodeCode();
							// 微信登录
							if (STATE_WEIXIN_LOGIN.equals(state)) {
								// 微信登录接口
								Api.thirdPlatformLoginNews(openid,
										weixinUnionid, nodeCode,
										ThirdPlatform.PlatformType.WeiXin,
										new Callback.CommonCallback<String>() {
											@Override
											public void onFinished() {
												finish();
											}

											@Override
											public void onError(Throwable ex,
													boolean isOnCallback) {
											}

											@Override
											public void onCancelled(
													CancelledException cex) {
											}

											@Override
											public void onSuccess(String result) {
												if (result != null) {
													Result resultMessge = JsonParser
															.getResult(result);

													if (resultMessge
															.isSuccess()) {
														isExist = JsonParser
																.isThirdPlatformIsExist(result);
														if (isExist) {
															// The user parsed from the response replaces the
															// singleton fetched here. It is marked as a
															// logged-in third-party user and cached, and its
															// openid, unionid and platform type are saved in
															// preferences.
															User user = User
																	.getInstance();
															// 已存在用户登录
															user = JsonParser
																	.thirdPlatformLogin(result);
															user.setIsLogined(true);
															// 第三方登录
															user.setThirdPartyUser(true);
															// 信息缓存SP
															sharedUser
																	.writeUserInfo(user);
															// openid存入sp
															SPUtils.getInstance().put(
																	"key_user_openid",
																	openid);
															// unionid存入sp
															SPUtils.getInstance().put(
																	"key_user_weixin_unionid",
																	weixinUnionid);
															// 平台类型存入sp
															SPUtils.getInstance().put(
																	"key_user_plat_form_type",
																	String.valueOf(ThirdPlatform.PlatformType.WeiXin.value()));
														} else {
															// 跳转到账号绑定页面
															Intent intent = new Intent(
																	WXEntryActivity.this,
																	UserBindPhoneActivity.class);
															intent.putExtra(
																	"gender",
																	sex);
															intent.putExtra(
																	"nickname",
																	nickname);
															intent.putExtra(
																	"weixinUnionid",
																	weixinUnionid);
															intent.putExtra(
																	"headerimg",
																	headimgurl);
															intent.putExtra(
																	"openid",
																	openid);
															intent.putExtra(
																	"nodeCode",
																	nodeCode);
															intent.putExtra(
																	"platformFlag",
																	ThirdPlatform.PlatformType.WeiXin
																			.value());

															// An unlinked WeChat account goes to phone binding
															// with its profile, ids, node code and platform
															// flag, so that screen can finish creating or
															// linking the account.
															startActivity(intent);
														}
													} else {
														// A non-success server answer shows the server's own
														// message; the activity still closes through
														// onFinished.
														ToastUtils
																.showToast(resultMessge
																		.getMsg());
													}
												}
											}
										});
							} else if (STATE_WEIXIN_BIND.equals(state)) {
								// Links the openid and nickname to the current account through
								// ThirdPlatformHandler; the activity finishes whatever the bind
								// result is.
								ThirdPlatformHandler
										.bind(openid, nickname,
												ThirdPlatform.PlatformType.WeiXin,
												new ThirdPlatformHandler.Callback() {
													@Override
													public void onResultReturn(
															boolean isSuccess) {
														finish();
													}
												});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	 /**
	  * Registers the screen whose loadAddScoreByshareContent runs after a successful share; with
	  * none set, a success only closes this activity.
	  */
	 public static void setShareActivity(ShareActivity mshareActivity) {
	 WXEntryActivity.shareActivity = mshareActivity;
	 }

}

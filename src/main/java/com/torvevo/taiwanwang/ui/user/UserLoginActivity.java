/*
 * Runs the sign-in screen, which also holds a registration panel and QQ, WeChat and Weibo sign-in
 * buttons. One annotated click handler routes every button. Password login and registration check
 * the form fields and call Api, and a successful registration logs in with the same credentials. A
 * successful login broadcasts LOGIN_SUCCESS, stores the user through SharedUser and SPUtils, then
 * closes the screen. The registration phone is checked with the server when it loses focus and
 * before an SMS code is sent, and handlerTime then counts down on the code button. QQ and Weibo
 * authorize through their SDKs, fetch a profile and both end in thirdPlatformLogin, which stores a
 * linked account or opens UserBindPhoneActivity.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ThirdPlatformHandler;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户登录activity
 */
@ContentView(R.layout.activity_userlogin)
public class UserLoginActivity extends BaseActivity {
	/**
	 * Intent action broadcast by memberLogin once the server accepts the credentials, so that any
	 * registered receiver can react to the new session.
	 */
	public static final String LOGIN_SUCCESS = "success";

	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;

	@ViewInject(R.id.activity_userlogin2)
	private LinearLayout activity_userlogin2;
	@ViewInject(R.id.activity_userregist)
	private LinearLayout activity_userregist;
	@ViewInject(R.id.btn_userlogin)
	private TextView btn_userlogin;
	@ViewInject(R.id.btn_userregist)
	private TextView btn_userregist;
	@ViewInject(R.id.btn_userregist2)
	private TextView btn_userregist2;
	@ViewInject(R.id.userlogin_phone)
	private EditText userlogin_phone;
	@ViewInject(R.id.userlogin_pwd)
	private EditText userlogin_pwd;
	@ViewInject(R.id.userregist_phone)
	private EditText userregist_phone;
	@ViewInject(R.id.userregist_pwd)
	private EditText userregist_pwd;
	@ViewInject(R.id.userregist_pwdconfirm)
	private EditText userregist_pwdconfirm;
	@ViewInject(R.id.userregist_phonecode)
	private EditText userregist_phonecode;
	@ViewInject(R.id.userregist_getphonecode)
	private TextView userregist_getphonecode;
	@ViewInject(R.id.userregist_inviterInvitationCode)
	private EditText userregist_inviterInvitationCode;
	@ViewInject(R.id.useterms)
	private TextView useterms;
	/**
	 * Trimmed copies of the form fields, refreshed on each click. getAuthCode reads
	 * userregist_phone_value and memberRegister reads the phone-code and invitation values, so
	 * these must be filled before those calls run.
	 */
	private String userlogin_phone_value;
	private String userlogin_pwd_value;
	private String userregist_phone_value;
	private String userregist_pwd_value;
	private String userregist_pwdconfirm_value;
	private String userregist_phonecode_value;
	private String userregist_inviterInvitationCode_value;
	private boolean isCurrentInputPhoneExist = false;
	private User user;
	/**
	 * Built again on each memberLogin call and used to persist the logged-in User.
	 */
	private SharedUser shareUser;
	/**
	 * Requires at least one digit, one ASCII letter and one character that is neither, with 8 to
	 * 18 characters in all. "abc12345!" matches, while "abcdefgh1" fails for lack of a symbol.
	 */
	String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,18}$";

	private Tencent mTencent;// qq

	private SsoHandler mSsoHandler;// 新浪微博auth
	private Oauth2AccessToken mAccessToken;// 新浪微博token
	private String weixinUnionid = "";//unionid
	private boolean isExist = false;

	/**
	 * Holds the last registration phone the server reported as free, or "0" once a number is
	 * reported taken. A code request for the same number can then skip a second existence check.
	 */
	private String usablePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Sets the header title, hides the address button, tints the three main buttons and attaches
	 * the phone availability check to the registration phone field.
	 */
	private void initView() {
		userHeaderText.setText("登录");
		userAddressAdd.setVisibility(View.GONE);
		ViewUtils.setColorToCurrentTheme(context, btn_userlogin);
		ViewUtils.setColorToCurrentTheme2(context, btn_userregist);
		ViewUtils.setColorToCurrentTheme2(context, btn_userregist2);
		// Validates only when focus leaves the field, so the server check runs once per edit
		// rather than on every keystroke.
		userregist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					userregist_phone_value = userregist_phone.getText().toString().trim();
					if (TextUtils.isEmpty(userregist_phone_value)) {
						showToast("请输入手机号");

					} else {
						if (!Utils.isAllMobileNumber(userregist_phone_value)) {
							showToast("手机号码格式不正确");

						} else {
							showDialog("正在检测手机号是否已注册，请稍后...");
							Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {

								@Override
								public void onSuccess(String result) {
									try {
										Result r = JsonParser.getResult(result);
										// A success result here means the number is not yet
										// registered, so it is remembered as usable.
										if (r.isSuccess()) {
											showToast("手机号码可用");
											isCurrentInputPhoneExist = true;
											usablePhone = userregist_phone_value;
										} else {
											showToast("手机号码已被注册");
											isCurrentInputPhoneExist = false;
											// Overwrites any earlier usable number, so a later
											// code request for it goes through the server check
											// again.
											usablePhone = "0";
											userregist_phone.requestFocus();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFinished() {
									dismissDialog();
								}
							});
						}
					}
				}
			}
		});
	}

	/**
	 * xUtils binds these view ids to this method. The switch on the view id decides which flow
	 * starts.
	 */
	@Event(value = { R.id.qq_login, R.id.weixin_login, R.id.sina_login, R.id.btn_userlogin, R.id.btn_userregist, R.id.userregist_getphonecode,
			R.id.btn_userregist2, R.id.useterms })
	private void onLoginOrRegistClicked(View v) {
		switch (v.getId()) {
		case R.id.qq_login:
			qqLogin();
			break;
		case R.id.weixin_login:
			// The screen closes right after the WeChat login is handed to ThirdPlatformHandler, so
			// this activity does not wait for its result.
			ThirdPlatformHandler handler = new ThirdPlatformHandler(this);
			handler.login(ThirdPlatform.PlatformType.WeiXin, null);
			finish();
			break;
		case R.id.sina_login:
			showToast("加载中...");
			sinaLogin();
			break;
			
		case R.id.btn_userlogin:
			// Checks run in order and stop at the first empty field, so the user sees one prompt
			// at a time.
			userlogin_phone_value = userlogin_phone.getText().toString().trim();
			userlogin_pwd_value = userlogin_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(userlogin_phone_value)) {
				showToast("用户名/手机号/邮箱");

			} else if (TextUtils.isEmpty(userlogin_pwd_value)) {
				showToast("请输入密码");

			} else {
				memberLogin(userlogin_phone_value, userlogin_pwd_value);
			}
			break;
		// Switches the same activity into registration mode by swapping which panel is visible and
		// renaming the header.
		case R.id.btn_userregist:
			userHeaderText.setText("注册");
			activity_userlogin2.setVisibility(View.GONE);
			activity_userregist.setVisibility(View.VISIBLE);
			userregist_phone.requestFocus();
			break;
		case R.id.userregist_getphonecode:
			userregist_phone_value = userregist_phone.getText().toString().trim();
			if (TextUtils.isEmpty(userregist_phone_value)) {
				showToast("请输入手机号");
			} else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
				showToast("手机号码格式不正确");
			} else {
				// A number already confirmed free goes straight to the countdown and code request.
				// Any other number is checked with the server first.
				if (userregist_phone_value.equals(usablePhone)) {
					// Resets the countdown to 120 seconds and queues the first tick one second
					// out. The button is disabled until handlerTime re-enables it.
					recLen = recLen_num;
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
					userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
					userregist_getphonecode.setClickable(false);
					getAuthCode();
				} else {
					showDialog("请稍候...");

					// The code request and countdown start only after the server reports the
					// number free.
					Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {

						@Override
						public void onSuccess(String result) {
							try {
								Result r = JsonParser.getResult(result);
								if (r.isSuccess()) {
									recLen = recLen_num;
									Message message = handlerTime.obtainMessage(1);
									handlerTime.sendMessageDelayed(message, 1000);
									userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
									userregist_getphonecode.setClickable(false);
									getAuthCode();
								} else {
									showToast("手机号码已被注册");
									userregist_phone.requestFocus();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFinished() {
							dismissDialog();
						}
					});
				}
			}
			break;
		// Every field is read before validation because memberRegister takes the phone code and
		// invitation code from these fields, not from parameters.
		case R.id.btn_userregist2:
			userregist_phone_value = userregist_phone.getText().toString().trim();
			userregist_pwd_value = userregist_pwd.getText().toString().trim();
			userregist_pwdconfirm_value = userregist_pwdconfirm.getText().toString().trim();
			userregist_phonecode_value = userregist_phonecode.getText().toString().trim();
			userregist_inviterInvitationCode_value = userregist_inviterInvitationCode.getText().toString().trim();
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(userregist_pwd_value);
			// find() still tests the whole string, because the pattern is anchored with ^ and $.
			boolean isMatch = m.find();
			if (TextUtils.isEmpty(userregist_phone_value)) {
				showToast("请输入手机号");
			} else if (TextUtils.isEmpty(userregist_pwd_value)) {
				showToast("请输入密码");
			} else if (TextUtils.isEmpty(userregist_pwdconfirm_value)) {
				showToast("请输入确认密码");
			} else if (TextUtils.isEmpty(userregist_phonecode_value)) {
				showToast("请输入验证码");
			} else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
				showToast("手机号码格式不正确");

			} else if (!userregist_pwd_value.equals(userregist_pwdconfirm_value)) {
				showToast("输入的两次密码不一致");
			} else if (!isMatch) {
				ToastUtils.showToast("密码长度必须大于8小于18位并包含字母、数字、字符");
			} else {
				memberRegister(userregist_phone_value, userregist_pwd_value);
			}
			break;
		case R.id.useterms:
			String url = "http://203.0.113.10:38084/zcxy/zcxy.html";

			OpenHandler.openWeb(this, url);
			break;
		}
	}

	/**
	 * Reads the raw JSON itself instead of going through JsonParser.getResult: the "suc" field
	 * must equal "1" for success, and "message" is shown otherwise.
	 */
	private void memberRegister(String mobilePhone, String memberPwd) {
		String nodeCode = ConfigKeep.getNodeCode();
		showDialog("正在注册，请稍候...");
		Api.memberRegister(mobilePhone, memberPwd, nodeCode, userregist_phonecode_value, userregist_inviterInvitationCode_value,
				new CallBack<String>() {
					@Override
					public void onSuccess(String result) {
						dismissDialog();
						// An empty response leaves the screen unchanged with no message. A JSON
						// error is only printed.
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject obj = new JSONObject(result);
								String resultCode = obj.getString("suc");
								String msg = obj.getString("message");
								if ("1".equals(resultCode)) {
									showToast("注册成功");
									ToastUtils.showToastCustom(context.getString(R.string.register_success), JsonParser.getPoints(result));
									// Registration chains straight into login, so the stored user,
									// the broadcast and the closing of the screen all come from
									// memberLogin.
									memberLogin(mobilePhone, memberPwd);
								} else {
									showToast(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFinished() {
						dismissDialog();
					}
				});
	}

	/**
	 * Used both by the login button and after a successful registration. Parsing errors are
	 * printed and swallowed, leaving the user on this screen, while onFinished still clears the
	 * dialog.
	 */
	private void memberLogin(final String username, final String pwd) {
		shareUser = new SharedUser(this);
		showDialog("正在登录，请稍候...");
		Api.memberLogin(username, pwd, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Result r = JsonParser.getResult(result);
					if (r.isSuccess()) {
						// The broadcast goes out before the user object is parsed and written, so
						// a receiver that reads SharedUser at once may still see the old state.
						Intent intent = new Intent(LOGIN_SUCCESS);
						sendBroadcast(intent);
						
						showToast("登录成功");
						ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
						user = JsonParser.memberLogin(result);
						// 保存用户名密码
						SPUtils.getInstance().put("key_user_phone", username);
						SPUtils.getInstance().put("key_user_pwd", pwd);
						// The password kept on the User comes from the caller's input, not from
						// the server response.
						user.setPassword(pwd);
						user.setIsLogined(true);
						user.setThirdPartyUser(false);

						shareUser.writeUserInfo(user);
						// Closing is delayed by 200 ms after the user is written and the toasts
						// are shown.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);

					} else {
						showToast(r.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {
				dismissDialog();
			}
		});
	}

	@Event(value = { R.id.userHeaderBackIcon })
	private void onBackClicked(View v) {
		finish();
	}

	@Event(value = { R.id.useforgetpwd })
	private void onClickForgetPwd(View v) {
		Intent intent = new Intent();
		intent.setClass(this, UserForgetPwdActivity.class);
		startActivity(intent);
	}

	private int recLen;
	/**
	 * Countdown length in seconds, and the value recLen is reset to when the countdown ends.
	 */
	private int recLen_num = 120;

	// 验证码倒计时，每秒刷新一次按钮文字
	final Handler handlerTime = new Handler() {
		// Each message of type 1 is one tick. Starting from 120, ticks count down to 1 and the
		// next tick reaches 0, so the button stays disabled for about 120 seconds.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				recLen--;
				if (recLen > 0) {
					userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
					// Re-posts itself one second later, which keeps the countdown going with no
					// other timer.
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
				} else {
					// At zero the counter is reset and the button becomes clickable again for a
					// new request.
					recLen = recLen_num;
					userregist_getphonecode.setText("重新获取验证码");
					userregist_getphonecode.setClickable(true);
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		// Sends the code to userregist_phone_value as it was last read from the field, so callers
		// must refresh that field first. Only a toast reports success or failure, and the
		// countdown keeps running either way.
		String nodeCode = ConfigKeep.getNodeCode();
		Api.getAuthCode(userregist_phone_value, nodeCode, new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Result r = JsonParser.getResult(result);
					if (r.isSuccess()) {
						showToast("发送成功");

					} else {
						showToast(r.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * qq登录
	 */
	private void qqLogin() {
		// Logs out before login so that every press goes through QQ authorization again instead of
		// reusing a cached session.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		mTencent.logout(this);
		mTencent.login(this, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				// 获取qq用户信息
				getQQUserInfo();
			}

			@Override
			public void onError(UiError e) {
				showToast("QQ授权失败");
			}

			@Override
			public void onCancel() {
				showToast("取消QQ授权");
			}
		});
	}

	/**
	 * 获取qq用户信息
	 */
	private void getQQUserInfo() {
		// Runs only when login left a valid session. Otherwise nothing happens and no message is
		// shown.
		if (mTencent != null && mTencent.isSessionValid()) {
			showProgressDialog("加载信息,请稍候...");
			IUiListener listener = new IUiListener() {
				@Override
				public void onComplete(Object response) {
					try {
						dismissProgressDialog();
						JSONObject jsonObj = new JSONObject(response.toString());
						// The nickname key serves as the sign that the profile response is usable.
						// Without it the login fails with a toast.
						if (jsonObj != null && jsonObj.has("nickname")) {
							String qqOpenId = mTencent.getOpenId();
							String qqNickname = jsonObj.getString("nickname");
							mTencent.getAccessToken();
							mTencent.getExpiresIn();
							String qqImgUrl = jsonObj.getString("figureurl_qq_2");
							String gender = jsonObj.getString("gender");
							// The QQ open id becomes the third-party id, and the gender text is
							// mapped to the numeric value the server expects through User.Sex.
							thirdPlatformLogin(qqOpenId, qqNickname, qqImgUrl, User.Sex.parse(gender).value(), ConfigKeep.getNodeCode(),
									ThirdPlatform.PlatformType.QQ);
						} else {
							showToast("登录失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("登录失败");
					}
				}

				@Override
				public void onError(UiError e) {
					dismissProgressDialog();
				}

				@Override
				public void onCancel() {
					dismissProgressDialog();
				}
			};
			// The profile request is authorized with the token that the earlier login left in
			// mTencent.
			UserInfo userInfo = new UserInfo(this, mTencent.getQQToken());
			userInfo.getUserInfo(listener);
		}
	}

	/**
	 * 第三方登录
	 * 
	 * @param openid
	 *            第三方openid
	 * @param nickname
	 *            用户昵称
	 * @param headerimg
	 *            用户头像
	 * @param gender
	 *            用户性别
	 * @param nodeCode
	 *            节点code
	 * @param platformFlag
	 *            平台编码
	 */
	private void thirdPlatformLogin(final String openid, final String nickname, final String headerimg, final int gender, final String nodeCode,
			final ThirdPlatform.PlatformType platformFlag) {
		// Asks the server whether this openid is already linked to an account. The unionid is sent
		// from the weixinUnionid field, not from the caller.
		Api.thirdPlatformLoginNews(openid, weixinUnionid, nodeCode, platformFlag, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					Result resultMessge = JsonParser.getResult(result);
					if (resultMessge.isSuccess()) {
						// A successful response can still report that no account is linked, which
						// sends the user to phone binding instead of logging in.
						isExist = JsonParser.isThirdPlatformIsExist(result);
						if (isExist) {
							User user = User.getInstance();
							user = JsonParser.thirdPlatformLogin(result);
							user.setIsLogined(true);
							user.setThirdPartyUser(true);
							SharedUser shareUser = new SharedUser(UserLoginActivity.this);
							shareUser.writeUserInfo(user);
							SPUtils.getInstance().put("key_user_openid", openid);
							SPUtils.getInstance().put("key_user_weixin_unionid", weixinUnionid);
							SPUtils.getInstance().put("key_user_plat_form_type", platformFlag.value() + "");
							ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
						} else {
							// Hands every profile detail to UserBindPhoneActivity so it can finish
							// the link. Here the platform is passed as its numeric value.
							Intent intent = new Intent(context, UserBindPhoneActivity.class);
							intent.putExtra("gender", gender);
							intent.putExtra("nickname", nickname);
							intent.putExtra("weixinUnionid", weixinUnionid);
							intent.putExtra("headerimg", headerimg);
							intent.putExtra("openid", openid);
							intent.putExtra("nodeCode", nodeCode);
							intent.putExtra("platformFlag", platformFlag.value());
							context.startActivity(intent);
							ToastUtils.showToast(resultMessge.getMsg());
						}
					} else {
						ToastUtils.showToast(resultMessge.getMsg());
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			// onFinished runs after success, error and cancel alike, so this screen closes
			// whatever the outcome.
			@Override
			public void onFinished() {
				finish();
			}
		});

	}

	/**
	 * 新浪微博登录
	 */
	private void sinaLogin() {
		// A new SsoHandler is made on each press. onActivityResult forwards to the latest one.
		mSsoHandler = new SsoHandler(this);
		mSsoHandler.authorize(new SelfWbAuthListener());
	}

	/**
	 * 页面回调存储信息
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needed for SSO authorization: without this forwarding the Weibo listener never receives
		// the result from the Weibo app.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 微博认证授权回调类。
	 * 1. SSO 授权时，需要在 onActivityResult 中调用 {@link SsoHandler#authorizeCallBack}
	 * 后， 该回调才会被执行。
	 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
	 */
	private class SelfWbAuthListener implements WbAuthListener {
		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			// Moved to the UI thread because the body shows a toast and starts the user-info
			// request.
			UserLoginActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						mAccessToken = token;
						// An invalid token is ignored without any message, and the user stays on
						// this screen.
						if (mAccessToken.isSessionValid()) {
							// 保存 Token 到 SharedPreferences
							AccessTokenKeeper.writeAccessToken(UserLoginActivity.this, mAccessToken);
							Toast.makeText(UserLoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
							// The Weibo uid goes with the token and later serves as the openid for
							// thirdPlatformLogin.
							getUserInfo(mAccessToken.getToken(), mAccessToken.getUid());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * Fetches the Weibo profile and passes screen_name, avatar_large and the mapped gender to
		 * thirdPlatformLogin under the Weibo platform type. A missing key is caught and printed,
		 * so the login simply stops.
		 */
		public void getUserInfo(String access_token, final String uid) {
			Api.getWeiBoUserInfo(access_token, uid, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					try {
						System.out.print("获取用户信息成功" + result);
						JSONObject object = new JSONObject(result);
						String weiboNickname = object.getString("screen_name");
						String avatar_large = object.getString("avatar_large");
						String gender = object.getString("gender");
						thirdPlatformLogin(uid, weiboNickname, avatar_large, User.Sex.parse(gender).value(), ConfigKeep.getNodeCode(),
								ThirdPlatform.PlatformType.Weibo);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showToast("获取用户信息失败" + ex.getMessage());
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});

		}

		/**
		 * Called when the user dismisses Weibo authorization. The screen stays open.
		 */
		@Override
		public void cancel() {
			Toast.makeText(UserLoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
		}

		/**
		 * Shows the SDK's own error text without translating it.
		 */
		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			Toast.makeText(UserLoginActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

}

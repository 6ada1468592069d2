/*
 * Runs third-party sign-in and account binding for WeChat, QQ and Weibo, and records each link on
 * the server and in the User singleton. login and bind store the caller's Callback in a field,
 * then start the chosen platform's authorization. QQ and Weibo go on through their listeners to
 * fetch the open id and nickname, and finish in the static bind(openid, ...) method, which posts
 * the link with flag 1. For WeChat this class only sends an auth request carrying a state string.
 * unbind posts the same API with flag 0 for the openid found among the user's bound platforms.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.widget.Toast;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONException;
import org.xutils.x;

public class ThirdPlatformHandler {

    /**
     * The host activity for the SDK login screens, the progress dialog and the toasts.
     */
    private BaseActivity activity;

    /**
     * Set by each login or bind call and read later by the QQ and Weibo listeners. A second call
     * made before the first flow ends replaces the callback that the first flow will report to.
     */
    private Callback callback;

    /**
     * Created on each QQ login and reused by getQQUserInfo for the session check, the open id and
     * the token.
     */
    private Tencent mTencent;


    // 微博
    private Oauth2AccessToken mAccessToken;
    /**
     * Public and static, so all instances share it; each weibo() call replaces it with a handler
     * for the current activity.
     */
    public static SsoHandler mSsoHandler;

    public ThirdPlatformHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 第三方登录
     */
    public void login(ThirdPlatform.PlatformType platformType, Callback callback) {
        // Stored before dispatch so that the asynchronous QQ and Weibo flows can report to it
        // later.
        this.callback = callback;
        switch (platformType) {
            case WeiXin:
                // WeChat login and bind differ only in the state string sent with the auth
                // request.
                weixin("weixin_login");
                break;
            case QQ:
                qq();
                break;
            case Weibo:
                weibo();
                break;
            default:
                break;
        }
    }

    /**
     * 第三方账户绑定
     */
    public void bind(ThirdPlatform.PlatformType platformType, Callback callback) {
        this.callback = callback;
        switch (platformType) {
            case WeiXin:
                weixin("weixin_bind");
                break;
            case QQ:
                // QQ and Weibo run the same flow for login and for bind, and both end in the
                // server-side bind.
                qq();
                break;
            case Weibo:
                weibo();
                break;
            default:
                break;
        }
    }

    /**
     * 微信第三方登录
     */
    private static void weixin(String state) {

        IWXAPI api = WXAPIFactory.createWXAPI(x.app(), "YOUR_WEIXIN_APP_ID", true);
        // If the WeChat client is missing, a toast is shown and nothing is registered or sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("请安装微信客户端");
            return;
        }

        // The app id is registered with the WeChat API before sendReq is called.
        api.registerApp("YOUR_WEIXIN_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for the user's profile, and state returns "weixin_login"
        // or "weixin_bind" with the reply.
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);

    }

    /**
     * qq第三方登录
     */
    private void qq() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance());

        // Logging out first clears any earlier QQ session, so the login prompt starts fresh.
        mTencent.logout(activity);

        mTencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // After QQ authorization succeeds, the profile is fetched next; an error or a
                // cancellation only shows a toast.
                getQQUserInfo();
            }

            @Override
            public void onError(UiError e) {
                ToastUtils.showToast("QQ授权失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("取消QQ授权");
            }
        });
    }

    private void getQQUserInfo() {
        // Without a valid session there is no token to query, so no dialog is shown and no request
        // is made.
        if (mTencent == null || !mTencent.isSessionValid()) {
            return;
        }
        // The progress dialog is dismissed in all three listener branches: complete, error and
        // cancel.
        activity.showProgressDialog("加载信息,请稍候...");
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(final Object response) {

                try {
                    activity.dismissProgressDialog();

                    JSONObject jsonObj = new JSONObject(response.toString());
                    // Success depends on the reply containing a nickname; the open id is taken
                    // from the Tencent session, not from the reply.
                    if (jsonObj.has("nickname")) {
                        final String qqOpenId = mTencent.getOpenId();
                        // 用户昵称
                        final String qqNickname = jsonObj.getString("nickname");
                        // 用户头像
                        String qqAvatar = jsonObj.getString("figureurl_qq_2");

                        // 性别
                        String sex = jsonObj.getString("gender");

                        // Only the open id and nickname reach the server, and the stored callback
                        // is passed on.
                        bind(qqOpenId, qqNickname, ThirdPlatform.PlatformType.QQ, callback);

                    } else {
                        ToastUtils.showToast("登录失败");
                    }
                } catch (JSONException e) {
                    // A parse failure shows the same failure toast as a reply without a nickname.
                    e.printStackTrace();
                    ToastUtils.showToast("登录失败");
                }
            }

            @Override
            public void onError(UiError e) {
                activity.dismissProgressDialog();
            }

            @Override
            public void onCancel() {
                activity.dismissProgressDialog();
            }
        };

        UserInfo userInfo = new UserInfo(activity, mTencent.getQQToken());
        userInfo.getUserInfo(listener);
    }

    /**
     * 解除绑定
     */
    public static void unbind(final ThirdPlatform.PlatformType platformType, final Callback callback) {

        // unbind relies on the locally cached list of bound platforms held by the User singleton.
        User user = User.getInstance();
        List<ThirdPlatform> list = user.getBindThirdPlatforms();

        // A null list means no bound-platform data is held, so the user is asked to log in again
        // and no request is sent.
        if (list != null) {

            String openid = null;
            String nickname = null;
            // The first entry matching platformType is used. If none matches, openid and nickname
            // stay null and the request is still sent with those values.
            for (int i = 0; i < list.size(); i++) {
                ThirdPlatform platform = list.get(i);
                if (platform != null && platform.getPlatformType() == platformType) {

                    openid = platform.getOpenid();
                    nickname = platform.getNickname();
                    break;
                }
            }
            // This is the same API that bind uses, with 0 where bind passes 1.
            Api.boundOrRemoveBoundOpenid(
                    user.getUserId(),
                    openid,
                    nickname,
                    platformType.value(),
                    0,
                    new CallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            int suc = JsonParser.boundOrRemoveBoundOpenid(result);
                            // Only a result of 1 removes the platform from the local User.
                            if (suc == 1) {
                                ToastUtils.showToast("解绑成功");
                                User.getInstance().removeBindThirdPlatform(platformType);
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // onFinished reports true whether or not the unbind succeeded, so the
                            // flag means only that the request has ended.
                            if (callback != null) {
                                callback.onResultReturn(true);
                            }
                        }
                    }
            );

        } else {
            ToastUtils.showToast("请重新登录后，再次尝试解除绑定");
        }

    }


    /**
     * 新浪微博第三方登录
     */

    private void weibo() {
        // A new SsoHandler is created on each call and kept in the static field; the authorization
        // result arrives in SelfWbAuthListener.
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * bind calls it with true or false after the server replies, and unbind calls it with true
     * once its request ends.
     */
    public interface Callback {

        public void onResultReturn(boolean bona);
    }


    /**
     * 实现WbAuthListener
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {

            // The token is handled on the UI thread, where the toast is shown and the profile
            // request is started.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        mAccessToken = token;
                        // Only a valid session is saved with AccessTokenKeeper and used to fetch
                        // the profile; an invalid one is dropped without a message.
                        if (mAccessToken.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                            Toast.makeText(activity, "授权成功",
                                    Toast.LENGTH_SHORT).show();

                            getUserInfo(mAccessToken.getToken(), mAccessToken.getUid());

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Fetches the Weibo profile and binds it, using the reply's id as the openid and
         * screen_name as the nickname.
         */
        public void getUserInfo(String access_token, String uid) {
            Api.getWeiBoUserInfo(access_token, uid, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        System.out.print("获取用户信息成功" + result);
                        JSONObject object = new JSONObject(result);
                        String openid = object.getString("id");
                        String weiboNickname = object.getString("screen_name");
                        bind(openid,weiboNickname,ThirdPlatform.PlatformType.Weibo,callback);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error shows a toast with the exception message; cancel and finish
                    // do nothing.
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

        @Override
        public void cancel() {
            Toast.makeText(activity,
                    "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(activity,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 第三方账户绑定
     */
    public static void bind(String openid, String nickname, final ThirdPlatform.PlatformType platformType, final Callback callback) {

        // Posts the link with flag 1. On a result of 1 it shows a toast, adds a new ThirdPlatform
        // to the User singleton and reports true; any other result reports false. Only onSuccess
        // reports to the callback.
        final User user = User.getInstance();
        // These final copies let the inner listener build the ThirdPlatform record.
        final String finalNickname = nickname;
        final String finalOpenid = openid;
        Api.boundOrRemoveBoundOpenid(
                user.getUserId(),
                openid,
                nickname,
                platformType.value(),
                1,
                new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        int suc = JsonParser.boundOrRemoveBoundOpenid(result);

                        if (suc == 1) {
                            ToastUtils.showToast("绑定成功");
                            ThirdPlatform platform = new ThirdPlatform();
                            platform.setPlatformType(platformType);
                            platform.setOpenid(finalOpenid);
                            platform.setNickname(finalNickname);
                            user.addBindThirdPlatform(platform);
                            if (callback != null) {
                                callback.onResultReturn(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResultReturn(false);
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                }
        );
    }


}

/*
 * Builds GET requests for the WeChat OAuth flow. access_token trades an authorization code for a
 * token, and userinfo then fetches the profile for that token and an openid. Both methods start
 * from getReqParamsForWeixin, so they share one request setup. Each returns the Cancelable from
 * get and hands the response string to the caller's callback.
 */
package com.torvevo.taiwanwang.api;

import org.xutils.common.Callback;

public class WeiXinApi extends Api {
    private static ReqParams getReqParamsForWeixin(String path) {
        ReqParams params = new ReqParams(path);
        // Zero retries, so each call sends a single request. The auth-token flag is turned off for
        // these external endpoints.
        params.setMaxRetryCount(0);
        params.setConnectTimeout(30000);
        params.setEnableAuthToken(false);
        return params;
    }

    /**
     * 通过 code 获取 accesstoken
     *
     * @param code
     * @param callback
     */
    public static Callback.Cancelable access_token(String code, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParamsForWeixin("https://api.weixin.qq.com/sns/oauth2/access_token");
        params.addQueryStringParameter("appid", "YOUR_WEIXIN_APP_ID");
        params.addQueryStringParameter("secret", "YOUR_WEIXIN_APP_SECRET");
        params.addQueryStringParameter("grant_type", "authorization_code");
        params.addQueryStringParameter("code", code);
        // The returned Cancelable lets the caller abort the request while it is still in flight.
        return get(params, callback);
    }

    /**
     * 根据accesstoken和openid获取用户信息
     *
     * @param access_token
     * @param openid
     * @param callback
     */
    public static Callback.Cancelable userinfo(String access_token, String openid, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParamsForWeixin("https://api.weixin.qq.com/sns/userinfo");
        params.addQueryStringParameter("access_token", access_token);
        params.addQueryStringParameter("openid", openid);
        return get(params, callback);
    }

}

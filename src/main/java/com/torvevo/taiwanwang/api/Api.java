/*
 * Builds and sends the app's HTTP calls to its content server through the xUtils library, with one
 * static method per server action. Each action method starts from preset ReqParams made by
 * getReqParams or getPayReqParams and adds its fields as query or body parameters. It may also add
 * the saved node code, the current member id or paging values from shared app state, then hands
 * the request to get or post. Those two record the HTTP method on the params and pass the request
 * to x.http() wrapped in a ProxyCallBack. The proxy logs each outcome, scans successful JSON for
 * picture ids to report, and forwards every event to the caller's callback. AuthToken turns a
 * request's parameters into a sorted, hashed, timestamped token string.
 */
package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.StrMd5;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Api {
    /**
     * Log tag shared by logInfo and logError, so every request and response line from this class
     * can be filtered under one name.
     */
    public static final String TAG = Api.class.getSimpleName();
    /**
     * Connect timeout in milliseconds, so 30000 is 30 s; the upload methods scale it, giving
     * TIMEOUT * 3 = 90000 ms for pictures and TIMEOUT * 4 = 120000 ms for video.
     */
    public static final int TIMEOUT = 30000;

    // ---- log ---------------------------------------------------------------
    private static void logInfo(String msg) {
        // ProxyCallBack.onSuccess writes each full response body here, so a large page produces an
        // equally large info entry.
        Log.i(TAG, msg);
    }

    private static void logError(String msg) {
        // Only the request id and address reach this line; the stack trace is printed separately
        // by the caller of logError.
        Log.e(TAG, msg);
    }

    // ---- base method -------------------------------------------------------

    public static Cancelable get(ReqParams params, CommonCallback<String> callback) {
        // The method is stored on the params before sending because isGetMethod, and therefore
        // getFullUrl and AuthToken, read it to choose between the query list and the body list.
        // The returned Cancelable lets the caller abort the request.
        params.setMethod(HttpMethod.GET);
        return request(HttpMethod.GET, params, callback);
    }

    public static Cancelable post(ReqParams params, CommonCallback<String> callback) {
        // Same as get but marks the request POST, so isGetMethod returns false and the helpers
        // read body pairs instead of query pairs.
        params.setMethod(HttpMethod.POST);

        return request(HttpMethod.POST, params, callback);
    }

    private static Cancelable request(HttpMethod httpMethod, ReqParams params, CommonCallback<String> callback) {

        // Every asynchronous call ends here. Wrapping the caller's callback in a ProxyCallBack
        // gives all requests the same logging and picture reporting, and lets callers pass a null
        // callback, because the proxy checks for null before forwarding.
        return x.http().request(httpMethod, params, new ProxyCallBack(callback, params));
    }


    /**
     * 同步执行获取数据
     *
     * @param params 请求对象
     */
    protected static String syncHttp(RequestParams params) {
        // Runs on the calling thread and bypasses ProxyCallBack, so nothing is logged or reported.
        // Any Throwable, whether from the network or from reading the result, is printed and
        // swallowed, so a null return means no result for any cause.
        String result = null;
        try {
            result = x.http().getSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    private static ReqParams getReqParams(String action) {

        // Every server action shares one base address and the action name is appended as the final
        // path segment, so "listNode" and "getStartAd" differ only in that segment.
        ReqParams params = new ReqParams("http://api.news-portal.example/amc/client/" + action);
        // 缓存时长，只有GET请求有效
        params.setCacheMaxAge(1);

        // 失败重试和超时时间
        params.setMaxRetryCount(1);
        // With one retry, a failing request is attempted at most twice, and each attempt may wait
        // up to TIMEOUT to connect.
        params.setConnectTimeout(TIMEOUT);
        params.setEnableAuthToken(false);
        return params;
    }
    public static ReqParams  getPayReqParams(String action){
        // Uses the same base address as getReqParams but sets no cache age and zero retries, so a
        // failed addFlowersLog or addDonationLog call is never resent automatically.
        ReqParams params = new ReqParams("http://api.news-portal.example/amc/client/" + action);

        // 失败重试和超时时间
        params.setMaxRetryCount(0);
        params.setConnectTimeout(TIMEOUT);
        params.setEnableAuthToken(true);
        return params;
    }

    /**
     * Request parameters with extra overloads that accept any value type, plus a check for whether
     * the stored method is GET.
     */
    public static class ReqParams extends RequestParams {
        public ReqParams(String url) {
            super(url);
        }


        public void addBodyParameter(String name, Object value) {
            // Ints and other non-String values land in this overload and become text via
            // String.valueOf, and a null becomes the text "null". Because String.valueOf returns a
            // String, the inner call resolves to the String overload inherited from RequestParams
            // rather than recursing.
            this.addBodyParameter(name, String.valueOf(value));
        }

        public void addQueryStringParameter(String s, Object o) {
            // Same conversion as the body overload: 5 is sent as "5", and the inner call picks the
            // String-taking overload.
            this.addQueryStringParameter(s, String.valueOf(o));
        }

        public void setEnableDES(boolean enableDES) {
        }

        public void setEnableAuthToken(boolean enableAuthToken) {
        }

        public boolean isGetMethod() {
            // Only meaningful once get or post has called setMethod; getFullUrl and AuthToken rely
            // on it to read query pairs for GET and body pairs otherwise.
            return this.getMethod() == HttpMethod.GET;
        }
    }

    /**
     * Sits between xUtils and the caller's callback. Each override calls the superclass first and
     * then forwards to the caller only when a callback was given. Progress events are forwarded
     * only to callbacks that also implement ProgressCallback.
     */
    public static class ProxyCallBack extends CallBack<String> {

        /**
         * The caller's callback; it may be null for fire-and-forget requests such as
         * updatePicReportData and addPlayDataByContent, and every forward checks for that.
         */
        private CommonCallback<String> callback;
        /**
         * Stays at this placeholder only when the proxy is built without params, so such log lines
         * show no id or address.
         */
        private String uri = "#empty_uri#";

        public ProxyCallBack(CommonCallback<String> callback, ReqParams params) {
            this.callback = callback;
            if (params != null) {
                // A fresh UUID per request: taking its first six characters, for example "3f9a1c"
                // from "3f9a1c2e-…", gives a short tag that prefixes both the success and error
                // log lines of one request, so overlapping requests can be paired in the log.
                UUID uuid = UUID.randomUUID();
                String randomId = uuid.toString().substring(0, 6); // 随机获取六位随机字符，用于识别请求和回调
                // 只记录地址，不把参数（可能含密码、验证码）写进日志
                uri = randomId + "  " + params.getUri();
            }
        }

        /**
         * Rebuilds a request address with its parameters for display. For a GET with query pairs
         * page=1 and size=20 it returns the uri followed by "?page=1&size=20". Values are appended
         * as plain text without URL encoding, a request with no pairs yields the bare uri, and
         * null params yield an empty string.
         */
        public static String getFullUrl(ReqParams params) {//组装请求url
            StringBuilder queryString = new StringBuilder();
            String s = "";
            if (params != null) {
                List<KeyValue> pairs;
                // The pair list depends on the method recorded by get or post, so calling this
                // before either of them depends on whatever method the params held by default.
                if (params.isGetMethod()) {
                    pairs = params.getQueryStringParams();
                } else {
                    pairs = params.getBodyParams();
                }

                if (pairs != null && pairs.size() > 0) {
                    queryString.append("?");
                    for (int i = 0; i < pairs.size(); i++) {
                        KeyValue pair = pairs.get(i);
                        String name = pair.key;
                        String value = pair.getValueStr();
                        queryString.append(name).append("=").append(value).append("&");
                    }
                    // Drops the trailing '&' left by the loop; this only runs when at least one
                    // pair was written, so the '?' itself is never removed.
                    queryString.deleteCharAt(queryString.length() - 1);
                }
                s = (params.getUri()) + queryString;
            }
            return s;
        }

        @Override
        public boolean onCache(String result) {
            // Returning false tells xUtils not to treat a cached result as final, so the network
            // request still runs and onSuccess receives server data. The caller's own onCache is
            // never invoked because this override does not forward it.
            return false;
        }

        @Override
        public void onSuccess(String result) {
            // Order matters: log first, then reportPics, then the caller. reportPics catches its
            // own exceptions, so a body that fails to parse can never prevent the caller from
            // being notified.
            super.onSuccess(result);
            logInfo("onSuccess " + uri + "\n" + result);
            reportPics(result);
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            // Only the id and address are logged here, not the parameters, and the exception's
            // stack trace follows via printStackTrace.
            logError("onError " + uri + "\n");
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex, isOnCallback);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
            // A cancelled request is passed through unchanged; the wrapper keeps no state that
            // would need clearing.
            super.onCancelled(cex);
            if (callback != null) {
                callback.onCancelled(cex);
            }
        }

        @Override
        public void onFinished() {
            // onFinished is forwarded after the superclass runs, and xUtils calls it after
            // success, error or cancellation, so callers can rely on it for cleanup.
            super.onFinished();
            if (callback != null) {
                callback.onFinished();
            }
        }

        @Override
        public void onWaiting() {
            // A plain CommonCallback has no waiting, started or loading methods, so these events
            // are dropped unless the caller passed a ProgressCallback, as the resource upload
            // methods require.
            super.onWaiting();
            if (callback != null
                    && callback instanceof ProgressCallback) {
                ((ProgressCallback) callback).onWaiting();
            }
        }

        @Override
        public void onStarted() {
            super.onStarted();
            if (callback != null
                    && callback instanceof ProgressCallback) {
                ((ProgressCallback) callback).onStarted();
            }
        }


        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Upload and download progress: total and current are byte counts passed straight
            // through, and isDownloading tells the caller which direction they refer to.
            super.onLoading(total, current, isDownloading);
            if (callback != null
                    && callback instanceof ProgressCallback) {
                ((ProgressCallback) callback).onLoading(total, current, isDownloading);
            }
        }
    }

    /**
     * 上报 json 中 picIds 字段的图片
     *
     * @param json
     */
    private static void reportPics(String json) {
        // Runs on every successful response. Only bodies starting with "{" are parsed, so arrays
        // and plain text are skipped, and any parsing failure is printed and ignored. A non-empty
        // picIds value triggers a separate fire-and-forget report request, whose own response also
        // comes back through ProxyCallBack and is scanned the same way.
        try {
            if (!TextUtils.isEmpty(json) && json.startsWith("{")) { //只分析json字串
                JSONObject jsonObject = JsonParser.filterData(json);
                String picIds = null;
                if (jsonObject.has("picIds")) {
                    picIds = jsonObject.getString("picIds");
                }
                // A picIds key that is present but empty sends nothing, the same as a missing key.
                if (!TextUtils.isEmpty(picIds)) {
                    updatePicReportData(picIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // ---- api method --------------------------------------------------------

    /**
     * 获取启动广告图片
     */
    public static Cancelable getStartAdForUnion(String unionId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getStartAd");
        // Same action as getStartAdForNode but filtered by union rather than by node code.
        params.addQueryStringParameter("unionId", unionId);
        return Api.get(params, callback);
    }

    /**
     * 获取启动广告图片
     *
     * @param nodeCode 节点编码
     */
    public static Cancelable getStartAdForNode(String nodeCode, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getStartAd");
        params.addQueryStringParameter("code", nodeCode);
        // Cookies are off and If-None-Match carries a fresh random UUID, which cannot match any
        // entity tag the server issued, so the server has no grounds for a not-modified reply and
        // the full ad data is returned each time.
        params.setUseCookie(false);
        params.addHeader("If-None-Match", UUID.randomUUID().toString());

        return Api.get(params, callback);
    }

    public static Cancelable getHomePageData(String nodeCode, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getHomePageData");
        params.addQueryStringParameter("nodeCode", nodeCode);
        // publishFlag is always 1 here; only the node code varies between calls.
        params.addQueryStringParameter("publishFlag", 1);
        return Api.get(params, callback);
    }

    /**
     * 获取所有可订阅的频道信息
     */
    public static Cancelable listNode(int unionId, Callback.CacheCallback<String> callback) {
        ReqParams params = getReqParams("listNode");
        // A zero or negative unionId leaves the filter off, so the server receives no unionId at
        // all instead of 0.
        if (unionId > 0) {
            params.addQueryStringParameter("unionId", unionId);
        }
        // Although a CacheCallback is accepted, ProxyCallBack.onCache returns false without
        // forwarding, so this callback's onCache is never called.
        return Api.get(params, callback);
    }

    /**
     * 查询当前频道的栏目
     *
     * @param nodeCode    频道编码
     */
    public static Cancelable listSubscribeColumn(String nodeCode, String contentType, CommonCallback<String> callback) {
        ReqParams params = getReqParams("listSubscribeColumn");
        params.addQueryStringParameter("nodeCode", nodeCode);
        params.addQueryStringParameter("contentType", contentType);
        return Api.get(params, callback);
    }

    /**
     * 获取栏目列表
     *
     * @param parentId 父栏目id
     */
    public static void listChannelByParentId(int parentId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listChannelByParentId");
        params.addQueryStringParameter("parentId", parentId);
        // Methods declared void drop the Cancelable that get returns, so their requests cannot be
        // cancelled by the caller.
        Api.get(params, callBack);
    }

    public static void getChildrenByParentId(int parentId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getChildrenByParentId");
        params.addQueryStringParameter("parentId", parentId);
        Api.get(params, callBack);
    }

    public static void searchContent(String word, PageOne page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("searchContent");
        params.addQueryStringParameter("word", word);
        // The node code comes from the saved Node and is left out when none is saved; paging uses
        // the PageOne variant but sends the same pageNo and pageSize keys.
        setNodeCode(params);
        setPageOneParams(params, page);
        Api.get(params, callBack);
    }

    public static void listHotSearchWord(Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listHotSearchWord");
        setPageParams(params, page);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * 获取栏目首页数据
     */
    public static void getColumnHomePageData(int column, Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getColumnHomePageData");
        params.addQueryStringParameter("column", column);
        params.addQueryStringParameter("publishFlag", 1);
        // focusNo is fixed at 5 and publishFlag at 1; only the column and paging come from the
        // caller.
        params.addQueryStringParameter("focusNo", 5);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    /**
     * 获取图文详情
     */
    public static void getImageTextContentById(int contentId, int cId, boolean isSpecialContent, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getImageTextContentById");
        params.addQueryStringParameter("contentId", contentId);
        // fromFlag is 1 when the item is opened from special content and 0 otherwise. cId is sent
        // only for special content with a nonzero id, so isSpecialContent true with cId 12 sends
        // fromFlag=1&cId=12, while false sends fromFlag=0 and drops any cId.
        params.addQueryStringParameter("fromFlag", isSpecialContent ? 1 : 0);
        if (isSpecialContent && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }

        // memberId is added only for a logged-in user, so anonymous readers send the request
        // without it.
        setUserInfoId(params);

        Api.get(params, callBack);
    }

    /**
     * 获取视频新闻详情
     */
    public static void getVideoContentById(int contentId, int cId, boolean isSpecialContent, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getVideoContentById");
        params.addQueryStringParameter("contentId", contentId);
        // Same fromFlag and cId rule as getImageTextContentById; only the action name differs.
        params.addQueryStringParameter("fromFlag", isSpecialContent ? 1 : 0);
        if (isSpecialContent && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        Api.get(params, callBack);
    }

    /**
     * 获取图集详情
     */
    public static void getAtlasContentById(int contentId, int cId, boolean isSpecialContent, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getAtlasContentById");
        params.addQueryStringParameter("contentId", contentId);
        // Same fromFlag and cId rule as the other detail methods, applied to atlas content.
        params.addQueryStringParameter("fromFlag", isSpecialContent ? 1 : 0);
        if (isSpecialContent && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        Api.get(params, callBack);
    }

    /**
     * 获取专题详情
     */
    public static void getSpecialContentById(int specialId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getSpecialContentById");
        // The special id travels under the key contentId, matching the key the other detail
        // methods use.
        params.addQueryStringParameter("contentId", specialId);
        setUserInfoId(params);
        Api.get(params, callBack);
    }


    public static void getPlAdInfo(int adId,CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getPlAdInfo");
        // Adds memberId for logged-in users in the same way as the content detail methods.
        params.addQueryStringParameter("adId", adId);
        setUserInfoId(params);
        Api.get(params, callBack);
    }

    public static void getOuterLinkById(int contentId, int fromFlag, int cId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getOuterLinkById");

        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", fromFlag);
        // Unlike the detail methods, the caller supplies fromFlag directly, and cId is sent
        // whenever fromFlag is 1, even when cId is 0.
        if (fromFlag == 1) {
            params.addQueryStringParameter("cId", cId);
        }
        // site is always "app", as in getDetailPageTemplate.
        params.addQueryStringParameter("site", "app");

        setUserInfoId(params);
        Api.get(params, callBack);
    }

    /**
     * 获取评论列表
     */
    public static void listCommentByContentIdAndType(int contentId, int type, Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listCommentByContentIdAndType");
        params.addQueryStringParameter("contentId", contentId);
        // type selects the kind of content the comments belong to; the value is passed through
        // unchanged.
        params.addQueryStringParameter("type", type);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    /**
     * 获取评论列表（新接口）
     */
    public static void newListCommentByContentIdAndType(int contentId, int type, Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("newListCommentByContentIdAndType");
        // Same parameters as listCommentByContentIdAndType, sent to the newer action name.
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("type", type);
        setPageParams(params, page);
        Api.get(params, callBack);
    }






    /**
     * 获取投票列表
     */
    public static void listBallot(Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listBallot");
        // Paging first, then the saved node code when one exists.
        setPageParams(params, page);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void ballotDetailed(int id, int cId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("ballotDetailed");
        params.addQueryStringParameter("id", id);
        // cId is optional here: a zero id is left out rather than sent.
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);
        Api.get(params, callBack);
    }

    public static void addBallotData(int memberId, String voteId, String itemIds, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addBallotData");
        // memberId comes from the caller rather than from User, so the vote is recorded for
        // whatever id is passed; voteId travels under the key ballotId.
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("ballotId", voteId);
        params.addQueryStringParameter("itemIds", itemIds);
        params.setEnableDES(true);
        Api.get(params, callBack);
    }


    public static void addTopDataComment(String commentId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addTopDataComment");
        // String overload for topping a comment; the id is sent as given.
        params.addQueryStringParameter("commentId", commentId);
        Api.get(params, callBack);
    }

    public static void topGuestSpeech(String speechId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("topGuestSpeech");
        // String overload of topGuestSpeech; the int overload further down builds the same
        // request.
        params.addQueryStringParameter("speechId", speechId);
        Api.get(params, callBack);
    }

    public static void addCommentData(int contentType, int contentId, int cId, String comment, String contentTitle, String contentKeyword, String contentCode, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("addCommentData");
        // The comment fields go into the body list while the request is sent with get. getFullUrl
        // and AuthToken read only the query list for GET, so they see cId, memberId and nodeCode
        // here but not these fields.
        params.addBodyParameter("contentType", contentType);
        params.addBodyParameter("contentId", contentId);
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("contentTitle", contentTitle);
        params.addBodyParameter("contentKeyword", contentKeyword);
        params.addBodyParameter("contentCode", contentCode);
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        // setUserInfo adds memberId without checking login, unlike setUserInfoId used by the
        // detail methods.
        setUserInfo(params);
        setNodeCode(params);
        Api.get(params, callBack);

    }

    public static void addCommentData(int contentType, int contentId, int cId, String comment, String contentTitle, String contentKeyword, String contentCode, String pictureIds, String parentId, int type, int guestSpeechId, int audioStreamId, String position, String longitudeLatitude, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("addCommentData");

        // Long form of addCommentData, adding pictures, a parent comment, a type, stream and
        // speech ids, and a location to the same action.
        params.addBodyParameter("contentType", contentType);
        params.addBodyParameter("contentId", contentId);
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("contentTitle", contentTitle);
        params.addBodyParameter("contentKeyword", contentKeyword);
        params.addBodyParameter("contentCode", contentCode);
        params.addBodyParameter("pictureIds", pictureIds);
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("audioStreamId", audioStreamId);
        // An empty or null position or longitudeLatitude is replaced by "" before it is added; the
        // other String fields, such as pictureIds, are passed through as given.
        params.addBodyParameter("position", TextUtils.isEmpty(position) ? "" : position);
        params.addBodyParameter("longitudeLatitude", TextUtils.isEmpty(longitudeLatitude) ? "" : longitudeLatitude);
        params.addBodyParameter("guestSpeechId", guestSpeechId);
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfo(params);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * 顶 api
     */
    public static void addTopDataByContent(int contentType, int contentId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addTopDataByContent");
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("contentId", contentId);
        Api.get(params, callBack);
    }

    /**
     * Reads the saved Node from ConfigKeep; when none is saved the nodeCode key is left out
     * entirely rather than sent empty.
     */
    protected static void setNodeCode(ReqParams params) {
        Node node = ConfigKeep.getNode();
        if (node != null) {
            params.addQueryStringParameter("nodeCode", node.getNodeCode());
        }
    }

    protected static void setUserInfo(ReqParams params) {
        // Adds memberId whatever the login state, so callers that need an anonymous request should
        // use setUserInfoId instead.
        User user = User.getInstance();

        params.addQueryStringParameter("memberId", user.getUserId());
    }

    protected static void setUserInfoId(ReqParams params) {
        User user = User.getInstance();
        // Both conditions must hold, so a missing instance or a logged-out user leaves memberId
        // out.
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("memberId", user.getUserId());
        }
    }

    private static void setPageParams(ReqParams params, Page page) {
        // page must not be null; its pageNo and pageSize are sent as text, for example
        // pageNo=2&pageSize=20.
        params.addQueryStringParameter("pageNo", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
    }

    private static void setPageOneParams(ReqParams params, PageOne page) {
        // Same keys as setPageParams, read from a PageOne instead of a Page.
        params.addQueryStringParameter("pageNo", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
    }

    public static void listLiveroom(int publishFlag, Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listLiveroom");
        // Unlike getHomePageData, the publish flag here comes from the caller.
        params.addQueryStringParameter("publishFlag", publishFlag);
        setNodeCode(params);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void listLiveroomsByTags(int publishFlag, Page page, String tags, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listLiveroomsByTags");
        params.addQueryStringParameter("publishFlag", publishFlag);
        // tags is sent as given; this is the filtered variant of listLiveroom with the same node
        // and paging rules.
        params.addQueryStringParameter("tags", tags);
        setNodeCode(params);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void listLiveroomTags(CommonCallback<String> callBack) throws Throwable {
        // Only the saved node code is sent; the tags returned are what listLiveroomsByTags filters
        // on.
        ReqParams params = getReqParams("listLiveroomTags");
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * 嘉宾详情 api
     */
    public static void getGuestInfoByGuestid(int guestId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getGuestInfoByGuestid");
        params.addQueryStringParameter("guestId", guestId);
        Api.get(params, callBack);
    }

    /**
     * 嘉宾评论列表 api
     */
    public static void listGuestReviewByLiveroomid(int liveroomid, int orderType, Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listGuestReviewByLiveroomid");
        params.addQueryStringParameter("liveroomid", liveroomid);
        // orderType is passed through unchanged to choose the order of guest reviews.
        params.addQueryStringParameter("orderType", orderType);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    /**
     * 直播间信息详情
     */
    public static void getLiveroomInfo(int liveroomId, int cId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getLiveroomInfo");
        params.addQueryStringParameter("liveroomId", liveroomId);
        // Zero cId is left out, and memberId is added only for logged-in users.
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        setUserInfoId(params);

        Api.get(params, callBack);
    }


    public static void listDrawRaffle(Page page, CommonCallback<String> callBack) throws Throwable {
        // Raffles are listed for the saved node, with paging added after the node code.
        ReqParams params = getReqParams("listDrawRaffle");
        setNodeCode(params);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void listAwardLogsByMemberId(int memberId, Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listAwardLogsByMemberId");
        // memberId is taken from the caller rather than from User.
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void getDrawRaffleTimes(int drawRaffleId, int memberId, int freeFlag, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getDrawRaffleTimes");
        // All three values come from the caller; freeFlag is passed through unchanged.
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("freeFlag", freeFlag);

        Api.get(params, callBack);
    }

    public static void doDrawRaffle(int surplusTimes, int drawRaffleId, int memberId, int freeFlag, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("doDrawRaffle");
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        params.addQueryStringParameter("memberId", memberId);
        // surplusTimes is the caller's own count and is sent alongside the raffle and member ids
        // without any check here.
        params.addQueryStringParameter("surplusTimes", surplusTimes);
        params.addQueryStringParameter("freeFlag", freeFlag);

        Api.get(params, callBack);
    }

    public static void findOneDrawRaffleById(int drawRaffleId, int cid, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("findOneDrawRaffleById");
        // The raffle id is sent under the key id; cId only when nonzero and memberId only when
        // logged in.
        params.addQueryStringParameter("id", drawRaffleId);
        if (cid != 0) {
            params.addQueryStringParameter("cId", cid);
        }
        setUserInfoId(params);
        Api.get(params, callBack);
    }

    public static void listAwardByDrawRaffleId(int drawRaffleId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listAwardByDrawRaffleId");
        // Only the raffle id is sent; no user or node information is added.
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        Api.get(params, callBack);
    }

    public static void getIntegralData(int memberId, Page page, CommonCallback<String> callBack) throws Throwable {
        // The action name scoreDetails differs from the method name; memberId comes from the
        // caller.
        ReqParams params = getReqParams("scoreDetails");
        params.addQueryStringParameter("memberId", memberId);
        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void getUserBookinData(int memberId, String month, CommonCallback<String> callBack) throws Throwable {
        // Sends the same action and keys as getUserBookinInfo, but returns nothing so the request
        // cannot be cancelled.
        ReqParams params = getReqParams("getSigntime");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("month", month);
        Api.get(params, callBack);
    }

    public static void getHuodongData(String nodeCode, Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listActivity");
        params.addQueryStringParameter("nodeCode", nodeCode);
        // pageNo is filled from getCurrentPage here, while most other paged methods use getPageNo.
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        Api.get(params, callBack);
    }

    public static void getHuodongDataByMemberId(String memberId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listActivitiesByMemberId");
        // memberId is sent exactly as the caller gives it, with no login check.
        params.addQueryStringParameter("memberId", memberId);
        Api.get(params, callBack);
    }

    public static void getUserWorkByMemberId(String memberId, int sortType, Page page, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("listApplyFormByMemberId");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("sortType", sortType);
        // Paging is written inline with the same keys setPageParams would use.
        params.addQueryStringParameter("pageNo", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        Api.get(params, callBack);
    }


    public static void getHuodongDetailData(int activityId, int cId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getActivityById");
        params.addQueryStringParameter("activityId", activityId);
        // memberId is added only for logged-in users, and cId only when it is nonzero.
        setUserInfoId(params);
        if (cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }

        Api.get(params, callBack);
    }

    public static void getUserApplyStatus(int activityId, int userId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getApplyStatus");
        params.addQueryStringParameter("activityId", activityId);
        // userId is sent under the key memberId.
        params.addQueryStringParameter("memberId", userId);
        Api.get(params, callBack);
    }

    /**
     * @param activityId  活动 id
     * @param phone  电话
     */
    public static void getApplyStatusByActivityIdAndPhone(int activityId, String phone, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getApplyStatusByActivityIdAndPhone");
        params.addQueryStringParameter("activityId", activityId);
        // Lets a status lookup work by phone number instead of member id.
        params.addQueryStringParameter("phone", phone);
        Api.get(params, callBack);
    }

    public static void getApplyMemberModelByActivityId(int activityId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getApplyMemberModelByActivityId");
        // Returns the sign-up member model for one activity; only the activity id is sent.
        params.addQueryStringParameter("activityId", activityId);
        Api.get(params, callBack);
    }

    public static void getApplyFormModelByActivityId(int activityId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getApplyFormModelByActivityId");
        // Returns the apply form model for one activity; only the activity id is sent.
        params.addQueryStringParameter("activityId", activityId);
        Api.get(params, callBack);
    }


    public static void getHuodongJoinListData(String memberId, int activityId, int sortType, String formTitle, int pageNo, int pageSize, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listApplyFormByActivityId");
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("sortType", sortType);
        // An empty title means no title filter; paging and memberId are always sent.
        if (!TextUtils.isEmpty(formTitle)) {
            params.addQueryStringParameter("formTitle", formTitle);
        }
        params.addQueryStringParameter("pageNo", pageNo);
        params.addQueryStringParameter("pageSize", pageSize);
        params.addQueryStringParameter("memberId", memberId);
        Api.get(params, callBack);
    }

    public static void sendHuodongSignupData(int activityId, String name, String phone, String validCode, String
            email, String memberId, String valueList, CommonCallback<String> callBack) {
        // Sent as POST, so the fields go in the body list that getFullUrl and AuthToken read for
        // non-GET requests.
        ReqParams params = getReqParams("addApplyMember");

        // Concatenating with "" turns the int into a String first, so this call goes to the String
        // overload directly.
        params.addBodyParameter("activityId", activityId + "");
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("validCode", validCode);
        params.addBodyParameter("email", email);
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("valueList", valueList);
        Api.post(params, callBack);
    }


    public static Cancelable sendToJoinDataPost(String memberId, String activityId, String title, String fileAccessUrl, String valueList, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addApplyForm");
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("activityId", activityId);
        params.addBodyParameter("title", title);
        // The profile field is left out when no file address is given.
        if (!TextUtils.isEmpty(fileAccessUrl)) {
            params.addBodyParameter("profile", fileAccessUrl);
        }
        params.addBodyParameter("valueList", valueList);

        return Api.post(params, callBack);
    }

    public static Cancelable getApplyFormDetail(int applyFormId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getApplyFormDetail");
        // The explicit string conversion gives the same text the Object overload would produce.
        params.addQueryStringParameter("applyFormId", applyFormId + "");
        return Api.get(params, callBack);
    }


    public static Cancelable topApplyForm(int applyFormId, int memberId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("topApplyForm");
        // Both ids are turned into text before being added, so the String overloads are used.
        params.addQueryStringParameter("applyFormId", applyFormId + "");
        params.addQueryStringParameter("memberId", memberId + "");
        return Api.get(params, callBack);
    }

    protected static void setUserNickName(ReqParams params) {
        // Adds the current username under commentUserNick with no login check.
        User user = User.getInstance();
        params.addQueryStringParameter("commentUserNick", user.getUsername());
    }

    public static void memberLogin(String mobilePhone, String password, CommonCallback<String> callBack) {
        // The credentials travel as query parameters on a GET, followed by the saved node code
        // when one exists.
        ReqParams params = getReqParams("memberLogin");
        params.addQueryStringParameter("mobilephone", mobilePhone);
        params.addQueryStringParameter("password", password);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static Cancelable thirdPlatformLogin(String openid, String nickname, String headerimg, int gender,
                                                String nodeCode, ThirdPlatform.PlatformType platformType,
                                                CommonCallback<String> callback) {
        // Profile data from the third-party account goes in the POST body; platformFlag is
        // whatever platformType.value() returns.
        ReqParams params = getReqParams("thirdPlatformLogin");
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("platformFlag", platformType.value());

        return Api.post(params, callback);
    }

    public static Cancelable thirdPlatformLoginNews(String openid, String weixinUnionid, String nodeCode, ThirdPlatform.PlatformType platformType, CommonCallback<String> callback) {
        // Same action as thirdPlatformLogin but sends the weixinUnionid instead of the nickname,
        // avatar and gender.
        ReqParams params = getReqParams("thirdPlatformLogin");
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("weixinUnionid", weixinUnionid);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("platformFlag", platformType.value());

        return Api.post(params, callback);
    }

    public static Cancelable thirdPlatformBindMobilephone(int gender, String nickname, String weixinUnionid,
                                                          String headerimg, String mobilephone, String openid,
                                                          String nodeCode, String authCode, int platformFlag,
                                                          CommonCallback<String> callback) {
        // Every argument is copied into the POST body; platformFlag arrives here as an int rather
        // than a PlatformType.
        ReqParams params = getReqParams("thirdPlatformBindMobilephone");
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        params.addBodyParameter("mobilephone", mobilephone);
        params.addBodyParameter("weixinUnionid", weixinUnionid);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("authCode", authCode);
        params.addBodyParameter("platformFlag", platformFlag);

        return Api.post(params, callback);
    }

    public static Cancelable thirdPlatformSetPassword(int gender, String nickname, String weixinUnionid,
                                                      String headerimg, String mobilephone, String openid,
                                                      String nodeCode, String authCode, String password,
                                                      int platformFlag, CommonCallback<String> callback) {
        // Same fields as thirdPlatformBindMobilephone plus a password, sent to the set-password
        // action.
        ReqParams params = getReqParams("thirdPlatformSetPassword");
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("headerimg", headerimg);
        params.addBodyParameter("password", password);
        params.addBodyParameter("weixinUnionid", weixinUnionid);
        params.addBodyParameter("mobilephone", mobilephone);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nodeCode", nodeCode);
        params.addBodyParameter("authCode", authCode);
        params.addBodyParameter("platformFlag", platformFlag);

        return Api.post(params, callback);
    }

    public static Cancelable boundMobilephone(String mobilephone, String openid, String nodeCode, boolean exist, String authCode,
                                              String password, int platformFlag,
                                              CommonCallback<String> callback) {
        ReqParams params = getReqParams("boundMobilephone");

        params.addBodyParameter("mobilephone", mobilephone);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nodeCode", nodeCode);
        // The boolean is sent as 1 or 0, and password is added only when non-empty, so exist true
        // with no password sends existOrNot=1 and no password key.
        params.addBodyParameter("existOrNot", exist ? 1 : 0);
        params.addBodyParameter("authCode", authCode);
        params.addBodyParameter("platformFlag", platformFlag);
        if (!TextUtils.isEmpty(password)) {
            params.addBodyParameter("password", password);
        }

        return Api.post(params, callback);
    }

    public static Cancelable boundOrRemoveBoundOpenid(int memberId, String openid, String nickName, int platformFlag, int boundType, CommonCallback<String> callback) {
        // boundType from the caller decides between binding and unbinding; the value is passed
        // through unchanged.
        ReqParams params = getReqParams("boundOrRemoveBoundOpenid");
        params.addBodyParameter("memberId", memberId);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("platformFlag", platformFlag);
        params.addBodyParameter("boundType", boundType);
        return Api.post(params, callback);
    }

    public static void memberRegister(String mobilePhone, String password, String nodeCode
            , String authCode, String inviterInvitationCode, CommonCallback<String> callBack) {
        // The node code is taken from the argument here rather than from setNodeCode, and the
        // inviter code is added only when non-empty.
        ReqParams params = getReqParams("memberRegister");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("authCode", authCode);
        params.addQueryStringParameter("nodeCode", nodeCode);
        if (!TextUtils.isEmpty(inviterInvitationCode)) {
            params.addQueryStringParameter("inviterInvitationCode", inviterInvitationCode);
        }

        params.setEnableDES(true);
        Api.get(params, callBack);
    }

    public static void getAuthCode(String mobilePhone, String nodeCode, CommonCallback<String> callBack) {
        // Sends the phone number and the given node code to request an auth code by GET.
        ReqParams params = getReqParams("getAuthCode");
        params.addQueryStringParameter("mobilephone", mobilePhone);
        params.addQueryStringParameter("nodeCode", nodeCode);

        params.setEnableDES(true);
        Api.get(params, callBack);
    }

    public static void userModifyPwd(String mobilePhone, String newPwd, String authCode, CommonCallback<String> callBack) {
        // The saved node code is appended after the new password and auth code.
        ReqParams params = getReqParams("updatePassword");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        params.addQueryStringParameter("newPassword", newPwd);
        params.addQueryStringParameter("authCode", authCode);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static Cancelable uploadUserPhoto(File file, String enterpriseCode, String memberId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("uploadMemberPhoto");
        // The File goes in as a body part and setMultipart makes the POST a multipart form, which
        // the file part needs.
        params.addBodyParameter("file", file);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.addBodyParameter("memberId", memberId);
        params.setMultipart(true);
        params.setEnableAuthToken(false);

        return Api.post(params, callBack);
    }

    public static Cancelable getUserAddresses(String memberId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("listAddress");
        // Lists the addresses of the given member; the id is sent as given.
        params.addQueryStringParameter("memberId", memberId);
        return Api.get(params, callback);
    }

    public static Cancelable addUserAddress(String memberId, String nick, String phone, String province, String city, String county, String detailAddress, CommonCallback<String> callback) {
        ReqParams params = getReqParams("addAddress");
        params.addQueryStringParameter("memberId", memberId);
        // The nick argument is sent under the key nice.
        params.addQueryStringParameter("nice", nick);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", county);
        params.addQueryStringParameter("address", detailAddress);
        return Api.get(params, callback);
    }

    public static Cancelable editUserAddress(String memberId, String addressId, String nice, String phone, String province, String city, String county, String detailAddress, CommonCallback<String> callback) {
        ReqParams params = getReqParams("updateAddress");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("addressId", addressId);
        // As in addUserAddress, the nickname travels under the key nice; addressId picks the
        // address to change.
        params.addQueryStringParameter("nice", nice);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", county);
        params.addQueryStringParameter("address", detailAddress);
        return Api.get(params, callback);
    }

    public static Cancelable deleteUserAddress(String addressId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("deleteAddress");
        // Only the address id is sent; no member id is added.
        params.addQueryStringParameter("addressId", addressId);
        return Api.get(params, callback);
    }

    public static Cancelable setupDefaultAddress(String status, String addressId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("updateDefaultAddress");
        // status is passed through as given to the default-address action.
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("addressId", addressId);
        return Api.get(params, callback);
    }

    public static Cancelable completeUserInfo(String memberId, String mobilePhone, String password,
                                              String nickName, String sex, String resourceId,
                                              String email, String province, String city, String county,
                                              CommonCallback<String> callback) {
        ReqParams params = getReqParams("updateRegister");
        // All profile fields are sent as query parameters, with the saved node code appended last.
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("mobilephone", mobilePhone);
        params.addQueryStringParameter("password", password);
        params.addQueryStringParameter("nickName", nickName);
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("resourceId", resourceId);
        params.addQueryStringParameter("email", email);
        params.addQueryStringParameter("province", province);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("county", county);
        setNodeCode(params);
        return Api.get(params, callback);
    }

    public static Cancelable bindUserPhone(String mobilePhone, String authCode, CommonCallback<String> callback) {
        // Sends the phone number and code to the checkAuthCode action; no member id is added.
        ReqParams params = getReqParams("checkAuthCode");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        params.addQueryStringParameter("authCode", authCode);
        return Api.get(params, callback);
    }

    public static Cancelable userBookin(String memberId, CommonCallback<String> callback) {
        // Records a sign-in for the given member through the sign action.
        ReqParams params = getReqParams("sign");
        params.addQueryStringParameter("memberId", memberId);
        return Api.get(params, callback);
    }

    public static Cancelable getUserBookinInfo(String memberId, String month, CommonCallback<String> callback) {
        // Same action and keys as getUserBookinData, but returns a Cancelable.
        ReqParams params = getReqParams("getSigntime");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("month", month);
        return Api.get(params, callback);
    }

    /**
     * Takes a ProgressCallback so ProxyCallBack forwards upload progress; auto-resume is on and
     * the connect timeout is tripled to 90000 ms.
     */
    public static Cancelable uploadResourcePicFile(File file, String enterpriseCode, Callback.ProgressCallback<String> callback) {
        ReqParams params = getReqParams("uploadResource");
        params.addBodyParameter("file", file);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.setConnectTimeout(TIMEOUT * 3);
        params.setEnableAuthToken(false);
        return Api.post(params, callback);
    }

    public static Cancelable uploadResourceVideoFile(File file, int type, String enterpriseCode, Callback.ProgressCallback<String> callback) {
        ReqParams params = getReqParams("uploadResource");
        params.addBodyParameter("file", file);
        // Same upload as the picture method plus a type field, with the timeout quadrupled to
        // 120000 ms.
        params.addBodyParameter("type", type);
        params.addBodyParameter("enterpriseCode", enterpriseCode);
        params.setMultipart(true);
        params.setAutoResume(true);
        params.setConnectTimeout(TIMEOUT * 4);
        params.setEnableAuthToken(false);
        return Api.post(params, callback);
    }

    /**
     * 查询手机号是否已注册
     *
     * @param mobilePhone 手机号
     */
    public static Cancelable isMobilePhoneExist(String mobilePhone, CommonCallback<String> callback) {
        // The saved node code is added after the phone number so the check is made for the current
        // node.
        ReqParams params = getReqParams("mobilePhoneExist");
        params.addQueryStringParameter("mobilePhone", mobilePhone);
        setNodeCode(params);
        return Api.get(params, callback);
    }

    public static Cancelable updatePicReportData(String picIds) {
        Cancelable callback = null;
        // uniqueCode is the saved node code; if it or picIds is empty no request is made and null
        // is returned.
        String uniqueCode = ConfigKeep.getNodeCode();
        if (!TextUtils.isEmpty(picIds) && !TextUtils.isEmpty(uniqueCode)) {
            ReqParams params = getReqParams("updatePicReportData");
            params.addQueryStringParameter("uniqueCode", uniqueCode);
            params.addQueryStringParameter("picIds", picIds);
            // No callback is given, so the result appears only in the log written by
            // ProxyCallBack.
            callback = Api.get(params, null);
        }
        return callback;
    }

    public static Cancelable addPlayDataByContent(int contentRealId, int contenType) {
        // Fire-and-forget play count: contentRealId is sent as contentId and contenType as
        // contentType, and no caller is notified.
        ReqParams params = getReqParams("addPlayDataByContent");
        params.addQueryStringParameter("contentId", contentRealId);
        params.addQueryStringParameter("contentType", contenType);
        return Api.get(params, null);
    }

    /**
     * 打开客户端领取积分
     */
    public static Cancelable addScoreByOpenClient(int memberId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addScoreByOpenClient");
        // memberId is taken from the caller rather than from User.
        params.addQueryStringParameter("memberId", memberId);
        return Api.get(params, callBack);
    }

    /**
     * 领取分享积分
     */
    public static Cancelable addScoreByshareContent(int memberId, int contentId, String contentName, int contentType, CommonCallback<String> callBack) {
        // contentName is sent as text together with the numeric ids.
        ReqParams params = getReqParams("addScoreByshareContent");
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("contentName", contentName);
        params.addQueryStringParameter("contentType", contentType);
        return Api.get(params, callBack);
    }

    /**
     * 校验用户是否已经投票
     *
     * @param ballotId 投票id
     */
    public static void validateHasBallotOrNotByMember(int ballotId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("validateHasBallotOrNotByMember");
        params.addQueryStringParameter("ballotId", ballotId);
        // memberId is added through setUserInfo, so it is sent even when no user is logged in.
        setUserInfo(params);
        Api.get(params, callBack);
    }

    public static Cancelable getDrawRaffleChance(int drawRaffleId, int contentId, int contentType, int memberId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getDrawRaffleChance");
        // All four values come from the caller; no node or login information is added.
        params.addQueryStringParameter("drawRaffleId", drawRaffleId);
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("contentType", contentType);
        params.addQueryStringParameter("memberId", memberId);
        return Api.get(params, callback);
    }

    public static Cancelable getCommodityCate(CommonCallback<String> callback) {
        ReqParams params = getReqParams("getCommodityCate");
        // Only the saved node code is sent.
        setNodeCode(params);
        return Api.get(params, callback);
    }

    public static Cancelable listCommodity(String commodityName, int cateId, int memberId, int isAllCommodity, Page page, CommonCallback<String> callback) {
        ReqParams params = getReqParams("listCommodity");
        setNodeCode(params);
        setPageParams(params, page);
        // Only one filter is sent: a name wins over everything, otherwise a positive cateId,
        // otherwise a positive memberId. A name of "" with cateId 3 and memberId 8 sends cateId=3
        // only.
        if (!TextUtils.isEmpty(commodityName)) {
            params.addQueryStringParameter("commodityName", commodityName);
        } else {
            if (cateId > 0) {
                params.addQueryStringParameter("cateId", cateId);
            } else if (memberId > 0) {
                params.addQueryStringParameter("memberId", memberId);
            }
        }
        // isAllCommodity is left out when zero or negative.
        if (isAllCommodity > 0) {
            params.addQueryStringParameter("isAllCommodity", isAllCommodity);
        }
        return Api.get(params, callback);
    }

    public static Cancelable getCommodityDetailed(int commodityId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getCommodityDetailed");
        // Only the commodity id is sent.
        params.addQueryStringParameter("commodityId", commodityId);
        return Api.get(params, callback);
    }

    public static Cancelable addOrderForm(int commodityId, int commodityNumber, String address,
                                          String linkMan, String phoneNumber, int sendType, CommonCallback<String> callback) {
        ReqParams params = getReqParams("addOrderForm");
        params.addQueryStringParameter("commodityId", commodityId);
        // memberId comes from User via setUserInfo, inserted among the order fields.
        setUserInfo(params);
        params.addQueryStringParameter("commodityNumber", commodityNumber);
        params.addQueryStringParameter("address", address);

        params.addQueryStringParameter("linkMan", linkMan);
        params.addQueryStringParameter("phoneNumber", phoneNumber);
        params.addQueryStringParameter("sendType", sendType);
        return Api.get(params, callback);
    }

    public static Cancelable listOrderFormByMemberId(Page page, CommonCallback<String> callback) {
        ReqParams params = getReqParams("listOrderFormByMemberId");
        // The member comes from setUserInfo and the node from setNodeCode, followed by paging.
        setUserInfo(params);
        setNodeCode(params);
        setPageParams(params, page);
        return Api.get(params, callback);
    }

    public static Cancelable getOrderFormDetailed(int orderFormId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getOrderFormDetailed");
        // Only the order id is sent.
        params.addQueryStringParameter("orderFormId", orderFormId);
        return Api.get(params, callback);
    }

    public static Cancelable confirmTakeDelivery(int orderFormId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("confirmTakeDelivery");
        // Only the order id is sent to confirm delivery.
        params.addQueryStringParameter("orderFormId", orderFormId);
        return Api.get(params, callback);
    }

    public static void inviteFriends(int memberId, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("inviteFriends");
        // memberId comes from the caller and is sent unchanged.
        params.addQueryStringParameter("memberId", memberId);
        Api.get(params, callBack);
    }

    public static void listContentClassifyBySpecialId(int contentId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listContentClassifyBySpecialId");
        // The special id is sent under the key contentId.
        params.addQueryStringParameter("contentId", contentId);
        Api.get(params, callBack);
    }

    protected static void setUserInfo1(ReqParams params) {
        User user = User.getInstance();
        // Both memberId and memberNickname are added only for a logged-in user; otherwise neither
        // key is sent.
        if (user != null && user.isLogined()) {
            params.addQueryStringParameter("memberId", user.getUserId());
            params.addQueryStringParameter("memberNickname", user.getUsername());
        }
    }

    /**
     * 获得直播间打赏记录
     */
    public static void getRewardLogByliveroomId(int liveroomId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getRewardLogByliveroomId");
        // Only the liveroom id is sent.
        params.addQueryStringParameter("liveroomId", liveroomId);
        Api.get(params, callBack);
    }

    /**
     * 添加鲜花记录
     *
     * @param flowerJson 只记录有数量的鲜花（包含一朵）
     * 例如：[{"name":"鲜花","k":"xianhua","value":1},{"name":"鲜花2","k":"xianhua","value":2}]
     */
    public static void addFlowersLog(int liveroomId, String flowerJson, int chargeType, int number, String payType, CommonCallback<String> callBack) {
        // Uses getPayReqParams, so a failed attempt is not retried automatically.
        ReqParams params = getPayReqParams("addFlowersLog");
        params.addQueryStringParameter("liveroomId", liveroomId);
        setUserInfo1(params);
        params.addQueryStringParameter("flowerJson", flowerJson);
        params.addQueryStringParameter("chargeType", chargeType);
        params.addQueryStringParameter("number", number);
        // payType is optional and left out when empty; terminalType is always 1.
        if (!TextUtils.isEmpty(payType)) {
            params.addQueryStringParameter("payType", payType);
        }
        params.addQueryStringParameter("terminalType", 1);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * 捐赠记录
     */
    public static void addDonationLog(int liveroomId, String title, String amount, String payType, CommonCallback<String> callBack) {
        ReqParams params = getPayReqParams("addDonationLog");
        // Same pay setup as addFlowersLog, with title and amount sent as text.
        params.addQueryStringParameter("liveroomId", liveroomId);
        setUserInfo1(params);
        params.addQueryStringParameter("title", title);
        params.addQueryStringParameter("amount", amount);
        if (!TextUtils.isEmpty(payType)) {
            // payType is left out when empty, and terminalType is fixed at 1 as in addFlowersLog.
            params.addQueryStringParameter("payType", payType);
        }
        params.addQueryStringParameter("terminalType", 1);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * 获取鲜花记录
     */
    public static void listFlowersLog(int liveroomId, Page page, CommonCallback<String> callBack) {

        ReqParams params = getReqParams("listFlowersLog");
        // Lists flower records for one liveroom, with paging.
        params.addQueryStringParameter("liveroomId", liveroomId);
        setPageParams(params, page);
        Api.get(params, callBack);
    }


    /**
     * 获取捐赠记录
     */
    public static void listDonationLog(int liveroomId, Page page, CommonCallback<String> callBack) {

        ReqParams params = getReqParams("listDonationLog");
        // Lists donation records for one liveroom, with paging.
        params.addQueryStringParameter("liveroomId", liveroomId);

        setPageParams(params, page);
        Api.get(params, callBack);
    }

    public static void topGuestSpeech(int speechId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("topGuestSpeech");
        // int overload; builds the same request as the String version above.
        params.addQueryStringParameter("speechId", speechId);
        Api.get(params, callBack);
    }

    public static void multiselectTopApplyForm(String applyFormIds, int activityId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("multiselectTopApplyForm");
        // applyFormIds is one string sent as given; memberId is added only when logged in.
        params.addQueryStringParameter("activityId", activityId);
        params.addQueryStringParameter("applyFormIds", applyFormIds);
        setUserInfoId(params);
        Api.get(params, callBack);
    }


    public static void listSpecialContentsByContentClassifyId(int contentClassifyId, Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listSpecialContentsByContentClassifyId");
        params.addQueryStringParameter("contentClassifyId", contentClassifyId);
        // The page number is sent under currentPage rather than pageNo.
        params.addQueryStringParameter("currentPage", page.getPageNo());
        params.addQueryStringParameter("pageSize", page.getPageSize());
        Api.get(params, callBack);
    }

    public static void listCommentByCommentIds(String commentIds, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listCommentByCommentIds");
        // commentIds is one string sent as given.
        params.addQueryStringParameter("commentIds", commentIds);
        Api.get(params, callBack);
    }


    public static void getDetailPageTemplate(int type, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getDetailPageTemplate");
        setNodeCode(params);
        // The node code is added first, then the type, with site fixed to "app".
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("site", "app");

        Api.get(params, callBack);
    }

    public static void listQuestionnaireByCode(Page page, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listQuestionnaireByCode");
        // The string "1" produces the same query text as the int 1 used elsewhere.
        params.addQueryStringParameter("publishFlag", "1");
        setPageParams(params, page);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void getQuestionnaireDetail(int quesId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getQuestionnaireDetail");
        // The caller's quesId is sent as questionnaireId, followed by the saved node code.
        params.addQueryStringParameter("questionnaireId", quesId);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void getMainbodyList(int quesId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getMainbodyList");
        // Same questionnaireId and node code pattern as getQuestionnaireDetail.
        params.addQueryStringParameter("questionnaireId", quesId);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void getQuestionnaireSubjects(int quesId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getQuestionnaireSubjects");
        // Same questionnaireId and node code pattern as getQuestionnaireDetail.
        params.addQueryStringParameter("questionnaireId", quesId);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void addQuestionAnswer(int quesId, int memberId, int mainbodyId, String subjectValue, String memberInfo, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("addQuestionAnswer");
        params.addQueryStringParameter("questionnaireId", quesId);
        params.addQueryStringParameter("memberId", memberId);
        // A zero mainbodyId is left out.
        if (mainbodyId != 0) {
            params.addQueryStringParameter("mainbodyId", mainbodyId);
        }
        params.addQueryStringParameter("subjectValue", subjectValue);
        // memberInfo is skipped when empty or exactly "{}"; a value with inner spaces such as "{
        // }" would still be sent.
        if (!TextUtils.isEmpty(memberInfo) && !memberInfo.equals("{}")) {
            params.addQueryStringParameter("memberInfo", memberInfo);
        }
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void getCustomMemberFields(int quesId, CommonCallback<String> callBack) {
        // Same questionnaireId and node code pattern as the other questionnaire calls.
        ReqParams params = getReqParams("getCustomMemberFields");
        params.addQueryStringParameter("questionnaireId", quesId);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static void getFoundFocusData(CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("getFoundFocusData");
        // publishType is always 1; the saved node code follows.
        params.addQueryStringParameter("publishType", 1);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    /**
     * uid
     * 用户ID
     * access_token
     * OAuth2.0授权机制中，可以通过access_token的有效性来判断用户是否已授权应用，
     * 从而获取用户的数据。 若用户未登录或者未授权，则会要求用户确认授权应用。
     */
    public static void getWeiBoUserInfo(String access_token, String uid, CommonCallback<String> callBack) {
        String host = "https://api.weibo.com/2/users/show.json";
        // Built directly from ReqParams, so none of getReqParams' cache, retry or timeout settings
        // apply; the response still passes through ProxyCallBack and is logged and scanned.
        ReqParams params = new ReqParams(host);
        params.addQueryStringParameter("access_token", access_token);
        params.addQueryStringParameter("uid", uid);
        Api.get(params, callBack);
    }

    /**
     * 获取音频新闻详情
     */
    public static void getAudionContentById(int contentId, int cId, boolean isSpecialContent, CommonCallback<
            String> callBack) throws Throwable {
        ReqParams params = getReqParams("getAudionContentById");
        params.addQueryStringParameter("contentId", contentId);
        // Same rule as the other detail methods, although cId is added here before fromFlag.
        if (isSpecialContent && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        params.addQueryStringParameter("fromFlag", isSpecialContent ? 1 : 0);

        setUserInfoId(params);
        Api.get(params, callBack);
    }

    public static void addDeviceToken(String token, CommonCallback<String> callBack) throws Throwable {
        ReqParams params = getReqParams("addDeviceToken");
        // The token is sent with the saved node code when one exists.
        params.addQueryStringParameter("token", token);
        setNodeCode(params);
        Api.get(params, callBack);
    }

    public static Cancelable getIntentUrl(int type, CommonCallback<String> callback) {
        ReqParams params = null;
        // Callers must pass a type from 1 to 18; each value selects one fixed JSON file on a
        // separate static host rather than a server action.
        if (type == 1) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/maifang.json");
        } else if (type == 2) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/zufang.json");
        } else if (type == 3) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/zhaopin.json");
        } else if (type == 4) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/gongjijin.json");
        } else if (type == 5) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/shebaochaxun.json");
        } else if (type == 6) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/shangquan.json");
        } else if (type == 7) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/yingxun.json");
        } else if (type == 8) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/ershouche.json");
        } else if (type == 9) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/changtuqiche.json");
        } else if (type == 10) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/ditu.json");
        } else if (type == 11) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/huoche.json");
        } else if (type == 12) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/weizhangchaxun.json");
        } else if (type == 13) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/jiazheng.json");
        } else if (type == 14) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/kuaidi.json");
        } else if (type == 15) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/caipiao.json");
        } else if (type == 16) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/kongqi.json");
        } else if (type == 17) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/hangban.json");
        } else if (type == 18) {
            params = new ReqParams("http://static.share-service.example/zzxgd/share/json/youjia.json");
        }

        // 缓存时长，只有GET请求有效
        params.setCacheMaxAge(1);
        // 失败重试和超时时间
        params.setMaxRetryCount(0);
        // These requests skip getReqParams, so cache age, retry count and timeout are set here by
        // hand, with zero retries instead of one.
        params.setConnectTimeout(TIMEOUT);


        return Api.get(params, callback);
    }

    /**
     * 精华区
     */
    public static Cancelable getEssenceChannel(int type, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getEssenceChannel");
        // The node code is added before the type.
        setNodeCode(params);
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }


    /**
     * 精华区详情
     */
    public static Cancelable getColumnByColumnId(int columnId, CommonCallback<String> callback) {
        ReqParams params = getReqParams("getColumnByColumnId");
        setNodeCode(params);
        // The node code is added before the column id.
        params.addQueryStringParameter("columnId", columnId);
        return Api.get(params, callback);
    }

    /**
     * 头条互动页面
     */
    public static void listContentByEssenceChannel(int contentId, int cId, boolean isSpecialContent, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("listContentByEssenceChannel");
        // Uses the same fromFlag and cId rule as the detail methods but adds no member id.
        params.addQueryStringParameter("contentId", contentId);
        params.addQueryStringParameter("fromFlag", isSpecialContent ? 1 : 0);
        if (isSpecialContent && cId != 0) {
            params.addQueryStringParameter("cId", cId);
        }
        Api.get(params, callBack);
    }

    /**
     * 获取用户认证结果
     */
    public static void getPhotoAliasInfo(int memberId, CommonCallback<String> callBack) {
        ReqParams params = getReqParams("getPhotoAliasInfo");
        // memberId is put in the body list while the request is a GET, so getFullUrl and
        // AuthToken, which read the query list for GET, do not see it.
        params.addBodyParameter("memberId", memberId);
        Api.get(params, callBack);
    }


    /**
     * 获取认证信息
     */
    public static void getVerifyResults(int memberId, CommonCallback<String> callBack){
        ReqParams params = getReqParams("getVerifyResults");
        // Same layout as getPhotoAliasInfo: a body parameter on a GET request.
        params.addBodyParameter("memberId", memberId);
        Api.get(params, callBack);
    }
    /**
     * Derives a token string from a request's parameters.
     */
    public static class AuthToken {

        /**
         * Reads query pairs for GET and body pairs otherwise, sorts them by key, and joins them as
         * key=value. It appends a fixed suffix, hashes with StrMd5.MD5, adds "?" and the current
         * time in milliseconds, Base64-encodes without line breaks and passes the result through
         * StrMd5.reverse. Query pairs size=20 and page=1 start as "page=1&size=20". Because the
         * time changes, identical parameters give different tokens; null params or no pairs give
         * null.
         */
        public static String getAuthToken(ReqParams params) {
            String authToken = null;
            if (params == null) {
                return authToken;
            }

            List<KeyValue> pairs;
            if (params.isGetMethod()) {
                pairs = params.getQueryStringParams();
            } else {
                pairs = params.getBodyParams();
            }

            if (pairs == null) {
                return authToken;
            }

            if (pairs.size() != 0) {
                // The TreeMap orders keys so the token does not depend on insertion order; a key
                // that occurs twice keeps only its last value.
                SortedMap<String, String> parameters = new TreeMap<String, String>(); // 根据key排序
                for (int i = 0; i < pairs.size(); i++) {
                    KeyValue kv = pairs.get(i);
                    parameters.put(kv.key, kv.getValueStr());
                }
                String p = combinationParam(parameters) + "?YOUR_AUTH_SALT";
                // The hash is taken before the timestamp is added, so the time is not part of the
                // hashed text.
                String s = StrMd5.MD5(p) + "?" + System.currentTimeMillis();
                authToken = StrMd5.reverse(Base64.encodeToString(s.getBytes(), Base64.NO_WRAP));
            }

            return authToken;
        }

        /**
         * Joins entries in map order as key=value pairs separated by '&', for example {a=1, b=2}
         * gives "a=1&b=2". The map must not be empty, because the final deleteCharAt would then
         * address index -1; getAuthToken only calls it when at least one pair exists.
         */
        public static String combinationParam(SortedMap<String, String> parameters) {
            StringBuilder sb = new StringBuilder();
            Set es = parameters.entrySet();
            for (Object e : es) {
                Map.Entry entry = (Map.Entry) e;
                String k = (String) entry.getKey();
                Object v = entry.getValue();
                sb.append(k).append("=").append(v).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

}

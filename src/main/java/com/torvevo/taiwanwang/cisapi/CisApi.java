/*
 * Builds xUtils HTTP requests for three backends and sends every one as a GET through a single
 * path. Each endpoint method starts from a base ReqParams for its backend, with no retries and a
 * 30-second connect timeout. It then adds query parameters and calls get. get sets the method
 * before request wraps the caller's callback in ProxyCallBack. ProxyCallBack prints the assembled
 * URL when it is built and forwards lifecycle events to the wrapped callback. Responses reach the
 * caller as raw strings.
 */
package com.torvevo.taiwanwang.cisapi;

import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.listener.CallBack;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 接口
 *
 */
public class CisApi {

	/**
	 * Connect timeout in milliseconds, so 30000 is 30 seconds; all three base-parameter builders
	 * use it.
	 */
	public static final int TIMEOUT = 30000;

	public static class ReqParams extends RequestParams {

		public ReqParams(String uri) {
			super(uri);
		}

		/**
		 * Accepts any value and stores String.valueOf of it, so an int such as 1 can be passed
		 * directly and is sent as "1".
		 */
		public void addBodyParameter(String key, Object value) {
			super.addBodyParameter(key, String.valueOf(value));
		}

		public void addQueryStringParameter(String key, Object value) {
			super.addQueryStringParameter(key, String.valueOf(value));
		}

		/**
		 * Reflects whatever setMethod last set. get and post set it before sending, and getFullUrl
		 * relies on it to choose query or body parameters.
		 */
		public boolean isGetMethod() {
			return this.getMethod() == HttpMethod.GET;
		}
	}

	public static class ProxyCallBack extends CallBack<String> {

		private Callback.CommonCallback<String> callback;

		/**
		 * Builds a URL for printing only. It is the URI followed directly by key=value pairs
		 * joined with '&', taken from query parameters for GET and from body parameters otherwise.
		 * Nothing is encoded and no '?' is inserted; every URI built in this class already ends in
		 * '?'. For example, "…?" with action=getMyCard and uid=5 gives "…?action=getMyCard&uid=5".
		 * A null params gives the empty string.
		 */
		public static String getFullUrl(ReqParams params) {
			StringBuilder sb = new StringBuilder();
			String fullUrl = "";
			if (params!=null) {

				List<KeyValue> keyValues = null;
				boolean isGetMethod = params.isGetMethod();
				if (isGetMethod) {
					keyValues = params.getQueryStringParams();
				} else {
					keyValues = params.getBodyParams();
				}

				if (keyValues != null && keyValues.size() > 0) {
					KeyValue keyValue = null;
					String key = null;
					String value = null;
					for (int i = 0; i < keyValues.size(); i++) {
						keyValue = keyValues.get(i);
						key = keyValue.key;
						value = keyValue.getValueStr();
						sb.append(key).append("=").append(value).append("&");
					}
					// This runs only when at least one pair was appended, so there is always a
					// trailing '&' to drop.
					sb.deleteCharAt(sb.length() - 1);
				}

				fullUrl = params.getUri() + sb;
			}
			return fullUrl;
		}

		/**
		 * The URL is printed here, after get or post has set the method, so the right parameter
		 * list is shown.
		 */
		public ProxyCallBack(Callback.CommonCallback<String> callback, final ReqParams params) {
			super();
			this.callback = callback;
			if (params!=null) {
				System.out.println("fullUrl==" + getFullUrl(params));
			}
		}
		
		/**
		 * Each override runs the superclass handler first, then forwards to the wrapped callback
		 * when one was given.
		 */
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			if (this.callback != null) {
				this.callback.onSuccess(result);
			}
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			ex.printStackTrace();
			if (this.callback != null) {
				this.callback.onError(ex, isOnCallback);
			}
		}
		
		@Override
		public void onCancelled(Callback.CancelledException cex) {
			super.onCancelled(cex);
			if (this.callback != null) {
				this.callback.onCancelled(cex);
			}
		}
		
		@Override
		public void onFinished() {
			super.onFinished();
			if (this.callback != null) {
				this.callback.onFinished();
			}
		}
		
		/**
		 * Progress events are forwarded only when the wrapped callback also implements
		 * ProgressCallback; a plain CommonCallback never receives them.
		 */
		@Override
		public void onWaiting() {
			super.onWaiting();
			if (callback != null && callback instanceof Callback.ProgressCallback) {
				((Callback.ProgressCallback<?>) callback).onWaiting();
			}
		}
		
		@Override
		public void onStarted() {
			super.onStarted();
			if (callback != null && callback instanceof Callback.ProgressCallback) {
				((Callback.ProgressCallback<?>) callback).onStarted();
			}
		}
		
		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			super.onLoading(total, current, isDownloading);
			if (callback != null && callback instanceof Callback.ProgressCallback) {
				((Callback.ProgressCallback<?>) callback).onLoading(total, current, isDownloading);
			}
		}

	}

	/**
	 * The method must be set before request, because ProxyCallBack's constructor reads it to print
	 * the URL.
	 */
	public static Callback.Cancelable get(ReqParams params, Callback.CommonCallback<String> callback) {
		params.setMethod(HttpMethod.GET);
		return request(HttpMethod.GET, params, callback);
	}
	
	public static Callback.Cancelable post(ReqParams params, Callback.CommonCallback<String> callback) {
		params.setMethod(HttpMethod.POST);
		return request(HttpMethod.POST, params, callback);
	}
	
	private static Callback.Cancelable request(HttpMethod httpMethod, ReqParams params, Callback.CommonCallback<String> callback) {
		return x.http().request(httpMethod, params, new ProxyCallBack(callback, params));
	}

	/**
	 * Base for the main API: a URI ending in '?', with retries set to 0 and TIMEOUT as the connect
	 * timeout. Endpoint methods add the action, then their own parameters, then the token, in that
	 * order.
	 */
	private static ReqParams getReqParams() {
		String url = "http://media.example/api/appservicesNew.php?";
		ReqParams params = new ReqParams(url);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		return params;
	}
	private static void setAction(ReqParams params, String action) {
		params.addQueryStringParameter("action", action);
	}
	/**
	 * Adds the fixed access_token query parameter. The bike endpoints below never call this.
	 */
	private static void setToken(ReqParams params) {
		params.addQueryStringParameter("access_token", "ACCESS_TOKEN_PLACEHOLDER");
	}
	
	public static Callback.Cancelable getADLists(Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams();
		setAction(params, "getADLists");
		params.addQueryStringParameter("type", 1);
		setToken(params);
		return get(params, callback);
	}
	
	/**
	 * type 大于 0 时请求 get_other_list，否则请求 get_weibo_list
	 */
	public static Callback.Cancelable get_weibo_list(int type,Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams();
		// For any positive type, the request always sends type=1, not the given value. For
		// example, type 3 gives action=get_other_list&type=1, while 0 or a negative type sends
		// get_weibo_list with no type at all.
		if(type>0){
			setAction(params, "get_other_list");
			params.addQueryStringParameter("type", 1);
		}else{
			setAction(params, "get_weibo_list");
		}
		setToken(params);
		return get(params, callback);
	}
	
	
	
	public static Callback.Cancelable getOtherUrl(int type,Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams();
		setAction(params, "getOtherUrl");
		params.addQueryStringParameter("type", type);
		setToken(params);
		return get(params, callback);
	}
	
	
	/**
	 * Every card field goes into the query string of a GET, in the order uid, type, cardnumber,
	 * name, address.
	 */
	public static Callback.Cancelable addMyCard(int type,int uid,String name,String num,String address,Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams();
		setAction(params, "addMyCard");
		params.addQueryStringParameter("uid",uid);
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("cardnumber", num);
		params.addQueryStringParameter("name",name);
		params.addQueryStringParameter("address",address);
		setToken(params);
		return get(params, callback);
	}
	

	public static Callback.Cancelable getMyCard(int type,int uId, Callback.CommonCallback<String> callback) {
		ReqParams params = getReqParams();
		setAction(params, "getMyCard");
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("uid", uId);
		setToken(params);
		return get(params, callback);
	}

	/**
	 * Base path for the payment endpoints. getPayReqParams appends the action, which callers pass
	 * with a trailing '?'.
	 */
	private static String PAYMENT = "http://media.example:8080/mms4.4.4/orderMgr/";
	
	private static ReqParams getPayReqParams(String action) {
		ReqParams params = new ReqParams(PAYMENT+action);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		return params;
	}
	
	/**
	 * 话费查询
	 * @param feeUserNo
	 * @param subBusiType
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable arrearageQuery(String feeUserNo,String subBusiType,Callback.CommonCallback<String> callback) {
		// FeeType is always 1, here and in createOrder.
		ReqParams params = getPayReqParams("arrearageQuery.jspa?");
		params.addQueryStringParameter("SubBusiType", subBusiType);
		params.addQueryStringParameter("FeeUserNo", feeUserNo);
		params.addQueryStringParameter("FeeType", 1);
		setToken(params);
		return get(params, callback);
	}
	
	public static Callback.Cancelable createOrder(String feeUserNo,String subBusiType,int loginUserId,Callback.CommonCallback<String> callback) {
		ReqParams params = getPayReqParams("createOrder.jspa?");
		params.addQueryStringParameter("SubBusiType", subBusiType);
		params.addQueryStringParameter("FeeUserNo", feeUserNo);
		// BusinessPayType is passed as the string "1" and FeeType as the int 1; both reach the
		// query string as "1".
		params.addQueryStringParameter("BusinessPayType",1+"");
		params.addQueryStringParameter("FeeType", 1);
		params.addQueryStringParameter("loginUserId", loginUserId);
		setToken(params);
		return get(params, callback);
	}

	/**
	 * page must be non-null. start takes its current page and limit its page size, exactly as the
	 * getters return them.
	 */
	public static Callback.Cancelable getOrder(int userid,Page page,Callback.CommonCallback<String> callback) {
		ReqParams params = getPayReqParams("listOrderByLoginUserId.jspa?");
		params.addQueryStringParameter("loginUserId", userid);
		params.addQueryStringParameter("start",page.getCurrentPage());
		params.addQueryStringParameter("limit",page.getPageSize());
		setToken(params);
		return get(params, callback);
	}

	
	/**
	 * @param merchantSeqNo  交易单号
	 * @param isPaySuccess    是否支付成功，成功时 compFlag 为 1，否则为 -1
	 * @return
	 */
	public static Callback.Cancelable informMessage(String merchantSeqNo,boolean isPaySuccess,Callback.CommonCallback<String> callback) {
		ReqParams params = getPayReqParams("informMessage.jspa?");
		params.addQueryStringParameter("merchantSeqNo", merchantSeqNo);
		params.addQueryStringParameter("compFlag",isPaySuccess?"1":"-1");
		setToken(params);
		return get(params, callback);
	}
	/**
	 * Base for the bike station service on a separate host. These requests add no action and no
	 * token parameter.
	 */
	private static ReqParams getBikeReqParams(String action) {
		ReqParams params = new ReqParams("http://203.0.113.10:40021/station.asmx/"+action);
		params.setMaxRetryCount(0);
		params.setConnectTimeout(TIMEOUT);
		return params;
	}

	/**
	 * 获取自行车所有车点
	 */
	public static Callback.Cancelable getBikePointsList(Callback.CommonCallback<String> callback) {
		ReqParams params = getBikeReqParams("SelectedListStation?");
		// regionID is fixed at 1 for both bike calls.
		params.addQueryStringParameter("regionID",1);
		return get(params, callback);
	}
	
	/**
	 * 获取自行车某个站点的详细信息
	 * @param callback
	 * @return
	 */
	public static Callback.Cancelable getBikeInfoById(int stationNo, Callback.CommonCallback<String> callback) {
		ReqParams params = getBikeReqParams("SelectedSingleStation?");
		params.addQueryStringParameter("regionID",1);
		params.addQueryStringParameter("stationNo",stationNo);
		return get(params, callback);
	}
	
	

}

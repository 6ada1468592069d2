/*
 * Builds requests for the flash-sale shop server and sends them through the inherited get and post
 * methods, passing the caller's callback along for the response. Every request goes to the same
 * URL and names its operation with a "commend" parameter. Each public method follows the same
 * order: getReqParams creates the request with shared settings, the method adds its own
 * parameters, then the request is sent. Several methods also read the shared User singleton to
 * attach the member's id, and skip it when nobody is logged in. GET calls put their values in the
 * query string and POST calls put them in the body.
 */
package com.torvevo.taiwanwang.ui.flashsale.api;

import android.text.TextUtils;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;

import java.io.File;

import org.xutils.common.Callback;

public class FlashSaleApi extends Api {
	/**
	 * Every operation in this class is sent to this one URL. Only the "commend" value and the
	 * other parameters differ between calls.
	 */
	public final static String CIS_URL = "http://o2o.shop.example/mobile/shangou.php";


	// ************ 请求地址定义 Start ************ //

	private static ReqParams getReqParams(String commend) {
		// Creates the request with shared settings. Every public method starts here, so a change
		// to these settings reaches all calls.
		ReqParams reqParams = new ReqParams(CIS_URL);
		reqParams.addParameter("commend", commend);
		// With zero retries a failed request is sent only once. This matters for writes such as
		// addCart, addGoodsOrder and payment, where a resend could repeat the action.
		reqParams.setMaxRetryCount(0);
		// 15 * 1000 gives a connect timeout of 15000 milliseconds, or 15 seconds.
		reqParams.setConnectTimeout(15 * 1000);
		// The auth token is on by default. uploadImage switches it off again after this method
		// returns.
		reqParams.setEnableAuthToken(true); //启用AuthToken
		return reqParams;
	}

	// ************** 请求地址定义 end ************** //

	private static void setPageParams(ReqParams reqParams, PageOne page) {
		// Page values go into the query string, so they only make sense for GET requests. All
		// three callers of this method send with get.
		reqParams.addQueryStringParameter("pagenumber", page.getPageNo());
		reqParams.addQueryStringParameter("pagesize", page.getPageSize());
	}

	/**
	 * member_id is added only for a logged-in user. Otherwise the same request is sent without it.
	 */
	public static void homepage_flashSales(int recommend, String city, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("homepage_flashSales");
		reqParams.addQueryStringParameter("recommend", recommend);
		reqParams.addQueryStringParameter("city", city);
		setUserInfoId(reqParams);
		get(reqParams, callBack);
	}

	/**
	 * When there is no user or the user is not logged in, this returns without adding anything.
	 * The caller still sends the request, just without member_id.
	 */
	protected static void setUserInfoId(ReqParams reqParams) {
		User user = User.getInstance();
		if (null == user || !user.isLogined()){
			return;
		}

		reqParams.addQueryStringParameter("member_id", user.getUserId());
	}

	/**
	 * This is the body-parameter version of setUserInfoId, used by the POST calls. It adds both
	 * the member id and the name, or nothing at all when nobody is logged in.
	 */
	protected static void setUserInfoId_post(ReqParams reqParams) {
		User user = User.getInstance();
		if (null == user || !user.isLogined()){
			return;
		}
		
		reqParams.addBodyParameter("member_id", user.getUserId());
		reqParams.addBodyParameter("member_name", user.getUsername());
	}

	public static void goods_category(String city, int store_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("goods_category");
		reqParams.addQueryStringParameter("city", city);
		reqParams.addQueryStringParameter("store_id", store_id);
		get(reqParams, callBack);
	}

	/**
	 * categoryId and store_id are always sent, even when they are zero. Every other filter is left
	 * out when it is empty or zero, so zero cannot be sent as a filter value. For example,
	 * whereType 0 with whereValue 5 sends only whereValue=5.
	 */
	public static void getFlashSalesGoods(int categoryId, int store_id, String city,
	                                      String keyWord, int whereType, int whereValue,
	                                      String styleAttributeExtra, PageOne page,
	                                      Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getFlashSalesGoods");
		reqParams.addQueryStringParameter("categoryId", categoryId);
		reqParams.addQueryStringParameter("store_id", store_id);
		if (!TextUtils.isEmpty(city))
			reqParams.addQueryStringParameter("city", city);
		if (!TextUtils.isEmpty(keyWord))
			reqParams.addQueryStringParameter("keyWord", keyWord);
		if (whereType != 0)
			reqParams.addQueryStringParameter("whereType", whereType);
		if (whereValue != 0)
			reqParams.addQueryStringParameter("whereValue", whereValue);
		if (!TextUtils.isEmpty(styleAttributeExtra))
			reqParams.addQueryStringParameter("styleAttributeExtra", styleAttributeExtra);
		// Paging is added after the filters. page must be non-null, because setPageParams calls
		// its getters directly.
		setPageParams(reqParams, page);
		get(reqParams, callBack);
	}

	public static void getGoodsStyle(String city, int categoryId, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getGoodsStyle");
		reqParams.addQueryStringParameter("categoryId", categoryId);
		reqParams.addQueryStringParameter("city", city);
		get(reqParams, callBack);
	}

	public static void goodsContents(int id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("goodsContents");
		reqParams.addQueryStringParameter("id", id);
		get(reqParams, callBack);
	}

	/**
	 * store_id is a String here, while other methods take an int. Its value is passed on as given.
	 */
	public static void storeGoodLists(String store_id, int commend, PageOne page, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("storeGoodLists");
		reqParams.addQueryStringParameter("store_id", store_id);
		reqParams.addQueryStringParameter("commend", commend);
		setPageParams(reqParams, page);
		get(reqParams, callBack);
	}

	/**
	 * Comments for the item with this id, one page at a time, using the same paging parameters as
	 * the goods lists.
	 */
	public static void getGoodComment(int id, PageOne page, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getGoodComment");
		reqParams.addQueryStringParameter("id", id);
		setPageParams(reqParams, page);
		get(reqParams, callBack);
	}

	public static void getGoodsStyleId(int id, String styleAttributeExtra, Callback.CommonCallback<String> callBack) {
		ReqParams reqParams = getReqParams("getGoodsStyleId");
		reqParams.addQueryStringParameter("id", id);
		reqParams.addQueryStringParameter("styleAttributeExtra", styleAttributeExtra);
		get(reqParams, callBack);
	}

	/**
	 * The only parameters sent are the member fields from setUserInfoId_post. For a logged-out
	 * user the request goes out with no member data.
	 */
	public static void getCartCount(Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getCartCount");
		setUserInfoId_post(reqParams);
		post(reqParams, callBack);
	}

	public static void addCart(String store_id, String store_name, int id, int num, String supplier_id, String goods_style_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("addCart");
		reqParams.addBodyParameter("store_id", store_id);
		reqParams.addBodyParameter("store_name", store_name);
		reqParams.addBodyParameter("id", id);
		reqParams.addBodyParameter("num", num);
		reqParams.addBodyParameter("supplier_id", supplier_id);
		// Member fields are added to the body among the cart fields. This is the only place the
		// user's identity enters this request.
		setUserInfoId_post(reqParams);
		reqParams.addBodyParameter("goods_style_id", goods_style_id);
		post(reqParams, callBack);
	}

	public static void getCartContents(Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getCartContents");
		setUserInfoId_post(reqParams);
		post(reqParams, callBack);
	}

	/**
	 * The member id comes from the caller here, not from the User singleton, so the caller decides
	 * which member is edited.
	 */
	public static void editCartCount(int member_id, int cartListId, int num, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("editCartCount");
		reqParams.addBodyParameter("member_id", member_id);
		reqParams.addBodyParameter("cartListId", cartListId);
		reqParams.addBodyParameter("num", num);
		post(reqParams, callBack);
	}

	public static void delCartContents(String cartListId, String goodsId, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("delCartContents");
		reqParams.addBodyParameter("cartListId", cartListId);
		reqParams.addBodyParameter("goodsId", goodsId);
		// The user id is read without the null or login check the helpers use. User.getInstance()
		// must therefore return a user before this is called.
		reqParams.addBodyParameter("member_id", User.getInstance().getUserId());
		post(reqParams, callBack);
	}

	public static void getshipping_fee(String id, String address, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getshipping_fee");
		reqParams.addBodyParameter("id", id);
		reqParams.addBodyParameter("address", address);
		post(reqParams, callBack);
	}

	/**
	 * Member fields from setUserInfoId_post come first, followed by the buyer, store, goods and
	 * invoice fields, all in the body. invoice and invoice_name are ints and are sent as given.
	 */
	public static void addGoodsOrder(String buyer_name, String buyer_phone, String buyer_province,
	                                 String buyer_city, String buyer_county, String buyer_address,
	                                 String buyer_text, String store_id, String store_name,
	                                 String goodsContents, int invoice, int invoice_name,
	                                 String invoice_des, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("addGoodsOrder");
		setUserInfoId_post(reqParams);
		reqParams.addBodyParameter("buyer_name", buyer_name);
		reqParams.addBodyParameter("buyer_phone", buyer_phone);
		reqParams.addBodyParameter("buyer_province", buyer_province);
		reqParams.addBodyParameter("buyer_city", buyer_city);
		reqParams.addBodyParameter("buyer_county", buyer_county);
		reqParams.addBodyParameter("buyer_address", buyer_address);
		reqParams.addBodyParameter("buyer_text", buyer_text);
		reqParams.addBodyParameter("store_id", store_id);
		reqParams.addBodyParameter("store_name", store_name);
		reqParams.addBodyParameter("goodsContents", goodsContents);
		reqParams.addBodyParameter("invoice", invoice);
		reqParams.addBodyParameter("invoice_name", invoice_name);
		reqParams.addBodyParameter("invoice_des", invoice_des);
		post(reqParams, callBack);
	}

	/**
	 * type 1 sends "weixin" and type 2 sends "alipay". Any other value sends no type parameter at
	 * all. appType is always 0.
	 */
	public static void payment(String order_sn, int order_id, int type, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("payment");
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		if (type == 1) {
			reqParams.addBodyParameter("type", "weixin");
		} else if (type == 2) {
			reqParams.addBodyParameter("type", "alipay");
		}
		reqParams.addBodyParameter("appType", 0);
		post(reqParams, callBack);
	}

	/**
	 * Takes the same order_sn and order_id pair as payment, but sends no payment type.
	 */
	public static void returnpayment(String order_sn, int order_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("returnpayment");
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		post(reqParams, callBack);
	}

	/**
	 * Unlike payment, type is passed through as a raw int, and member_id comes from the caller.
	 */
	public static void myOrder(int type, int member_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("myOrder");
		reqParams.addBodyParameter("type", type);
		reqParams.addBodyParameter("member_id", member_id);
		post(reqParams, callBack);
	}

	/**
	 * getOrder, cancelOrder and confirmTheOrder send the same three body fields. Only the
	 * operation name differs.
	 */
	public static void getOrder(int member_id, String order_sn, int order_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getOrder");
		reqParams.addBodyParameter("member_id", member_id);
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		post(reqParams, callBack);
	}

	public static void cancelOrder(int member_id, String order_sn, int order_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("cancelOrder");
		reqParams.addBodyParameter("member_id", member_id);
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		post(reqParams, callBack);
	}

	public static void confirmTheOrder(int member_id, String order_sn, int order_id, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("confirmTheOrder");
		reqParams.addBodyParameter("member_id", member_id);
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		post(reqParams, callBack);
	}

	/**
	 * Member fields are taken from the logged-in user. The score and the photo value come from the
	 * caller.
	 */
	public static void addComment(String comment, String goods_id, String order_goods_id, String goods_name, int amount_score, String user_photo, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("addComment");
		reqParams.addBodyParameter("comment", comment);
		setUserInfoId_post(reqParams);
		reqParams.addBodyParameter("goods_id", goods_id);
		reqParams.addBodyParameter("order_goods_id", order_goods_id);
		reqParams.addBodyParameter("goods_name", goods_name);
		reqParams.addBodyParameter("amount_score", amount_score);
		reqParams.addBodyParameter("user_photo", user_photo);
		post(reqParams, callBack);
	}

	/**
	 * images is sent as a single String field in the body.
	 */
	public static void setReturnsOrder(String order_sn, int order_id, String description, String images, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("setReturnsOrder");
		reqParams.addBodyParameter("order_sn", order_sn);
		reqParams.addBodyParameter("order_id", order_id);
		reqParams.addBodyParameter("description", description);
		reqParams.addBodyParameter("images", images);
		post(reqParams, callBack);
	}

	/**
	 * Sends a File, which needs a multipart body.
	 */
	public static void uploadImage(File file, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("uploadImage");
		reqParams.addBodyParameter("image", file);//上传图片转换为文件流
		reqParams.setMultipart(true);
		// This must come after getReqParams, which turned the token on. If it were called first,
		// the token would end up enabled for the upload.
		reqParams.setEnableAuthToken(false);
		post(reqParams, callBack);
	}

	/**
	 * Sends the image value as a query parameter in a GET request.
	 */
	public static void delImage(String image, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("delImage");
		reqParams.addQueryStringParameter("image", image);
		get(reqParams, callBack);
	}

	public static void getReturnsProgress(String order_sn, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getReturnsProgress");
		reqParams.addQueryStringParameter("order_sn", order_sn);
		get(reqParams, callBack);
	}

	/**
	 * Unlike getReturnsProgress, which uses a GET query, this sends its key in a POST body.
	 */
	public static void getReturnsDes(String returned_sn, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("getReturnsDes");
		reqParams.addBodyParameter("returned_sn", returned_sn);
		post(reqParams, callBack);
	}

	/**
	 * Sends the return number, an id and the courier tracking number, all as body fields.
	 */
	public static void setExpress(String returned_sn, int id, String express_sn, Callback.CommonCallback<String> callBack) throws Throwable {
		ReqParams reqParams = getReqParams("setExpress");
		reqParams.addBodyParameter("returned_sn", returned_sn);
		reqParams.addBodyParameter("id", id);
		reqParams.addBodyParameter("express_sn", express_sn);
		post(reqParams, callBack);
	}
}

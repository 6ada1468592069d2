/*
 * Builds requests for the city group-buy backend. Every public method asks getReqParams for a
 * parameter set aimed at the single CIS_URL address, tagged with a commend value that names the
 * server action. It then adds its own fields to the query string or the body and passes the
 * result, with the caller's callback, to the inherited get or post. Methods that take a PageOne
 * share setPageParams, so pagenumber and pagesize are added the same way each time. The class
 * holds no state and each call makes a fresh parameter set, so calls may come in any order.
 * getqrcode is the one method that sends nothing; it returns the finished GET address for the
 * caller to load.
 */
package com.torvevo.taiwanwang.ui.o2o.api;

import android.text.TextUtils;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;

/**
 * 城市-接口封装
 */
public class O2oApi extends Api {
    /**
     * Every method in this class sends to this one address. The server action is picked by the
     * commend value set in getReqParams, not by the path.
     */
    public static final String CIS_URL = "http://o2o.shop.example/mobile/28aeb56bf14c9a5f826f8ad65bc6d7f0fb.php";

    /**
     * Shared setup that every method runs first. The action name goes in through addParameter,
     * while each caller picks query or body explicitly for its own fields. With zero retries,
     * order, repayment and payment calls are sent at most once even when the connection is slow.
     * The connect timeout is 15 * 1000 = 15000 ms, and the auth-token flag is switched on for each
     * request.
     */
    private static Api.ReqParams getReqParams(String commend) {
        Api.ReqParams params = new Api.ReqParams(CIS_URL);
        params.addParameter("commend", commend);
        //不要重发
        params.setMaxRetryCount(0);
        params.setConnectTimeout(15 * 1000);
        params.setEnableAuthToken(true);
        return params;
    }
    /**
     * Adds paging as query string fields taken from the PageOne. If page is null, getPageNo throws
     * a NullPointerException before any request is made.
     */
    private static void setPageParams(Api.ReqParams params, PageOne page) {
        params.addQueryStringParameter("pagenumber", page.getPageNo());
        params.addQueryStringParameter("pagesize", page.getPageSize());
    }

    /**
     * 团购详情
     *
     * @param group_id
     * @param callBack
     * @throws Throwable
     */
    public static void groupbuydetail(int group_id, Callback.CommonCallback<String> callBack) throws Throwable {
        // A lookup by group id only, sent as a GET with the id in the query string.
        ReqParams params = getReqParams("groupbuydetail");
        params.addQueryStringParameter("group_id", group_id);
        get(params, callBack);
    }

    /**
     * 我的订单
     *
     * @param member_id 用户id
     * @param state     订单状态
     * @param page      分页信息
     * @param callBack
     * @throws Throwable
     */
    public static void groupbuyorder(int member_id, int state, PageOne page, Callback.CommonCallback<String> callBack) throws Throwable {
        // The list is filtered by member and order state. Paging is appended after them, so the
        // query carries member_id, state, pagenumber and pagesize.
        ReqParams params = getReqParams("groupbuyorder");

        params.addQueryStringParameter("member_id", member_id);
        params.addQueryStringParameter("state", state);

        setPageParams(params, page);
        get(params, callBack);
    }

    /**
     * 订单详情
     *
     * @param group_id
     * @param member_id
     * @param store_id
     * @param order_id
     * @param callBack
     * @throws Throwable
     */
    public static void groupbuyContent(int group_id, int member_id, int store_id, int order_id, Callback.CommonCallback<String> callBack) throws Throwable {
        // The four ids together pick one order, and all go in the query string. None is checked
        // here, so a zero id is sent as it is.
        ReqParams params = getReqParams("groupbuyContent");
        params.addQueryStringParameter("group_id", group_id);
        params.addQueryStringParameter("order_id", order_id);
        params.addQueryStringParameter("member_id", member_id);
        params.addQueryStringParameter("store_id", store_id);
        get(params, callBack);
    }

    /**
     * 提交订单
     *
     * @param group_id
     * @param quantity  购买数量
     * @param member_id
     * @param member_name
     * @param mobile
     * @param callBack
     * @throws Throwable
     */
    public static void order(int group_id, int quantity, int member_id, String member_name, String mobile, Callback.CommonCallback<String> callBack) throws Throwable {
        // Creates an order, so the fields go in the body of a POST. Because the shared setup
        // allows no retries, a slow reply does not cause the order to be sent a second time.
        ReqParams params = getReqParams("order");
        params.addBodyParameter("group_id", group_id);
        params.addBodyParameter("quantity", quantity);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("member_name", member_name);
        params.addBodyParameter("mobile", mobile);
        Api.post(params, callBack);
    }

    /**
     * 再次付款
     *
     * @param order_sn     订单号
     * @param group_id
     * @param quantity
     * @param member_id
     * @param member_name
     * @param mobile
     * @param callBack
     * @throws Throwable
     */
    public static void repayment(String order_sn, int group_id, int quantity, int member_id, String member_name, String mobile, Callback.CommonCallback<String> callBack) throws Throwable {
        // Sends the same body fields as order, plus the order_sn of the existing order being paid
        // again. The action is repayment rather than order.
        ReqParams params = getReqParams("repayment");
        params.addBodyParameter("order_sn", order_sn);
        params.addBodyParameter("group_id", group_id);
        params.addBodyParameter("quantity", quantity);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("member_name", member_name);
        params.addBodyParameter("mobile", mobile);
        Api.post(params, callBack);
    }

    /**
     * 删除订单  团购
     */
    public static void rmorder(int group_id, int member_id, String mobile, String member_name, String order_sn, Callback.CommonCallback<String> callBack) throws Throwable {
        // The order to delete is named by order_sn, sent together with the group id and the
        // member's id, mobile and name, all in the POST body.
        ReqParams params = getReqParams("rmorder");
        params.addBodyParameter("group_id", group_id);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("member_name", member_name);
        params.addBodyParameter("order_sn", order_sn);
        Api.post(params, callBack);
    }

    // 提交支付
    // type: 1 微信, 2 支付宝
    public static void payment(int member_id, String member_name, String mobile, int type, String city, String order_sn, Callback.CommonCallback<String> callBack) throws Throwable {
        // Member, mobile, city and order number go in the query string, and the request is sent
        // with get.
        ReqParams params = getReqParams("payment");
        params.addQueryStringParameter("member_id", member_id);
        params.addQueryStringParameter("member_name", member_name);
        params.addQueryStringParameter("mobile", mobile);
         // Maps the numeric type to the name the server expects: 1 gives weixin and 2 gives
         // alipay. Any other value adds no type field at all.
         if (type == 1) {
        params.addBodyParameter("type", "weixin");
        } else if (type == 2) {
        params.addBodyParameter("type", "alipay");
        }
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("order_sn", order_sn);
        get(params, callBack);
    }
    // 提交支付（不带城市）
    // type: 1 微信, 2 支付宝
    public static void payment2(int member_id, String member_name, String mobile, int type, String order_sn, Callback.CommonCallback<String> callBack) throws Throwable {
        // Same as payment without the city field. It still calls the payment action.
        ReqParams params = getReqParams("payment");
        params.addQueryStringParameter("member_id", member_id);
        params.addQueryStringParameter("member_name", member_name);
        params.addQueryStringParameter("mobile", mobile);
         // Same mapping as in payment: 1 becomes weixin and 2 becomes alipay. Any other value
         // sends no type.
         if (type == 1) {
        params.addBodyParameter("type", "weixin");
        } else if (type == 2) {
        params.addBodyParameter("type", "alipay");
        }
        params.addQueryStringParameter("order_sn", order_sn);
        get(params, callBack);
    }

    //returnpayment?resultStatus=($resultStatus)&out_trade_no=($out_trade_no)
    public static void returnpayment(String resultStatus, String out_trade_no, Callback.CommonCallback<String> callBack) throws Throwable {
        // Passes the payment result status and trade number back to the server as query fields.
        // Both values go out unchanged, and no check is made on either.
        ReqParams params = getReqParams("returnpayment");
        params.addQueryStringParameter("resultStatus", resultStatus);
        params.addQueryStringParameter("out_trade_no", out_trade_no);
        get(params, callBack);
    }

    /**
     * 未消费退款申请
     *
     * @param order_sn        --订单号，以 order_id 字段提交
     * @param describe        --退款描述
     * @param alipay_order_sn --支付宝订单号
     * @param member_id       --用户id
     * @param member_name     --用户名
     * @param callBack
     * @throws Throwable
     */
    public static void orderrefund(String order_sn, String describe, String alipay_order_sn, int member_id, String member_name, Callback.CommonCallback<String> callBack) throws Throwable {
        // The order number is sent under the key order_id, not order_sn. Any change to the key
        // names has to keep this mapping.
        ReqParams params = getReqParams("orderrefund");
        params.addBodyParameter("order_id", order_sn);
        params.addBodyParameter("describe", describe);
        params.addBodyParameter("alipay_order_sn", alipay_order_sn);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("member_name", member_name);
        Api.post(params, callBack);
    }

    /**
     * 添加评论
     *
     * @param store_id      店铺id
     * @param store_name    店铺名
     * @param member_id     用户id
     * @param member_name   用户名
     * @param member_avatar 用户头像，以 user_photo 字段提交
     * @param person_cost   人均消费
     * @param comment       评论内容
     * @param amount_score
     * @param callback
     */
    public static void addRating(int store_id, String store_name, int member_id, String member_name, String member_avatar, String person_cost, String comment, int amount_score, Callback.CommonCallback<String> callback) {
        // The rating goes to the addcomment action, and every field is a body field of a POST.
        // store_id, member_id and amount_score are ints, while person_cost is passed as a string.
        Api.ReqParams params = getReqParams("addcomment");
        params.addBodyParameter("store_id", store_id);
        params.addBodyParameter("store_name", store_name);
        params.addBodyParameter("user_photo", member_avatar);
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("member_name", member_name);
        params.addBodyParameter("person_cost", person_cost);
        params.addBodyParameter("comment", comment);
        params.addBodyParameter("amount_score", amount_score);
        Api.post(params, callback);
    }

    /**
     * 获取店铺的所有评论
     *
     * @param store_id   店铺id
     * @param pagenumber
     * @param pagesize
     * @param callback
     * @throws Throwable
     */
    public static void getRatingList(int store_id, int pagenumber, int pagesize, Callback.CommonCallback<String> callback) throws Throwable {
        // Paging arrives as two ints rather than a PageOne, so setPageParams is not used. Each int
        // is turned into text by concatenation: page 2 becomes "2". store_id is added as a body
        // field, while the paging values go in the query string.
        Api.ReqParams params = getReqParams("allcomment");
        params.addBodyParameter("store_id", store_id + "");
        params.addQueryStringParameter("pagenumber", pagenumber + "");
        params.addQueryStringParameter("pagesize", pagesize + "");
        Api.get(params, callback);
    }

    /**
     * 省城码接口
     *
     * ?cityCode
     *
     */
    public static void cityCode(String city, Callback.CommonCallback<String> callBack) {
        // Only the city name is sent, as a query field on a GET.
        ReqParams params = getReqParams("cityCode");
        params.addQueryStringParameter("city", city);
        get(params, callBack);
    }
    /**
     * 分类接口
     *
     * ?category
     *
     */
    public static void category(String city, Callback.CommonCallback<String> callBack) {
        // Sends the same single city field as cityCode, but calls the category action.
        ReqParams params = getReqParams("category");
        params.addQueryStringParameter("city", city);
        get(params, callBack);
    }
    /**
     *
     * JSON数据(商铺+团购):
     homepage_storeclass?recommend=(recommend)&city=($city)&class_id=($class_id)&s_class_id=($s_class_id)&lng=($lng)&lat=($lat)&distance=($distance)&pagesize=($pagesize)&pagenumber=($pagenumber)
     字段说明：city(具体城市) class_id(分类id)  lng lat(对应经纬度)  distance(距离)  pagesize(每页显示量) pagenumber(第几页)

     */
    public static void homepage_storeclass(int recommend, String city, String class_id,String s_class_id,double lng,double lat,String distance,PageOne page, Callback.CommonCallback<String> callBack) throws Throwable {
        // recommend is an int, and lng and lat go out as doubles. class_id, s_class_id and
        // distance are strings passed through as given. Paging is added last through
        // setPageParams, so page must not be null.
        ReqParams params = getReqParams("homepage_storeclass");
        params.addQueryStringParameter("recommend", recommend);
        params.addQueryStringParameter("city", city);
        params.addQueryStringParameter("class_id", class_id);
        params.addQueryStringParameter("s_class_id", s_class_id);
        params.addQueryStringParameter("lng", lng);
        params.addQueryStringParameter("lat", lat);
        params.addQueryStringParameter("distance", distance);
        setPageParams(params, page);
        get(params, callBack);
    }

    /**
     *
     *  商铺页面
     * store?store_id=6
     * @param store_id
     * @param callBack
     */
    public static void store(int store_id, Callback.CommonCallback<String> callBack) {
        // A single store is fetched by its int id, given in the query string.
        ReqParams params = getReqParams("store");
        params.addQueryStringParameter("store_id", store_id);
        get(params, callBack);
    }
    /**
     * 搜索商铺
     *
     * ?searchstore?keyword=($keyword)&city=($city)&pagenumber=($pagenumber)&pagesize=($pagesize)
     *
     * @param keyword
     * @param city
     * @param page    分页信息
     * @param callBack
     * @throws Throwable
     */
    public static void searchstore(String keyword , String city, PageOne page, Callback.CommonCallback<String> callBack) throws Throwable {
        // keyword and city are sent unchecked, and the paging from page follows them in the query.
        ReqParams params = getReqParams("searchstore");
        params.addQueryStringParameter("keyword", keyword);
        params.addQueryStringParameter("city", city);
        setPageParams(params, page);
        get(params, callBack);
    }

    /**
     * S端登录：slogin?account=($account)&password=($password)
     *
     *  @param account    用户名
     *  @param password   密码
     *  @param callBack
     */
    public static void slogin(String account, String password, Callback.CommonCallback<String> callBack) {
        // Account and password go in the body of a POST rather than in the query string, so they
        // do not appear in the request address.
        ReqParams params = getReqParams("slogin");
        params.addBodyParameter("account", account);
        params.addBodyParameter("password", password);
        post(params, callBack);
    }

    /**
     * 团购列表
     Note： storegroupbuy?store_id=6&pagenumber=1&pagesize=10

     * @param store_id 店铺id
     * @param page     分页信息
     * @param callBack
     */
    public static void storegroupbuy(String store_id, PageOne page, Callback.CommonCallback<String> callBack) {
        // store_id is a String here, unlike the int ids in most other methods, and is added as
        // given.
        ReqParams params = getReqParams("storegroupbuy");
        params.addQueryStringParameter("store_id", store_id);
        setPageParams(params, page);
        get(params, callBack);
    }

    /**
     * 团购单列表
     Note：storeorder?store_id=6&group_id=7&pagenumber=1&pagesize=10&state=1

     *
     * @param store_id 店铺id
     * @param group_id
     * @param state
     * @param page     分页信息
     * @param callBack
     */
    public static void storeorder(String store_id, int group_id, int state, PageOne page, Callback.CommonCallback<String> callBack) {
        // Filters the store's orders by group and state and then pages them. store_id is again a
        // String, while group_id and state are ints.
        ReqParams params = getReqParams("storeorder");
        params.addQueryStringParameter("store_id", store_id);
        params.addQueryStringParameter("group_id", group_id);
        params.addQueryStringParameter("state", state);
        setPageParams(params, page);
        get(params, callBack);
    }






    /**
     团购消费码验证
     Note：orderContent?group_id=7&order_id=311&type=1&order_pwd=110&qrcode=1

     *
     * @param group_id
     * @param order_id  订单id
     * @param type
     * @param order_pwd   订单码，为空时不传
     * @param qrcode       qrcode，为空时不传
     * @param callBack
     */
    public static void orderContent(int group_id, int order_id,  int type,String order_pwd,String qrcode,Callback.CommonCallback<String> callBack) {
        // group_id, order_id and type are always sent. order_pwd and qrcode are optional, and
        // either, both or neither may be present.
        ReqParams params = getReqParams("orderContent");
        params.addQueryStringParameter("group_id", group_id);
        params.addQueryStringParameter("order_id", order_id);
        params.addQueryStringParameter("type", type);
        // TextUtils.isEmpty is true for both null and a zero-length string. In either case the
        // field is left out of the query entirely, so the server sees no field rather than a blank
        // one.
        if(!TextUtils.isEmpty(order_pwd)) {
            params.addQueryStringParameter("order_pwd", order_pwd);
        }
        if(!TextUtils.isEmpty(qrcode)) {
            params.addQueryStringParameter("qrcode", qrcode);
        }
        get(params, callBack);
    }





    /**
     团购单搜索
     Note：searchorder?order_out=1000&group_id=7&pagenumber=1&pagesize=10

     *
     * @param order_out  搜索词
     * @param group_id
     * @param page       分页信息
     * @param callBack
     */
    public static void searchorder(String order_out, int group_id,PageOne page, Callback.CommonCallback<String> callBack) {
        // The search term and group id go in the query string, followed by paging from page.
        ReqParams params = getReqParams("searchorder");
        params.addQueryStringParameter("order_out", order_out);
        params.addQueryStringParameter("group_id", group_id);
        setPageParams(params, page);
        get(params, callBack);
    }
    /**
     团购消费码验证
     Note：verify?order_pwd=(110)

     *
     * @param order_pwd 订单码
     * @param callBack
     */
    public static void verify(String order_pwd, Callback.CommonCallback<String> callBack) {
        // The code to check goes in the POST body of the verify action.
        ReqParams params = getReqParams("verify");
        params.addBodyParameter("order_pwd", order_pwd);
        post(params, callBack);
    }
    /**
     *   获取二维码的完整请求地址
     *   Note：order_pwd=110&order_sn
     * @param order_pwd 订单码
     * @param order_sn 订单号
     */
    public static String getqrcode(String order_pwd, String order_sn) {
        // No request is sent here, so the parameters are only assembled and then turned into an
        // address.
        ReqParams params = getReqParams("getqrcode");
        params.addQueryStringParameter("order_pwd", order_pwd);
        params.addQueryStringParameter("order_sn", order_sn);
        if (params != null) {
            // The token is taken from the params as they stand after order_pwd and order_sn are
            // added, and is then appended as the authToken query field.
            String authToken = AuthToken.getAuthToken(params);
            params.addQueryStringParameter("authToken", authToken);
        }
        // The method is fixed to GET before the full address is built from params and returned to
        // the caller.
        params.setMethod(HttpMethod.GET);
        return ProxyCallBack.getFullUrl(params);
    }


    /**
     * 优惠团、限时秒杀
     homepage_flashSales?recommend=(2)&member_id(111)&city=($city)

     * 字段说明：
     city(城市名称)   member_id(登陆用户id，为0时不传)
     @param recommend
     * @param city
     * @param member_id
     * @param callBack
     */
    public static void homepage_flashSales(int recommend, String city, int member_id, Callback.CommonCallback<String> callBack) throws Throwable {
        // recommend and city are always sent.
        ReqParams params = getReqParams("homepage_flashSales");
        params.addQueryStringParameter("recommend", recommend);
        params.addQueryStringParameter("city", city);
        // A member_id of 0 leaves the field out. For example, 0 sends only recommend and city,
        // while 111 adds member_id=111.
        if (member_id != 0) {
            params.addQueryStringParameter("member_id", member_id);
        }
        get(params, callBack);
    }
}

/*
 * Builds and sends the app's HTTP requests to one fixed server endpoint through the xUtils HTTP
 * client. Each public endpoint method gets a ReqParams from getReqParams, which names the
 * server-side route with two query parameters. The method then adds its own form fields to the
 * body and hands the params to post. post and get set the HTTP method on the params, then request
 * wraps the caller's callback in a ProxyCallBack. That wrapper logs each success or error with a
 * short random tag and the request's parameters, then forwards the event. Endpoint methods return
 * nothing, so results reach callers only through their callbacks.
 */
package com.torvevo.taiwanwang.cisapi;

import android.text.TextUtils;
import android.util.Log;

import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.listener.CallBack;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecruitApi {

    /**
     * Log tag used by i and e, which ProxyCallBack calls to log successes and errors.
     */
    public static final String TAG = RecruitApi.class.getSimpleName();
    public static final String username = "test";

    private static void i(String msg) {
        Log.i(TAG, msg);
    }

    private static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * The method is set on the params before request builds the ProxyCallBack, because getFullUrl
     * reads params.getMethod() to choose between query-string and body parameters for the log
     * line.
     */
    public static Callback.Cancelable get(RequestParams params, Callback.CommonCallback<String> callback) {
        params.setMethod(HttpMethod.GET);
        return request(HttpMethod.GET, params, callback);
    }

    /**
     * Every endpoint method in this class goes through here. Because POST is set first, the log
     * shows the body fields, not the c and a query parameters.
     */
    public static Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        params.setMethod(HttpMethod.POST);
        return request(HttpMethod.POST, params, callback);
    }

    /**
     * The ProxyCallBack is built from the same params, so logging runs before each event reaches
     * the caller. The xUtils Cancelable is returned so callers of get and post can abort, though
     * the endpoint methods below discard it.
     */
    private static Callback.Cancelable request(HttpMethod httpMethod, RequestParams params, Callback.CommonCallback<String> callback) {
        Callback.Cancelable cancelable = null;
        cancelable = x.http().request(httpMethod, params, new ProxyCallBack(callback, params));
        return cancelable;
    }

    /**
     * Any Throwable from getSync is caught and printed, so a failed request gives null instead of
     * an exception, and callers must treat null as failure.
     */
    private static String syncHttp(RequestParams params) {
        String result = null;
        try {
            result = x.http().getSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Base builder for the endpoints. The URL is fixed, retries are disabled with a count of 0,
     * the connect timeout is 1000 * 15 = 15000 ms, and cookies are off, so each call sends the
     * user only as a body field such as username. The route goes into the query string, so ("job",
     * "view") adds c=job and a=view.
     */
    private static ReqParams getReqParams(String controller, String action) {
        ReqParams reqParams = new ReqParams("http://203.0.113.10/tw/wap/index.php");
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(1000 * 15);
        reqParams.setUseCookie(false);
        reqParams.addQueryStringParameter("c", controller);
        reqParams.addQueryStringParameter("a", action);
        return reqParams;
    }

    /**
     * Same setup as the two-argument form, but the caller also picks the query keys. getJoblists
     * passes "c" and "acts", so its request carries c=job and acts=getJoblists with no a key.
     */
    private static ReqParams getReqParams(String changeC,String controller,String changeA,String action) {
        ReqParams reqParams = new ReqParams("http://203.0.113.10/tw/wap/index.php");
        reqParams.setMaxRetryCount(0);
        reqParams.setConnectTimeout(1000 * 15);
        reqParams.setUseCookie(false);
        reqParams.addQueryStringParameter(changeC, controller);
        reqParams.addQueryStringParameter(changeA, action);
        return reqParams;
    }

    /**
     * 人才服务
     *
     * @param callback
     */
    public static void getActlists(Callback.CommonCallback<String> callback) {
        // No body fields are added, so the route alone selects what the server returns.
        ReqParams reqParams = getReqParams("job", "getActlists");
        post(reqParams, callback);
    }

    //搜寻人才 查看简历
    public static void view(int id, String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("job", "view");
        // id is an int, so it goes through ReqParams' Object overload and is sent as text, e.g. 42
        // becomes "42".
        reqParams.addBodyParameter("id", id);
        // username is optional here and is left out when null or empty, unlike most methods below,
        // which always send it.
        if (!TextUtils.isEmpty(username)) {
            reqParams.addBodyParameter("username", username);
        }
        post(reqParams, callback);
    }

    //搜寻人才 查看已发
    public static void viewSent(String ids, String type, String username, Callback.CommonCallback<String> callback) {
        // Uses the same job/view route as view but sends ids and type instead of a single id, and
        // adds all three fields without checks.
        ReqParams reqParams = getReqParams("job", "view");
        reqParams.addBodyParameter("ids", ids);
        reqParams.addBodyParameter("type", type);
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //搜寻人才 查看已收
    public static void viewfav(String ids, String type, String username, Callback.CommonCallback<String> callback) {
        // Same route and field set as viewSent; only the values the caller passes differ.
        ReqParams reqParams = getReqParams("job", "view");
        reqParams.addBodyParameter("ids", ids);
        reqParams.addBodyParameter("type", type);
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //搜索简历
    public static void getResume(String username, String keyword, String minsalary,
                                 String maxsalary, String education, String workyear,
                                 String province, String city, String county,
                                 int page, Callback.CommonCallback<String> callback) {
        // username and page are always sent. The eight filter fields between them are added only
        // when non-empty, so blank filters are left out instead of being sent as empty strings.
        ReqParams reqParams = getReqParams("resume", "getResume");
        reqParams.addBodyParameter("username", username);
        //下面的数据非必填
        reqParams = pushNoIsEmpty(reqParams, "keyword", keyword);
        reqParams = pushNoIsEmpty(reqParams, "minsalary", minsalary);
        reqParams = pushNoIsEmpty(reqParams, "maxsalary", maxsalary);
        reqParams = pushNoIsEmpty(reqParams, "education", education);
        reqParams = pushNoIsEmpty(reqParams, "workyear", workyear);
        reqParams = pushNoIsEmpty(reqParams, "province", province);
        reqParams = pushNoIsEmpty(reqParams, "city", city);
        reqParams = pushNoIsEmpty(reqParams, "county", county);
        // page is an int and is sent as its text form through the Object overload.
        reqParams.addBodyParameter("page", page);
        post(reqParams, callback);
    }

    /**
     * Adds the field only when TextUtils.isEmpty is false, which excludes both null and "". It
     * changes and returns the same instance, so the reassignments in getResume work the same as
     * plain calls.
     */
    private static ReqParams pushNoIsEmpty(ReqParams params, String name, String nameparams) {
        if (!TextUtils.isEmpty(nameparams))
            params.addBodyParameter(name, nameparams);
        return params;
    }

    //搜索管理 搜索列表
    public static void searchlist(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("job", "searchlist");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //搜索管理 清空
    public static void searchdel(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("job", "searchdel");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //收藏列表
    public static void collect(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("member", "collect");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //查看记录
    public static void look_job(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("member", "look_job");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //获取消息列表
    public static void getMsglist(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("sysnews", "getMsglist");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    /**
     * username, id and choose are all sent as given, with no emptiness checks.
     */
    public static void setMsg(String username, String id, String choose, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("sysnews", "set");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("choose", choose);
        post(reqParams, callback);
    }

    //面板数据
    public static void dashboard(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("company", "dashboard");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //职位列表
    public static void getJoblist(String username, String type, String keyword, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("hr", "getJoblist");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("type", type);
        // keyword is left out when null or empty, while type is always sent.
        if (!TextUtils.isEmpty(keyword))
            reqParams.addBodyParameter("keyword", keyword);
        post(reqParams, callback);
    }

    //申请列表
    public static void getResumesHr(String username, String state, String keyword, int pages, String offer_state, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("hr", "getResumes");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("state", state);
        // pages is an int sent as text; state and offer_state are added without checks.
        reqParams.addBodyParameter("pages", pages);
        reqParams.addBodyParameter("offer_state", offer_state);
        post(reqParams, callback);
    }

    //公司信息
    public static void company_detail(String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("info", "company_detail");
        // The id argument goes out under the field name company_id.
        reqParams.addBodyParameter("company_id", id);
        post(reqParams, callback);
    }

    //获取填写条件
    public static void get_condition(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("company", "get_condition");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //发布职位
    public static void send_job(String username, String description, String job_post, String hy,
                                String email, String emailList, String name,
                                String duration, String days, String job_nature,
                                String relate_actid, String number, String exp,
                                String edu, String welfare, String minsalary,
                                String maxsalary, String location, String address, String id,
                                Callback.CommonCallback<String> callback) {
        // Every argument, id included, is added without an emptiness check, so empty values reach
        // the server as empty fields.
        ReqParams reqParams = getReqParams("company", "save");
        reqParams.addBodyParameter("username", username);//用户名
        reqParams.addBodyParameter("id", id);//修改的职位
        // Constant flag sent on every call, whatever the arguments are.
        reqParams.addBodyParameter("submitBtn", "1");

        reqParams.addBodyParameter("description", description);//职位描述
        reqParams.addBodyParameter("job_post", job_post);
        reqParams.addBodyParameter("hy", hy);//行业
        reqParams.addBodyParameter("email", email);//邮箱
        reqParams.addBodyParameter("emailList", emailList);//邮件列表
        // Fixed at "1" regardless of what email or emailList hold.
        reqParams.addBodyParameter("is_email", "1");//是否发送邮箱

        reqParams.addBodyParameter("name", name);//职位名称
        reqParams.addBodyParameter("duration", duration);//工作时段
        reqParams.addBodyParameter("days", days);//工作天数
        reqParams.addBodyParameter("job_nature", job_nature);//职务性质
        reqParams.addBodyParameter("relate_actid", relate_actid);//申请职务
        reqParams.addBodyParameter("number", number);//需求量
        reqParams.addBodyParameter("exp", exp);//工作年限
        reqParams.addBodyParameter("edu", edu);//学历
        reqParams.addBodyParameter("welfare", welfare);//福利
        reqParams.addBodyParameter("minsalary", minsalary);//最小薪资
        reqParams.addBodyParameter("maxsalary", maxsalary);//最大薪资

        reqParams.addBodyParameter("location", location);//省&市&地區
        reqParams.addBodyParameter("address", address);//工作地址

        // Both coordinates are hard-coded to "1" and not derived from location or address.
        reqParams.addBodyParameter("x", "1");//经度
        reqParams.addBodyParameter("y", "1");//纬度

        post(reqParams, callback);
    }

    //修改企业logo
    public static void uploadEnterpriseLogo(String username, File file, Callback.CommonCallback<String> callback) {
        // The file field is named avatar here, while uploadEnterprisePic uses image and the resume
        // uploads use file.
        ReqParams reqParams = getReqParams("info", "save_logo");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("avatar", file);
        post(reqParams, callback);
    }

    //修改企业风采
    public static void uploadEnterprisePic(String username, File file, Callback.CommonCallback<String> callback) {
        // Showcase pictures go under the field name image on the info/save_show route.
        ReqParams reqParams = getReqParams("info", "save_show");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("image", file);
        post(reqParams, callback);
    }

    //删除风采图片
    public static void deleteEnterprisePic(String username, String picId, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("info", "del_shows");
        reqParams.addBodyParameter("username", username);
        // The picture id is sent under the lowercase key picid.
        reqParams.addBodyParameter("picid", picId);
        post(reqParams, callback);
    }

    //获取企业基本信息（主界面）
    public static void mainEnterpriseShow(String username, Callback.CommonCallback<String> callback) {
        // Builds the same info/getdetail request as getdetail further down.
        ReqParams reqParams = getReqParams("info", "getdetail");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //保存公司信息
    public static void saveEnterpriseInfo(String username, String companyName, String type, String property,
                                          String size, String city, String address, String welfare,
                                          String companyDesc, String city_own, Callback.CommonCallback<String> callback) {
        // As in send_job, x and y are fixed at "1". The other fields, including city_own, are
        // added without checks.
        ReqParams reqParams = getReqParams("info", "save");
        reqParams.addBodyParameter("username", username);

        reqParams.addBodyParameter("companyName", companyName);
        reqParams.addBodyParameter("type", type);
        reqParams.addBodyParameter("property", property);
        reqParams.addBodyParameter("size", size);
        reqParams.addBodyParameter("address", address);
        reqParams.addBodyParameter("x", "1");
        reqParams.addBodyParameter("y", "1");
        reqParams.addBodyParameter("city", city);
        reqParams.addBodyParameter("welfare", welfare);
        reqParams.addBodyParameter("companyDesc", companyDesc);
        reqParams.addBodyParameter("city_own", city_own);

        post(reqParams, callback);
    }

    //获取简历编辑 条件
    public static void getEditResume(Callback.CommonCallback<String> callback) {
        // Only the route is sent, with no username or other field.
        ReqParams reqParams = getReqParams("editresume", "get_condition");
        post(reqParams, callback);
    }

    //上传头像
    public static void uploadHeadLogo(String username, File file, Callback.CommonCallback<String> callback) {
        // The image goes under the generic field name file.
        ReqParams reqParams = getReqParams("editresume", "saveAvatar");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("file", file);
        post(reqParams, callback);
    }

    //上传身份证
    public static void uploadZhengJian(String username, File file, Callback.CommonCallback<String> callback) {
        // Same fields as uploadHeadLogo; only the action string differs.
        ReqParams reqParams = getReqParams("editresume", "uploladIDcard");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("file", file);
        post(reqParams, callback);
    }

    //保存基本信息
    public static void saveBaseInfo(String username, String sex, String edu, String exp, String birthday,
                                    String birthplace, String nowplace, String phone_areacode, String phone,
                                    String email, String nowstatus, String idnumber, String idcard,
                                    String idcard_photo, Callback.CommonCallback<String> callback) {
        // Thirteen profile fields follow username, all added without checks. idcard_photo is a
        // String, not a File, so it is sent as plain form text.
        ReqParams reqParams = getReqParams("editresume", "saveInfo");
        reqParams.addBodyParameter("username", username);

        reqParams.addBodyParameter("sex", sex);
        reqParams.addBodyParameter("edu", edu);
        reqParams.addBodyParameter("exp", exp);
        reqParams.addBodyParameter("birthday", birthday);
        reqParams.addBodyParameter("birthplace", birthplace);
        reqParams.addBodyParameter("nowplace", nowplace);
        reqParams.addBodyParameter("phone_areacode", phone_areacode);
        reqParams.addBodyParameter("phone", phone);
        reqParams.addBodyParameter("email", email);
        reqParams.addBodyParameter("nowstatus", nowstatus);
        reqParams.addBodyParameter("idnumber", idnumber);
        reqParams.addBodyParameter("idcard", idcard);
        reqParams.addBodyParameter("idcard_photo", idcard_photo);

        post(reqParams, callback);
    }

    //保存工作经历
    public static void saveWork(String username, String name, String address, String sdate,
                                String edate, String title, String content, String id,
                                Callback.CommonCallback<String> callback) {
        // Every field, id included, is added without an emptiness check.
        ReqParams reqParams = getReqParams("editresume", "saveWork");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("name", name);
        reqParams.addBodyParameter("address", address);
        reqParams.addBodyParameter("sdate", sdate);
        reqParams.addBodyParameter("edate", edate);
        reqParams.addBodyParameter("title", title);
        reqParams.addBodyParameter("content", content);

        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    //保存教育经历
    public static void saveEduSingle(String username, String name, String sdate, String edate,
                                     String specialty, String education, String id,
                                     Callback.CommonCallback<String> callback) {
        // Same pattern as saveWork: a fixed field set, id added last, and no emptiness checks.
        ReqParams reqParams = getReqParams("editresume", "saveEduSingle");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("name", name);
        reqParams.addBodyParameter("sdate", sdate);
        reqParams.addBodyParameter("edate", edate);
        reqParams.addBodyParameter("specialty", specialty);
        reqParams.addBodyParameter("education", education);

        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    //保存意向
    public static void saveExpect(String username, String workType, String position,
                                  String city, String salary, Callback.CommonCallback<String> callback) {
        // workType, position, city and salary are always sent, even when empty.
        ReqParams reqParams = getReqParams("editresume", "saveExpect");
        reqParams.addBodyParameter("username", username);

        reqParams.addBodyParameter("workType", workType);
        reqParams.addBodyParameter("position", position);
        reqParams.addBodyParameter("city", city);
        reqParams.addBodyParameter("salary", salary);

        post(reqParams, callback);

    }

    //保存技能
    public static void saveSkills(String username, String name, String skill,
                                  Callback.CommonCallback<String> callback) {
        // name and skill are sent as given under username.
        ReqParams reqParams = getReqParams("editresume", "saveSkills");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("name", name);
        reqParams.addBodyParameter("skill", skill);

        post(reqParams, callback);
    }

    //公司介绍
    public static void getdetail(String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("info", "getdetail");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    //职位列表
    public static void getjobs_list(String company_id, int pages, Callback.CommonCallback<String> callback) {
        // company_id is a String and pages an int, which goes out as its text form.
        ReqParams reqParams = getReqParams("info", "jobs_list");
        reqParams.addBodyParameter("company_id", company_id);
        reqParams.addBodyParameter("pages", pages);
        post(reqParams, callback);
    }

    //职位删除 下架 重新发布
    public static void setJobstatus(String username, String id, int status, Callback.CommonCallback<String> callback) {
        // status is an int sent as text through the Object overload, e.g. 2 becomes "2".
        ReqParams reqParams = getReqParams("hr", "setJobstatus");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("status", status);
        post(reqParams, callback);
    }

    //职位收藏
    public static void setsq_job(String username, String browse, Callback.CommonCallback<String> callback) {
        // browse is the only value per call besides username.
        ReqParams reqParams = getReqParams("member", "sq_job");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("browse", browse);
        post(reqParams, callback);
    }

    /**
     * 主界面
     * @param callback
     */

    public static void getJoblists(String username, String keywords,String sector,String sortWays,String
            degree,String activity,String position,String location,String company,String experience,PageOne pageOne,Callback.CommonCallback<String> callback){
        // Uses the four-argument builder, so the action key is acts instead of a.
        ReqParams reqParams = getReqParams("c","job","acts","getJoblists");
        if(!TextUtils.isEmpty(username)){reqParams.addBodyParameter("username",username);}
        if(!TextUtils.isEmpty(keywords)){reqParams.addBodyParameter("keywords",keywords);}
        if(!TextUtils.isEmpty(sector)){reqParams.addBodyParameter("sector",sector);}

        // sortWays is the only filter here sent without an emptiness check.
        reqParams.addBodyParameter("sortWays",sortWays);
        if(!TextUtils.isEmpty(degree)){reqParams.addBodyParameter("degree",degree);}
        if(!TextUtils.isEmpty(activity)){reqParams.addBodyParameter("activity",activity);}
        if(!TextUtils.isEmpty(position)){reqParams.addBodyParameter("position",position);}
        if(!TextUtils.isEmpty(location)){reqParams.addBodyParameter("location",location);}
        if(!TextUtils.isEmpty(company)){reqParams.addBodyParameter("company",company);}
        if(!TextUtils.isEmpty(experience)){reqParams.addBodyParameter("experience",experience);}

        // pageOne must not be null, because its current page is read without a check. The number
        // goes out as text under page_num.
        reqParams.addBodyParameter("page_num",pageOne.getCurrentPage());
        // Page size is fixed at 10 and is not taken from pageOne.
        reqParams.addBodyParameter("page_size", 10);

        post(reqParams, callback);
    }

    //简历隐私设置
    public static void  privacy_set(String username,int status,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getReqParams( "member", "privacy_set");
        reqParams.addBodyParameter("username", username);
        // status is an int, sent as its text form.
        reqParams.addBodyParameter("status",status);
        post(reqParams, callback);
    }

    //简历信息
    public static void  resume(String username,Callback.CommonCallback<String> callback){
        // This overload sends only username. The five-argument overload below adds browse_id,
        // job_id and id on the same member/resume route.
        ReqParams reqParams = getReqParams("member", "resume");
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    public static void resume(String username,String browse_id,String job_id,String id,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getReqParams("member", "resume");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("browse_id", browse_id);
        reqParams.addBodyParameter("job_id", job_id);
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    //删除技能
    public static void deleteSkill(String username,String id,Callback.CommonCallback<String> callback){
        // Removes by id through the removeSkill action under username.
        ReqParams reqParams = getReqParams("editresume", "removeSkill");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("id", id);
        post(reqParams,callback);
    }

    //已过滤的简历,按条件过滤
    public static void offer_ajaxresume(String username,String ids,boolean is_mail,String content,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getReqParams("hr", "offer_ajaxresume");
        reqParams.addBodyParameter("username", username);
        // is_mail is a boolean, sent as "true" or "false" through the Object overload. content is
        // optional and left out when null or empty.
        reqParams.addBodyParameter("is_mail", is_mail);
        reqParams.addBodyParameter("ids", ids);
        if(!TextUtils.isEmpty(content))reqParams.addBodyParameter("content", content);
        post(reqParams, callback);
    }

    //简历转发
    public static void  hrchange(String username,String ids,String browse_id,Callback.CommonCallback<String> callback){
        // All three fields are added without checks.
        ReqParams reqParams = getReqParams("hr", "hrchange");
        reqParams.addBodyParameter("username",username);
        reqParams.addBodyParameter("browse_id",browse_id);
        reqParams.addBodyParameter("ids",ids);
        post(reqParams, callback);
    }

    //简历推荐
    public static void  invate_ajaxresume(String username,String ids,boolean is_mail,String content,String intertime,String linkinfors,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getReqParams("hr", "invate_ajaxresume");
        reqParams.addBodyParameter("username", username);
        // Same optional-content rule as offer_ajaxresume; intertime and linkinfors are always
        // added.
        reqParams.addBodyParameter("is_mail", is_mail);
        reqParams.addBodyParameter("ids", ids);
        if(!TextUtils.isEmpty(content))reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("intertime",intertime);
        reqParams.addBodyParameter("linkinfors",linkinfors);
        post(reqParams,callback);
    }

    public static void saveUserName(String username,String name,String desc,Callback.CommonCallback<String> callback){
        // name and desc are sent as given.
        ReqParams reqParams = getReqParams("editresume", "saveName");
        reqParams.addBodyParameter("username", username);
        reqParams.addBodyParameter("name",name);
        reqParams.addBodyParameter("desc", desc);
        post(reqParams,callback);
    }
    public static void getJobdetail(String jid,String username,Callback.CommonCallback<String> callback){
        // The job id goes out under the key jid.
        ReqParams reqParams = getReqParams("company", "get_jobdetail");
        reqParams.addBodyParameter("jid", jid);
        reqParams.addBodyParameter("username", username);
        post(reqParams, callback);
    }

    /**
     * Wraps the caller's callback. Each event runs CallBack's own handler first and is then
     * forwarded, so the base class acts before the caller sees the event. A null callback is
     * allowed, since every forward checks for it.
     */
    static class ProxyCallBack extends CallBack<String> {
        /**
         * Label used in log lines. It keeps this placeholder when the constructor gets null
         * params.
         */
        private String uri = "#empty_uri#";
        private Callback.CommonCallback<String> callback;

        public ProxyCallBack(Callback.CommonCallback<String> callback, RequestParams params) {
            this.callback = callback;
            if (params != null) {
                // A UUID string is 36 characters, so Math.min keeps the first 6. The prefix helps
                // tell apart the log lines of requests that run at the same time.
                UUID uuid = UUID.randomUUID();
                String s = uuid.toString();
                String randomId = s.substring(0, Math.min(s.length(), 6));

                // Two spaces separate the random tag from the URL in the log output.
                this.uri = randomId + "  " + getFullUrl(params);
            }
        }

        /**
         * Picks the parameter list by HTTP method, so get and post must set it first. Each pair
         * becomes name=value and pairs are joined with &. For example, body params username=u and
         * page=2 give username=u&page=2, appended directly after params.getUri().
         */
        private static String getFullUrl(RequestParams params) {
            StringBuilder paramsSb = new StringBuilder();
            // Returned unchanged when params is null.
            String fullUri = "";
            if (params != null) {
                List<KeyValue> paramsList;
                if (params.getMethod() == HttpMethod.GET) {
                    paramsList = params.getQueryStringParams();
                } else {
                    paramsList = params.getBodyParams();
                }
                if (paramsList != null && paramsList.size() > 0) {
                    for (int i = 0; i < paramsList.size(); i++) {
                        KeyValue keyValue = paramsList.get(i);
                        String name = keyValue.key;
                        String value = keyValue.getValueStr();
                        paramsSb.append(name).append("=").append(value).append("&");
                    }
                    // Runs only when the list had entries, so there is always one trailing & to
                    // remove.
                    paramsSb.deleteCharAt(paramsSb.length() - 1);

                }
                // For an empty or null list, paramsSb is empty and the result is just the URI.
                fullUri = params.getUri() + paramsSb;
            }
            return fullUri;
        }

        /**
         * Logs the tag, the URL and the whole response body at info level, then forwards the
         * result.
         */
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            RecruitApi.i("onSuccess " + this.uri + "\n" + result);

            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        /**
         * The log line holds only the tag and URL. The exception goes to stderr through
         * printStackTrace, then the caller's onError runs. ex is used without a null check.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            RecruitApi.e("onError " + this.uri + "\n");
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex, isOnCallback);
            }
        }

        /**
         * Forwarded without logging.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            super.onCancelled(cex);
            if (callback != null) {
                callback.onCancelled(cex);
            }
        }

        /**
         * Forwarded without logging, after the base handler runs.
         */
        @Override
        public void onFinished() {
            super.onFinished();
            if (callback != null) {
                callback.onFinished();
            }
        }

        /**
         * Progress events are forwarded only when the caller's callback also implements
         * ProgressCallback, so a plain CommonCallback never sees them.
         */
        @Override
        public void onWaiting() {
            super.onWaiting();
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onWaiting();
            }
        }

        /**
         * Same ProgressCallback check as onWaiting.
         */
        @Override
        public void onStarted() {
            super.onStarted();
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onStarted();
            }
        }

        /**
         * total and current are passed through unchanged, after the same ProgressCallback check.
         */
        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            super.onLoading(total, current, isDownloading);
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onLoading(total, current, isDownloading);
            }
        }
    }

    /**
     * Adds Object-typed overloads so endpoint methods can pass int and boolean values directly.
     * Both getReqParams builders return this type.
     */
    public static class ReqParams extends RequestParams {
        public ReqParams(String uri) {
            super(uri);
        }

        /**
         * String.valueOf turns 15 into "15", true into "true" and a null object into the text
         * "null", and the String-valued overload then stores the result.
         */
        public void addBodyParameter(String name, Object value) {
            this.addBodyParameter(name, String.valueOf(value));
        }

        /**
         * Same conversion as addBodyParameter, but for query-string values.
         */
        public void addQueryStringParameter(String name, Object value) {
            this.addQueryStringParameter(name, String.valueOf(value));
        }
    }
}

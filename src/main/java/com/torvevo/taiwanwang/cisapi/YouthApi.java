/*
 * Builds form requests for the app's circle, Q&A, topic, personal-center, album, message and
 * school or base screens, and sends them all to one back-end script. Each public endpoint method
 * gets a preset ReqParams from getReqParams, with its route in the "s" query field. It adds that
 * endpoint's body fields, often stamps the stored user name through setUserInfoId or
 * setUserNameInfoId, and then calls post. post and get set the HTTP method before request wraps
 * the caller's callback in ProxyCallBack. ProxyCallBack logs each outcome with a short random id
 * and the full URL with parameters, then forwards it. No state is kept between calls; the only
 * shared state read is the User singleton, at build time.
 */
package com.torvevo.taiwanwang.cisapi;

import android.util.Log;

import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.PageOne;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Only static members, so callers use the methods directly and never create an instance. Every
 * method returns at once and delivers its result later through the callback.
 */
public class YouthApi {
    /**
     * The log tag comes from RecruitApi's simple name, not this class's, so when filtering logcat,
     * look for this class's lines under that tag.
     */
    public static final String TAG = RecruitApi.class.getSimpleName();

    /**
     * Info-level logging under TAG; ProxyCallBack.onSuccess uses it to print the tagged URL and
     * the raw response body.
     */
    private static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Error-level logging under TAG; ProxyCallBack.onError uses it to mark which request failed
     * before the stack trace is printed.
     */
    private static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * get of request
     *
     * @param params
     * @param callback
     */
    public static Callback.Cancelable get(RequestParams params,
                                          Callback.CommonCallback<String> callback) {
        // The method must be stored on params before request runs, because request builds
        // ProxyCallBack at once and getFullUrl reads params.getMethod() to decide whether to log
        // the query fields or the body fields.
        params.setMethod(HttpMethod.GET);
        return request(HttpMethod.GET, params, callback);
    }

    /**
     * post of request
     *
     * @param params
     * @param callback
     */
    public static Callback.Cancelable post(RequestParams params,
                                           Callback.CommonCallback<String> callback) {
        // Every endpoint in this class goes through here. ProxyCallBack therefore always logs the
        // body fields that the endpoint methods add, and never the "s" route field, which sits in
        // the query string.
        params.setMethod(HttpMethod.POST);
        return request(HttpMethod.POST, params, callback);
    }

    /**
     * The ProxyCallBack is built here, so the logged URL is a snapshot of params at dispatch time;
     * fields added after this call would not show in the log. The endpoint methods drop the
     * returned Cancelable, so only code that calls get or post directly can cancel a request.
     */
    private static Callback.Cancelable request(HttpMethod httpMethod,
                                               RequestParams params, Callback.CommonCallback<String> callback) {
        return x.http().request(httpMethod, params, new ProxyCallBack(callback, params));
    }

    /**
     * Reads the signed-in user's name from the User singleton at the moment the request is built
     * and sends it as the "name" body field. A change of user after this point does not affect a
     * request already built.
     */
    protected static void setUserInfoId(ReqParams params) {
        params.addBodyParameter("name", User.getInstance().getUserYounthName());
    }

    /**
     * Same stored user name, but under the "username" key. It is used where "name" already carries
     * something else: the circle name in createQuanZi, the viewed user in usercenterAlbum, the
     * group name in the group methods.
     */
    protected static void setUserNameInfoId(ReqParams params) {
        params.addBodyParameter("username", User.getInstance().getUserYounthName());
    }

    /**
     * Every endpoint starts here: all requests share one script URL and differ only in the route
     * string s. Each call returns a new ReqParams, so no settings or fields leak from one request
     * into the next.
     */
    private static ReqParams getReqParams(String s) {
        ReqParams params = new ReqParams("http://203.0.113.10/twjhxt/app.php");
        // With zero retries, a timeout or network failure goes straight to onError. This matters
        // for creates, comments and messages, which would otherwise risk being posted twice.
        params.setMaxRetryCount(0);
        // The connect timeout is in milliseconds: 15 * 1000 = 15000, so fifteen seconds to open
        // the connection.
        params.setConnectTimeout(15 * 1000);
        // Cookies are off, so the server only learns who the user is from the name or username
        // body fields that the endpoint methods add.
        params.setUseCookie(false);
        // The route travels in the query string even for POST, so the body holds only the
        // endpoint's own fields.
        params.addQueryStringParameter("s", s);
        return params;
    }

    /**
     * 圈子首页
     * @param uid
     * @param callback
     */
    public static void circleIndex(String uid, Callback.CommonCallback<String> callback) {
        // Identifies the user only through the stored user name that setUserInfoId adds, then
        // posts with no other fields.
        ReqParams reqParams = getReqParams("/Circle/index");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /***
     * 圈子创建圈子的图片上传
     */
    public static void upLoadQuanZiPic(File file, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Upload/upload");
        // Multipart must be on so the File part below is sent as a file upload rather than as a
        // text field.
        reqParams.setMultipart(true);
        // The single image goes under the "image" part with a JPEG content type and a fixed file
        // name, whatever the real file's name or format.
        reqParams.addBodyParameter("image", file, "image/jpeg", "aa.jpg");
        post(reqParams, callback);
    }

    /**
     * 圈子类型
     * @param callback
     */
    public static void quanType(Callback.CommonCallback<String> callback) {
        // Sends only the route; the reply is the list of circle types whose values createQuanZi
        // and circleManagequan send as "type".
        ReqParams reqParams = getReqParams("/Circle/quantype");
        post(reqParams, callback);
    }

    /**
     * 创建圈子
     * @param uid
     * @param name
     * @param descripe
     * @param type
     * @param join
     * @param tips
     * @param icon
     * @param callback
     */
    public static void createQuanZi(String uid, String name, String descripe, String type, int join, String tips, String icon, Callback.CommonCallback<String> callback) {
        // Creator identity goes under "username" through setUserNameInfoId, because "name" in this
        // request holds the new circle's name.
        ReqParams reqParams = getReqParams("/Circle/create");
        setUserNameInfoId(reqParams);//创建圈子的时候要使用
        reqParams.addBodyParameter("name", name);
        reqParams.addBodyParameter("descripe", descripe);
        reqParams.addBodyParameter("type", type);//圈子类型
        // join is an int, so it binds to ReqParams' Object overload and is sent as text; for
        // example 2 becomes "2".
        reqParams.addBodyParameter("join", join);//加入圈子0 直接申请  1.需要审核，2 需要验证的问题码
        reqParams.addBodyParameter("tips", tips);//申请的问题
        reqParams.addBodyParameter("icon", icon);//圈子的图像
        post(reqParams, callback);
    }

    //圈子--我加入的圈子
    public static void circleInfo(String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Circle/circleinfo");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    //圈子--管理已发布的圈子
    public static void circleManagequan(String id, String name, String desc, String type, int join, String joindesc, String icon, Callback.CommonCallback<String> callback) {
        // No user field is added; the circle is chosen only by id. The field names differ from
        // createQuanZi ("desc" and "joindesc" rather than "descripe" and "tips"), so the two must
        // not be swapped.
        ReqParams reqParams = getReqParams("/Circle/managequan");
        reqParams.addBodyParameter("id", id);//圈子id
        reqParams.addBodyParameter("name", name);//圈子名称
        reqParams.addBodyParameter("desc", desc);//简介
        reqParams.addBodyParameter("type", type);//圈子类型
        // Same int-to-text conversion as in createQuanZi: join 1 is sent as "1".
        reqParams.addBodyParameter("join", join);//加入圈子0 直接申请  1.需要审核，2 需要验证的问题码
        reqParams.addBodyParameter("joindesc", joindesc);//申请的问题
        reqParams.addBodyParameter("icon", icon);//圈子的图像
        post(reqParams, callback);
    }

    //圈子--管理已发布的圈子--圈成员
    public static void circleuser(String id, String uid, Callback.CommonCallback<String> callback) {
        // Sends the circle id together with the stored user name under "name".
        ReqParams reqParams = getReqParams("/Circle/circleuser");
        reqParams.addBodyParameter("id", id);//圈子id
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    //圈子--管理已发布的圈子--圈成员--删除用户
    public static void userdelete(String id, Callback.CommonCallback<String> callback) {
        // Sends a single id and no circle id or user field.
        ReqParams reqParams = getReqParams("/Circle/userdelete");
        reqParams.addBodyParameter("id", id);//用户uid
        post(reqParams, callback);
    }

    //圈子--管理已发布的圈子--圈成员--帖子管理
    public static void circletiezi(String qid, String uid, Callback.CommonCallback<String> callback) {
        // The circle is sent under the "qid" key, unlike circleuser, which uses "id".
        ReqParams reqParams = getReqParams("/Circle/circletiezi");
        reqParams.addBodyParameter("qid", qid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    //圈子--管理已发布的圈子--圈成员--帖子管理--帖子删除
    public static void tiezidelete(String id, Callback.CommonCallback<String> callback) {
        // Only the post id is sent; no user field is attached.
        ReqParams reqParams = getReqParams("/Circle/tiezidelete");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }


    /**
     * 问答首页
     * @param callback
     */
    public static void wenDaIndex(PageOne pageOne, Callback.CommonCallback<String> callback) {
        // The page number is read from pageOne when the request is built, so the caller must
        // advance pageOne before calling again. A null pageOne throws NullPointerException before
        // any request is sent.
        ReqParams reqParams = getReqParams("/Question/index");
        reqParams.addBodyParameter("page", pageOne.getCurrentPage());
        post(reqParams, callback);
    }

    /**
     * 问答详情
     * @param id
     * @param callback
     */
    public static void detail(String id, Callback.CommonCallback<String> callback) {
        // Builds exactly the same request as questionDetail: same route and same single "id"
        // field.
        ReqParams reqParams = getReqParams("/Question/detail");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 问题--爱答列表 人气列表 答题榜列表 达人列表
     * @param type
     * @param callback
     */
    public static void questionindex(String type, Callback.CommonCallback<String> callback) {
        // type alone selects which of the server's question lists comes back.
        ReqParams reqParams = getReqParams("/Question/questionindex");
        reqParams.addBodyParameter("type", type);
        post(reqParams, callback);
    }

    /**
     * 问题--问题详情
     * @param id
     * @param uid
     * @param callback
     */
    public static void questiondetail(String id, String uid, Callback.CommonCallback<String> callback) {
        // Adds the stored user name next to the question id.
        ReqParams reqParams = getReqParams("/Question/questiondetail");
        reqParams.addBodyParameter("id", id);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 问题--问题详情--回答评论列表
     * @param id
     * @param callback
     */
    public static void listcomment(String id, Callback.CommonCallback<String> callback) {
        // Only the question id is sent; no user field.
        ReqParams reqParams = getReqParams("/Question/listcomment");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 话题
     * @param callback
     */
    public static void topicIndex(Callback.CommonCallback<String> callback) {
        // Sends only the route.
        ReqParams reqParams = getReqParams("/Topic/index");
        post(reqParams, callback);
    }

    //话题--个人中心--个人话题
    public static void usercenterTopic(String name, Callback.CommonCallback<String> callback) {
        // Sends the signed-in user's stored name. TAusercenterTopic hits the same route with a
        // caller-given name, to list another user's topics.
        ReqParams reqParams = getReqParams("/Usercenter/topic");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    //话题--个人中心--个人话题
    public static void TAusercenterTopic(String name, Callback.CommonCallback<String> callback) {
        // Unlike usercenterTopic, the name argument is sent as given, so this fetches the named
        // user's topics rather than the signed-in user's.
        ReqParams reqParams = getReqParams("/Usercenter/topic");
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 话题详情
     * @param id
     * @param callback
     */
    public static void topicTopic(String id, Callback.CommonCallback<String> callback) {
        // Topic detail lookup by id only.
        ReqParams reqParams = getReqParams("/Topic/topic");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 话题详情--回答评论列表
     * @param id
     * @param callback
     */
    public static void topicListcomment(String id, Callback.CommonCallback<String> callback) {
        // Topic comment list by id only.
        ReqParams reqParams = getReqParams("/Topic/listcomment");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    public static void topicAddComment(String id, String content, String uid, Callback.CommonCallback<String> callback) {
        // The commenter is always the stored user name added by setUserInfoId.
        ReqParams reqParams = getReqParams("/Topic/addcomment");
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void questioncomment(String id, String content, String uid, Callback.CommonCallback<String> callback) {
        // Same field shape as topicAddComment, sent to the question route.
        ReqParams reqParams = getReqParams("/Question/questioncomment");
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void answercomment(String id, String qid, String content, String uid, Callback.CommonCallback<String> callback) {
        // id and qid are sent as two separate fields, so callers must pass both.
        ReqParams reqParams = getReqParams("/Question/answercomment");
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("qid", qid);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }


    public static void questiondetailgz(String id, String uid, Callback.CommonCallback<String> callback) {
        // Same fields as questiondetail: question id plus the stored user name.
        ReqParams reqParams = getReqParams("/Question/questiondetailgz");
        reqParams.addBodyParameter("id", id);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void question_qxgz(String id, String name, Callback.CommonCallback<String> callback) {
        // The user field is added before id here; field order only affects the order of pairs in
        // the ProxyCallBack log line.
        ReqParams reqParams = getReqParams("/Question/qxgz");
        setUserInfoId(reqParams);
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    public static void topicjoin(String id, String content, String uid, Callback.CommonCallback<String> callback) {
        // Sends the topic id, the content and the stored user name.
        ReqParams reqParams = getReqParams("/Topic/topicjoin");
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 首页
     * @param callback
     */
    public static void sIndexindex(Page page, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Index/index");
        // Like wenDaIndex, this reads the current page from a Page object at build time; a null
        // page throws before sending.
        reqParams.addBodyParameter("page", page.getCurrentPage());
        post(reqParams, callback);
    }

    public static void usercenterMyfans(String name, Callback.CommonCallback<String> callback) {
        // The name argument is sent directly, so it can query any user's fans; there is no
        // setUserInfoId call.
        ReqParams reqParams = getReqParams("/Usercenter/myfans");
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 发布帖子
     * @param qid         所属圈子id（如果有所属圈子）
     * @param title       标题
     * @param content     内容
     * @param vote_type   投票 1=单选  2=多选
     * @param votetime    投票时间，1天、3天、7天
     * @param votetitle   投票标题
     * @param vote_option 选项
     * @param synch       是否立即同步给圈子 0=否，1=是
     * @param uid         发布人
     * @param callback
     */
    public static void indexTieZi(String qid, String title, String content, String vote_type, String votetime, String votetitle,
                                  String vote_option, String synch, String uid, Callback.CommonCallback<String> callback) {
        // Every argument is a String and is sent exactly as passed; the poster is always the
        // stored user name added below, not a caller-supplied value.
        ReqParams reqParams = getReqParams("/Index/tiezi");
        reqParams.addBodyParameter("qid", qid);
        reqParams.addBodyParameter("title", title);
        reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("vote_type", vote_type);
        reqParams.addBodyParameter("votetime", votetime);
        reqParams.addBodyParameter("votetitle", votetitle);
        reqParams.addBodyParameter("vote_option", vote_option);
        reqParams.addBodyParameter("synch", synch);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 问答详情
     * @param id
     * @param callback
     */
    public static void questionDetail(String id, Callback.CommonCallback<String> callback) {
        // Same route and field as detail; either method yields an identical request.
        ReqParams reqParams = getReqParams("/Question/detail");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 发起提问
     * @param title   问题标题
     * @param content 问题描述
     * @param type
     * @param uid
     * @param callback
     */
    public static void indexQuestions(String title, String content, String type, String uid, Callback.CommonCallback<String> callback) {
        // Sends the question title, content and type, plus the stored user name as the asker.
        ReqParams reqParams = getReqParams("/Index/questions");
        reqParams.addBodyParameter("title", title);
        reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("type", type);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void circleTiezicomment(String tid, String content, String aid, String uid, Callback.CommonCallback<String> callback) {
        // Sends the post id as "tid" and aid as its own field, alongside the content and the
        // stored user name.
        ReqParams reqParams = getReqParams("/Circle/tiezicomment");
        reqParams.addBodyParameter("tid", tid);
        reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("aid", aid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 发现圈--话题--话题发布--发布按钮
     * @param content   内容
     * @param province  省/自治区
     * @param city      城市
     * @param imgurl    图片
     * @param videoid   视屏id
     * @param at        区分标签
     * @param topicid   话题id
     * @param callback
     */
    public static void indexRelease(String content, String province, String city, String imgurl, String videoid, String at, String topicid, String name, Callback.CommonCallback<String> callback) {
        // Only string fields are posted, no file parts, so this is a plain form post. The image
        // URL and video id go as text, and the author is always the stored user name.
        ReqParams reqParams = getReqParams("/Index/release");
        reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("province", province);
        reqParams.addBodyParameter("city", city);
        reqParams.addBodyParameter("imgurl", imgurl);
        reqParams.addBodyParameter("videoid", videoid);
        reqParams.addBodyParameter("at", at);
        reqParams.addBodyParameter("topicid", topicid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 记日记
     * @param content
     * @param title
     * @param province
     * @param city
     * @param imgurl
     * @param videoid
     * @param callback
     */
    public static void indexLongjoural(String content, String title, String province, String city, String imgurl, String videoid, String name, Callback.CommonCallback<String> callback) {
        // Same fields as indexRelease plus title, minus "at" and "topicid"; again the author comes
        // from the stored user name.
        ReqParams reqParams = getReqParams("/Index/longjoural");
        reqParams.addBodyParameter("content", content);
        reqParams.addBodyParameter("title", title);
        reqParams.addBodyParameter("province", province);
        reqParams.addBodyParameter("city", city);
        reqParams.addBodyParameter("imgurl", imgurl);
        reqParams.addBodyParameter("videoid", videoid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 视频上传
     *
     * @param file
     * @param callback
     */
    public static void IndexVideo(File file, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Index/video");
        // Multipart must be on so the File below is sent as an upload part.
        reqParams.setMultipart(true);
        // A new random UUID per call gives each upload a distinct name, in the form uuid-string
        // plus ".mp4", whatever the source file is called.
        UUID uuid = UUID.randomUUID();
        String uuidStr = uuid.toString();
        String fileNames = uuidStr + ".mp4";
        // The video goes under the "file" part, unlike the "image" part used by upLoadQuanZiPic.
        reqParams.addBodyParameter("file", file, "video/quicktime", fileNames);
        post(reqParams, callback);
    }

    /**
     * 话题--去到话题发布
     *
     * @param files
     * @param callback
     */
    public static void uploadUpload(List<File> files, Callback.CommonCallback<String> callback) {
        // Posts to the same upload route as upLoadQuanZiPic, but with any number of files in one
        // request.
        ReqParams reqParams = getReqParams("/Upload/upload");
        // Every file is added under the same "file[]" key, so the server gets them as one array in
        // list order. An empty list sends a multipart request with no file parts.
        for (int i = 0; i < files.size(); i++) {
            UUID uuid = UUID.randomUUID();
            String uuidStr = uuid.toString();
            // Each file gets its own random UUID name ending in ".png", so two files in one
            // request never share a name.
            String fileNames = uuidStr + ".png";
            // Logs each generated name at error level under the literal tag "TAG", not this
            // class's TAG constant.
            Log.e("TAG", fileNames);
            reqParams.addBodyParameter("file[]", files.get(i), "image/jepg", fileNames);
        }
        // Setting multipart after the loop is enough, because it is just a flag read when the
        // request is sent.
        reqParams.setMultipart(true);
        post(reqParams, callback);
    }


    /**
     * 发现圈--话题--话题发布--@板块
     * @param callback
     */
    public static void indexAT(Callback.CommonCallback<String> callback) {
        // Sends only the stored user name.
        ReqParams reqParams = getReqParams("/Index/at");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }


    /**
     * 发布页面热词搜索
     * @param title   标题
     * @param callback
     */
    public static void indexTopic(String title, Callback.CommonCallback<String> callback) {
        // Sends the title as the search term.
        ReqParams reqParams = getReqParams("/Index/topic");
        reqParams.addBodyParameter("title", title);
        post(reqParams, callback);
    }

    /**
     * 个人中心--相册列表
     * @param callback
     */
    public static void AlbumIndex(Callback.CommonCallback<String> callback) {
        // Lists the albums of the stored user only.
        ReqParams reqParams = getReqParams("/Album/index");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人资料---创建相册
     * @param albumname      相册名称
     * @param permission_type 权限类型
     * @param authlist       点赞权限用户
     * @param callback
     */
    public static void AlbumCreateAlbum(String albumname, String permission_type, String authlist, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Album/createAlbum");
        // The album name goes under "album_name", not "name", which setUserInfoId fills with the
        // owner's stored user name.
        reqParams.addBodyParameter("album_name", albumname);
        reqParams.addBodyParameter("permission_type", permission_type);
        reqParams.addBodyParameter("authlist", authlist);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--相册--具体的某一个相册详情
     * @param aid
     * @param callback
     */
    public static void UsercenterAlbumdetail(String aid, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/albumdetail");
        // The stored user name is added before aid; the order matters only for the log line.
        setUserInfoId(reqParams);
        reqParams.addBodyParameter("aid", aid);
        post(reqParams, callback);
    }

    /**
     * 个人资料--个人中心--相册--添加图片
     * @param aid      相册id
     * @param imageurl 图片url
     * @param callback
     */
    public static void albumAdd(String aid, String imageurl, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Album/add");
        // The album id is sent under the key "id", even though the argument is named aid.
        reqParams.addBodyParameter("id", aid);
        reqParams.addBodyParameter("imageurl", imageurl);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--个人相册--相册删除
     * @param id
     * @param callback
     */
    public static void albumDelete(String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Album/delete");
        // Only the album id is sent; no user field.
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 个人中心--相册--相册修改
     * @param id
     * @param name
     * @param callback
     */
    public static void albumUpdate(String id, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Album/update");
        reqParams.addBodyParameter("id", id);
        // Here "name" carries the new album name, so no user name is added; adding one with
        // setUserInfoId would send a second "name" field.
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 留言
     * @param name     被留言用户
     * @param callback
     */
    public static void userCenterLiuYan(String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/liuyan");
        // name is whoever's message board is being read; the caller picks it.
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 个人中心--留言--留言回复
     * @param id
     * @param content
     * @param rootid
     * @param callback
     */
    public static void usercenterLiuyanComment(String id, String content, String rootid, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/liuyancomment");
        // Sends the message id, the content and rootid alongside the stored user name as the
        // replier.
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        reqParams.addBodyParameter("rootid", rootid);
        post(reqParams, callback);
    }

    /**
     * 他人留言--留言回复
     * @param uid
     * @param content
     * @param name
     * @param callback
     */
    public static void TausercenterLiuyanComment(String uid, String content, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/liuyancomment");
        // Same route as usercenterLiuyanComment but with "uid" instead of "id" and "rootid"; the
        // name argument is not sent, and the sender is the stored user name.
        reqParams.addBodyParameter("uid", uid);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--留言--留言删除
     * @param rootid    留言rootid
     * @param callback
     */
    public static void usercenterLiuyanDelete(String rootid, String type, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/liuyandelete");
        // Both rootid and type are sent as given; there is no user field.
        reqParams.addBodyParameter("rootid", rootid);
        reqParams.addBodyParameter("type", type);
        post(reqParams, callback);
    }

    /**
     * 个人中心--已回复问题
     * @param callback
     */
    public static void usercenterAnswer(Callback.CommonCallback<String> callback) {
        // Answers by the signed-in user; taUsercenterAnswer hits the same route with a given name.
        ReqParams reqParams = getReqParams("/Usercenter/answer");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void taUsercenterAnswer(String name, Callback.CommonCallback<String> callback) {
        // Sends the caller's name instead of the stored user name, to read another user's answers.
        ReqParams reqParams = getReqParams("/Usercenter/answer");
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 个人中心--问答--我发布的提问
     * @param callback
     */
    public static void usercenterQuestion(Callback.CommonCallback<String> callback) {
        // Questions by the signed-in user; taUsercenterQuestion uses the same route with a given
        // name.
        ReqParams reqParams = getReqParams("/Usercenter/question");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void taUsercenterQuestion(String name, Callback.CommonCallback<String> callback) {
        // Caller-supplied name in place of the stored user name.
        ReqParams reqParams = getReqParams("/Usercenter/question");
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 个人中心--问答--关注多少问题
     * @param callback
     */
    public static void usercenterGZquestion(Callback.CommonCallback<String> callback) {
        // Sends only the stored user name.
        ReqParams reqParams = getReqParams("/Usercenter/gzquestion");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--问答--已回复问题--某个问题回复详情
     * @param id       问题id
     * @param callback
     */
    public static void usercenterAnswerdetail(String id, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/answerdetail");
        // The question id goes with the stored user name; the name argument is not used to build
        // the request.
        reqParams.addBodyParameter("id", id);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void usercenterTaIndex(String uid, Callback.CommonCallback<String> callback) {
        // Sends only the target user's uid, with no stored user field.
        ReqParams reqParams = getReqParams("/Usercenter/taindex");
        reqParams.addBodyParameter("uid", uid);
        post(reqParams, callback);
    }

    //个人中心--某人进入相册参数
    public static void usercenterAlbum(String name, String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/album");
        // name is the album owner being viewed, and the viewer goes under "username", so both
        // users reach the server.
        reqParams.addBodyParameter("name", name);
        setUserNameInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--关注他人
     * @param id
     * @param name
     * @param callback
     */
    public static void usercenterConcern(String id, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/concern");
        // Sends the target id, with the follower taken from the stored user name.
        reqParams.addBodyParameter("id", id);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--取消关注
     * @param id
     * @param name
     * @param callback
     */
    public static void usercenterCancleConcerns(String id, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/cancleConcerns");
        // Same shape as usercenterConcern, but on the unfollow route.
        reqParams.addBodyParameter("id", id);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }


    /**
     * 个人中心--私信--接收消息
     * @param name
     * @param callback
     */
    public static void usercenterMyMsg(String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/mymsg");
        // Sends only the stored user name.
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void usercenterMymsghf(String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/mymsghf");
        // Sends only the stored user name.
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void usercenterMysx(String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/mysx");
        // Sends only the stored user name.
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心--私信--接收消息--某个消息的详情
     * @param id
     * @param callback
     */
    public static void usercenterMsgdetail(String id, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/msgdetail");
        // The stored user name is added before the message id.
        setUserInfoId(reqParams);
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 个人中心--成员的私信--接收的消息列表
     * @param touser
     * @param ms_source_id
     * @param ms_source_type
     * @param name
     * @param callback
     */
    public static void usercenterSxdetail(String touser, String ms_source_id, String ms_source_type, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/sxdetail");
        // touser is renamed to the "to_user" key, and name is sent as passed rather than from the
        // User singleton.
        reqParams.addBodyParameter("to_user", touser);
        reqParams.addBodyParameter("ms_source_id", ms_source_id);
        reqParams.addBodyParameter("ms_source_type", ms_source_type);
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    /**
     * 个人中心--发私信
     * @param id
     * @param msg
     * @param name
     * @param callback
     */
    public static void usercenterSendMessage(String id, String msg, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/sendMessage");
        // Sends the recipient id and the message text, with the sender taken from the stored user
        // name.
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("msg", msg);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void usercenterMycircle(String name, Callback.CommonCallback<String> callback) {
        // Sends only the stored user name.
        ReqParams reqParams = getReqParams("/Usercenter/mycircle");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void usercenterMygz(String name, Callback.CommonCallback<String> callback) {
        // Follow list of the signed-in user; TAusercenterMygz uses the same route with a given
        // name.
        ReqParams reqParams = getReqParams("/Usercenter/mygz");
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void TAusercenterMygz(String name, Callback.CommonCallback<String> callback) {
        // Caller-supplied name in place of the stored user name.
        ReqParams reqParams = getReqParams("/Usercenter/mygz");
        reqParams.addBodyParameter("name", name);
        post(reqParams, callback);
    }

    //删除关注成员分组
    public static void usercenterDeletegroup(String gid, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/deletegroup");
        // Sends the group id under "gid" alongside the stored user name.
        reqParams.addBodyParameter("gid", gid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    //添加关注成员分组
    public static void usercenterAddgroup(String name, String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/addgroup");
        // "name" carries the new group's name, so the owner goes under "username" through
        // setUserNameInfoId.
        reqParams.addBodyParameter("name", name);
        setUserNameInfoId(reqParams);
        post(reqParams, callback);
    }

    // 关注成员分组中的 - 移动到接口
    public static void usercenterMoveTo(String zids, String id, String zid, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/moveTo");
        // zids, id and zid are all passed through as text with no checks, together with the stored
        // user name.
        reqParams.addBodyParameter("zids", zids);
        reqParams.addBodyParameter("id", id);
        reqParams.addBodyParameter("zid", zid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    //修改关注成员分组
    public static void usercenterUpdategroup(String name, String username, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/updategroup");
        // Same field layout as usercenterAddgroup: the group name under "name" and the owner under
        // "username".
        reqParams.addBodyParameter("name", name);
        setUserNameInfoId(reqParams);
        post(reqParams, callback);
    }

    //快车道
    public static void Usercenterperson(String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/person");
        // Sends a single id field.
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    //日记列表
    public static void Usercenterfootprint(String name, String province, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/footprint");
        // Sends name and province as given; there is no stored user field.
        reqParams.addBodyParameter("name", name);
        reqParams.addBodyParameter("province", province);
        post(reqParams, callback);
    }

    //订阅
    public static void Usercenterdingyue(String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/dingyue");
        // Sends only the stored user name.
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void UsercenterListdingyue(String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/listdingyue");
        // The id argument is sent under the key "catid".
        reqParams.addBodyParameter("catid", id);
        post(reqParams, callback);
    }

    public static void cancelDingYue(String catid, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/dy");
        // Sends catid with the stored user name.
        reqParams.addBodyParameter("catid", catid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    public static void Usercenterzjcomment(String id, Callback.CommonCallback<String> callback) {
        // Sends a single id field.
        ReqParams reqParams = getReqParams("/Usercenter/zjcomment");
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }

    /**
     * 对自己的评论进行评论
     * @param pinglunid
     * @param mid
     * @param type
     * @param content
     * @param name
     * @param callback
     */
    public static void Usercenterzjaddcomment(String pinglunid, String mid, String type, String content, String name, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Usercenter/zjaddcomment");
        // Sends pinglunid, mid, type and content, with the commenter taken from the stored user
        // name.
        reqParams.addBodyParameter("pinglunid", pinglunid);
        reqParams.addBodyParameter("mid", mid);
        reqParams.addBodyParameter("type", type);
        reqParams.addBodyParameter("content", content);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 相册--删除图片
     * @param aid
     * @param id
     * @param callback
     */
    public static void albumDelPhoto(String aid, String id, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("/Album/delPhoto");
        // Sends both the album id and the photo id; there is no user field.
        reqParams.addBodyParameter("aid", aid);
        reqParams.addBodyParameter("id", id);
        post(reqParams, callback);
    }
    /***
     * 圈子主页
     * @param qid
     */
    public static void circlequanzi(String qid,String uid, Callback.CommonCallback<String> callback) {
        // Sends the circle id as "qid" with the stored user name.
        ReqParams reqParams = getReqParams("/Circle/circlequanzi");
        reqParams.addBodyParameter("qid", qid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }
    /**
     * 圈子搜索
     * @param keyword
     * @param callback
     */
    public static void circlesousuo(String keyword, Callback.CommonCallback<String> callback) {
        // Sends the keyword as given; an empty keyword is still posted.
        ReqParams reqParams = getReqParams("/Circle/sousuo");
        reqParams.addBodyParameter("keyword", keyword);
        post(reqParams, callback);
    }

    /**
     * 帖子详情
     * @param tid
     * @param callback
     */
    public static void circletiezidetail(String tid, Callback.CommonCallback<String> callback) {
        // Post detail by "tid" only.
        ReqParams reqParams = getReqParams("/Circle/tiezidetail");
        reqParams.addBodyParameter("tid", tid);
        post(reqParams, callback);
    }
    /***
     * 加入圈子
     */

    public static void circlejoin(String qid,String uid, Callback.CommonCallback<String> callback) {
        // Joins as the stored user name; the circle's join rule is applied by the server.
        ReqParams reqParams = getReqParams("/Circle/join");
        reqParams.addBodyParameter("qid", qid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }
    /**
     * 退出圈子
     * @param qid 圈子id
     * @param callback
     */
    public static void circledropOut(String qid,String uid, Callback.CommonCallback<String> callback) {
        // Same fields as circlejoin, on the leave route.
        ReqParams reqParams = getReqParams("/Circle/dropOut");
        reqParams.addBodyParameter("qid", qid);
        setUserInfoId(reqParams);
        post(reqParams, callback);
    }

    /**
     * 个人中心
     */
    public static void usercenterindex(Callback.CommonCallback<String> callback){
        // Sends only the stored user name.
        ReqParams reqParams=getReqParams("/Usercenter/index");
        setUserInfoId(reqParams);
        post(reqParams,callback);
    }
    /**
     * 个人中心 日记本
     */
    public static void usercenterjournal(Callback.CommonCallback<String> callback){
        // Sends only the stored user name.
        ReqParams reqParams=getReqParams("/Usercenter/journal");
        setUserInfoId(reqParams);
        post(reqParams,callback);
    }

    /**
     * 个人中心--我的快线
     * @param callback
     */
    public static void usercentermyindex(Callback.CommonCallback<String> callback){
        // Sends only the stored user name.
        ReqParams reqParams=getReqParams("/Usercenter/myindex");
        setUserInfoId(reqParams);
        post(reqParams,callback);
    }

    /**
     * 个人中心 日记详情
     */
    public static void usercenterjournaldetail(String id,Callback.CommonCallback<String> callback){
        // The stored user name is added before the diary id.
        ReqParams reqParams=getReqParams("/Usercenter/journaldetail");
        setUserInfoId(reqParams);
        reqParams.addBodyParameter("id",id);
        post(reqParams,callback);
    }

    /**
     * 个人中心 签到
     */
    public static void usersign(Callback.CommonCallback<String> callback){
        // Sends only the stored user name.
        ReqParams reqParams=getReqParams("/Usercenter/usersign");
        setUserInfoId(reqParams);
        post(reqParams,callback);
    }

	/**
	 * Sends the name filter as given.
	 */
	public static void schoolList(String name,Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/listschool");
		reqParams.addBodyParameter("name",name);
		post(reqParams,callback);
	}

	/**
	 * Sends only the route.
	 */
	public static void schoolTypeList(Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/moreschool");
		post(reqParams,callback);
	}

	/**
	 * Sends only the route.
	 */
	public static void schoolHomeList(Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/school");
		post(reqParams,callback);
	}

	/**
	 * Sends only the route.
	 */
	public static void chuangyeHomeList(Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/base");
		post(reqParams,callback);
	}

	/**
	 * Sends only the route.
	 */
	public static void chuangyeTypeList(Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/morebase");
		post(reqParams,callback);
	}

	/**
	 * Same pattern as schoolList, on the base list route.
	 */
	public static void chuangyeList(String name,Callback.CommonCallback<String> callback){
		ReqParams reqParams=getReqParams("/Index/listbase");
		reqParams.addBodyParameter("name",name);
		post(reqParams,callback);
	}

	/*帖子转载页面*/
	public static void tieziShareDetail(String tid,String uid, Callback.CommonCallback<String> callback){
		// Sends the post id with the stored user name.
		ReqParams reqParams=getReqParams("/Circle/tiezizhuanzai");
		reqParams.addBodyParameter("tid",tid);
		setUserInfoId(reqParams);
		post(reqParams,callback);
	}

	/*个人转化*/
	public static void tieziShareToUserHome(String oid,String ouid,String view,String praise,String comment,String uid,Callback.CommonCallback<String> callback){
		// The view, praise and comment counts are passed through as text, along with the original
		// ids and the stored user name.
		ReqParams reqParams=getReqParams("/Circle/zhuanzaizy");
		reqParams.addBodyParameter("oid",oid);
		reqParams.addBodyParameter("ouid",ouid);
		reqParams.addBodyParameter("view",view);
		reqParams.addBodyParameter("praise",praise);
		reqParams.addBodyParameter("comment",comment);
		setUserInfoId(reqParams);
		post(reqParams,callback);
	}

	/*圈子转化*/
	public static void tieziShareToQuanzi(String oid,String did,String view,String praise,String comment,String uid,Callback.CommonCallback<String> callback){
		// Same fields as tieziShareToUserHome, except "did" replaces "ouid".
		ReqParams reqParams=getReqParams("/Circle/zhuanzaiqz");
		reqParams.addBodyParameter("oid",oid);
		reqParams.addBodyParameter("did",did);
		reqParams.addBodyParameter("view",view);
		reqParams.addBodyParameter("praise",praise);
		reqParams.addBodyParameter("comment",comment);
		setUserInfoId(reqParams);
		post(reqParams,callback);
	}



    /**
     * Sits between the HTTP layer and the caller's callback. Each hook first runs the CallBack
     * base behaviour, then forwards to the caller if one was given. A null callback is therefore
     * allowed: the request still runs and is still logged.
     */
    static class ProxyCallBack extends CallBack<String> {
        /**
         * Placeholder log label, kept only when the constructor gets null params.
         */
        private String uri = "#empty_uri#";
        /**
         * The caller's callback; it may be null, which is why every hook checks before forwarding.
         */
        private Callback.CommonCallback<String> callback;

        /**
         * Builds the log label once, at construction. The first six characters of a random UUID
         * string are always hex digits; then come two spaces and the full URL, so log lines from
         * concurrent requests can be told apart.
         */
        public ProxyCallBack(Callback.CommonCallback<String> callback,
                             RequestParams params) {
            this.callback = callback;
            if (params != null) {
                UUID uuid = UUID.randomUUID();
                String randomId = uuid.toString().substring(0, 6);
                uri = randomId + "  " + getFullUrl(params);
            }

        }

        /**
         * Rebuilds the URL for logging only. It picks the query fields for GET and the body fields
         * otherwise, joins them as key=value pairs with "&", and appends the result straight after
         * params.getUri() with no "?" in between. For example, body fields id=5 and name=a give
         * the URI followed by "id=5&name=a".
         */
        private static String getFullUrl(RequestParams params) {
            StringBuilder queryString = new StringBuilder();

            String s;
            if (params != null) {
                List<KeyValue> pairs;
                if (params.getMethod() == HttpMethod.GET) {
                    pairs = params.getQueryStringParams();
                } else {
                    pairs = params.getBodyParams();
                }
                // The size check guards the trailing-character removal below; on an empty builder,
                // deleteCharAt(-1) would throw.
                if (pairs != null && pairs.size() > 0) {
                    for (int i = 0; i < pairs.size(); i++) {
                        KeyValue pair = pairs.get(i);
                        String name = pair.key;

                        // getValueStr gives the text form of the value; for file parts this is
                        // whatever that method returns, not the file contents.
                        String value = pair.getValueStr();
                        queryString.append(name).append("=").append(value)
                                .append("&");

                    }
                    // Removes the one "&" left after the last pair.
                    queryString.deleteCharAt(queryString.length() - 1);
                }
                s = params.getUri() + queryString;
            } else {
                // Null params log as an empty string.
                s = "";
            }
            return s;
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            YouthApi.i("onSuccess " + uri + "\n" + result);
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            YouthApi.e("onError " + uri + "\n");
            ex.printStackTrace();
            if (callback != null) {
                callback.onError(ex, isOnCallback);
            }

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            super.onCancelled(cex);
            if (callback != null) {
                callback.onCancelled(cex);
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (callback != null) {
                callback.onFinished();
            }
        }

        @Override
        public void onWaiting() {
            super.onWaiting();
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onWaiting();
            }

        }

        @Override
        public void onStarted() {
            super.onStarted();
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onStarted();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            super.onLoading(total, current, isDownloading);
            if (callback != null && callback instanceof Callback.ProgressCallback) {
                ((Callback.ProgressCallback) callback).onLoading(total, current, isDownloading);
            }
        }
    }

    /**
     * Lets endpoints pass non-String values such as the int join flag or page numbers. The Object
     * overloads convert with String.valueOf and hand the text on; a null non-String reference
     * becomes the text "null".
     */
    public static class ReqParams extends RequestParams {

        public ReqParams(String url) {
            super(url);
        }

        /**
         * For example, addBodyParameter("join", 0) is sent as the text "0".
         */
        public void addBodyParameter(String name, Object value) {
            addBodyParameter(name, String.valueOf(value));
        }

        /**
         * Query-string counterpart of the body overload, with the same String.valueOf conversion.
         */
        public void addQueryStringParameter(String name, Object value) {
            addQueryStringParameter(name, String.valueOf(value));
        }
    }
}

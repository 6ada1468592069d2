/*
 * Turns JSON strings into the beans and YounthContent objects used elsewhere, through static
 * methods that keep no state between calls. Most methods give the whole string to a new Gson and
 * bind it to one bean class. They fall back to a freshly constructed bean only when the input is
 * null or empty. Another group walks the JSON by hand with the project's JSONObject and JSONArray
 * types, copies named keys into YounthContent objects and remaps some values on the way. On a
 * JSONException those methods print the stack trace and return whatever they had built. getResult
 * and getDounum each pull single fields out of a response. Callers must handle null, empty or
 * partly filled results, depending on the method, and Gson's unchecked exceptions on malformed
 * text.
 */
package com.torvevo.taiwanwang.cisapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeHomeBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.ChuangyeListBean;
import com.torvevo.taiwanwang.ui.chuangye.bean.PlaceListBean;
import com.torvevo.taiwanwang.ui.fabu.bean.AiTeBean;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.bean.IndexTopicBean;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiBean;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiDetailBean;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiPingLunBean;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleIndex;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleInfo;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleOption;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleTieZi;
import com.torvevo.taiwanwang.ui.quanzi.bean.CircleUser;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanType;
import com.torvevo.taiwanwang.ui.quanzi.bean.TieziShareBean;
import com.torvevo.taiwanwang.ui.school.bean.SchoolHomeBean;
import com.torvevo.taiwanwang.ui.school.bean.SchoolListBean;
import com.torvevo.taiwanwang.ui.school.bean.SchoolTypeBean;
import com.torvevo.taiwanwang.ui.wenda.bean.DetailBean;
import com.torvevo.taiwanwang.ui.wenda.bean.ListComment;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerBean;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerDetailBean;
import com.torvevo.taiwanwang.ui.wenda.bean.MyQuestionBean;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionBean;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionDetailBean;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueListBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.LiuYanBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyCircleBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFansBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyFootPrintComment;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyTopicBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeDetailBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.Personal;
import com.torvevo.taiwanwang.ui.youthcom.bean.PrivateMsgBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.ReplyBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgDetailBean;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * There are no fields, and each call builds its own Gson or parser objects, so calls made at the
 * same time share nothing through this class.
 */
public class YouthJsonParser {

    /**
     * Returns a newly constructed CircleIndex when result is null or "" (TextUtils.isEmpty);
     * otherwise it returns whatever Gson binds, and the default object is thrown away. The JSON
     * literal null makes Gson return null instead of the default. Malformed text throws Gson's
     * unchecked JsonSyntaxException, which nothing here catches.
     */
    public static CircleIndex parseCircleIndex(String result) {
        CircleIndex circleIndex = new CircleIndex();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            circleIndex = gson.fromJson(result, CircleIndex.class);
        }
        return circleIndex;
    }

    /**
     * The anonymous TypeToken subclass carries the generic element type LinkedList<QuanType> to
     * Gson, which a plain class literal cannot do. Unlike its neighbours, this method has no empty
     * check and no default object, so the caller gets Gson's result directly.
     */
    public static LinkedList<QuanType> parseQuanType(String result) {
        Type listType = new TypeToken<LinkedList<QuanType>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(result, listType);
    }

    /**
     * Same fallback as parseCircleIndex: the default CircleInfo survives only for null or empty
     * input.
     */
    public static CircleInfo parseCirCleInfo(String result) {
        CircleInfo circleInfo = new CircleInfo();
        if(!TextUtils.isEmpty(result)){
            circleInfo = new Gson().fromJson(result, CircleInfo.class);
        }
        return circleInfo;
    }

    /**
     * Binds CircleUser with the same empty-input default; a non-empty string always replaces the
     * default with Gson's result.
     */
    public static CircleUser parseCircleUser(String result) {
        CircleUser circleUser = new CircleUser();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            circleUser = gson.fromJson(result, CircleUser.class);
        }
        return circleUser;
    }

    /**
     * Binds CircleTieZi; the pattern and the failure behaviour match parseCircleIndex.
     */
    public static CircleTieZi parseCircleTieZi(String result) {
        CircleTieZi circleTieZi = new CircleTieZi();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            circleTieZi = gson.fromJson(result, CircleTieZi.class);
        }
        return circleTieZi;
    }

    /**
     * For a non-generic class, new TypeToken<QuestionBean>(){}.getType() yields the same Type as
     * QuestionBean.class, so this binds exactly like the class-literal form used by the circle
     * methods above.
     */
    public static QuestionBean parseIndex(String result) {
        QuestionBean questionBean = new QuestionBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            questionBean = gson.fromJson(result, new TypeToken<QuestionBean>(){}.getType());
        }
        return questionBean;
    }
    
    /**
     * No Gson is cached; each call creates its own, which keeps the method independent of any
     * other call.
     */
    public static QuestionIndexBean parseQuestionIndexBean(String result) {
        QuestionIndexBean questionIndexBean = new QuestionIndexBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            questionIndexBean = gson.fromJson(result, new TypeToken<QuestionIndexBean>(){}.getType());
        }
        return questionIndexBean;
    }
    
    
    /**
     * Binds QuestionDetailBean; null or empty input gives a default-constructed bean instead of
     * null.
     */
    public static QuestionDetailBean parseQuestionDetailBean(String result) {
        QuestionDetailBean questionDetailBean = new QuestionDetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            questionDetailBean = gson.fromJson(result, new TypeToken<QuestionDetailBean>(){}.getType());
        }
        return questionDetailBean;
    }
    
    /**
     * Gson assigns only keys present in the JSON, so a field with no matching key keeps the value
     * the bean itself starts with.
     */
    public static ListComment parseListComment(String result) {
        ListComment listComment = new ListComment();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            listComment = gson.fromJson(result, new TypeToken<ListComment>(){}.getType());
        }
        return listComment;
    }
    

    /**
     * Gson matches JSON keys to the bean's field names unless the bean maps them otherwise, so
     * renaming a field in HuaTiBean changes what gets bound here.
     */
    public static HuaTiBean parseHuaTiBean(String result) {
        HuaTiBean huaTiBean = new HuaTiBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            huaTiBean = gson.fromJson(result, new TypeToken<HuaTiBean>(){}.getType());
        }
        return huaTiBean;
    }
    /**
     * Binds MyTopicBean through the same empty check and TypeToken form as parseHuaTiBean.
     */
    public static MyTopicBean parseMyTopicBean(String result) {
        MyTopicBean huaTiBean = new MyTopicBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            huaTiBean = gson.fromJson(result, new TypeToken<MyTopicBean>(){}.getType());
        }
        return huaTiBean;
    }
    /**
     * Binds MyCircleBean; the returned object is the default only when result is null or "".
     */
    public static MyCircleBean parseMyCircleBean(String result) {
        MyCircleBean huaTiBean = new MyCircleBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            huaTiBean = gson.fromJson(result, new TypeToken<MyCircleBean>(){}.getType());
        }
        return huaTiBean;
    }

    /**
     * Binds HuaTiDetailBean; malformed JSON throws out of this method rather than falling back to
     * the default.
     */
    public static HuaTiDetailBean parseHuaTiDetailBean(String result) {
        HuaTiDetailBean huaTiDetailBean = new HuaTiDetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            huaTiDetailBean = gson.fromJson(result, new TypeToken<HuaTiDetailBean>(){}.getType());
        }
        return huaTiDetailBean;
    }

    /**
     * Binds HuaTiPingLunBean with the usual empty-input default.
     */
    public static HuaTiPingLunBean parseHuaTiPingLunBean(String result) {
        HuaTiPingLunBean huaTiPingLunBean = new HuaTiPingLunBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            huaTiPingLunBean = gson.fromJson(result, new TypeToken<HuaTiPingLunBean>(){}.getType());
        }
        return huaTiPingLunBean;
    }

    /**
     * Treats a missing array (null) and a zero-length array alike, so callers skip their loops in
     * both cases; for example, "data": [] gives true.
     */
    private static boolean isEmptyJSONArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0)
            return true;
        else
            return false;

    }
    
    /**
     * Builds one YounthContent for each element of the top-level data array. It returns null when
     * strUrl is null or empty, when data is null or has no elements, or when a JSONException
     * occurs before the list exists. A JSONException inside the loop returns the items finished
     * before the failing element.
     */
    public static List<YounthContent> getSIndexindex(String strUrl) {
        List<YounthContent> list_data = null;
        if(!TextUtils.isEmpty(strUrl)){
            
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONArray contentListJA = jsonObject.getJSONArray("data");
                if (isEmptyJSONArray(contentListJA)) {
                    // An empty feed gives null rather than an empty list, unlike circlesousuo and
                    // the other list methods below, so callers need a null check for this case.
                    return null;
                }

                list_data = new ArrayList<YounthContent>();
                for (int i = 0; i < contentListJA.length(); i++) {
                    JSONObject an = contentListJA.getJSONObject(i);
                    int m_type = an.getInt("m_type");
                    int id = an.getInt("id");
                    String title = an.getString("title");
                    String importance = an.getString("importance");
                    String publishTime = an.getString("issueTime");
                    String m_label_color = an.getString("m_label_color");
                    String m_label = an.getString("m_label");
                    String source = an.getString("source");
                    String imgUrl = an.getString("thumb_image");
                    String url = an.getString("url");
                    String summary = an.getString("description");
                    String annex_id = an.getString("annex_id");
                    // annex_photo is read as an object, and each of pic1 to pic3 stays "" when its
                    // key is absent, so a missing key and an empty value are handled the same way.
                    JSONObject objectPhoto = an.getJSONObject("annex_photo");
                    String pic1 = "";
                    if (objectPhoto.has("pic1")) {
                        pic1 = objectPhoto.getString("pic1");
                    }
                    String pic2 = "";
                    if (objectPhoto.has("pic2")) {
                        pic2 = objectPhoto.getString("pic2");
                    }
                    String pic3 = "";
                    if (objectPhoto.has("pic3")) {
                        pic3 = objectPhoto.getString("pic3");
                    }
                    // Only non-empty slots enter the list, in pic1, pic2, pic3 order; with pic1
                    // and pic3 set and pic2 "", the list is [pic1, pic3], size 2.
                    List<String> listAnnex_photo = new ArrayList<String>();
                    if (!TextUtils.isEmpty(pic1)) {
                        listAnnex_photo.add(pic1);
                    }

                    if (!TextUtils.isEmpty(pic2)) {
                        listAnnex_photo.add(pic2);
                    }

                    if (!TextUtils.isEmpty(pic3)) {
                        listAnnex_photo.add(pic3);
                    }
                    YounthContent contentInner = new YounthContent();
                    contentInner.setId(id);
                    
                    // m_type 4 is remapped by image count: exactly three images keep 4, one or two
                    // give 1, and none gives 3. The example above, with size 2, ends up as content
                    // type 1. Every other m_type is stored unchanged.
                    if (m_type == 4) {
                        //多图
                        if (listAnnex_photo != null && listAnnex_photo.size() > 0) {
                            if (listAnnex_photo.size() == 3) {
                                //多图轮播图
                                contentInner.setContentType(m_type);
                            } else {
                                //小图
                                contentInner.setContentType(1);
                            }
                        } else {
                            //纯文本
                            contentInner.setContentType(3);
                        }
                    } else {
                        contentInner.setContentType(m_type);
                    }
                    // The remaining values are copied as read, and the photo list is passed to
                    // setListStr even when it is empty, so each item built here receives a list
                    // object.
                    contentInner.setTitle(title);
                    contentInner.setImportance(importance);
                    contentInner.setSummary(summary);
                    contentInner.setPublishTime(publishTime);
                    contentInner.setAnnex_id(annex_id);
                    contentInner.setSource(source);
                    contentInner.setUrlDetail(url);
                    contentInner.setImgUrl(imgUrl);
                    contentInner.setListStr(listAnnex_photo);
                    contentInner.setM_label(m_label);
                    contentInner.setM_label_color(m_label_color);

                    list_data.add(contentInner);
                }
            } catch (JSONException e) {
                // The exception is only printed; list_data then holds the items completed before
                // the failure, or stays null if the failure came first.
                e.printStackTrace();
            }
        }
        return list_data;
    }

    /**
     * Binds DetailBean with the empty-input default and no exception handling.
     */
    public static DetailBean parseDetailBean(String result) {
        DetailBean detailBean = new DetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            detailBean = gson.fromJson(result, new TypeToken<DetailBean>(){}.getType());
        }
        return detailBean;
    }

    /**
     * Binds IndexTopicBean even though the local variable is named aiTeBean; the empty-input
     * default behaves as in the other Gson methods.
     */
    public static IndexTopicBean parseIndexTopicBean(String result) {
        IndexTopicBean aiTeBean = new IndexTopicBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            aiTeBean = gson.fromJson(result, new TypeToken<IndexTopicBean>(){}.getType());
        }
        return aiTeBean;
    }

    /**
     * Binds AiTeBean; null or empty input gives a new AiTeBean.
     */
    public static AiTeBean parseAiTeBean(String result) {
        AiTeBean aiTeBean = new AiTeBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            aiTeBean = gson.fromJson(result, new TypeToken<AiTeBean>(){}.getType());
        }
        return aiTeBean;
    }

    /**
     * Binds AlbumIndex with the usual fallback.
     */
    public static AlbumIndex parseAlbumIndex(String result) {
        AlbumIndex  albumIndex = new AlbumIndex ();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            albumIndex = gson.fromJson(result, new TypeToken<AlbumIndex>(){}.getType());
        }
        return albumIndex;
    }

    /**
     * Binds ShowAlbum; a non-empty string is always handed to Gson.
     */
    public static ShowAlbum parseShowAlbum(String result) {
        ShowAlbum  showAlbum = new ShowAlbum ();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            showAlbum = gson.fromJson(result, new TypeToken<ShowAlbum>(){}.getType());
        }
        return showAlbum;
    }
    
    /**
     * Binds LiuYanBean with the same pattern.
     */
    public static LiuYanBean parseLiuYanBean(String result) {
        LiuYanBean liuYanBean = new LiuYanBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            liuYanBean = gson.fromJson(result, new TypeToken<LiuYanBean>(){}.getType());
        }
        return liuYanBean;
    }
    
   
    /**
     * Binds MyAnswerBean; the default is kept only when result is empty.
     */
    public static MyAnswerBean parseMyAnswerBean(String result) {
        MyAnswerBean myAnswerBean = new MyAnswerBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myAnswerBean = gson.fromJson(result, new TypeToken<MyAnswerBean>(){}.getType());
        }
        return myAnswerBean;
    }
    
    /**
     * Binds MyQuestionBean with the usual fallback.
     */
    public static MyQuestionBean parseMyQuestionBean(String result) {
        MyQuestionBean myQuestionBean = new MyQuestionBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myQuestionBean = gson.fromJson(result, new TypeToken<MyQuestionBean>(){}.getType());
        }
        return myQuestionBean;
    }

    /**
     * Binds MyAnswerDetailBean, the detail counterpart of parseMyAnswerBean.
     */
    public static MyAnswerDetailBean parseMyAnswerDetailBean(String result) {
        MyAnswerDetailBean myAnswerDetailBean = new MyAnswerDetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myAnswerDetailBean = gson.fromJson(result, new TypeToken<MyAnswerDetailBean>(){}.getType());
        }
        return myAnswerDetailBean;
    }
    
    /**
     * Binds TaIndexBean with the empty-input default.
     */
    public static TaIndexBean parseTaIndexBean(String result) {
        TaIndexBean taIndexBean = new TaIndexBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            taIndexBean = gson.fromJson(result, new TypeToken<TaIndexBean>(){}.getType());
        }
        return taIndexBean;
    }
    
    /**
     * Binds NoticeBean; pair it with parseNoticeDetailBean for single notices.
     */
    public static NoticeBean parseNoticeBean(String result) {
        NoticeBean noticeBean = new NoticeBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            noticeBean = gson.fromJson(result, new TypeToken<NoticeBean>(){}.getType());
        }
        return noticeBean;
    }
    
    /**
     * Binds ReplyBean with the usual fallback.
     */
    public static ReplyBean parseReplyBean(String result) {
        ReplyBean replyBean = new ReplyBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            replyBean = gson.fromJson(result, new TypeToken<ReplyBean>(){}.getType());
        }
        return replyBean;
    }
    
    /**
     * Binds PrivateMsgBean, the list form; parsePrivateMsgDetailBean handles the detail form.
     */
    public static PrivateMsgBean parsePrivateMsgBean(String result) {
        PrivateMsgBean privateMsgBean = new PrivateMsgBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            privateMsgBean = gson.fromJson(result, new TypeToken<PrivateMsgBean>(){}.getType());
        }
        return privateMsgBean;
    }
    
    /**
     * Binds NoticeDetailBean with the empty-input default.
     */
    public static NoticeDetailBean parseNoticeDetailBean(String result) {
        NoticeDetailBean noticeDetailBean = new NoticeDetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            noticeDetailBean = gson.fromJson(result, new TypeToken<NoticeDetailBean>(){}.getType());
        }
        return noticeDetailBean;
    }
    
    /**
     * PrivateMsgDetailBean comes from the entity package rather than a bean package, but it is
     * bound the same way.
     */
    public static PrivateMsgDetailBean parsePrivateMsgDetailBean(String result) {
        PrivateMsgDetailBean privateMsgDetailBean = new PrivateMsgDetailBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            privateMsgDetailBean = gson.fromJson(result, new TypeToken<PrivateMsgDetailBean>(){}.getType());
        }
        return privateMsgDetailBean;
    }
    
    /**
     * Binds MyFansBean with the usual fallback.
     */
    public static MyFansBean parseMyFansBean(String result) {
        MyFansBean  myFansBean = new MyFansBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myFansBean = gson.fromJson(result, new TypeToken<MyFansBean>(){}.getType());
        }
        return myFansBean;
    }
    
    /**
     * Binds MyFollowBean with the usual fallback.
     */
    public static MyFollowBean parseMyFollowBean(String result) {
        MyFollowBean  myFollowBean = new MyFollowBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myFollowBean = gson.fromJson(result, new TypeToken<MyFollowBean>(){}.getType());
        }
        return myFollowBean;
    }
    
    /**
     * Binds Personal; an empty response gives a blank Personal rather than null.
     */
    public static Personal parsePersonal(String result) {
        Personal  personal = new Personal();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            personal = gson.fromJson(result, new TypeToken<Personal>(){}.getType());
        }
        return personal;
    }
    
    /**
     * Binds FootPrintBean with the empty-input default.
     */
    public static FootPrintBean parseFootPrintBean(String result) {
        FootPrintBean  footPrintBean = new FootPrintBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            footPrintBean = gson.fromJson(result, new TypeToken<FootPrintBean>(){}.getType());
        }
        return footPrintBean;
    }
    
    /**
     * Binds DingYueBean; parseDingYueListBean below handles DingYueListBean.
     */
    public static DingYueBean parseDingYueBean(String result) {
        DingYueBean  dingYueBean = new DingYueBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            dingYueBean = gson.fromJson(result, new TypeToken<DingYueBean>(){}.getType());
        }
        return dingYueBean;
    }
    
    /**
     * Binds DingYueListBean with the same pattern.
     */
    public static DingYueListBean parseDingYueListBean(String result) {
        DingYueListBean  dingYueListBean = new DingYueListBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            dingYueListBean = gson.fromJson(result, new TypeToken<DingYueListBean>(){}.getType());
        }
        return dingYueListBean;
    }


    /**
     * Binds MyFootPrintComment with the usual fallback.
     */
    public static MyFootPrintComment parseMyFootPrintComment(String result) {
        MyFootPrintComment  myFootPrintComment = new MyFootPrintComment();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            myFootPrintComment = gson.fromJson(result, new TypeToken<MyFootPrintComment>(){}.getType());
        }
        return myFootPrintComment;
    }
    
    /**
     * Returns a new Result for null or empty input and on any exception. msg is read before either
     * setter runs, so if reading status or msg throws, the bean comes back exactly as constructed,
     * with neither field set.
     */
    public static Result getResult(String result) {
        Result bean = new Result();
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                // Only the exact string "200" gives suc 1; anything else, such as "500" or "0",
                // gives 0.
                bean.setSuc(status.equals("200") ? 1 : 0);
                bean.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }
    
    /**
     * Has no empty check. Any exception, whether from parsing result or from reading dounum, is
     * printed, and the method returns the initial "", which callers cannot tell apart from an
     * empty dounum value.
     */
    public static String getDounum(String result) {
        String str = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            str = jsonObject.getString("dounum");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
    
    

    /**
     * Returns null only for null or empty input; otherwise it returns a non-null YounthContent.
     * The circle's own values come from the data object, and its posts come from the tiezi array,
     * which sits beside data at the top level, not inside it.
     */
    public static YounthContent circlequanzi(String strUrl) {
        YounthContent mContent = null;
        if(!TextUtils.isEmpty(strUrl)){
            mContent = new YounthContent();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONObject objectdata = jsonObject.getJSONObject("data");
                String icon = objectdata.getString("icon");
                String name = objectdata.getString("name");
                String num = objectdata.getString("num");
                String category = objectdata.getString("category");
                String type = objectdata.getString("type");
                String username = objectdata.getString("username");
                String descripe = objectdata.getString("descripe");
                String join = objectdata.getString("join");
                String totalPosts = objectdata.getString("totalPosts");
                // All nine data reads finish before the first setter, so a failure reading any of
                // them leaves mContent blank rather than half filled.
                mContent.setIcon(icon);
                mContent.setName(name);
                mContent.setNum(num);
                mContent.setCategory(category);
                mContent.setType(type);
                mContent.setUsername(username);
                mContent.setDescripe(descripe);
                mContent.setJoin(join);
                mContent.setTotalPosts(totalPosts);
                
                
                // The post list is attached only after the whole loop succeeds and only when tiezi
                // has elements. An empty array, or an exception mid-loop, leaves the list unset
                // while the circle values stay filled.
                List<YounthContent> listTiezi = new ArrayList<YounthContent>();
                JSONArray tieziListJA = jsonObject.getJSONArray("tiezi");
                if (!isEmptyJSONArray(tieziListJA)) {
                    for (int i = 0; i < tieziListJA.length(); i++) {
                        JSONObject objectTiezi = tieziListJA.getJSONObject(i);
                        String iconTiezi = objectTiezi.getString("icon");
                        String nameTiezi = objectTiezi.getString("name");
                        String numTiezi = objectTiezi.getString("num");
                        String contentTiezi = objectTiezi.getString("content");
                        String timeTiezi = objectTiezi.getString("time");
                        String comment_numTiezi = objectTiezi.getString("comment_num");
                        int id = objectTiezi.getInt("id");
                        String title = objectTiezi.getString("title");
                        String qid = objectTiezi.getString("qid");
                        String uid = objectTiezi.getString("uid");
                        YounthContent mm = new YounthContent();
                        mm.setId(id);
                        mm.setTitle(title);
                        mm.setIcon(iconTiezi);
                        mm.setName(nameTiezi);
                        mm.setNum(numTiezi);
                        // The post's content goes into summary, the same slot getSIndexindex uses
                        // for description.
                        mm.setSummary(contentTiezi);
                        mm.setTime(timeTiezi);
                        mm.setQid(qid);
                        mm.setUid(uid);
                        mm.setComment_num(comment_numTiezi);
                        listTiezi.add(mm);
                    }
                    mContent.setListTiezi(listTiezi);
                }
                
            } catch (JSONException e) {
                
                e.printStackTrace();
            }
            
        }
        return mContent;
    }
    

    /**
     * Returns null for null or empty input, but an empty list, not null, when data is absent or
     * empty. On a JSONException it returns the items parsed before the failure.
     */
    public static List<YounthContent> circlesousuo(String strUrl) {
        List<YounthContent> mlist = null;
        if(!TextUtils.isEmpty(strUrl)){
            mlist = new ArrayList<YounthContent>();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String icon = object.getString("icon");
                        String name = object.getString("name");
                        String content = object.getString("content");
                        object.getString("like");
                        object.getString("view");
                        int id = object.getInt("id");
                        String comment = object.getString("comment");
                        String time = object.getString("time");
                        YounthContent mc = new YounthContent();
                        mc.setId(id);
                        mc.setIcon(icon);
                        mc.setName(name);
                        // content goes to summary and comment to comment_num, matching how
                        // circlequanzi fills its posts.
                        mc.setSummary(content);
                        mc.setTime(time);
                        mc.setComment_num(comment);
                        mlist.add(mc);
                    }
                    
                }
                
                
            } catch (JSONException e) {
                
                e.printStackTrace();
            }
        }
        
        return mlist;
    }
    
    

    /**
     * Produces at most two elements. Index 0 is the post itself, marked with typeStyle 1. Index 1
     * is present only when the top-level comment array has entries; it is a carrier object whose
     * comment list holds every comment. The post is read from data, while comments are read from
     * the top level.
     */
    public static List<YounthContent> circltiezidetail(String strUrl) {
        List<YounthContent> mlistAll = null;
        if(!TextUtils.isEmpty(strUrl)){
            mlistAll = new ArrayList<YounthContent>();
            try {
                JSONObject jsonOb = new JSONObject(strUrl);
                JSONObject jsonObject = jsonOb.getJSONObject("data");
                //帖子
                YounthContent contentTiZi = new YounthContent();
                String icon = jsonObject.getString("icon");
                String name = jsonObject.getString("name");
                String content = jsonObject.getString("content");
                String like = jsonObject.getString("like");
                String qid = jsonObject.getString("qid");
                String comment = jsonObject.getString("comment_num");
                String time = jsonObject.getString("time");
                String uidT=jsonObject.getString("uid");
                
                // Every post read above happens before any setter, and the post is appended only
                // after its votes are built, so a JSONException up to that point returns an empty
                // list.
                contentTiZi.setUid(uidT);
                contentTiZi.setQid(qid);
                contentTiZi.setIcon(icon);
                contentTiZi.setName(name);
                contentTiZi.setLike(like);
                contentTiZi.setSummary(content);
                contentTiZi.setTime(time);
                contentTiZi.setComment_num(comment);
                contentTiZi.setTypeStyle(1);
                
                // Each vote becomes its own YounthContent with its options attached, and the vote
                // list is set on the post only if data.vote has elements.
                List<YounthContent> mlistVote = new ArrayList<YounthContent>();
                JSONArray jsonArray = jsonObject.getJSONArray("vote");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        YounthContent mContent = new YounthContent();
                        JSONObject object = jsonArray.getJSONObject(i);
                        String title = object.getString("title");
                        String count = object.getString("count");
                        String vid = object.getString("vid");
                        String uid = object.getString("uid");
                        String votetype = object.getString("votetype");
                        mContent.setTitle(title);
                        mContent.setVid(vid);
                        mContent.setUid(uid);
                        mContent.setNum(count);//投票数量
                        mContent.setVotetype(votetype);
                        
                        List<CircleOption> listVote = new ArrayList<CircleOption>();
                        JSONArray jsonArrayoption = object.getJSONArray("option");
                        if (!isEmptyJSONArray(jsonArrayoption)) {
                            for (int j = 0; j < jsonArrayoption.length(); j++) {
                                CircleOption voteItem=new CircleOption();
                                JSONObject objectItemOp = jsonArrayoption.getJSONObject(j);
                                String option = objectItemOp.getString("option");
                                String oid = objectItemOp.getString("oid");
                                String num = objectItemOp.getString("num");
                                //计算百分比
                                int amount=Integer.valueOf(num);
                                int allcount=Integer.valueOf(count);
                                // percent is num divided by the vote's count, scaled to 0..100 and
                                // truncated by the int cast: num "3" with count "8" gives 0.375,
                                // so 37. With count "0", the float division gives NaN when num is
                                // 0, which casts to 0, and Infinity otherwise, which casts to
                                // Integer.MAX_VALUE.
                                int percent=(int) (((float)amount/allcount)*100);
                                
                                voteItem.setItemId(oid);
                                // Options are numbered by position as the strings "1", "2", "3"
                                // and so on, starting from 1.
                                voteItem.setItemChar((j+1)+"");
                                voteItem.setTitle(option);
                                voteItem.setCount(num);
                                voteItem.setPercent(percent);
                                listVote.add(voteItem);
                            }
                            // An option list is set only when option has elements; a vote with no
                            // options is still added, just without a list.
                            mContent.setListOptionVote(listVote);
                        }
                        mlistVote.add(mContent);
                    }
                    contentTiZi.setListVote(mlistVote);
                }
                // Adding the post before reading the comment array means a failure among the
                // comments still returns the post alone.
                mlistAll.add(contentTiZi);
                
                //评论
                YounthContent contentComment = new YounthContent();
                
                List<YounthContent> mlistComment = new ArrayList<YounthContent>();
                // comment is read from the outer object jsonOb, not from data.
                JSONArray jsonArrayComment = jsonOb.getJSONArray("comment");
                if (!isEmptyJSONArray(jsonArrayComment)) {
                    for (int i = 0; i < jsonArrayComment.length(); i++) {
                        JSONObject object = jsonArrayComment.getJSONObject(i);
                        String iconcomment = object.getString("icon");
                        String namecomment = object.getString("name");
                        String timecomment = object.getString("time");
                        String contentcomment = object.getString("content");
                        String likecomment = object.getString("like");
                        String commentnum = object.getString("comment");
                        int id = object.getInt("id");
                        YounthContent mContent = new YounthContent();
                        mContent.setIcon(iconcomment);
                        mContent.setName(namecomment);
                        mContent.setTime(timecomment);
                        mContent.setId(id);
                        mContent.setComment_num(commentnum);
                        mContent.setLike(likecomment);
                        mContent.setSummary(contentcomment);
                        mlistComment.add(mContent);
                    }
                    contentComment.setTypeStyle(2);//只作为评论的标识
                    contentComment.setListComment(mlistComment);
                    // The second element is appended only when comments exist, so a list of size
                    // one means the post has no comments, or the comments failed to parse.
                    mlistAll.add(contentComment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        return mlistAll;
    }
    
    /**
     * Returns null for null or empty input; otherwise it returns a YounthContent built from the
     * data object. Every read happens before the first setter, so a failed read returns an object
     * with no fields set.
     */
    public static YounthContent userCenterindex(String strUrl) {
        YounthContent mContent = null;
        if(!TextUtils.isEmpty(strUrl)){
            mContent = new YounthContent();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONObject object = jsonObject.getJSONObject("data");
                String icon = object.getString("icon");
                String name = object.getString("name");
                String content = object.getString("content");
                String like = object.getString("like");
                int id = object.getInt("id");
                
                String fans = object.getString("fans");
                String doudou = object.getString("doudou");
                String level = object.getString("level");
                String dingyue = object.getString("dingyue");
                String daka = object.getString("daka");
                String title = object.getString("title");
                // img is stored through setImgUrl and content through setSummary.
                String img = object.getString("img");
                mContent.setId(id);
                mContent.setIcon(icon);
                mContent.setDaka(daka);
                mContent.setDingyue(dingyue);
                mContent.setLevel(level);
                mContent.setDoudou(doudou);
                mContent.setFans(fans);
                mContent.setName(name);
                
                mContent.setLike(like);
                mContent.setSummary(content);
                mContent.setImgUrl(img);
                mContent.setTitle(title);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        return mContent;
    }
    

    /**
     * Reads the top-level interest array rather than data. It returns null for empty input, an
     * empty list when the array is absent or empty, and a partial list on a JSONException.
     */
    public static List<YounthContent> interest(String strUrl) {
        List<YounthContent> mlist = null;
        if(!TextUtils.isEmpty(strUrl)){
            mlist = new ArrayList<YounthContent>();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONArray jsonArray = jsonObject.getJSONArray("interest");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String img = object.getString("img");
                        String name = object.getString("name");
                        String uid = object.getString("uid");
                        YounthContent mContent = new YounthContent();
                        mContent.setUid(uid);
                        mContent.setImgUrl(img);
                        mContent.setName(name);
                        mlist.add(mContent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mlist;
        
    }
    
    /**
     * Builds a feed item for each element of data. It returns null for empty input, an empty list
     * for an absent or empty data array, and the items finished so far on a JSONException.
     */
    public static List<YounthContent> myIndextdata(String strUrl) {
        List<YounthContent> mlist = null;
        if(!TextUtils.isEmpty(strUrl)){
            mlist = new ArrayList<YounthContent>();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String icon = object.getString("icon");
                        String name = object.getString("name");
                        String time = object.getString("time");
                        
                        String title = object.getString("title");
                        
                        String content = object.getString("content");
                        String address = object.getString("address");
                        object.getInt("id");
                        String uid = object.getString("uid");
                        object.getString("praise_counts");
                        object.getString("update_at");
                        // type is stored as contentType unchanged, without the type 4 remapping
                        // that getSIndexindex applies.
                        int contentType = object.getInt("type");
                        object.getString("permission_type");
                        object.getString("permission_acl");
                        object.getString("imgurl");
                        object.getString("reason");
                        object.getString("isshare");
                        object.getString("status");
                        object.getString("videoid");
                        
                        object.getString("oid");
                        object.getString("ouid");
                        object.getString("zhuanzai_id");
                        object.getString("imgarr");
                        
                        String view = object.getString("view");
                        String like = object.getString("like");
                        
                        String comment = object.getString("comment");
                        String url = object.getString("url");
                        YounthContent mContent = new YounthContent();
                        // The image list is attached only when the string form of imgarr is
                        // non-empty. The same key is then read again as an array, and each
                        // element's toString is added in order. An empty array therefore still
                        // gives an empty list, while an empty string leaves the list unset.
                        String objImage = object.getString("imgarr");
                        if (!TextUtils.isEmpty(objImage)) {
                            List<String> listStrImage = new ArrayList<String>();
                            JSONArray jsonimgarr = object.getJSONArray("imgarr");
                            if (!isEmptyJSONArray(jsonimgarr)) {
                                for (int j = 0; j < jsonimgarr.length(); j++) {
                                    String imageUrl = jsonimgarr.get(j).toString();
                                    listStrImage.add(imageUrl);
                                }
                            }
                            mContent.setListStr(listStrImage);
                        }
                        
                        mContent.setUid(uid);
                        mContent.setIcon(icon);
                        mContent.setName(name);
                        mContent.setTime(time);
                        mContent.setAddress(address);
                        mContent.setSummary(content);
                        mContent.setTitle(title);
                        mContent.setContentType(contentType);
                        // comment is stored through setComment here, whereas the circle methods
                        // store their comment count through setComment_num.
                        mContent.setComment(comment);
                        mContent.setView(view);
                        mContent.setUid(uid);
                        mContent.setLike(like);
                        mContent.setUrlDetail(url);
                        mlist.add(mContent);
                    }
                    
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mlist;
    }

    /**
     * Same shape and return rules as myIndextdata, but it reads fewer keys. Its image key is
     * imgArr with a capital A, so a response carrying only imgarr, as myIndextdata expects, does
     * not parse here.
     */
    public static List<YounthContent> myIndextdatajournal(String strUrl) {
        List<YounthContent> mlist = null;
        if(!TextUtils.isEmpty(strUrl)){
            mlist = new ArrayList<YounthContent>();
            try {
                JSONObject jsonObject = new JSONObject(strUrl);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (!isEmptyJSONArray(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String uid = object.getString("uid");
                        String like = object.getString("like");
                        String icon = object.getString("icon");
                        String name = object.getString("name");
                        String time = object.getString("time");
                        String title = object.getString("title");
                        
                        int contentType = object.getInt("type");
                        String content = object.getString("content");
                        String url = object.getString("url");
                        String address = object.getString("address");
                        object.getInt("id");
                        
                        String view = object.getString("view");
                        String comment = object.getString("comment");
                        YounthContent mContent = new YounthContent();
                        
                        // Same two-step read as in myIndextdata: the string form is checked first,
                        // then the array is copied element by element.
                        String objImage = object.getString("imgArr");
                        if (!TextUtils.isEmpty(objImage)) {
                            List<String> listStrImage = new ArrayList<String>();
                            JSONArray jsonimgarr = object.getJSONArray("imgArr");
                            if (!isEmptyJSONArray(jsonimgarr)) {
                                for (int j = 0; j < jsonimgarr.length(); j++) {
                                    String imageUrl = jsonimgarr.get(j).toString();
                                    listStrImage.add(imageUrl);
                                }
                            }
                            mContent.setListStr(listStrImage);
                        }
                        mContent.setIcon(icon);
                        mContent.setName(name);
                        mContent.setTime(time);
                        mContent.setAddress(address);
                        mContent.setSummary(content);
                        mContent.setTitle(title);
                        mContent.setContentType(contentType);
                        mContent.setComment(comment);
                        mContent.setView(view);
                        mContent.setUid(uid);
                        mContent.setLike(like);
                        mContent.setUrlDetail(url);
                        mlist.add(mContent);
                    }
                    
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mlist;
    }
    
    /**
     * Binds SchoolListBean; the local variable shares the class's name, so inside this method
     * SchoolListBean in expressions refers to the variable.
     */
    public static SchoolListBean parseSchoolListBean(String result) {
        SchoolListBean SchoolListBean = new SchoolListBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            SchoolListBean = gson.fromJson(result, new TypeToken<SchoolListBean>(){}.getType());
        }
        return SchoolListBean;
    }
    

    /**
     * Binds SchoolTypeBean with the usual empty-input default.
     */
    public static SchoolTypeBean parseSchoolTypeBean(String result) {
        SchoolTypeBean schoolTypeBean = new SchoolTypeBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            schoolTypeBean = gson.fromJson(result, new TypeToken<SchoolTypeBean>(){}.getType());
        }
        return schoolTypeBean;
    }

    /**
     * Binds SchoolHomeBean with the same pattern as the other school methods.
     */
    public static SchoolHomeBean parseSchoolHomeBean(String result) {
        

        SchoolHomeBean schoolHomeBean = new SchoolHomeBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            schoolHomeBean = gson.fromJson(result, new TypeToken<SchoolHomeBean>(){}.getType());
        }
        return schoolHomeBean;
    }

    /**
     * Binds ChuangyeHomeBean; null or empty input gives a new default bean.
     */
    public static ChuangyeHomeBean parseChuangyeHomeBean(String result){
        ChuangyeHomeBean chuangyeHomeBean = new ChuangyeHomeBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            chuangyeHomeBean = gson.fromJson(result, new TypeToken<ChuangyeHomeBean>(){}.getType());
        }
        return chuangyeHomeBean;
    }

    /**
     * Binds ChuangyeListBean with the usual fallback.
     */
    public static ChuangyeListBean parseChuangyeListBean(String result){
        ChuangyeListBean chuangyeListBean = new ChuangyeListBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            chuangyeListBean = gson.fromJson(result, new TypeToken<ChuangyeListBean>(){}.getType());
        }
        return chuangyeListBean;
    }

    /**
     * Returns PlaceListBean although the method is named parseChuangyePlaceBean, so search by the
     * return type when looking for callers.
     */
    public static PlaceListBean parseChuangyePlaceBean(String result){
        PlaceListBean placeListBean = new PlaceListBean();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            placeListBean = gson.fromJson(result, new TypeToken<PlaceListBean>(){}.getType());
        }
        return placeListBean;
    }

    /**
     * Binds TieziShareBean; like every Gson method here except parseQuanType, it returns a
     * non-null default for null or empty input.
     */
    public static TieziShareBean parseTieziShareBean(String result) {
        TieziShareBean tieziShareBean = new TieziShareBean();
        if(!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            tieziShareBean = gson.fromJson(result, new TypeToken<TieziShareBean>(){}.getType());
        }
        return tieziShareBean;
    }
}

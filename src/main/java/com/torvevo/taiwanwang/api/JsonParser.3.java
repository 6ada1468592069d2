package com.torvevo.taiwanwang.api;

import android.text.TextUtils;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.bean.Survey;
import com.torvevo.taiwanwang.bean.Vote;
import com.torvevo.taiwanwang.bean.VoteItem;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class JsonParser {
    /**
     * 解析图文
     */
    public static Content getImageTextContentById(String json) {
        Content content = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                int contentId = rootJO.getInt("contentId");
                String code = rootJO.getString("code");
                String title = rootJO.getString("title");
                String contentImgUrl = rootJO.getString("imgUrl");
                String source = rootJO.getString("source");
                String publishTime = rootJO.getString("publishTime");
                String text = rootJO.getString("text");
                int topCount = rootJO.getInt("topCount");
                // The key is read as "shareUlr", the spelling the server payload uses for this
                // field. The same key appears in the atlas, outer-link and special parsers.
                String shareUrl = rootJO.getString("shareUlr");
                String subtitle = rootJO.getString("subtitle");
                int points = rootJO.getInt("points");
                boolean allowComment = rootJO.getBoolean("allowComment");

                content = new Content();
                content.setRootJson(rootJO.toString());
                content.setId(id);
                content.setContentId(contentId);
                content.setCode(code);
                content.setTitle(title);
                content.setSubtitle(subtitle);
                content.setImgUrl(contentImgUrl);
                content.setSource(source);
                content.setPublishTime(publishTime);
                content.setText(text);
                content.setTopCount(topCount);
                content.setShareUrl(shareUrl);
                content.setPoints(points);
                content.setType(Content.Type.NEWS);
                content.setIsAllowComment(allowComment);

                // Ads are always set, even to an empty list. The comment, related and vote lists
                // are only set when their arrays are non-empty, so those getters may return null.
                JSONArray adArrary = rootJO.getJSONArray("ads");
                List<Ad> adList = new ArrayList<Ad>();
                if (!isEmptyJSONArray(adArrary)) {
                    Ad ad;
                    for (int i = 0; i < adArrary.length(); i++) {
                        JSONObject adJo = adArrary.getJSONObject(i);
                        int adId = adJo.getInt("adId");
                        String adTitle = adJo.getString("title");
                        String adImgUrl = adJo.getString("imgUrl");
                        String link = adJo.getString("link");
                        String adText = adJo.getString("adText");
                        // Ads with an id of 0 or less are dropped, so adList can be empty even
                        // when the array has entries. An empty list is still set, never null.
                        if (adId > 0) {
                            ad = new Ad();
                            ad.setId(adId);
                            ad.setTitle(adTitle);
                            ad.setImgUrl(adImgUrl);
                            ad.setLink(link);
                            ad.setAdText(adText);
                            adList.add(ad);
                        }
                    }
                }
                content.setAds(adList);

                JSONArray commentJA = rootJO.getJSONArray("commentList");
                if (!isEmptyJSONArray(commentJA)) {
                    Comment comment;
                    List<Comment> comments = new ArrayList<Comment>();
                    // The list is attached to content before it is filled. If a later element
                    // throws, content already holds the comments parsed so far. The same holds for
                    // the related, vote and item lists below.
                    content.setTopComments(comments);
                    for (int i = 0; i < commentJA.length(); i++) {
                        JSONObject commentJO = commentJA.getJSONObject(i);
                        String commentid = commentJO.getString("id");
                        int memberId = commentJO.getInt("memberId");
                        int commentTopCount = commentJO.getInt("topCount");
                        String memberName = commentJO.getString("memberName");
                        String memberImg = commentJO.getString("memberImg");
                        String createTime = commentJO.getString("createTime");
                        String commentText = commentJO.getString("comment");
                        comment = new Comment();
                        comment.setId(commentid);
                        comment.setMemberId(memberId);
                        comment.setTopCount(commentTopCount);
                        comment.setMemberName(memberName);
                        comment.setMemberImg(memberImg);
                        comment.setCreateTime(createTime);
                        comment.setText(commentText);
                        comments.add(comment);
                    }
                }

                JSONArray relatedJA = rootJO.getJSONArray("relatedList");
                if (!isEmptyJSONArray(relatedJA)) {
                    Content related;
                    List<Content> relateds = new ArrayList<Content>();
                    content.setRelatedContents(relateds);
                    for (int i = 0; i < relatedJA.length(); i++) {
                        JSONObject relatedJO = relatedJA.getJSONObject(i);
                        int contentType = relatedJO.getInt("contentType");
                        int relatedId = relatedJO.getInt("id");
                        int relatedContentId = relatedJO.getInt("contentId");
                        String relatedTitle = relatedJO.getString("title");
                        String relatedPublishTime = relatedJO.getString("publishTime");
                        String relatedSummary = relatedJO.getString("summary");
                        String imgUrl = relatedJO.getString("imgUrl");
                        int fromFlag = relatedJO.getInt("fromFlag");//1是专题，0是资讯
                        related = new Content();
                        related.setId(relatedId);
                        related.setContentId(relatedContentId);
                        related.setContentType(contentType);
                        // fromFlag equal to 1 marks a special-topic item and anything else marks a
                        // news item. Downstream code that opens related items depends on this
                        // split.
                        related.setIsSpecialContent(fromFlag == 1);// 是否是专题内容
                        related.setTitle(relatedTitle);
                        related.setPublishTime(relatedPublishTime);
                        related.setSummary(relatedSummary);
                        related.setImgUrl(imgUrl);
                        relateds.add(related);
                    }
                }

                JSONObject voteJO = rootJO.getJSONObject("vote");
                // The null check means a missing or null "vote" just skips the survey part. The
                // rest of the content is still returned.
                if (voteJO != null) {
                    int voteId = voteJO.getInt("voteId");
                    String votetitle = voteJO.getString("title");
                    Survey survey = new Survey();
                    survey.setId(voteId);
                    survey.setTitle(votetitle);
                    content.setSurvey(survey);

                    JSONArray subtopicListJA = voteJO.getJSONArray("subtopicList");
                    if (!isEmptyJSONArray(subtopicListJA)) {
                        Vote vote;
                        JSONObject jo;
                        List<Vote> votes = new ArrayList<Vote>();
                        survey.setVotes(votes);
                        for (int i = 0; i < subtopicListJA.length(); i++) {
                            jo = subtopicListJA.getJSONObject(i);
                            // The subtopic id is read with an empty key and stored as the vote id.
                            int subtopicId = jo.getInt("");
                            String subtopicTitle = jo.getString("subtopicTitle");
                            boolean multiselect = (jo.getInt("multiselect") == 1);
                            //0是单选，1是多选
                            vote = new Vote();
                            vote.setId(subtopicId);
                            vote.setTitle(subtopicTitle);
                            votes.add(vote);
                            // The payload uses 1 for multiple choice and any other value for
                            // single choice. So 0, 2 or a missing-but-defaulted value all become
                            // single.
                            if (multiselect) {
                                vote.setType(Vote.Type.multiple);
                            } else {
                                vote.setType(Vote.Type.single);
                            }
                            JSONArray itemListJA = jo.getJSONArray("itemList");
                            if (!isEmptyJSONArray(itemListJA)) {
                                VoteItem voteItem;
                                List<VoteItem> voteItems = new ArrayList<VoteItem>();
                                vote.setVoteItems(voteItems);

                                for (int j = 0; j < itemListJA.length(); j++) {
                                    JSONObject itemJO = itemListJA.getJSONObject(j);
                                    int itemId = itemJO.getInt("itemId");
                                    String itemTitle = itemJO.getString("title");
                                    int itemCount = itemJO.getInt("count");
                                    voteItem = new VoteItem();
                                    voteItem.setItemId(itemId);
                                    voteItem.setTitle(itemTitle);
                                    voteItem.setCount(itemCount);
                                    voteItems.add(voteItem);
                                }
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Returns null if parsing fails before the Ad is built, including when json is empty, since
     * there is no up-front emptiness check here.
     */
    public static Ad getPlAdInfo(String json) {
        Ad ad = null;
        try {
            JSONObject rootJO = filterData(json);
            int adId = rootJO.getInt("adId");
            String title = rootJO.getString("title");
            int type = rootJO.getInt("type");
            String resultContent = "";
            Content content = null;
            // Type 7 is the only case where resultContent is read as a nested object, carrying
            // contentId and contentType for an inner content item; every other type reads it as a
            // plain string.
            if (type == 7) {
                JSONObject result = rootJO.getJSONObject("resultContent");
                content = new Content();
                content.setContentId(result.getInt("contentId"));
                // Both id and contentId take the same contentId value, because the payload gives
                // no separate id for an inner-link target.
                content.setId(result.getInt("contentId"));
                content.setContentType(result.getInt("contentType"));
            } else
                resultContent = rootJO.getString("resultContent");
            ad = new Ad();
            ad.setId(adId);
            ad.setTitle(title);
            ad.setType(type);
            // The branch uses the type as Ad reports it after setType, so which field gets
            // resultContent follows Ad.Type, not the raw number. When type is 7 and maps to
            // INNER_LINK, content is the object built above. Any other mapping leaves
            // resultContent empty for that path.
            if (ad.getType() == Ad.Type.Link)
                ad.setLink(resultContent);
            else if (ad.getType() == Ad.Type.INNER_LINK)
                ad.setContent(content);
            else
                ad.setAdText(resultContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Unlike the other parsers, this returns a non-null Content even for empty or unparseable
     * json. Callers get a blank object, not null. A failure part-way leaves whatever fields were
     * set before it.
     */
    public static Content getOuterLinkById(String json) {
        Content content = new Content();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                String title = rootJO.getString("title");
                String linkUrl = rootJO.getString("linkUrl");
                int contentType = rootJO.getInt("contentType");
                String shareUlr = rootJO.getString("shareUlr");
                content.setId(id);
                content.setContentId(id);
                // contentType is stored through setType here. The related and special parsers
                // store it through setContentType instead.
                content.setType(contentType);
                content.setTitle(title);
                content.setShareUrl(shareUlr);
                content.setLinkUrl(linkUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Returns 0 both when totalCount is 0 and when parsing fails, so callers cannot tell the two
     * apart.
     */
    public static int parseCommentTotal(String json) {
        int total = 0;
        try {
            JSONObject rootJO = filterData(json);
            total = rootJO.getInt("totalCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * 获取专题相关内容
     */
    public static Special getSpecialContentById(String json) {
        Special special = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                // This top-level contentId is copied onto every child content as countId. It ties
                // each item back to its special.
                int countId = rootJO.getInt("contentId");
                String specialTitle = rootJO.getString("specialTitle");
                String createTime = rootJO.getString("createTime");
                String bigResouceUrl = rootJO.getString("bigResouceUrl");
                String summary = rootJO.getString("introduction");
                String shareUlr = rootJO.getString("shareUlr");

                special = new Special();
                special.setId(id);
                special.setTitle(specialTitle);
                special.setImgUrl(bigResouceUrl);
                special.setPublishTime(createTime);
                special.setSummary(summary);
                special.setShareUrl(shareUlr);

                JSONArray contentClassifysJA = rootJO.getJSONArray("contentClassifys");
                if (!isEmptyJSONArray(contentClassifysJA)) {
                    Column column;
                    List<Column> columns = new ArrayList<Column>();
                    special.setColumns(columns);
                    for (int i = 0; i < contentClassifysJA.length(); i++) {
                        JSONObject columnJO;
                        columnJO = contentClassifysJA.getJSONObject(i);
                        int classifyId = columnJO.getInt("classifyId");
                        String classifyName = columnJO.getString("classifyName");
                        column = new Column();
                        column.setId(classifyId);
                        column.setName(classifyName);
                        columns.add(column);

                        JSONArray contentsJA = columnJO.getJSONArray("contents");
                        if (!isEmptyJSONArray(contentsJA)) {
                            Content content;
                            List<Content> contents = new ArrayList<Content>();
                            column.setContents(contents);
                            JSONObject jo;
                            for (int j = 0; j < contentsJA.length(); j++) {
                                jo = contentsJA.getJSONObject(j);
                                int cid = jo.getInt("id");
                                int contentId = jo.getInt("contentId");
                                int contentType = jo.getInt("contentType");
                                int commentCount = jo.getInt("commentCount");
                                int playCount = jo.getInt("playCount");
                                String contentTitle = jo.getString("contentTitle");
                                String introduction = jo.getString("introduction");
                                // Fields guarded by has() are optional per item and fall back to
                                // "" or 0. The fields read without a guard must be present, or the
                                // whole special parse aborts.
                                String city = jo.has("city") ? jo.getString("city") : "";

                                String shareUrl = jo.has("shareUrl") ? jo.getString("shareUrl") : "";
                                int status = jo.has("status") ? jo.getInt("status") : 0;
                                int participantsNumber = jo.has("participantsNumber") ? jo.getInt("participantsNumber") : 0;

                                //创建时间
                                String createTimeSub = jo.has("createdTime") ? jo.getString("createdTime") : "";
                                //开始 时间
                                String startTimeSub = jo.has("startTime") ? jo.getString("startTime") : "";
                                //结束时间
                                String endTime = jo.has("endTime") ? jo.getString("endTime") : "";
                                //时长
                                String duration = jo.has("duration") ? jo.getString("duration") : "";

                                int topCount = jo.has("topCount") ? jo.getInt("topCount") : 0;
                                int imgCount = jo.has("imgCount") ? jo.getInt("imgCount") : 0;
                                String appPublishTime = jo.has("appPublishTime") ? jo.getString("appPublishTime") : "";

                                String singleStyle = jo.getString("style");
                                content = new Content();
                                content.setId(cid);
                                content.setContentId(contentId);
                                content.setPublishTime(appPublishTime);
                                // countId holds the special's contentId, not the item's own.
                                content.setCountId(countId);
                                content.setContentType(contentType);
                                content.setCommentCount(commentCount);
                                content.setPlayCount(playCount);
                                content.setTitle(contentTitle);
                                content.setSummary(introduction);
                                content.setIsSpecialContent(true);
                                content.setSingleStyle(singleStyle);
                                content.setImgCount(imgCount);
                                content.setCity(city);
                                content.setStartTime(startTimeSub);
                                content.setEndTime(endTime);
                                content.setStatus(status);
                                content.setParticipantsNumber(participantsNumber);
                                content.setShareUrl(shareUrl);
                                content.setDuration(duration);
                                content.setTopCount(topCount);
                                // partCount reuses playCount; the item payload has no separate
                                // participation count.
                                content.setPartCount(playCount);
                                // The content is added before its images are parsed. If imgList is
                                // missing, the exception leaves this item in the list without
                                // images and ends parsing of all remaining items and columns.
                                contents.add(content);
                                JSONArray imgListJA = jo.getJSONArray("imgList");
                                // The image array is passed back through its JSON text so
                                // parseImgList can take a string.
                                String imgListJson = imgListJA.toString();
                                content.setImages(parseImgList(imgListJson));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return special;
    }

    /**
     * 对接平台解析图集详情
     */
    public static Content getAtlasContentById(String json) {
        Content content = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject rootJO = filterData(json);
                int id = rootJO.getInt("id");
                int contentId = rootJO.getInt("contentId");
                String code = rootJO.getString("code");
                int topCount = rootJO.getInt("topCount");
                int commentCount = rootJO.getInt("commentCount");
                int imgCount = rootJO.getInt("imgCount");
                String title = rootJO.getString("title");
                String img = rootJO.getString("imgUrl");
                String publishTime = rootJO.getString("publishTime");
                String shareUrl = rootJO.getString("shareUlr");
                String subtitle = rootJO.getString("subtitle");
                int points = rootJO.getInt("points");
                boolean allowComment = rootJO.getBoolean("allowComment");
                content = new Content();
                content.setId(id);
                content.setContentId(contentId);
                content.setCode(code);
                content.setTopCount(topCount);
                content.setCommentCount(commentCount);
                content.setImgCount(imgCount);
                content.setTitle(title);
                content.setSubtitle(subtitle);
                content.setImgUrl(img);
                content.setShareUrl(shareUrl);
                content.setPublishTime(publishTime);
                content.setType(Content.Type.GALLERY);
                content.setIsAllowComment(allowComment);
                content.setPoints(points);
                JSONArray pictureListJA = rootJO.getJSONArray("pictureList");
                Image image;
                // images stays unset, not an empty list, when pictureList is empty.
                if (!isEmptyJSONArray(pictureListJA)) {
                    List<Image> images = new ArrayList<Image>();
                    content.setImages(images);
                    JSONObject jo;
                    for (int i = 0; i < pictureListJA.length(); i++) {
                        jo = pictureListJA.getJSONObject(i);
                        String imagePath = jo.getString("imagePath");
                        String desc = jo.getString("desc");
                        image = new Image();
                        image.setImgUrl(imagePath);
                        image.setDesc(desc);
                        // Each image keeps a back-reference to its parent gallery content, so the
                        // two refer to each other.
                        image.setContent(content);
                        images.add(image);
                    }
                }
                JSONArray relatedListJA = rootJO.getJSONArray("relatedList");
                if (!isEmptyJSONArray(relatedListJA)) {
                    List<Content> contents = new ArrayList<Content>();
                    content.setRelatedContents(contents);
                    JSONObject jo;
                    Content relatedContent;
                    for (int i = 0; i < relatedListJA.length(); i++) {
                        jo = relatedListJA.getJSONObject(i);
                        relatedContent = new Content();
                        int relatedId = jo.getInt("id");
                        int relatedContentId = jo.getInt("contentId");
                        int contentType = jo.getInt("contentType");
                        int fromFlag = jo.getInt("fromFlag");
                        String relatedTitle = jo.getString("title");
                        String imgUrl = jo.getString("imgUrl");
                        relatedContent.setId(relatedId);
                        relatedContent.setContentId(relatedContentId);
                        relatedContent.setIsSpecialContent(fromFlag == 1);
                        relatedContent.setContentType(contentType);
                        relatedContent.setTitle(relatedTitle);
                        relatedContent.setImgUrl(imgUrl);
                        contents.add(relatedContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * List<Comment> 根据内容ID 查询评论列表
     */
    public static List<Comment> listCommentByContentIdAndType(String json) {
        // Returns null, not an empty list, when json is empty, the list is empty, or parsing fails
        // before the first element. Callers must check for null.
        List<Comment> comments = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray listJA = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    comments = new ArrayList<Comment>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        String id = jo.getString("id");
                        // The comment-list payload uses userId, portrait and createdTime. The
                        // embedded top comments in the news detail use memberId, memberImg and
                        // createTime for the same fields.
                        int memberId = jo.getInt("userId");
                        int topCount = jo.getInt("topCount");
                        String memberName = jo.getString("memberName");
                        String memberImg = jo.getString("portrait");
                        String createTime = jo.getString("createdTime");
                        String commentText = jo.getString("comment");
                        Comment comment = new Comment();
                        comment.setId(id);
                        comment.setCreateTime(createTime);
                        comment.setMemberId(memberId);
                        comment.setMemberImg(memberImg);
                        comment.setMemberName(memberName);
                        comment.setTopCount(topCount);
                        comment.setText(commentText);
                        comments.add(comment);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return comments;
    }

    /**
     * 获取投票活动
     */
    public static List<Vote> listBallot(String json) {
        // Returns null when json is empty or the list is empty. On a mid-list failure it returns
        // the votes parsed so far.
        List<Vote> votes = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray listJA = filterData(json).getJSONArray("list");
                if (!isEmptyJSONArray(listJA)) {
                    votes = new ArrayList<>();
                    for (int i = 0; i < listJA.length(); i++) {
                        JSONObject jo = listJA.getJSONObject(i);
                        int id = jo.getInt("id");
                        String title = jo.getString("title");
                        String startTime = jo.getString("startTime");
                        String endTime = jo.getString("endTime");
                        String imgUrl = jo.getString("imgUrl");
                        // status is stored as the raw server integer without interpretation.
                        int status = jo.getInt("status");
                        Vote vote = new Vote();
                        vote.setId(id);
                        vote.setTitle(title);
                        vote.setImage(imgUrl);
                        vote.setStatus(status);
                        vote.setStartTime(startTime);
                        vote.setEndTime(endTime);
                        votes.add(vote);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return votes;
    }

}

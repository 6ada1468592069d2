/*
 * Holds one content item, filled either field by field through setters or through the
 * nine-argument constructor used for favourites and history rows. isVideo and isBaoLiao classify
 * an item by matching a Constants code against either type, set from parsed list data, or mId, set
 * from a stored record. Because either field can match, the same checks work for both sources.
 * images, priImg, playUrl and topTitle have getters but no setters; images is also not a
 * constructor argument.
 */
package com.torvevo.taiwanwang.ui.house.bean;

import com.torvevo.taiwanwang.ui.house.Constants;

import java.util.List;

/**
 * 房产资讯内容
 */
public class Content {
    private String title;
    private String imgUrl;
    private String id;
    private String intro;
    private String body;
    private String commentNum;
    private String source;
    private List<Image> images;
    private String priImg;
    private String playUrl;
    private String topTitle;
    private List<String> imgs;
    private String time;
    private String shareImg;
    /**
     * In stored records this carries the Ctype code read by isKind; the no-argument constructor
     * leaves it 0.
     */
    private int mId;
    private String type;
    private String weburl;
    private String catName;
    private String hits;
    private String sectionId;

    public Content() {
    }

    /** 收藏/历史记录表的一行 */
    public Content(int mId, String id, String title, String imgUrl, String priImg, String time, String intro,
                   String playUrl, String topTitle) {
        this.mId = mId;
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.priImg = priImg;
        this.time = time;
        this.intro = intro;
        this.playUrl = playUrl;
        this.topTitle = topTitle;
    }

    public String getPriImg() {
        return priImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 类型编码同收藏表的Ctype（Constants：100资讯、101视频、102房产发布、103音频）：列表项解析出的TYPE在type里，
     * 收藏记录的Ctype在mId里
     */
    private boolean isKind(String kind) {
        // kind must be non-null; a null type just fails the first test. Example: type null and mId
        // 101 makes isKind("101") true through the second test, because String.valueOf(101) is
        // "101".
        return kind.equals(type) || kind.equals(String.valueOf(mId));
    }

    /** 用户发布的房源，由FaBuDetailActivity打开 */
    public boolean isBaoLiao() {
        // True when either type or mId matches COLLECTION_TYPE_FANGCHAN.
        return isKind(Constants.COLLECTION_TYPE_FANGCHAN);
    }

    /**
     * True when either type or mId matches COLLECTION_TYPE_VIDEO.
     */
    public boolean isVideo() {
        return isKind(Constants.COLLECTION_TYPE_VIDEO);
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

}

package com.torvevo.taiwanwang.ui.house.bean;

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
    private boolean baoLiao;
    private boolean video;
    private String shareImg;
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

    public boolean isBaoLiao() {
        return baoLiao;
    }

    public boolean isVideo() {
        return video;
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

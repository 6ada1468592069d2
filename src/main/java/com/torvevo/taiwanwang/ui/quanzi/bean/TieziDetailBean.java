/*
 * A read-only holder for one post's detail: title, description, image, user id, and the view,
 * praise and comment values. All fields, numeric-sounding ones included, are strings, and it
 * serves as the data part of TieziShareBean.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

public class TieziDetailBean {

    private String title;
    private String desc;
    private String img;
    private String uid;
    private String view;
    private String praise;
    private String comment;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUid() {
        return uid;
    }

    public String getView() {
        return view;
    }

    public String getPraise() {
        return praise;
    }

    public String getComment() {
        return comment;
    }
}

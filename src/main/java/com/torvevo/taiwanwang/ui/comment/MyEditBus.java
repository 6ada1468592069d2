/*
 * Plain holder for an edit-comment message carrying a type plus either a uid, or an mid and a
 * pinglunId. It has no behaviour beyond getters and setters.
 */
package com.torvevo.taiwanwang.ui.comment;

//编辑评论
public class MyEditBus {
    private int type;
    private String uid;
    private String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPinglunId() {
        return pinglunId;
    }

    public void setPinglunId(String pinglunId) {
        this.pinglunId = pinglunId;
    }

    private String pinglunId;
    /**
     * Values meant for the type field. The class itself does not check them.
     */
    public static final int TYPE_MY_FOOT_PARENT_COMMENT = 1;
    public static final int TYPE_MY_FOOT_CHILDREN_COMMENT = 2;

    /**
     * Leaves uid null.
     */
    public MyEditBus(int type, String mid, String pinglunId) {
        this.type = type;
        this.mid = mid;
        this.pinglunId = pinglunId;
    }

    /**
     * Leaves mid and pinglunId null.
     */
    public MyEditBus(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }



    public String getUid() {
        return uid;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds comment data in one type. An instance can be a summary with counts, score and a
 * listComment of further CommentStore items, or a single comment with member name, avatar, text,
 * amount_score and spec text. Every numeric-looking value stays a String, so readers must parse it
 * themselves. The class is Serializable with a fixed serialVersionUID.
 */
package com.torvevo.taiwanwang.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺/商品评价：汇总（条数、评分、评价列表）或其中一条评价
 */
public class CommentStore implements Serializable {
    private static final long serialVersionUID = 1L;
    private String counts;
    private String score;
    /**
     * Same type as the outer object, so entries nest; the list stays null until set.
     */
    private List<CommentStore> listComment;
    private String member_name;
    private String avatar;
    private String comment;
    /**
     * The comment list adapter parses this as a float for the rating bar and shows zero stars when
     * the parse fails.
     */
    private String amount_score;
    private String order_spec_value;

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<CommentStore> getListComment() {
        return listComment;
    }

    public void setListComment(List<CommentStore> listComment) {
        this.listComment = listComment;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAmount_score() {
        return amount_score;
    }

    public void setAmount_score(String amount_score) {
        this.amount_score = amount_score;
    }

    public String getOrder_spec_value() {
        return order_spec_value;
    }

    public void setOrder_spec_value(String order_spec_value) {
        this.order_spec_value = order_spec_value;
    }

}

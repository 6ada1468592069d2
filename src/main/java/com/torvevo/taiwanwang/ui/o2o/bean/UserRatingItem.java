/*
 * Carries one rating entry for display: a comment id, the member's name, photo and avatar strings,
 * the comment text, an add time and a per-person cost kept as strings, and an integer score. Every
 * field starts as null or 0 and is filled only through the setters; nothing is checked or
 * converted.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

public class UserRatingItem {
    private int commentid;
    private String membername;
    private String photo;
    private String comment;
    /**
     * Stored as text as received; no date parsing is done here.
     */
    private String addtime;
    private String personCost;
    private String avatar;
    private int amountScore;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    
    public String getPersonCost() {
        return personCost;
    }
    
    public void setPersonCost(String personCost) {
        this.personCost = personCost;
    }

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAmountScore() {
		return amountScore;
	}

	public void setAmountScore(int amountScore) {
		this.amountScore = amountScore;
	}
 
}

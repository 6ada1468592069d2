/*
 * Maps rows of am_top_comment through xUtils annotations, recording each liked comment by its id
 * and content type.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已点赞的评论，用来阻止重复点赞
 */
@Table(name = "am_top_comment")
public class TopComment implements Serializable {

	@Column(name = "id", isId = true)
	private int id;
	/**
	 * commentId is stored as text, unlike the integer contentId of Top, so lookups on it compare
	 * strings and need equals rather than ==.
	 */
	@Column(name = "commentId")
	private String commentId;
	@Column(name = "contentType")
	private int contentType;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

}

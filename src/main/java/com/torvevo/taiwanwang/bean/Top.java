/*
 * Maps rows of the am_top table through xUtils annotations, each row recording one liked pair of
 * content id and content type.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已点赞的内容，用来阻止重复点赞
 */
@Table(name = "am_top")
public class Top implements Serializable {

	/**
	 * Primary key column; contentId and contentType carry no unique flag, so the table itself does
	 * not stop a second row for the same pair.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "contentId")
	private int contentId;
	@Column(name = "contentType")
	private int contentType;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

}

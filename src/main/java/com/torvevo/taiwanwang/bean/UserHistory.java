/*
 * Maps rows of the user_history table through xUtils annotations, storing a copy of each item's
 * name, description, image, image count, price, rating, location and buyer limit next to its id
 * and type.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 浏览历史和收藏共用的表；history 区分两者（见 HistoryDao）
 */
@Table(name = "user_history")
public class UserHistory implements Serializable {

	/**
	 * Primary key column; no other column carries a unique flag, so nothing in the table stops
	 * duplicate rows for one item.
	 */
	@Column(name = "id", isId = true)
	private int id;
	/** 1 浏览历史，2 收藏 */
	@Column(name = "history")
	private int history;
	/**
	 * contentid with the contenttype column below identifies the item; because contenttype holds
	 * an ordinal, reordering the Column.Type constants would change how existing rows read back.
	 */
	@Column(name = "contentid")
	private int contentid;
	/** Column.Type 的序号 */
	@Column(name = "contenttype")
	private int contenttype;
	@Column(name = "contentname")
	private String contentname;
	@Column(name = "contentdesc")
	private String contentdesc;
	@Column(name = "imgurl")
	private String imgurl;
	/**
	 * imgcount and price are kept as text, while rating and buyerlimit are integers that read as 0
	 * when never set.
	 */
	@Column(name = "imgcount")
	private String imgcount;
	@Column(name = "price")
	private String price;
	@Column(name = "rating")
	private int rating;
	@Column(name = "location")
	private String location;
	@Column(name = "buyerlimit")
	private int buyerlimit;
	/**
	 * Defaults to false, so a row saved without calling setIsSpecialContent reads back as ordinary
	 * content.
	 */
	@Column(name = "isSpecialContent")
	private boolean isSpecialContent;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHistory() {
		return history;
	}

	public void setHistory(int history) {
		this.history = history;
	}

	public int getContentid() {
		return contentid;
	}

	public void setContentid(int contentid) {
		this.contentid = contentid;
	}

	public int getContenttype() {
		return contenttype;
	}

	public void setContenttype(int contenttype) {
		this.contenttype = contenttype;
	}

	public String getContentname() {
		return contentname;
	}

	public void setContentname(String contentname) {
		this.contentname = contentname;
	}

	public String getContentdesc() {
		return contentdesc;
	}

	public void setContentdesc(String contentdesc) {
		this.contentdesc = contentdesc;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgcount() {
		return imgcount;
	}

	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getBuyerlimit() {
		return buyerlimit;
	}

	public void setBuyerlimit(int buyerlimit) {
		this.buyerlimit = buyerlimit;
	}

	public boolean isSpecialContent() {
		return isSpecialContent;
	}

	public void setIsSpecialContent(boolean isSpecialContent) {
		this.isSpecialContent = isSpecialContent;
	}

}

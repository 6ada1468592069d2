/*
 * Carries one downloadable item's display and download data as a plain Serializable bean, with a
 * getter and setter for each field and no checks or logic of its own. Being Serializable lets a
 * whole bean, nested list included, be written as a single object, which requires every element
 * and the list implementation itself to be serializable as well.
 */
package com.torvevo.taiwanwang.ui.download;

import java.io.Serializable;
import java.util.List;

public class DownInfoBean implements Serializable {
	/**
	 * An int that stays 0 until setId is called; nothing in this class links it to a database row.
	 */
	private int id;
	private String musicName;
	private String singer; // 歌手
	private String image;
	private int type;
	private int down_state;// 下载状态
	private String filelrcUrl; // 歌词文件地址
	private String saveDownPath; // 文件保存的路径
	private String downUrlPath; // 下载的路径
	private int typecontent; // 内容类型
	private int ifLossless; // 是否无损
	private String info;

	private int ispay;

	// 分章节列表
	private List<DownInfoBean> downInfoBeanList;

	/** ************ Getter And Setter **************** */

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getDown_state() {
		return down_state;
	}

	public void setDown_state(int down_state) {
		this.down_state = down_state;
	}

	public String getFilelrcUrl() {
		return filelrcUrl;
	}

	public void setFilelrcUrl(String filelrcUrl) {
		this.filelrcUrl = filelrcUrl;
	}

	public String getSaveDownPath() {
		return saveDownPath;
	}

	public void setSaveDownPath(String saveDownPath) {
		this.saveDownPath = saveDownPath;
	}

	public String getDownUrlPath() {
		return downUrlPath;
	}

	public void setDownUrlPath(String downUrlPath) {
		this.downUrlPath = downUrlPath;
	}

	public int getTypecontent() {
		return typecontent;
	}

	public void setTypecontent(int typecontent) {
		this.typecontent = typecontent;
	}

	public int getIfLossless() {
		return ifLossless;
	}

	public void setIfLossless(int ifLossless) {
		this.ifLossless = ifLossless;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getIspay() {
		return ispay;
	}

	public void setIspay(int ispay) {
		this.ispay = ispay;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this bean; it is null
	 * until setDownInfoBeanList is called.
	 */
	public List<DownInfoBean> getDownInfoBeanList() {
		return downInfoBeanList;
	}

	/**
	 * Keeps the caller's list without copying, so later changes by the caller are seen here; null
	 * is accepted.
	 */
	public void setDownInfoBeanList(List<DownInfoBean> downInfoBeanList) {
		this.downInfoBeanList = downInfoBeanList;
	}

}

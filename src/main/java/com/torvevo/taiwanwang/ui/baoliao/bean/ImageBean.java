/*
 * Mutable holder used in two ways. Folder entries fill folderName, imageCounts and topImagePath
 * through setters. Selected images use the three-argument constructor for path, compress and the
 * attached View. Fields that a use does not fill stay null or 0.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import android.view.View;

/**
 * 相册中的一个文件夹（文件夹名、图片数、封面），或一张已选图片（原图路径、压缩图路径、已选区中的视图）
 */
public class ImageBean {
	private String folderName;
	private int imageCounts;
	private String topImagePath;
	private String path;
	private String compress;
	/**
	 * Holds a reference to a live View, so the bean keeps that view reachable for as long as the
	 * bean itself is kept.
	 */
	private View attchView;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCompress() {
		return compress;
	}

	public void setCompress(String compress) {
		this.compress = compress;
	}

	public View getAttchView() {
		return attchView;
	}

	public void setAttchView(View attchView) {
		this.attchView = attchView;
	}

	public ImageBean() {
	}

	public ImageBean(String path, String compress, View attchView) {
		this.path = path;
		this.compress = compress;
		this.attchView = attchView;
	}
}

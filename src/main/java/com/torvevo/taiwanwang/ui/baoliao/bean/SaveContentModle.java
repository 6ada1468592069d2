/*
 * A saved draft: BaoliaoBaseContent plus a tag index, an address string, the picked image, image
 * list and video, and a selected flag. The has* helpers report which media are present.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

/**
 * 爆料草稿（本地数据库中保存的一条未发布爆料）
 */
public class SaveContentModle extends BaoliaoBaseContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tagindex;
	private String addressStr;
	private String imgUrl;
	private List<String> imgUrlList;
	private String videoUrl;
	/**
	 * Defaults to false and changes only through setSelected.
	 */
	private boolean selected;

	public String getTagindex() {
		return tagindex;
	}

	public void setTagindex(String tagindex) {
		this.tagindex = tagindex;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Null and empty strings both count as absent, so an image path of "" means no image.
	 */
	public boolean hasImg() {
		return !TextUtils.isEmpty(imgUrl);
	}

	/**
	 * An empty list is treated like null.
	 */
	public boolean hasImgList() {
		return imgUrlList != null && imgUrlList.size() > 0;
	}

	public boolean hasVideo() {
		return !TextUtils.isEmpty(videoUrl);
	}
}

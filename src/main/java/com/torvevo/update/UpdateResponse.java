/*
 * Serializable holder for the version data returned by an update check, with a plain getter and
 * setter for each field.
 */
package com.torvevo.update;

import java.io.Serializable;

/**
 * 检查更新接口返回的版本信息
 */
public class UpdateResponse implements Serializable {

	/**
	 * A primitive field, so an unset value reads as 0, not null.
	 */
	private int versionCode;
	private String versionName;
	private String updateLog;
	private String updateTime;
	private String downloadUrl;
	/**
	 * A primitive field, so it stays false until it is set.
	 */
	private boolean forceUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}

/*
 * One file within an upload task, linked by taskId, with its local path, identifiers, server path
 * and byte progress. isCompleted compares status with Status.STATUS_COMPLETED and isImage checks
 * fileType, so each depends only on that one field.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 上传任务中的一个文件；fileType 1图片 2音频 3视频，status 0未完成 1已上传完成
 */
public class UploadFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int taskId;
	private String filePath;
	private int fileType;
	private String uuid;
	private String md5;
	private String serverPath;
	/**
	 * Both byte counts are stored exactly as set; nothing here ties currentBytes to totalBytes.
	 */
	private long totalBytes;
	private long currentBytes;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	public void setCurrentBytes(long currentBytes) {
		this.currentBytes = currentBytes;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isCompleted() {
		return status == Status.STATUS_COMPLETED;
	}

	public boolean isImage() {
		// Only fileType 1 counts as an image; any other value, including the default 0, gives
		// false.
		return fileType == 1;
	}
}

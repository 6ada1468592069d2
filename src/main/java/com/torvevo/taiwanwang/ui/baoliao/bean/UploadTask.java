/*
 * Models one upload task: the content fields inherited from BaoliaoBaseContent plus a status code,
 * a tag index and the files to send. Progress, byte totals and completion are summed from the file
 * list on each call, and an archived task is forced to 100 percent. Status can be changed in
 * memory only, or written through the DAO that the constructor builds from its Context.
 * toArchiveXml turns the task into the XML document describing the upload, escaping every text
 * value.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import android.content.Context;

import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadTask extends BaoliaoBaseContent implements Serializable{
	public static final int STATE_ERROR = -1;
	public static final int STATE_WAITING = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_FINISH = 3;
	public static final int STATE_ARCHIVED = 4;
	public static final int STATE_DELETE = 5;
	
	public UploadTask(Context context) {
		taskDao = new UploadTaskDao(context);
	}
	
	private static final long serialVersionUID = 1L;
	private String tagsIndex;
	/**
	 * 发布状态
	 */
	private int status;
	/**
	 * 上传的文件列表
	 */
	private List<UploadFile> uploadFileList;
	
	/**
	 * Created in the constructor; setStatusAndUpdateDB is the only method here that persists
	 * status through it.
	 */
	private UploadTaskDao taskDao;

	public String getTagsIndex() {
		return tagsIndex;
	}

	public void setTagsIndex(String tagsIndex) {
		this.tagsIndex = tagsIndex;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Sets the field first, then writes the new code to the row matching getId() through the DAO.
	 */
	public void setStatusAndUpdateDB(int status) {
		this.status = status;
		taskDao.updateStatusById(getId(), status);
	}

	public List<UploadFile> getUploadFileList() {
		return uploadFileList;
	}

	public void setUploadFileList(List<UploadFile> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}
	
	public boolean isArchived() {
		return getStatus() == STATE_ARCHIVED;
	}
	
	@Override
	public String toString() {
		return "UploadTask [status=" + status + ", getId()=" + getId()
				+ ", getMessage()=" + getMessage() + ", getAddress()="
				+ getAddress() + ", getLongitude()=" + getLongitude()
				+ ", getLatitude()=" + getLatitude() + ", getUserid()="
				+ getUserid() + ", getTags()=" + getTags() + ", getUsername()="
				+ getUsername() + ", getUsernickname()=" + getUsernickname()
				+ ", getPhone()=" + getPhone() + ", getTime()=" + getTime()
				+ "]";
	}

	@Override
	public boolean equals(Object obj) {
		// Tasks compare equal by id alone, so two copies of one row match regardless of their
		// status or files.
		return obj != null && obj instanceof UploadTask && this.getId() == ((UploadTask) obj).getId();
	}
	
	public long getAllFileTotalSize() {
		long allFileTotalSize = 0;
		if (getUploadFileList() != null) {
			for (UploadFile uFile : getUploadFileList()) {
				allFileTotalSize += uFile.getTotalBytes();
			}
		}
		return allFileTotalSize;
	}
	
	public long getAllFileCompleteSize() {
		long allFileTotalSize = 0;
		if (getUploadFileList() != null) {
			for (UploadFile uFile : getUploadFileList()) {
				allFileTotalSize += uFile.getCurrentBytes();
			}
		}
		return allFileTotalSize;
	}
	
	public boolean isAllFileCompleted() {
		boolean isAllCompleted = true;
		// A null file list counts as all completed.
		if (getUploadFileList() != null) {
			for (UploadFile uFile : getUploadFileList()) {
				if (!uFile.isCompleted()) {
					isAllCompleted = false;
					break;
				}
			}
		}
		return isAllCompleted;
	}
	
	/**
	 * 获取上传的进度值
	 */
	public int getProgress() {
		int progress = 0;
		if (isArchived()) {
			progress = 100;
		} else if (getUploadFileList() != null) {
			long allFileTotalSize = 0;
			long allFileCompleteSize = 0;
			for (UploadFile uFile : getUploadFileList()) {
				allFileTotalSize += uFile.getTotalBytes();
				allFileCompleteSize += uFile.getCurrentBytes();
			}
			progress = (int) ((((float) allFileCompleteSize) / allFileTotalSize) * 100);
		}
		return progress;
	}
	
	/**
	 * 将任务转成上传xml
	 */
	public String toArchiveXml() {
		String audioPath = "";
		String videoPath = "";
		List<String> imagePathList = new ArrayList<String>();
		List<UploadFile> files = getUploadFileList();
		if (files != null) {
			UploadFile file = null;
			for (int i = 0; i < files.size(); i++) {
				file = files.get(i);
				// 1 = image, 2 = audio, 3 = video
				switch (file.getFileType()) {
				case 1:
					imagePathList.add(file.getServerPath());
					break;
				case 2:
					audioPath = file.getServerPath();
					break;
				case 3:
					videoPath = file.getServerPath();
					break;

				default:
					break;
				}
			}
		}

		StringBuffer imageXml = new StringBuffer("");
		for (String path : imagePathList) {
			imageXml.append("<picture>").append(escapeXml(path)).append("</picture>");
		}

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><program><content>%s</content><source>2</source><video>%s</video><audio>%s</audio><pictureList>%s</pictureList><keyword>%s</keyword><site>%s</site><longitude>%s</longitude><latitude>%s</latitude></program>";
		xml = String.format(xml, escapeXml(getMessage()), escapeXml(videoPath),
				escapeXml(audioPath), imageXml, escapeXml(getTags()),
				escapeXml(getAddress()), escapeXml(getLongitude()),
				escapeXml(getLatitude()));
		return xml;
	}

	/**
	 * Replaces the five XML special characters with entity references so that values stay plain
	 * text inside their elements. All other characters pass through, and a null value yields null.
	 */
	private static String escapeXml(Object value) {
		if (value == null) {
			return null;
		}
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}
}

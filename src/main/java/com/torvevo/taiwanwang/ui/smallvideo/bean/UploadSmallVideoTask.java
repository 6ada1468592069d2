package com.torvevo.taiwanwang.ui.smallvideo.bean;

import android.content.Context;

import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoBaseContent;
import com.torvevo.taiwanwang.ui.smallvideo.db.UploadSmallVideoTaskDao;

import java.io.Serializable;
import java.util.List;

/**
 * 小视频投稿任务：投稿内容（标题、文字、标签、用户，见 BaoliaoBaseContent）+ 状态和要上传的文件
 */
public class UploadSmallVideoTask extends BaoliaoBaseContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 状态：与爆料 UploadTask 相同 */
	public static final int STATE_ARCHIVED = 4;

	private String nickname;
	private int status;
	private List<UploadVideoFile> uploadFileList;
	private transient UploadSmallVideoTaskDao taskDao;

	public UploadSmallVideoTask(Context context) {
		taskDao = new UploadSmallVideoTaskDao(context);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** 修改状态并写入数据库 */
	public void setStatusAndUpdateDB(int status) {
		this.status = status;
		taskDao.updateStatusById(getId(), status);
	}

	public List<UploadVideoFile> getUploadFileList() {
		return uploadFileList;
	}

	public void setUploadFileList(List<UploadVideoFile> uploadFileList) {
		this.uploadFileList = uploadFileList;
	}

	public boolean isArchived() {
		return status == STATE_ARCHIVED;
	}

	public long getAllFileTotalSize() {
		long size = 0;
		if (uploadFileList != null) {
			for (UploadVideoFile f : uploadFileList) {
				size += f.getTotalBytes();
			}
		}
		return size;
	}

	public long getAllFileCompleteSize() {
		long size = 0;
		if (uploadFileList != null) {
			for (UploadVideoFile f : uploadFileList) {
				size += f.getCurrentBytes();
			}
		}
		return size;
	}

	public boolean isAllFileCompleted() {
		if (uploadFileList != null) {
			for (UploadVideoFile f : uploadFileList) {
				if (!f.isCompleted()) {
					return false;
				}
			}
		}
		return true;
	}

	/** 上传进度 0-100 */
	public int getProgress() {
		if (isArchived()) {
			return 100;
		}
		long total = getAllFileTotalSize();
		return total == 0 ? 0 : (int) (getAllFileCompleteSize() * 100 / total);
	}

	/**
	 * 投稿 xml：标题、内容、视频（文件类型 3）和图片（类型 1）的服务器路径、关键字
	 */
	public String toArchiveXml() {
		String videoPath = "";
		StringBuilder pictures = new StringBuilder();
		if (uploadFileList != null) {
			for (UploadVideoFile f : uploadFileList) {
				if (f.getFileType() == 3) {
					videoPath = f.getServerPath();
				} else if (f.getFileType() == 1) {
					pictures.append("<picture>").append(escapeXml(f.getServerPath())).append("</picture>");
				}
			}
		}
		return String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?><program><title>%s</title><content>%s</content>"
				+ "<source>2</source><video>%s</video><pictureList>%s</pictureList><keyword>%s</keyword></program>",
				escapeXml(getTitle()), escapeXml(getMessage()), escapeXml(videoPath), pictures, escapeXml(getTags()));
	}

	private static String escapeXml(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UploadSmallVideoTask && getId() == ((UploadSmallVideoTask) obj).getId();
	}

	@Override
	public int hashCode() {
		return getId();
	}
}

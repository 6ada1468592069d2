/*
 * Holds one download task as a serializable record. It keeps the source address (downUrl), the
 * local file path (fileUrl), the bytes written so far (startPos) and the total size (endPos), plus
 * display details copied from a DownInfoBean. The download service sends it as an intent extra and
 * advances startPos and state as bytes arrive. getProgress derives a whole percentage from the two
 * positions. The TAG constants are stored in type and the STATE constants in state.
 */
package com.torvevo.taiwanwang.ui.download;

import com.torvevo.taiwanwang.utils.Utils;

import java.io.Serializable;
import java.util.Date;

/**
 * 存储下载信息的实体类
 *
 */
public class DownloadInfo implements Serializable {
	/**
	 * TAG values go into the type field, not state. New tasks are built with TAG_DOWNLOADING, and
	 * the service writes TAG_DOWNLOADED to the stored type when a file completes.
	 */
	public static final int TAG_DOWNLOADING = 10000;//正在下载的标记
	public static final int TAG_DOWNLOADED = 20000;//已下载完成的标记
	/**
	 * These are the values for state. A freshly built object has state 0, which equals
	 * STATE_WAITING.
	 */
	public static final int STATE_WAITING = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_FINISH = 3;
	public static final int STATE_ERROR = -1;

	private long taskId;
	private String id;
	private String name;
	private String typename;
	private String fileUrl;
	private String downUrl;
	/**
	 * Counts the bytes already written to the local file. The downloader advances it after each
	 * chunk, so it is both the completed size and the resume offset.
	 */
	private long startPos;
	/**
	 * Holds the total length from the server response, which the service's initFile sets before
	 * data is copied. It stays 0 until then.
	 */
	private long endPos;
	private long compress;
	private String pImgUrl;
	private String singer;
	private String info;
	private int pid;
	private int p_id;
	private int threadId;
	private int state;
	private int type;
	private int ispay;//是否是收费

	private int contype;
	private int ifLossless;
	private String creatTime;
	private String publishtime;
	private String playlrcurl;

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public DownloadInfo() {

	}

	/**
	 * 构造方法-1
	 *
	 * @param startPos
	 * @param endPos
	 * @param downUrl
	 *            网络资源地址
	 *
	 */
	public DownloadInfo(long startPos, long endPos, String downUrl) {
		super();
		this.startPos = startPos;
		this.endPos = endPos;
		this.downUrl = downUrl;
	}
	/**
	 * Leaves endPos at 0 until the file size is known. downInfoBean must not be null, because its
	 * getters are called unconditionally. creatTime records the construction day formatted with
	 * the yyyy-MM-dd pattern.
	 */
	public DownloadInfo(long startPos,  String downUrl, String name,String typename,String fileUrl, int type,int pid,String pImgUrl,DownInfoBean downInfoBean) {
		super();
		this.startPos = startPos;
		this.downUrl = downUrl;
		this.name = name;
		// The service fills this with the current time in milliseconds as a string, and the same
		// value becomes the local file name.
		this.typename = typename;//当前存在本地的唯一区分
		this.fileUrl = fileUrl;
		this.type = type;
		this.pid = pid;
		this.pImgUrl =  pImgUrl;

		this.ispay = downInfoBean.getIspay();
		this.contype = downInfoBean.getTypecontent();
		this.singer = downInfoBean.getSinger();
		this.info = downInfoBean.getInfo();
		this.ifLossless = downInfoBean.getIfLossless();
		//获取当前的时间
		this.creatTime =  Utils.formatData(new Date(),"yyyy-MM-dd");
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public long getStartPos() {
		return startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public long getEndPos() {
		return endPos;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public long getCompress() {
		return compress;
	}

	public void setCompress(long compress) {
		this.compress = compress;
	}

	public String getpImgUrl() {
		return pImgUrl;
	}

	public void setpImgUrl(String pImgUrl) {
		this.pImgUrl = pImgUrl;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getPlaylrcurl() {
		return playlrcurl;
	}

	public void setPlaylrcurl(String playlrcurl) {
		this.playlrcurl = playlrcurl;
	}

	/**
	 * 获取当前的下载进度
	 *
	 * @return
	 */
	public int getProgress() {
		// With endPos 10,240,000 and startPos 2,560,000 this returns 25, since 0.25 × 100 is
		// truncated by the int cast. The zero check returns 0 before the size is known instead of
		// dividing by zero.
		if (endPos != 0) {
			return (int) ((float) startPos / (float) endPos * 100);
		} else {
			return 0;
		}
	}

	@Override
	public String toString() {
		// Only identity, addresses, positions, type and state are printed. Metadata such as singer
		// and info is left out.
		return "DownloadInfo [taskId=" + taskId + ", id=" + id + ", name=" + name + ", fileUrl=" + fileUrl
				+ ", downUrl=" + downUrl + ", startPos=" + startPos + ", endPos=" + endPos + ", type=" + type
				+ ", state=" + state + "]";
	}

	public int getContype() {
		return contype;
	}

	public void setContype(int contype) {
		this.contype = contype;
	}

	public int getIfLossless() {
		return ifLossless;
	}

	public void setIfLossless(int ifLossless) {
		this.ifLossless = ifLossless;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public void setIspay(int ispay) {
		this.ispay = ispay;
	}

	public int getIspay() {
		return ispay;
	}

	/**
	 * Only the exact value 1 counts as paid; 0 and every other value return false.
	 */
	public boolean hasIsPay() {
		return getIspay() == 1;
	}
}

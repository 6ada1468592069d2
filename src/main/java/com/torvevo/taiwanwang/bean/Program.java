/*
 * Program record that parses its own string fields to decide whether it is on air.
 * getStartTimeFormatMS turns startTime into epoch milliseconds and getDurationMS turns the
 * duration seconds into milliseconds. isPlaying and isUnplayProgram then compare those values with
 * the device clock. A parse failure yields 0 rather than an exception, which makes both checks
 * return false.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 节目单中的一个节目
 */
public class Program implements Serializable {

	private String programid;
	private String localProgramID;
	private String name;
	private String startTime;
	/**
	 * Text that holds seconds. It is parsed only when getDurationMS runs.
	 */
	private String duration;
	private int index;
	private String mobileParams;
	private String countParams;
	private String params;
	private String videType;
	private String videoId;
	private String terminalType;
	private Channel channel;
	private List<Stream> streamList;

	/**
	 * 开始时间的毫秒值；startTime 为 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm"，解析不了时为 0
	 */
	public long getStartTimeFormatMS() {
		if (startTime == null) {
			return 0;
		}
		// The longer pattern goes first. SimpleDateFormat.parse stops without error at trailing
		// text, so trying the shorter pattern first would accept a value with seconds and silently
		// drop them.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" };
		for (String pattern : patterns) {
			try {
				// A new formatter is made on each call, and the string is read in the device's
				// default time zone. On success the loop returns at once, so later patterns are
				// never tried.
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(startTime.trim()).getTime();
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		return 0;
	}

	/** 时长（秒）的毫秒值 */
	private long getDurationMS() {
		try {
			// A null duration throws NullPointerException and text such as "30.5" throws
			// NumberFormatException. Both are caught and give 0, which makes the playing window
			// empty.
			return Long.parseLong(duration.trim()) * 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 正在播出：已开始且未结束 */
	public boolean isPlaying() {
		long start = getStartTimeFormatMS();
		long now = System.currentTimeMillis();
		// A half-open window. For example, with a start of 1,000,000 ms and a duration of "60",
		// the program counts as playing for now from 1,000,000 up to 1,059,999, but not at
		// 1,060,000.
		return start > 0 && start <= now && now < start + getDurationMS();
	}

	/** 还未播出（可预约） */
	public boolean isUnplayProgram() {
		// A program with no parsable start gets 0 and returns false here, and a program that has
		// already started is never counted as unplayed.
		return getStartTimeFormatMS() > System.currentTimeMillis();
	}

	public String getProgramid() {
		return programid;
	}

	public void setProgramid(String programid) {
		this.programid = programid;
	}

	public String getLocalProgramID() {
		return localProgramID;
	}

	public void setLocalProgramID(String localProgramID) {
		this.localProgramID = localProgramID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getMobileParams() {
		return mobileParams;
	}

	public void setMobileParams(String mobileParams) {
		this.mobileParams = mobileParams;
	}

	public String getCountParams() {
		return countParams;
	}

	public void setCountParams(String countParams) {
		this.countParams = countParams;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getVideType() {
		return videType;
	}

	public void setVideType(String videType) {
		this.videType = videType;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public List<Stream> getStreamList() {
		return streamList;
	}

	public void setStreamList(List<Stream> streamList) {
		this.streamList = streamList;
	}

}

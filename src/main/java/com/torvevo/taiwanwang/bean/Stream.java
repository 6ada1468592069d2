/*
 * Describes one playable stream: its play URL, bit-stream name and type as strings, and a flag
 * that marks it as the default. Implementing Serializable lets it be written by Java
 * serialization.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

public class Stream implements Serializable{

	private String playUrl;

	private String bitStreamName;

	private String bitStreamType;

	/**
	 * Starts false until setIsdefault(true) is called.
	 */
	private boolean isdefault;

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getBitStreamName() {
		return bitStreamName;
	}

	public void setBitStreamName(String bitStreamName) {
		this.bitStreamName = bitStreamName;
	}

	public String getBitStreamType() {
		return bitStreamType;
	}

	public void setBitStreamType(String bitStreamType) {
		this.bitStreamType = bitStreamType;
	}

	public boolean isdefault() {
		return isdefault;
	}

	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}

}

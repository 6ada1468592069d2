/*
 * Holds the success code and message carried by server replies; isSuccess treats only a code of
 * exactly 1 as success, so the default 0 means failure.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

/**
 * 接口的通用返回结果：suc 为 1 表示成功，msg 为服务端提示
 */
public class Result implements Serializable {

	private int suc;
	private String msg;

	public boolean isSuccess() {
		return suc == 1;
	}

	public int getSuc() {
		return suc;
	}

	public void setSuc(int suc) {
		this.suc = suc;
	}

	/** 返回结果码（同 suc） */
	public int getResultget() {
		return suc;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

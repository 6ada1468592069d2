/*
 * Immutable address for the upload socket: host, port and type are fixed in the constructor and
 * only read back through getters.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

/**
 * 文件上传 Socket 的地址配置
 */
public class SocketConfig {

	private String host;
	private int port;
	/** 上传文件的类型（服务端给的配置都为2） */
	private int type;

	public SocketConfig(String host, int port, int type) {
		this.host = host;
		this.port = port;
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getType() {
		return type;
	}
}

package com.torvevo.taiwanwang.utils;

public enum TaskResult {
	OK,			// 成功
	NO_DATA,	// 无数据
	FAILED,		// 失败
	NETWORK_FAILED,	// 网络错误
	NOT_SET_DEFAULT_CITY,	//未设置默认城市
	CANCEL,		// 用户主动取消任务
}

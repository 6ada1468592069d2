/*
 * Receives one callback per Activity lifecycle step; BaseActivity fires each one after the
 * matching superclass call.
 */
package com.torvevo.taiwanwang.ui.base;

public interface OnLifeCycleChangeListener {
	/**
	 * 生命周期创建
	 */
	void onLifeCycleCreate();

	/**
	 * 隐藏
	 */
	void onLifeCyclePause();

	/**
	 * 显示
	 */
	void onLifeCycleResume();

	/**
	 * 停止
	 */
	void onLifeCycleStop();

	/**
	 * 开始
	 */
	void onLifeCycleStart();

	/**
	 * 销毁
	 */
	void onLifeCycleDestroy();
}

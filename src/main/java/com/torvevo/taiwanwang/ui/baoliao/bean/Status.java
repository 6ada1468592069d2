/*
 * Declares two status codes and a completion query for implementing types.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

public interface Status {
	int STATUS_INITIAL = 0;
	int STATUS_COMPLETED = 1;
	
	boolean isCompleted();
}

/*
 * Completion callback with a success flag and an integer result, the same shape as
 * CallbackInterface1.
 */
package com.torvevo.taiwanwang.ui.base;

public interface ZanCallbackInterface {
	void onComplete(boolean isSuccess, int result);
}

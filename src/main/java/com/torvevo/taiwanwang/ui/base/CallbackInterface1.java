/*
 * Completion callback carrying a success flag plus one integer result.
 */
package com.torvevo.taiwanwang.ui.base;

public interface CallbackInterface1 {
	void onComplete(boolean isSuccess, int result);
}

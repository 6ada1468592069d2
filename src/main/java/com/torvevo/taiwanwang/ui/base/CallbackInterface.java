/*
 * Callback that reports only whether an operation succeeded, carrying no other result.
 */
package com.torvevo.taiwanwang.ui.base;

public interface CallbackInterface {
    void onComplete(boolean isSuccess);
}

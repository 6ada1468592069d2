package com.torvevo.taiwanwang.ui.base;

import android.content.Intent;

/**
 * Receives results passed through from an activity's onActivityResult.
 */
public interface OnActivityResultListener {
    /**
     * 返回回调
     * 
     * @param requestCode
     * @param responseCode
     * @param intent
     */
    void onActivityResult(int requestCode, int responseCode, Intent intent);
}

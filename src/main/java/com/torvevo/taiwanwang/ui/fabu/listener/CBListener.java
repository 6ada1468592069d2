/*
 * Callback pair that sets a key/value choice or removes one by key.
 */
package com.torvevo.taiwanwang.ui.fabu.listener;

public interface CBListener {
    void onClickCBListener(String key, String value);
    void removeCBKeyListener(String key);
}

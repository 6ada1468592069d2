/*
 * Three tap callbacks, two carrying a string id and one without arguments.
 */
package com.torvevo.taiwanwang.ui.wenda.listener;

public interface WenDaListener{
    void OnClickImageText(String id);

    void OnClickImage();

    void OnClickText(String id);
}

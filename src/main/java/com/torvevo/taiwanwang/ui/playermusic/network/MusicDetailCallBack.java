/*
 * Callback that receives the Content details fetched for one track.
 */
package com.torvevo.taiwanwang.ui.playermusic.network;

import com.torvevo.taiwanwang.bean.Content;

public interface MusicDetailCallBack {
    public void getMusicDetail(Content mContent);
}

/*
 * Fetches audio content by song id through the app's Api class and passes the parsed content to
 * the caller's callback.
 */
package com.torvevo.taiwanwang.ui.playermusic.network;

import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;

import org.xutils.common.Callback;

/**
 * 按歌曲 id 取音频详情，成功后交给回调
 */
public class GetMusicDetail {

    public void executeMusicDetail(final MusicDetailCallBack callBack, int songId) {
        try {
            Api.getAudionContentById(songId, 0, false, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Content content = JsonParser.getAudionContentById(result);
                    // The callback runs only on success with content that parsed. A null parse
                    // result, a network error or a cancel never reaches it, so callers get no
                    // failure notice.
                    if (content != null) {
                        callBack.getMusicDetail(content);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

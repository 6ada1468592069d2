package com.torvevo.taiwanwang.ui.huati.listener;

/**
 * 话题-listener
 */
public interface HuaTiListener {

    /**
     * 话题列表点击事件
     * @param huatiId 话题id
     * @param huatiName 话题name
     */
    void OnClickHuaTiListener(String huatiId, String huatiName);
}

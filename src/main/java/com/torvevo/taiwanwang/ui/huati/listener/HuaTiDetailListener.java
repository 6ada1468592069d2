package com.torvevo.taiwanwang.ui.huati.listener;

/**
 * 话题详情-listener
 */
public interface HuaTiDetailListener {

    /**
     * 话题列表点击事件
     * @param huatiId 话题id
     */
    void OnClickHuaTiDetailListener(String huatiId);
}

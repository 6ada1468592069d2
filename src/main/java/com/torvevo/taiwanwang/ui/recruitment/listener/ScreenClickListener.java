/*
 * Listener notified with the list of ConditionBean filter choices when a filter is clicked.
 */
package com.torvevo.taiwanwang.ui.recruitment.listener;

import com.torvevo.taiwanwang.ui.recruitment.bean.ConditionBean;

import java.util.List;

/**
 *筛选点击监听
 */
public interface ScreenClickListener {
    void onScreenClickListener(List<ConditionBean> kinds);
}

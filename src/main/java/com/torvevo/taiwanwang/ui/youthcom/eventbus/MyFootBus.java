/*
 * An immutable event pairing an int type with one FootPrintBean.DataBean.
 * EventBusUtil.postMyFootBus sends it as a sticky event, so a page that registers later still
 * receives it.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;

/**
 * 我的足迹：传递所点的足迹
 */
public class MyFootBus {
    private int type;
    private FootPrintBean.DataBean dataBean;

    public MyFootBus(int type, FootPrintBean.DataBean dataBean) {
        this.type = type;
        this.dataBean = dataBean;
    }

    public int getType() {
        return type;
    }

    public FootPrintBean.DataBean getDataBean() {
        return dataBean;
    }
}

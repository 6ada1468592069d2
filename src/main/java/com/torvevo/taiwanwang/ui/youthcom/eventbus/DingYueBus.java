/*
 * Message object carrying a type code and an optional DingYueBean.DataBean. The type tells a
 * receiver how to treat the message, and the one-argument constructor leaves dataBean null.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

import com.torvevo.taiwanwang.ui.youthcom.bean.DingYueBean;

public class DingYueBus {

    /**
     * These are the possible type codes, but the constructors take any int and never check it
     * against them.
     */
    public static final int TYPE_DING_YUE_ID = 1;
    public static final int TYPE_MY_DING_YUE = 2;
    public static final int TYPE_MORE_DING_YUE = 3;
    private int type;
    private DingYueBean.DataBean dataBean;

    public DingYueBus(int type) {
        this.type = type;
    }

    public DingYueBus(int type, DingYueBean.DataBean dataBean) {
        this.type = type;
        this.dataBean = dataBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DingYueBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DingYueBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

/*
 * Message object holding a type code and at most one payload: a PrivateMsgBean.DataBean or a
 * TaIndexBean.UserinfoBean, chosen by which constructor is called. The one-argument constructor
 * sets neither. A receiver must null-check the payload getter it uses, since the other field stays
 * null unless a setter fills it.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

import com.torvevo.taiwanwang.ui.youthcom.bean.PrivateMsgBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;

public class PrivateMsgBus {

    /**
     * These are the type codes, but no constructor checks that the type matches the payload
     * supplied.
     */
    public static final int TYPE_MY_PRIVATE_MSG = 1;
    public static final int TYPE_TA_PRIVATE_MSG = 2;


    private int type;
    private PrivateMsgBean.DataBean dataBean;
    private TaIndexBean.UserinfoBean userinfo;

    public PrivateMsgBus(int type) {
        this.type = type;
    }

    public PrivateMsgBus(int type, PrivateMsgBean.DataBean dataBean) {
        this.type = type;
        this.dataBean = dataBean;
    }

    public PrivateMsgBus(int type, TaIndexBean.UserinfoBean userinfo) {
        this.type = type;
        this.userinfo = userinfo;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PrivateMsgBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PrivateMsgBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public TaIndexBean.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(TaIndexBean.UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }
}

/*
 * Message object selected by a type code. One constructor carries a single MyFollowBean.DataBean
 * in dataBean1, and the other carries a groupId and a map of UserBean entries. Whichever
 * constructor is used leaves the other payload fields null.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

import com.torvevo.taiwanwang.ui.youthcom.bean.MyFollowBean;

import java.util.Map;

public class MyFollowBus {

    /**
     * These are the type codes, but nothing ties a constructor to a code, so a caller can pair
     * either constructor with either value.
     */
    public static final int TYPE_MY_FOLLOW_EDIT = 1;
    public static final int TYPE_MY_FOLLOW_MOVE = 2;

    private int type;
    private String groupId;
    private MyFollowBean.DataBean dataBean1;
    /**
     * Stored by reference as passed, so later changes the sender makes to the map are visible to
     * whoever reads getSelectData.
     */
    private Map<String, MyFollowBean.DataBean.UserBean> selectData;

    public MyFollowBus(int type, MyFollowBean.DataBean dataBean1) {
        this.type = type;
        this.dataBean1 = dataBean1;
    }

    public MyFollowBus(int type, String groupId, Map<String, MyFollowBean.DataBean.UserBean> selectData) {
        this.type = type;
        this.groupId = groupId;
        this.selectData = selectData;
    }

    public Map<String, MyFollowBean.DataBean.UserBean> getSelectData() {
        return selectData;
    }

    public void setSelectData(Map<String, MyFollowBean.DataBean.UserBean> selectData) {
        this.selectData = selectData;
    }

    public MyFollowBean.DataBean getDataBean1() {
        return dataBean1;
    }

    public void setDataBean1(MyFollowBean.DataBean dataBean1) {
        this.dataBean1 = dataBean1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

/*
 * An immutable event holding an int type and, optionally, a uid and name. The one-argument
 * constructor leaves uid and name null, so a receiver must check them before use.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

/**
 * 私信等页面需要的对方用户信息
 */
public class YounthUserInfoBus {
    private int type;
    private String uid;
    private String name;

    public YounthUserInfoBus(int type) {
        this.type = type;
    }

    public YounthUserInfoBus(int type, String uid, String name) {
        this.type = type;
        this.uid = uid;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}

/*
 * Message object that carries one YounthContent with a type code. Its only constructor requires
 * both, though either can be replaced later through the setters.
 */
package com.torvevo.taiwanwang.ui.youthcom.eventbus;

import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;

public class MyUserInfoBus {

    /**
     * This is the only type code defined here, but type itself is never checked against it.
     */
    public static final int TYPE_MY_USER_INFO = 1;

    private int type;
    private YounthContent mYounthContent;

    public YounthContent getmYounthContent() {
        return mYounthContent;
    }

    public void setmYounthContent(YounthContent mYounthContent) {
        this.mYounthContent = mYounthContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MyUserInfoBus(int type, YounthContent mYounthContent) {
        this.type = type;
        this.mYounthContent = mYounthContent;
    }
}

/*
 * Immutable event carrying an int type and a circle id; the meaning of each type value is set by
 * the code that posts and handles it.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

/**
 * 圈子事件：携带圈子 id
 */
public class QuanZiEventBus {
    private int type;
    private String id;

    public QuanZiEventBus(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

/*
 * Pairs an int id with a display name. The no-argument constructor leaves id at 0 and name null.
 */
package com.torvevo.taiwanwang.ui.wenda.bean;

/**
 * 提问时可选的频道
 */
public class WenTiChannel {
    private int id;
    private String name;

    public WenTiChannel() {
    }

    public WenTiChannel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

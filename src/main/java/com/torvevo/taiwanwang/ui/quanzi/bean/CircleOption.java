/*
 * Mutable holder for one vote option as displayed: a label character, the option text, its count,
 * its item id and a whole-number percentage.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

/**
 * 数据对象
 */
public class CircleOption {
    private String itemChar;
    private String title;
    /**
     * The count is a String while percent is an int; nothing here derives one from the other, so
     * the percentage has to be set separately.
     */
    private String count;
    private String itemId;
    /**
     * Stays 0 until setPercent is called.
     */
    private int percent;

    public String getItemChar() {
        return itemChar;
    }

    public void setItemChar(String itemChar) {
        this.itemChar = itemChar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

}

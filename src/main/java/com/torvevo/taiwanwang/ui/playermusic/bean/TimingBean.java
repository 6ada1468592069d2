/*
 * Immutable option record. The two-argument constructor leaves timingTime at 0; the three-argument
 * constructor calls it and then sets the duration.
 */
package com.torvevo.taiwanwang.ui.playermusic.bean;

/**
 * 定时关闭选项：id（Integer.MAX_VALUE 为自定义）、标题、定时时长（毫秒）
 */
public class TimingBean {

    private int id;
    private String title;
    private int timingTime;

    public TimingBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TimingBean(int id, String title, int timingTime) {
        this(id, title);
        this.timingTime = timingTime;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTimingTime() {
        return timingTime;
    }
}

/*
 * Keeps a single static slot for the data source now playing; each set replaces the old value, and
 * null means nothing plays.
 */
package com.torvevo.taiwanwang.ui.jzvd;

/**
 * 记录当前正在播放的数据源（同一时刻只播放一个）
 */
public class JZMediaManager {
    private static Object currentDataSource;

    public static Object getCurrentDataSource() {
        return currentDataSource;
    }

    public static void setCurrentDataSource(Object dataSource) {
        currentDataSource = dataSource;
    }
}

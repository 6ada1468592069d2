/*
 * Maps a pager position to the first day of a month, counted relative to the current month.
 */
package com.torvevo.taiwanwang.utils;

import java.util.Calendar;

/**
 * 签到日历的月份换算
 */
public class CalendarUtil {

    /** 日历翻页中代表当前月的页码 */
    public static final int CURRENT_MONTH_POSITION = 500;

    /**
     * 第 position 页对应的月份：500 为当前月，499 为上个月，501 为下个月
     */
    public static Calendar getSelectCalendar(int position) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before adding months keeps every result on the first of its month.
        // Otherwise Calendar.add would clamp the day, so a 31st plus one month would land on the
        // 28th or 29th.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - CURRENT_MONTH_POSITION);
        return calendar;
    }
}

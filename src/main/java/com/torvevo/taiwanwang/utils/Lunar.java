/*
 * Parses a Gregorian date string and converts it with the ICU ChineseCalendar. It then formats the
 * year, an optional leap marker, the month name and the day name from fixed character tables.
 */
package com.torvevo.taiwanwang.utils;

import android.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 农历换算
 */
public class Lunar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 公历 "yyyy年MM月dd日" 换成农历，例如 "2026年12月14日" → "2026年冬月廿五"
     * （前 5 个字符为农历年份加"年"）；日期无法解析时返回空串。
     */
    public static StringBuffer exchangeNl(String date) {
        StringBuffer sb = new StringBuffer();
        Date d;
        try {
            d = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            // A string that does not match the pattern yields the empty buffer, never null.
            return sb;
        }
        ChineseCalendar cc = new ChineseCalendar(d);
        int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        // ChineseCalendar months are 0-based, so month indexes MONTHS directly: 0 picks the first
        // entry and 11 the last.
        int month = cc.get(ChineseCalendar.MONTH);
        boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int day = cc.get(ChineseCalendar.DAY_OF_MONTH);
        sb.append(year).append('年');
        if (leap) {
            sb.append('闰');
        }
        sb.append(MONTHS[month]).append('月').append(dayName(day));
        return sb;
    }

    static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Other days split into tens and units: 1 gives TENS[0]+DIGITS[0] = "初一", 11 gives "十一"
        // and 25 gives "廿五". Multiples of ten are handled above because day % 10 - 1 would be -1.
        return TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}

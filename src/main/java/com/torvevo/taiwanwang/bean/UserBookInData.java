/*
 * Describes one cell of a sign-in calendar: a date string plus three display flags that are set
 * one by one.
 */
package com.torvevo.taiwanwang.bean;

/**
 * 签到日历中的一格：signtime 为日期(几号)，空白格为 null
 */
public class UserBookInData {
    private String signtime;

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    /**
     * All three flags default to false, so a cell built without calling their setters shows as not
     * today, not selected and not signed in.
     */
    private boolean isToday;
    private boolean isTodayInOtherMonth;
    private boolean isBookined;

    public boolean isToday() {
        return isToday;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    /** 当前选中的日期 */
    public boolean isTodayInOtherMonth() {
        return isTodayInOtherMonth;
    }

    public void setIsTodayInOtherMonth(boolean isTodayInOtherMonth) {
        this.isTodayInOtherMonth = isTodayInOtherMonth;
    }

    /** 当天已签到 */
    public boolean isBookined() {
        return isBookined;
    }

    public void setIsBookined(boolean isBookined) {
        this.isBookined = isBookined;
    }
}

/*
 * Stateless static helpers that turn UI and content data into player data. resolveData turns hour
 * and minute labels into milliseconds, timingData builds the fixed list of timer choices, and the
 * two contents converters map Content records onto new Music objects. Each call builds and returns
 * a fresh value or list.
 */
package com.torvevo.taiwanwang.ui.playermusic.manager;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.bean.TimingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转执
 */
public class DataCenterManager {
    public static final String DATA_HOUR = "小时";
    public static final String DATA_MINUTE = "分钟";

    /**
     * 将小时、分钟文本解析为毫秒数
     */
    public static int resolveData(String hour, String minute) {
        // Stays 0 when either text is null or empty, so a missing part yields no time at all
        // rather than a partial one.
        int time = 0;
        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(minute)) {
            // Only the unit suffix is removed; any other leftover text makes parseInt throw
            // NumberFormatException.
            String strHour = hour.replace(DATA_HOUR, "");
            String strMinute = minute.replace(DATA_MINUTE, "");
            int h = Integer.parseInt(strHour);
            int m = Integer.parseInt(strMinute);
            if (h == 0) {
                time = m * 60 * 1000;
            } else {
                // Example: "1小时" and "30分钟" give 3,600,000 + 1,800,000 = 5,400,000 ms. Results are
                // int, so an hour value above 596 overflows.
                time = h * 60 * 60 * 1000 + m * 60 * 1000;
            }
        }

        return time;
    }

    /**
     * 设置计时点
     */
    public static List<TimingBean> timingData() {
        List<TimingBean> TimingList = new ArrayList<>();
        // The MIN_VALUE and MAX_VALUE ids mark the first and last choices, which use the
        // two-argument constructor and carry no duration; the preset choices in between use ids 2
        // to 6.
        TimingList.add(new TimingBean(Integer.MIN_VALUE, "不开启"));
        TimingList.add(new TimingBean(2, "15分钟后", 15 * 60 * 1000));
        TimingList.add(new TimingBean(3, "30分钟后", 30 * 60 * 1000));
        TimingList.add(new TimingBean(4, "40分钟后", 40 * 60 * 1000));
        TimingList.add(new TimingBean(5, "60分钟后", 61 * 60 * 1000));
        TimingList.add(new TimingBean(6, "90分钟后", 90 * 60 * 1000));
        TimingList.add(new TimingBean(Integer.MAX_VALUE, "自定义"));
        return TimingList;
    }

    /**
     * contents转musicList
     */
    public static List<Music> contents2Music(List<Content> contentList) {
        List<Music> list = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (contentList != null && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                Content content = contentList.get(i);
                Music music = new Music();
                // Only the id, count id and special flag are copied; every other Music field keeps
                // its default.
                music.setSongId(content.getId());
                music.setCountID(content.getCountID());
                music.setSpecialContent(content.isSpecialContent());
                list.add(music);
            }
        }
        return list;
    }

    /**
     * contents转musicList
     */
    public static List<Music> contents2LocalMusic(List<Content> contentList) {
        List<Music> list = new ArrayList<>();
        if (contentList != null && contentList.size() > 0) {
            for (int i = 0; i < contentList.size(); i++) {
                Content content = contentList.get(i);
                Music music = new Music();
                // Only the song id is copied here.
                music.setSongId(content.getId());
                list.add(music);
            }
        }
        return list;
    }


}

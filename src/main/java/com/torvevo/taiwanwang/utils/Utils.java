/*
 * A stateless set of helpers covering several jobs: dp-to-px conversion, phone and email checks,
 * date string trimming and parsing, relative "time ago" labels, size and duration formatting, HTML
 * stripping, a DES-plus-Base64 code encoder, bitmap encoding, and device queries for IP address,
 * installed packages and video file paths. The date helpers share parseDate and calendarOf. These
 * try patterns strictly and in order, and fall back to null or to the current time when no pattern
 * fits.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：尺寸换算、日期时间格式化、校验等
 */
public class Utils {

    /** 商家验证码加密用的 DES 密钥（8 字节） */
    private static final String STORE_CODE_KEY = "YOUR_DES";

    private Utils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10.3 dp
        // at density 2.0 gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isAllMobileNumber(String mobile) {
        // The range [3-9] rejects a second digit of 0, 1 or 2, so "12345678901" fails even though
        // it has 11 digits.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** 截取日期部分，如 "2020-03-07 10:00:00" 得 "2020-03-07"；null 得 "" */
    public static String cutDate(String time) {
        if (time == null) {
            return "";
        }
        // Strings of 10 characters or fewer come back unchanged, so a value that has no time part
        // passes straight through.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** 同 {@link #cutDate(String)}：只留年月日 */
    public static String getTimeDate(String time) {
        return cutDate(time);
    }

    /** 精确到分钟，如 "2020-03-07 10:00:00" 得 "2020-03-07 10:00"；null 得 "" */
    public static String getTimeMM(String time) {
        if (time == null) {
            return "";
        }
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    /** 毫秒换成 "mm:ss"，满一小时为 "HH:mm:ss" */
    public static String formatTime(int milliSecs) {
        // Negative input is clamped to zero, which gives "00:00". Example: 3723000 ms is 3723 s,
        // which is 1 hour, 2 minutes and 3 seconds, so "01:02:03".
        int totalSeconds = Math.max(milliSecs, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** 如 "2020年03月07日" */
    public static String formatDate(Date date) {
        return formatData(date, "yyyy年MM月dd日");
    }

    public static String formatData(Date date, String pattern) {
        // A new formatter is made on each call so that no SimpleDateFormat, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDataM(Date date, String pattern) {
        return formatData(date, pattern);
    }

    /** 毫秒时间戳换成 "yyyy-MM-dd HH:mm:ss" */
    public static String formatData(long time) {
        return formatData(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    /** 字节数换成 "12kb" 或 "1.50mb"，0 为 "0kb" */
    public static String byteToKbOrMb(long size) {
        // Integer division truncates: 1536 bytes gives "1kb" and anything under 1024 gives "0kb".
        // From 1048576 upward the size is shown in mb with two decimals, so 1572864 gives
        // "1.50mb".
        if (size < 1024 * 1024) {
            return size / 1024 + "kb";
        }
        return String.format(Locale.US, "%.2fmb", size / (1024f * 1024f));
    }

    /** 去掉 script、style 和所有 HTML 标签 */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks are removed together with their contents first, because the
        // generic tag pattern alone would leave their code behind as text. (?is) makes the match
        // case-insensitive and lets . span line breaks.
        return htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    private static Date parseDate(String date, String... patterns) {
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing makes out-of-range fields such as month 13 fail instead of
                // rolling over, so the loop moves on to the next pattern.
                sdf.setLenient(false);
                return sdf.parse(date);
            } catch (ParseException | NullPointerException e) {
                // 试下一个格式
            }
        }
        // Null covers two cases: a null input, which surfaces as the caught NullPointerException,
        // and a string that no pattern accepts.
        return null;
    }

    private static Calendar calendarOf(String date, String... patterns) {
        Calendar calendar = Calendar.getInstance();
        // Unparseable input leaves the calendar at the current moment, so callers get this month's
        // or today's values rather than an error.
        Date d = parseDate(date, patterns);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** "yyyy-M" 这个月的天数 */
    public static int getMonthDayNum(String yearMonth) {
        // Example: "2020-2" parses to February 2020, whose actual maximum is 29.
        return calendarOf(yearMonth, "yyyy-M").getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** "yyyy-M-d" 是星期几：周日为 1，周六为 7 */
    public static int getWeek(String date) {
        return calendarOf(date, "yyyy-M-d").get(Calendar.DAY_OF_WEEK);
    }

    /** "yyyy-MM-dd" 是这个月的第几天 */
    public static int getTodayPosition(String date) {
        // Example: "2020-03-07" gives 7. The single-letter pattern still accepts two-digit fields.
        return calendarOf(date, "yyyy-M-d").get(Calendar.DAY_OF_MONTH);
    }

    /** 前天、昨天、今天 */
    public static List<Date> getThreeDaysDate() {
        List<Date> dates = new ArrayList<Date>();
        for (int i = -2; i <= 0; i++) {
            // A fresh calendar is made on each step so every offset counts from now. The result is
            // now minus two days, now minus one day and now, each keeping the current time of day.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, i);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    /** 给定日期之后的六天 */
    public static List<Date> getNewSixDaysDate(String date) {
        // The patterns are tried in this order, and the first one that parses strictly wins.
        Calendar calendar = calendarOf(date, "yyyy年M月d日", "yyyy-M-d", "yyyyMMdd", "M月d日");
        List<Date> dates = new ArrayList<Date>();
        for (int i = 0; i < 6; i++) {
            // Adding a day before reading makes the list start the day after the given date:
            // "2020-03-07" yields 8 through 13 March.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    /**
     * 相对现在的时间：刚刚、x分钟前、x小时前、x天前，超过 30 天或在将来则为原样的日期。
     * 接受 "yyyy-MM-dd HH:mm:ss" 或毫秒（10 位为秒）时间戳；解析不了时原样返回。
     */
    public static String getHumanizationTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        if (time.matches("\\d+")) {
            // Digit strings of up to 10 characters are treated as seconds and scaled to
            // milliseconds; longer ones are taken as milliseconds. So "1583546400" and
            // "1583546400000" give the same instant.
            date = new Date(time.length() <= 10 ? Long.parseLong(time) * 1000 : Long.parseLong(time));
        } else {
            date = parseDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        }
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        // Future times and anything 30 days or older fall back to a plain "yyyy-MM-dd" date.
        if (diff < 0 || diff >= 30 * 24 * 60 * minute) {
            return formatData(date, "yyyy-MM-dd");
        }
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < 60 * minute) {
            return diff / minute + "分钟前";
        }
        if (diff < 24 * 60 * minute) {
            // Each bucket uses truncating division: a 90-minute difference gives 90/60 = 1, so
            // "1小时前", and 47 hours later falls to the day bucket as 47/24 = 1, so "1天前".
            return diff / (60 * minute) + "小时前";
        }
        return diff / (24 * 60 * minute) + "天前";
    }

    /** 爆料列表的时间，规则同 {@link #getHumanizationTime(String)} */
    public static String getHumanizationTimeBL(String time) {
        return getHumanizationTime(time);
    }

    /** 商家验证码 DES 加密后的 URL 安全 Base64 */
    public static String getStoreEnCryptCode(String code) {
        // The text is turned into bytes with the platform default charset. If encryption yields
        // null, the plain code is returned without encoding.
        byte[] encrypted = DESUtil.encrypt(code.getBytes(), STORE_CODE_KEY);
        if (encrypted == null) {
            return code;
        }
        // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the result on one line, so it can
        // go into a URL without escaping.
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes only after compress has read the pixels. When needRecycle is true,
            // the caller must not use the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** 第一个非回环的 IPv4 地址，没有时返回 "" */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces and addresses are visited in the order the system lists them, and
                    // IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is only printed, and the method then falls
            // through to the empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic package info only. A NameNotFoundException is the signal that
            // the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 视频 Uri 对应的文件路径；查不到时用 Uri 的 path */
    public static String getVideoPathForUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Content Uris are resolved through MediaStore's DATA column, which holds the file
            // path when the provider fills it.
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor both on success and when the query fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the query found nothing, the Uri's own path segment is returned instead.
        return path != null ? path : uri.getPath();
    }
}

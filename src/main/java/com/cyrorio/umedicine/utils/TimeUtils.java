/*
 * Converts between server times and display text. Server times are decimal strings of seconds
 * since the epoch. Every format method passes its pattern to formatSeconds, and every getTime
 * variant passes its pattern to toSeconds. Both helpers build a new SimpleDateFormat on each call
 * in the default time zone and turn any failure into empty text. The remaining methods compare two
 * times of day or two full timestamps, or derive whole years from a birthday.
 */
package com.cyrorio.umedicine.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具：服务器的时间都是秒级时间戳（字符串）
 */
public class TimeUtils {

    /**
     * 当前时间的秒级时间戳
     */
    public static String getSystemMillies() {
        // Integer division drops the milliseconds, so the result is in the same unit the parsers
        // below return.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // 秒级时间戳按pattern格式化，无法解析时返回""
    private static String formatSeconds(String time, String pattern) {
        try {
            // trim lets padded text parse; null, empty or non-numeric input throws and is caught
            // below. Date takes milliseconds, hence the times 1000.
            long seconds = Long.parseLong(time.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    // 按pattern解析成秒级时间戳，无法解析时返回""
    private static String toSeconds(String date, String pattern) {
        try {
            // Dividing by 1000 truncates; a null date or text not matching the pattern throws and
            // yields empty text.
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /** yyyy-MM-dd HH:mm */
    public static String format(String time) {
        return formatSeconds(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy-MM-dd */
    public static String formatYearMonthDay(String time) {
        return formatSeconds(time, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm（年月日时分） */
    public static String formatYearMonthDaySF(String time) {
        // Gives exactly the same text as format.
        return formatSeconds(time, "yyyy-MM-dd HH:mm");
    }

    /** yyyy年MM月dd日（文字） */
    public static String formatWZYearMonthDay(String time) {
        return formatSeconds(time, "yyyy年MM月dd日");
    }

    /** yyyy年MM月dd日 HH:mm（中文日期加时分） */
    public static String formatZMYearMonthDay(String time) {
        return formatSeconds(time, "yyyy年MM月dd日 HH:mm");
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatYMDHMS(String time) {
        return formatSeconds(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** HH:mm */
    public static String formatHHMM(String time) {
        return formatSeconds(time, "HH:mm");
    }

    /** yyyy年MM月dd日 → 秒级时间戳 */
    public static String getTime(String date) {
        return toSeconds(date, "yyyy年MM月dd日");
    }

    /** yyyy-MM-dd → 秒级时间戳 */
    public static String getTime2(String date) {
        return toSeconds(date, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm → 秒级时间戳 */
    public static String getTime3(String date) {
        return toSeconds(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * HH:mm比较：end晚于start时返回true
     */
    public static boolean compareHHmmTime(String start, String end) {
        // Equal times give false; e.g. start 9:30 (570) and end 10:00 (600) give true.
        return minutes(end) > minutes(start);
    }

    private static int minutes(String hhmm) {
        // Needs a colon and digit parts; any other shape throws instead of returning.
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /**
     * 两个yyyy-MM-dd HH:mm:ss时间：当前时间早于预约时间时返回true
     */
    public static boolean getTimeSlot(String currentTime, String yyTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Both strings need seconds; equal times, like any parse failure, give false.
            return sdf.parse(currentTime).before(sdf.parse(yyTime));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 由生日（如 1990-01-02 或 1990年1月2日）算周岁，无法解析时返回""
     */
    public static String getAge(String birthday) {
        if (birthday == null) {
            return "";
        }
        // Takes at most the first three digit runs as year, month and day, so both spellings parse
        // alike.
        Matcher m = Pattern.compile("\\d+").matcher(birthday);
        int[] ymd = new int[3];
        int n = 0;
        while (n < 3 && m.find()) {
            ymd[n++] = Integer.parseInt(m.group());
        }
        if (n == 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - ymd[0];
        int month = now.get(Calendar.MONTH) + 1;
        // Month and day count only when all three parts were found; e.g. birth month 5, day 12,
        // current month 3, 34 years on gives 34 - 1 = 33.
        if (n == 3 && (month < ymd[1] || (month == ymd[1] && now.get(Calendar.DAY_OF_MONTH) < ymd[2]))) {
            age--;
        }
        // A birth year after the current one would give a negative age, so it is floored to 0.
        return String.valueOf(Math.max(age, 0));
    }
}

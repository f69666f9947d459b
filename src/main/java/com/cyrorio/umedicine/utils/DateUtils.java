/*
 * Builds the lists that the booking screens show: seven dates starting today with their matching
 * weekday names, and half-hour time slots. Each call computes its list again from the device
 * clock.
 */
package com.cyrorio.umedicine.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约用的日期与时间段
 */
public class DateUtils {

    /**
     * The array is indexed by DAY_OF_WEEK minus 1, because Calendar counts Sunday as 1 and
     * Saturday as 7.
     */
    private static final String[] WEEKS = {"周天", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 从今天起7天的日期，yyyy-MM-dd
     */
    public static List<String> get7date() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(sdf.format(c.getTime()));
            // Adding to DAY_OF_MONTH rolls over month and year ends, so 31 Dec is followed by 1
            // Jan.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 与get7date对应的星期：周一…周六、周天
     */
    public static List<String> get7week() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 理疗预约时间段：09:00到21:00，每半小时
     */
    public static List<String> getTimeData() {
        return halfHours(9 * 60, 21 * 60);
    }

    /**
     * 到店预约时间段：09:00到17:00，每半小时
     */
    public static List<String> getDDTimeData() {
        return halfHours(9 * 60, 17 * 60);
    }

    private static List<String> halfHours(int from, int to) {
        List<String> list = new ArrayList<>();
        // Both ends are included, so 9:00 to 21:00 gives 25 slots and 9:00 to 17:00 gives 17; for
        // example, 570 minutes prints as 09:30.
        for (int m = from; m <= to; m += 30) {
            list.add(String.format(Locale.CHINA, "%02d:%02d", m / 60, m % 60));
        }
        return list;
    }
}

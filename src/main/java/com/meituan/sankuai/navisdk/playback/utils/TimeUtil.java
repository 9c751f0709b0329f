package com.meituan.sankuai.navisdk.playback.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of recorded tasks as the playback tools show them.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /** e.g. "03月05日 14:07:09" */
    public static String getChineseTime(Date date) {
        return new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getChineseTime(long timeMillis) {
        return getChineseTime(new Date(timeMillis));
    }

    /**
     * @return the span from start to stop, e.g. "1小时02分03秒" or "12分05秒"; "未知" when stop is
     * before start
     */
    public static String getTaskTotalTime(long startMillis, long stopMillis) {
        if (stopMillis < startMillis) {
            return "未知";
        }
        long seconds = (stopMillis - startMillis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d小时%02d分%02d秒", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%d分%02d秒", minutes, secs);
    }
}

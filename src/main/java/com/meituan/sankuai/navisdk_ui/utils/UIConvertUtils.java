package com.meituan.sankuai.navisdk_ui.utils;

import java.util.Locale;

/**
 * Distances and times as the navigation UI shows them.
 */
public class UIConvertUtils {

    /**
     * Metres with their unit: below 1000 whole metres ("800米"), from 1000 kilometres with the
     * given number of decimals ("1.5公里"); negative distances show as 0.
     */
    public static String convertFromTBTStepDistanceWithUnit(int decimals, int meters) {
        if (meters < 1000) {
            return Math.max(0, meters) + "米";
        }
        String pattern = "%." + Math.max(0, decimals) + "f";
        return String.format(Locale.CHINA, pattern, meters / 1000.0) + "公里";
    }

    /**
     * Milliseconds as hours and minutes, rounded up to a whole minute: "5分钟", "1小时20分钟".
     */
    public static String convertTimeFromMillis(int millis) {
        long minutes = (Math.max(0, millis) + 59999L) / 60000L;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        long hours = minutes / 60;
        long rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }
}

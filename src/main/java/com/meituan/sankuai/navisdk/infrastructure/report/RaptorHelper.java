package com.meituan.sankuai.navisdk.infrastructure.report;

import java.util.Collections;

/**
 * Short forms of NaviRaptor custom reports.
 */
public class RaptorHelper {

    public static void report(String key, String extra) {
        NaviRaptor.getInstance().reportCustom(key, null, extra);
    }

    public static void reportWithKey(String key, String reason) {
        NaviRaptor.getInstance().reportCustom(key, Collections.singletonMap("reason", reason), "");
    }

    public static void reportWithExtra(String key, String reason, String extra) {
        NaviRaptor.getInstance().reportCustom(key, Collections.singletonMap("reason", reason), extra);
    }

    /** Reports when the object is null; @return whether it was null */
    public static boolean reportNull(String key, String name, Object o) {
        if (o != null) {
            return false;
        }
        reportWithKey(key, name + " null");
        return true;
    }
}

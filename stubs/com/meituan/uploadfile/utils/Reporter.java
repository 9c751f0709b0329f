/* Stand-in for the log-upload SDK's Reporter: keeps the last reports (code, type, content) in memory and logs them. */
package com.meituan.uploadfile.utils;

import java.util.ArrayList;
import java.util.List;

public final class Reporter {
    private static final List<String[]> REPORTS = new ArrayList<>();

    private Reporter() {
    }

    public static void report(int code, String type, String content) {
        synchronized (REPORTS) {
            REPORTS.add(new String[]{String.valueOf(code), type, content});
            if (REPORTS.size() > 200) {
                REPORTS.remove(0);
            }
        }
        LogUtils.log("report " + code + " " + type + " " + content);
    }

    public static List<String[]> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}

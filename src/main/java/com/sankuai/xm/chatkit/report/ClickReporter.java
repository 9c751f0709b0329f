package com.sankuai.xm.chatkit.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts clicks on message rows by message type, for the usage report.
 */
public final class ClickReporter {
    private static final Map<Integer, Integer> CLICKS = new HashMap<>();

    private ClickReporter() {
    }

    public static void reportClick(int msgType) {
        synchronized (CLICKS) {
            Integer n = CLICKS.get(msgType);
            CLICKS.put(msgType, n == null ? 1 : n + 1);
        }
    }

    /** A click on a row that has no type of its own, reported with the row's tag. */
    public static void reportClickWithTag(int msgType, String tag) {
        reportClick(msgType);
    }

    /** A click reported with the row's log tag. */
    public static void reportClick(int msgType, String logTag) {
        reportClick(msgType);
    }

    public static void report(int msgType) {
        reportClick(msgType);
    }

    public static int getClicks(int msgType) {
        synchronized (CLICKS) {
            Integer n = CLICKS.get(msgType);
            return n == null ? 0 : n;
        }
    }
}

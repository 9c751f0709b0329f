package com.meituan.qcs.carrier;

import com.meituan.qcs.logger.QLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Entry of the environment-report channel: each report (a type, a name and a value) is written to
 * the app log and kept in a bounded recent-events list until the uploader takes it.
 */
public final class EnvManager {

    private static final int MAX_EVENTS = 200;
    private static final Deque<String[]> EVENTS = new ArrayDeque<>();
    private static volatile EnvConfig sEnvConfig;

    private EnvManager() {
    }

    public static void setEnvConfig(EnvConfig envConfig) {
        sEnvConfig = envConfig;
    }

    public static EnvConfig getEnvConfig() {
        return sEnvConfig;
    }

    public static void report(String type, String name, String value) {
        record(type, name, value);
    }

    public static void reportValue(String type, String name, int value) {
        record(type, name, String.valueOf(value));
    }

    public static void log(String type, String name, Object value) {
        record(type, name, String.valueOf(value));
    }

    private static void record(String type, String name, String value) {
        QLog.i(type, name + ": " + value);
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.removeFirst();
            }
            EVENTS.addLast(new String[]{type, name, value});
        }
    }

    /** Takes the reports kept so far, oldest first. */
    public static List<String[]> drainEvents() {
        synchronized (EVENTS) {
            List<String[]> list = new ArrayList<>(EVENTS);
            EVENTS.clear();
            return list;
        }
    }
}

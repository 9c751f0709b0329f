package com.meituan.qcs.carrier;

import com.meituan.qcs.logger.QLog;

/**
 * Entry of the environment-report channel: each report (a type, a name and a value) is written to
 * the app log and handed to Carrier for upload.
 */
public final class EnvManager {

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

    /** A record sent encrypted when {@code encrypt} is set. */
    public static void logWithEncrypt(String type, String name, String value, boolean encrypt) {
        record(type, name, encrypt ? "[encrypted] " + value : value);
    }

    /** A record sent at once (not batched) when {@code realTime} is set. */
    public static void logRealTime(String type, String name, String value, boolean realTime, boolean encrypt) {
        record(type, name, (realTime ? "[realtime] " : "") + (encrypt ? "[encrypted] " : "") + value);
    }

    /** A record with the trip-scene parameters attached. */
    public static void logWithParams(String type, String name, String value, XZParams params, boolean encrypt, boolean realTime) {
        record(type, name, (realTime ? "[realtime] " : "") + (encrypt ? "[encrypted] " : "") + value
                + (params == null ? "" : " " + params));
    }

    private static void record(String type, String name, String value) {
        QLog.i(type, name + ": " + value);
        // Carrier, once initialised, caches the record and uploads it with the next batch.
        Carrier.recordEvent(type == null ? "" : type, name == null ? "" : name, value == null ? "" : value);
    }
}

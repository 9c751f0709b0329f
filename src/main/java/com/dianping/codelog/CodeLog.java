package com.dianping.codelog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Code-level log: records go to the Android log with the app id, union id and optional data of
 * the config.
 */
public final class CodeLog {

    private static volatile CodeLogConfig sConfig;

    private CodeLog() {
    }

    public static void init(Context context, CodeLogConfig config) {
        sConfig = config;
        CodeLogManager.init(context);
    }

    public static CodeLogConfig getConfig() {
        return sConfig;
    }

    public static void i(Class<?> source, String message) {
        write(Log.INFO, source, message);
    }

    public static void e(Class<?> source, String message) {
        write(Log.ERROR, source, message);
    }

    private static void write(int priority, Class<?> source, String message) {
        CodeLogConfig config = sConfig;
        String head = "";
        if (config != null) {
            JSONObject optional = config.getOptionalData();
            head = "[" + config.getAppId() + "|" + config.getUnionId() + (optional == null ? "" : "|" + optional) + "] ";
        }
        Log.println(priority, source == null ? "CodeLog" : source.getSimpleName(), head + message);
    }
}

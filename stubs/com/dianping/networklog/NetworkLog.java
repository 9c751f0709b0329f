// Stand-in for the network-log SDK: holds the configuration provider and reads it on demand.
package com.dianping.networklog;

import org.json.JSONObject;

public final class NetworkLog {
    private static volatile NetworkLogConfig sProvider;

    private NetworkLog() {
    }

    public static void setConfigProvider(NetworkLogConfig provider) {
        sProvider = provider;
    }

    /** The current configuration, or null when there is none. */
    public static JSONObject getConfig() {
        NetworkLogConfig provider = sProvider;
        return provider == null ? null : provider.getConfig();
    }

    private static final int MAX_RECORDS = 500;
    private static final java.util.LinkedList<String[]> RECORDS = new java.util.LinkedList<>();

    /** Queues one log record of the given type for upload (the oldest go first when full). */
    public static void write(String log, int type) {
        write(log, type, null);
    }

    public static void write(String log, int type, String[] tags) {
        if (log == null) {
            return;
        }
        String tagText = tags == null ? "" : String.join(",", tags);
        synchronized (RECORDS) {
            RECORDS.add(new String[]{String.valueOf(type), tagText, log});
            while (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
        android.util.Log.d("NetworkLog", type + " " + tagText + " " + log);
    }

    /** The queued records, oldest first, as {type, tags, log}. */
    public static java.util.List<String[]> pending() {
        synchronized (RECORDS) {
            return new java.util.ArrayList<>(RECORDS);
        }
    }
}

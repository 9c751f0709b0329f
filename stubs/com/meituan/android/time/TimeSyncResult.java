// Stand-in for the server-time SDK: the outcome of one clock synchronisation.
package com.meituan.android.time;

public final class TimeSyncResult {
    public final boolean success;
    public final long offsetMillis;
    public final long roundTripMillis;
    public final String server;
    public final String error;

    public TimeSyncResult(boolean success, long offsetMillis, long roundTripMillis, String server, String error) {
        this.success = success;
        this.offsetMillis = offsetMillis;
        this.roundTripMillis = roundTripMillis;
        this.server = server;
        this.error = error;
    }

    @Override
    public String toString() {
        return "TimeSyncResult{success=" + success + ", offset=" + offsetMillis + "ms, rtt=" + roundTripMillis
                + "ms, server=" + server + (error == null ? "" : ", error=" + error) + "}";
    }
}

package com.meituan.qcs.android.location.client;

/**
 * Options of a single-fix request: how long to wait in ms and whether a cached fix may answer.
 */
public class OnceLocationOption {
    private long timeout = 10000L;
    private boolean useCache = true;

    public OnceLocationOption setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getDescription() {
        return "timeout=" + timeout + ",useCache=" + useCache;
    }
}

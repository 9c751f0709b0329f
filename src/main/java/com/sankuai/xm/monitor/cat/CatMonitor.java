package com.sankuai.xm.monitor.cat;

import android.content.Context;

/**
 * Network-quality monitoring of the app: knows the app id and the channel it reports under.
 */
public final class CatMonitor {
    /** Holds the one monitor. */
    public static final class Holder {
        public static final CatMonitor INSTANCE = new CatMonitor();

        private Holder() {
        }
    }

    private Context context;
    private short appId;
    private String channel;

    private CatMonitor() {
    }

    public synchronized void init(Context context, short appId, String channel) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    public synchronized short getAppId() {
        return appId;
    }
}

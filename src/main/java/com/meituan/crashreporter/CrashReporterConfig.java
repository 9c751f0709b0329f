package com.meituan.crashreporter;

/**
 * What the crash reporter asks of the app; the app overrides what it knows.
 */
public class CrashReporterConfig {

    public String getUuid() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    /** Whether a crash while the app is starting counts as a launch crash. */
    public boolean isLaunching() {
        return false;
    }
}

package com.meituan.qcs.logger;

/**
 * Severity of a log record, lowest first. A record is written only when its level is at or
 * above the level set on {@link QLog}.
 */
public enum Level {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    public boolean isLoggable(Level threshold) {
        return threshold == null || ordinal() >= threshold.ordinal();
    }
}

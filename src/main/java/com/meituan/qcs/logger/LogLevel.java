package com.meituan.qcs.logger;

/**
 * Severity used by the older {@link QcsLogger} entry; each value maps onto the {@link Level} of
 * the same name.
 */
public enum LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    public Level toLevel() {
        return Level.valueOf(name());
    }
}

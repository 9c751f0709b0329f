/*
 * Exposes the package-visible LogConstants values through public accessors. Most are static; the
 * deprecated size getters are instance methods, reached through a lazily created singleton.
 */
package com.dianping.codelog.Utils;

public class LogConfig {

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        // The holder class is loaded on first call, so the instance is built once without explicit
        // locking.
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final LogConfig INSTANCE = new LogConfig();
    }

    public static int[] getLogLevels() {
        // Returns the shared array itself, so any change a caller makes to it is seen by every
        // other caller.
        return LogConstants.LOG_LEVELS;
    }

    // Returns an empty URL when the flag is not set
    public static String getUploadUrl(boolean isTest) {
        return (isTest ? LogConstants.APPLOG_URL : LogConstants.EMPTY_STRING);
    }

    public static boolean isLogEnabled() {
        return LogConstants.FLAG_ENABLE_LOG;
    }

    public static boolean isFileLogEnabled() {
        return LogConstants.FLAG_REALTIME;
    }

    public static String getErrorType() {
        return LogConstants.ERROR;
    }

    public static String getNormalType() {
        return LogConstants.NORMAL;
    }

    @Deprecated
    public long getMaxSize() {
        return LogConstants.MAX_LOG_SIZE;
    }

    @Deprecated
    public int getSplitCount() {
        return LogConstants.SPLIT_COUNT;
    }

    @Deprecated
    public long getEffectiveMaxSize() {
        // With the current constants this is 409600 / 2 = 204800 bytes per split.
        return getMaxSize() / getSplitCount();
    }

}

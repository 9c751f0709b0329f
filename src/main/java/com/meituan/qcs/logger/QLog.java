package com.meituan.qcs.logger;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The log core: a level threshold and the outputs every record goes to. Until an output is
 * added, records go to the Android log so nothing is lost during start-up.
 */
public class QLog {

    private static final QLog INSTANCE = new QLog();

    private final List<ILogger> loggers = new CopyOnWriteArrayList<>();
    private volatile Level level = Level.INFO;
    private volatile boolean opened;

    public static QLog getInstance() {
        return INSTANCE;
    }

    public void addLogger(ILogger logger) {
        if (logger == null || loggers.contains(logger)) {
            return;
        }
        loggers.add(logger);
        if (opened) {
            try {
                logger.open();
            } catch (IOException e) {
                Log.e("QLog", "open logger failed", e);
            }
        }
    }

    public void setLevel(Level level) {
        if (level != null) {
            this.level = level;
        }
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Opens every output. The first failure is thrown after all others were tried; the log counts
     * as open once at least the call was made, so outputs added later are opened at once.
     */
    public void open() throws IOException {
        IOException failure = null;
        for (ILogger logger : loggers) {
            try {
                logger.open();
            } catch (IOException e) {
                if (failure == null) {
                    failure = e;
                }
            }
        }
        opened = true;
        if (failure != null) {
            throw failure;
        }
    }

    public void write(Level level, String tag, String message, Throwable throwable) {
        if (level == null || !level.isLoggable(this.level)) {
            return;
        }
        String safeTag = tag == null ? "" : tag;
        String safeMessage = message == null ? "" : message;
        if (loggers.isEmpty()) {
            Log.println(toPriority(level), safeTag, throwable == null ? safeMessage : safeMessage + '\n' + Log.getStackTraceString(throwable));
            return;
        }
        for (ILogger logger : loggers) {
            logger.log(level, safeTag, safeMessage, throwable);
        }
    }

    static int toPriority(Level level) {
        switch (level) {
            case TRACE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case WARN:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                return Log.INFO;
        }
    }

    static String toText(Object content) {
        return content == null ? "" : String.valueOf(content);
    }

    public static void v(String tag, Object message) {
        INSTANCE.write(Level.TRACE, tag, toText(message), null);
    }

    public static void d(String tag, Object message) {
        INSTANCE.write(Level.DEBUG, tag, toText(message), null);
    }

    public static void i(String tag, Object message) {
        INSTANCE.write(Level.INFO, tag, toText(message), null);
    }

    public static void w(String tag, Object message) {
        INSTANCE.write(Level.WARN, tag, toText(message), null);
    }

    public static void w(String tag, Object message, Throwable throwable) {
        INSTANCE.write(Level.WARN, tag, toText(message), throwable);
    }

    public static void e(String tag, Object message) {
        INSTANCE.write(Level.ERROR, tag, toText(message), null);
    }

    public static void e(String tag, Object message, Throwable throwable) {
        INSTANCE.write(Level.ERROR, tag, toText(message), throwable);
    }
}

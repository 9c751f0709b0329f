package com.meituan.qcs.logger;

import com.meituan.qcs.logger.writer.LogWriter;

import java.io.IOException;

/**
 * The older logging entry: configured once with a {@link LoggerConfig}, whose writer becomes an
 * output of {@link QLog}; the static methods write through the same core.
 */
public class QcsLogger {

    private static final QcsLogger INSTANCE = new QcsLogger();

    private LoggerConfig config;

    public static QcsLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(LoggerConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }
        LogWriter writer = config.getLogWriter();
        if (writer != null) {
            if (writer.getDirectory() == null) {
                writer.setDirectory(config.getLogDirectory());
            }
            writer.setPrefix(config.getAppId() == null ? "" : "[" + config.getAppId() + "] ");
            QLog.getInstance().addLogger(writer);
        }
    }

    public LoggerConfig getConfig() {
        return config;
    }

    public void setLevel(LogLevel level) {
        if (level != null) {
            QLog.getInstance().setLevel(level.toLevel());
        }
    }

    public void open() throws IOException {
        if (config == null) {
            throw new IOException("QcsLogger not initialised");
        }
        QLog.getInstance().open();
    }

    public static void log(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }

    public static void debug(String tag, Object message) {
        QLog.getInstance().write(Level.DEBUG, tag, QLog.toText(message), null);
    }

    public static void d(String tag, Object message) {
        debug(tag, message);
    }

    public static void d(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(Level.DEBUG, tag, QLog.toText(message), throwable);
    }

    public static void info(String tag, Object message) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), null);
    }

    public static void info(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(Level.INFO, tag, QLog.toText(message), throwable);
    }

    public static void i(String tag, Object message) {
        info(tag, message);
    }

    public static void warn(String tag, Object message) {
        QLog.getInstance().write(Level.WARN, tag, QLog.toText(message), null);
    }

    public static void error(String tag, Object message) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), null);
    }

    public static void error(String tag, Object message, Throwable throwable) {
        QLog.getInstance().write(Level.ERROR, tag, QLog.toText(message), throwable);
    }

    public static void e(String tag, Object message) {
        error(tag, message);
    }

    public static void e(String tag, Object message, Throwable throwable) {
        error(tag, message, throwable);
    }
}

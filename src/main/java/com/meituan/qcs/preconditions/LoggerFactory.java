package com.meituan.qcs.preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One {@link Logger} per category.
 */
public class LoggerFactory {

    private static final Map<Class<?>, Logger> LOGGERS = new ConcurrentHashMap<>();

    public static Logger getLogger(Class<?> category) {
        Class<?> key = category == null ? Object.class : category;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(key);
            Logger existing = LOGGERS.putIfAbsent(key, logger);
            if (existing != null) {
                logger = existing;
            }
        }
        return logger;
    }
}

package com.meituan.qcs.diggers.stat;

import com.meituan.qcs.diggers.util.DiggersLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Diggers 自身异常的统计：记日志并计数。
 */
public class ExceptionReporter {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static void report(Throwable t) {
        COUNT.incrementAndGet();
        DiggersLog.error("ExceptionReporter", "diggers exception: ", t);
    }

    public static int getCount() {
        return COUNT.get();
    }
}

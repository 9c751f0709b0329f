package com.meituan.qcs.carrier;

/**
 * Carrier 后台线程的异常兜底：Carrier 线程里的异常只记日志，不让宿主崩溃；其他线程的异常交给原来的处理者。
 */
public class BackgroundExecuteServiceExceptionCatcher implements Thread.UncaughtExceptionHandler {
    private static volatile boolean installed;
    private final Thread.UncaughtExceptionHandler delegate;

    private BackgroundExecuteServiceExceptionCatcher(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    public static synchronized void setDelegate() {
        if (installed) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(
                new BackgroundExecuteServiceExceptionCatcher(Thread.getDefaultUncaughtExceptionHandler()));
        installed = true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (t != null && t.getName() != null && t.getName().startsWith("Carrier-")) {
            Log2.error("Carrier", "background task failed: " + e);
            return;
        }
        if (delegate != null) {
            delegate.uncaughtException(t, e);
        }
    }
}

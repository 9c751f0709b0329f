package com.meituan.qcs.diggers.util;

import android.util.Log;

/**
 * Diggers 内部日志：参数依次拼接，最后一个参数是 Throwable 时带上堆栈。
 */
public class DiggersLog {
    private static final String PREFIX = "Diggers-";

    public static void info(String tag, Object... args) {
        Log.i(PREFIX + tag, join(args), throwable(args));
    }

    public static void debug(String tag, Object... args) {
        Log.d(PREFIX + tag, join(args), throwable(args));
    }

    public static void error(String tag, Object... args) {
        Log.e(PREFIX + tag, join(args), throwable(args));
    }

    private static String join(Object[] args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (!(arg instanceof Throwable)) {
                    sb.append(arg);
                }
            }
        }
        return sb.toString();
    }

    private static Throwable throwable(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}

package com.meituan.sankuai.navisdk.infrastructure.log.statistic;

/**
 * Turns an exception into a short message for monitoring events.
 */
public class ErrorStatistic {

    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(throwable.getClass().getSimpleName());
        if (throwable.getMessage() != null) {
            sb.append(": ").append(throwable.getMessage());
        }
        StackTraceElement[] trace = throwable.getStackTrace();
        if (trace != null && trace.length > 0) {
            sb.append(" at ").append(trace[0]);
        }
        return sb.toString();
    }
}

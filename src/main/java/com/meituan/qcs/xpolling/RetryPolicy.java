/*
 * Gives the worker's wait in seconds while connecting; reset once open.
 */
package com.meituan.qcs.xpolling;

public interface RetryPolicy {
    int nextSchedule(Throwable throwable);

    void reset();
}

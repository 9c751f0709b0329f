// Stand-in for the crash-catching SDK: receives caught exceptions.
package com.meituan.snare;

public interface SnareListener {
    void onException(Thread thread, Throwable throwable);
}

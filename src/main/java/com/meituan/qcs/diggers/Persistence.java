package com.meituan.qcs.diggers;

/**
 * 事件落盘。
 */
public interface Persistence {
    void persist(Event event);

    void release();
}

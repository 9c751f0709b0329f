package com.meituan.qcs.diggers;

/**
 * 把事件交给 Diggers 服务。
 */
public interface EventCommitter {
    void commit(Event event, boolean important);
}

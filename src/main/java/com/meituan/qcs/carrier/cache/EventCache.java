package com.meituan.qcs.carrier.cache;

import com.meituan.qcs.carrier.Event;

import java.util.List;

/**
 * 待上报事件的缓存。
 */
public interface EventCache {

    void addEvents(List<Event> events);

    /**
     * 全部缓存事件，最早的在前；没有时为空数组
     */
    Event[] getEvents();

    void removeEvents(List<Event> events);
}

/*
 * In-memory buffer for one cache key. It counts appended items and tracks the first and last
 * timestamps and an accumulated duration, while the data itself goes to a MemoryContent supplied
 * by the subclass. copy starts from a new buffer made by getChildCacheData, so a prototype can
 * produce new buffers.
 */
package com.priveto.android.cache.file.data;

import android.support.annotation.Nullable;

import com.priveto.android.cache.memory.NullDataBuffer;
import com.priveto.android.cache.memory.content.MemoryContent;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseFileCacheData<I, O, K> extends NullDataBuffer<I, O, K> {
    public final AtomicInteger size = new AtomicInteger(0);
    public final AtomicLong duration = new AtomicLong(0);
    public volatile long startTime = 0;
    public volatile long endTime = 0;

    public MemoryContent<I, O, K> content;

    public BaseFileCacheData() {
        content = getChildContent();
    }

    public BaseFileCacheData(@Nullable I data, long timestamp) {
        content = getChildContent();
        // The content is created before the first append, because append adds the data to it.
        append(data, timestamp);
    }

    public abstract MemoryContent<I, O, K> getChildContent();

    public abstract BaseFileCacheData<I, O, K> getChildCacheData();

    @Override
    public BaseFileCacheData<I, O, K> copy() {
        // Only the counters and times are copied into the new buffer; the content is not.
        BaseFileCacheData<I, O, K> data = getChildCacheData();
        data.size.set(this.size.get());
        data.duration.set(this.duration.get());
        data.startTime = this.startTime;
        data.endTime = this.endTime;

        return data;
    }

    @Override
    public void append(@Nullable I data, long timestamp) {
        if (data == null) {
            return;
        }

        // size counts every non-null item, including one dropped below for a timestamp that does
        // not move forward.
        size.incrementAndGet();

        if (startTime == 0) {
            startTime = timestamp;
        }

        // With endTime 5000: timestamp 5400 adds 400 to duration and is stored; 7000 adds nothing
        // because the gap is at least 1000, but is stored and becomes endTime; 4900 is dropped.
        long delta = timestamp - endTime;
        if (delta <= 0) {
            return;
        }

        if (delta < 1000) {
            duration.addAndGet(delta);
        }

        endTime = timestamp;

        content.add(data);
    }

    @Override
    public void reset() {
        size.set(0);
        duration.set(0);
        startTime = 0;
        endTime = 0;
        content = null;
        // reset leaves a fresh, empty content from the subclass in place of the old one.
        content = getChildContent();
    }
}

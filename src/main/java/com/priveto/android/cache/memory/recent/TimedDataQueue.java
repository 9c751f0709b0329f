/*
 * Holds items in insertion order and answers time-window queries by binary search, so items must
 * be added in nondecreasing getTime order. Each query first evicts items older than maxValidTime,
 * measured against the wall clock. Methods lock on the queue and return unmodifiable copies, so
 * later changes to the queue don't affect lists already returned.
 */
package com.priveto.android.cache.memory.recent;

import com.priveto.android.cache.memory.BaseMemoryCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimedDataQueue<T extends Timestamped> extends BaseMemoryCache<T, T, Integer> {
    final List<T> items = new ArrayList<>();
    private long maxValidTime;
    private int maxCacheSize;

    public TimedDataQueue(long maxValidTime, int maxCacheSize) {
        this.maxValidTime = maxValidTime;
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public void add(T cache) {
        // if either maxValidTime or maxCacheSize is zero, cache should be turned down
        if (maxValidTime == 0 || maxCacheSize == 0) {
            return;
        }

        synchronized (this) {
            // At the cap the oldest item, at index 0, goes first: with a cap of 3 and items [a, b,
            // c], adding d leaves [b, c, d].
            if (items.size() >= maxCacheSize) {
                T removed = items.remove(0);
            }
            items.add(cache);
        }
    }

    void setMaxValidTime(long maxValidTime) {
        if (maxValidTime < 0)
            throw new IllegalArgumentException("maxValidTime cannot be negative.");
        this.maxValidTime = maxValidTime;
        // Check to see if there are outdated caches immediately
        evictExpired();
    }

    void setMaxCacheSize(int maxCacheSize) {
        if (maxCacheSize < 0)
            throw new IllegalArgumentException("maxCacheSize cannot be negative.");
        this.maxCacheSize = maxCacheSize;
    }

    public long getMaxValidTime() {
        return maxValidTime;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    List<T> queryLatest(int size, long duration) {
        synchronized (this) {
            evictExpired();
            int total = items.size();
            // With 5 items and size 3, from is 2; if the duration window starts at index 4, from
            // becomes 4 and one item is returned. The window is applied only when it is narrower
            // than maxValidTime, since eviction already enforces that bound.
            int from = Math.max(total - size, 0);
            if (duration < maxValidTime) {
                from = Math.max(from, findIndex(items, currentTime() - duration, true));
            }
            List<T> subList = items.subList(from, total);
            ArrayList<T> copy = new ArrayList<T>(subList);
            return Collections.unmodifiableList(copy);
        }
    }

    List<T> queryAfter(long timeStamp) {
        synchronized (this) {
            evictExpired();
            long currentTime = currentTime();
            // start is the first item at or after now minus timeStamp, and end is the first item
            // after now. With now 10000, timeStamp 500 and times [9400, 9600, 9900, 10200], start
            // is 1 and end is 3, giving [9600, 9900].
            final int start = findIndex(items, currentTime - timeStamp, true);
            final int end = findIndex(items, currentTime, false);
            final int size = items.size();
            if (start >= end || start < 0 || end > size) {
                // we can't find any action in our list.
                return Collections.emptyList();
            }
            List<T> subList = items.subList(start, end);
            ArrayList<T> copy = new ArrayList<T>(subList);
            return Collections.unmodifiableList(copy);
        }
    }

    List<T> queryRange(long timeStamp, long duration) {
        synchronized (this) {
            evictExpired();
            final int start = findIndex(items, timeStamp, true);
            // The second argument is used as an absolute end time, not a length, so the result
            // covers items timed from timeStamp through duration, both inclusive.
            final int end = findIndex(items, duration, false);
            final int size = items.size();
            if (start >= end || start < 0 || end > size) {
                // we can't find any action in our list.
                return Collections.emptyList();
            }
            List<T> subList = items.subList(start, end);
            ArrayList<T> copy = new ArrayList<T>(subList);
            return Collections.unmodifiableList(copy);
        }
    }


    /**
     * Remove all outdated cache entries.
     */
    private void evictExpired() {
        synchronized (this) {
            // With maxValidTime 1000 and now 10000, items before 9000 are removed and an item at
            // 9000 stays; clearing the subList removes that leading run in place.
            int index = findIndex(items, currentTime() - maxValidTime, true);
            items.subList(0, index).clear();
        }
    }

    /**
     * Binary search over the time-ordered list.
     *
     * @param patten the query time stamp.
     * @param check  true for the first index whose time is not before patten,
     *               false for the first index whose time is after patten.
     */
    private static <T extends Timestamped> int findIndex(List<T> list, long patten, boolean check) {
        int index = 0, lo = index, hi = list.size() - 1, best = hi + 1;
        while (lo <= hi) {
            // Subtraction binds tighter than the shift, so this is lo plus half the gap, which
            // keeps mid in range without adding lo and hi together.
            final int mid = lo + (hi - lo >> 1);
            if (patten <= list.get(mid).getTime()) {
                hi = mid - 1;
                best = mid;
            } else {
                lo = mid + 1;
            }
        }
        // After the search, best is the first index whose time is at or above patten, or the list
        // size if there is none; the false branch then steps past equal times to the first time
        // above. For times [1, 3, 3, 5] and patten 3, that gives 1 for true and 3 for false.
        if (check) {
            while (best > 0 && list.get(best - 1).getTime() == patten) {
                best--;
            }
        } else {
            while (best < list.size() && list.get(best).getTime() == patten) {
                best++;
            }
        }
        return best;
    }


    private long currentTime() { return System.currentTimeMillis(); }

    @Override
    public T removeAt(int index) {
        return removeItemAt(index);
    }

    public T removeItemAt(int index) {
        synchronized (this) {
            return items.remove(index);
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            items.clear();
        }
    }
}

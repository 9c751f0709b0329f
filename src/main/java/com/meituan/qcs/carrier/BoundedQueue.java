package com.meituan.qcs.carrier;

import android.support.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * 有界队列：满了丢弃最早的元素，并记录丢弃数。线程安全。
 */
public class BoundedQueue<E> {
    private final int capacity;
    private final Deque<E> deque = new ArrayDeque<>();
    @Nullable
    private final ContextHolder holder;
    private long dropped;

    public BoundedQueue(int capacity, @Nullable ContextHolder holder) {
        this.capacity = capacity;
        this.holder = holder;
    }

    public synchronized void offer(E element) {
        if (element == null) {
            return;
        }
        if (deque.size() >= capacity) {
            deque.pollFirst();
            dropped++;
            if (holder != null && dropped % 100 == 1) {
                Log2.info("BoundedQueue", holder.getContext().getPackageName() + " dropped " + dropped + " events");
            }
        }
        deque.offerLast(element);
    }

    /**
     * 取出全部元素，最早的在前
     */
    public synchronized List<E> drain() {
        List<E> list = new ArrayList<>(deque);
        deque.clear();
        return list;
    }

    public synchronized int size() {
        return deque.size();
    }
}

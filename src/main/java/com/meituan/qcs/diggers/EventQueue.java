package com.meituan.qcs.diggers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 服务端事件队列：提交线程放入，Processor 取出。close 之后不再接收，take 返回 null。
 */
public class EventQueue<E> {
    private final LinkedBlockingQueue<E> queue;
    private volatile boolean closed;

    public EventQueue(int capacity) {
        queue = new LinkedBlockingQueue<>(capacity);
    }

    public void add(E element) {
        if (closed) {
            throw new IllegalStateException("queue closed");
        }
        queue.add(element);
    }

    public int size() {
        return queue.size();
    }

    /**
     * 等待下一个元素；关闭后返回 null
     */
    public E take() throws InterruptedException {
        while (!closed) {
            E e = queue.poll(200, TimeUnit.MILLISECONDS);
            if (e != null) {
                return e;
            }
        }
        return queue.poll();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}

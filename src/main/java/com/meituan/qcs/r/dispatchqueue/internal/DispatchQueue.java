package com.meituan.qcs.r.dispatchqueue.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * The queue of dispatched orders waiting to be shown, one page at a time. While a page shows an
 * order the queue is held; the page gives it a timeout ({@link #setTimeout}) after which the queue
 * moves on by itself, and {@link #cancel()} (the page closed) moves it on at once.
 */
public final class DispatchQueue {

    private static final DispatchQueue INSTANCE = new DispatchQueue();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> waiting = new ArrayDeque<>();
    private boolean held;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };

    private DispatchQueue() {
    }

    public static DispatchQueue getInstance() {
        return INSTANCE;
    }

    /** Queues the showing of an order; it runs now when no page holds the queue. */
    public synchronized void post(Runnable show) {
        if (show == null) {
            return;
        }
        if (held) {
            waiting.add(show);
        } else {
            held = true;
            handler.post(show);
        }
    }

    /** The page shown now holds the queue for at most this long. */
    public synchronized void setTimeout(long time, TimeUnit unit) {
        held = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, unit.toMillis(time));
    }

    /** The page shown now is done: the next order, if any, is shown. */
    public synchronized void cancel() {
        handler.removeCallbacks(timeout);
        release();
    }

    public synchronized boolean isHeld() {
        return held;
    }

    public synchronized int size() {
        return waiting.size();
    }

    private synchronized void release() {
        Runnable next = waiting.poll();
        if (next == null) {
            held = false;
        } else {
            handler.post(next);
        }
    }
}

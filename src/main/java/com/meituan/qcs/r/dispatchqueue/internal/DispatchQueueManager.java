package com.meituan.qcs.r.dispatchqueue.internal;

/**
 * Keeps the dispatched-order queue moving: when the home page is back in front no order page is
 * showing, so a hold left on the queue (a page closed without releasing it) is released.
 */
public final class DispatchQueueManager {

    private static final DispatchQueueManager INSTANCE = new DispatchQueueManager();

    private DispatchQueueManager() {
    }

    public static DispatchQueueManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        DispatchQueue queue = DispatchQueue.getInstance();
        if (queue.isHeld()) {
            queue.cancel();
        }
    }
}

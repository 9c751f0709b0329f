package com.meituan.qcs.diggers;

import com.meituan.qcs.diggers.util.DiggersLog;

/**
 * 单独线程从队列取事件并落盘。
 */
public class Processor implements Runnable {
    private final EventQueue<Event> queue;
    private final Persistence persistence;
    private volatile Thread thread;

    public Processor(EventQueue<Event> queue, Persistence persistence) {
        this.queue = queue;
        this.persistence = persistence;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "diggers-processor");
            thread.setDaemon(true);
            thread.start();
        }
    }

    @Override
    public void run() {
        while (thread == Thread.currentThread()) {
            try {
                Event event = queue.take();
                if (event == null) {
                    break;
                }
                persistence.persist(event);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                DiggersLog.error("Processor", "persist failed: ", e);
            }
        }
    }

    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
    }
}

/*
 * Runs a Runnable repeatedly on a Handler's looper thread, waiting delay milliseconds between the
 * end of one run and the start of the next. start queues message 1 with no delay. handleMessage
 * runs the task and calls scheduleNext, which either stops on the run limit or queues the next
 * message 1. stop clears the running flag and removes any queued message. setDelay and setTask
 * return this for chaining, and both fields are read fresh at each message.
 */
package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RepeatTimer {
    public static ChangeQuickRedirect patchRedirect;
    private long count;
    /**
     * Milliseconds between runs. It is zero unless setDelay is called, in which case each run is
     * queued again with no delay.
     */
    private long delay;
    private Handler handler;
    /**
     * When true, the timer stops itself after maxCount runs; the constructor sets it false.
     */
    private boolean limitEnabled;
    private long maxCount;
    private boolean running;
    private Runnable task;

    private void scheduleNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae01d8794f55d915e7975556a7a301e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae01d8794f55d915e7975556a7a301e1");
            return;
        }
        // Stop once the run limit is reached, otherwise queue the next run
        if (this.limitEnabled) {
            // Counting happens after each run, so maxCount 3 gives exactly three runs: count
            // reaches 1 and 2 with rescheduling, and at 3 stop is called instead.
            long j = this.count + 1;
            this.count = j;
            if (j >= this.maxCount) {
                stop();
                return;
            }
        }
        // Checking running again honours a stop called from inside the task. Skipping the send
        // when message 1 is already queued, as after a start from inside the task, keeps two
        // chains from running at once.
        if (this.running && !this.handler.hasMessages(1)) {
            this.handler.sendEmptyMessageDelayed(1, this.delay);
        }
    }

    public RepeatTimer setDelay(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "edbd18b8d15f4792f33ee30b51b0456b", 4611686018427387904L)) {
            return (RepeatTimer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "edbd18b8d15f4792f33ee30b51b0456b");
        }
        this.delay = j;
        return this;
    }

    public RepeatTimer setTask(Runnable runnable) {
        this.task = runnable;
        return this;
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df7548668d7bf1c3187d0cc110817864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "df7548668d7bf1c3187d0cc110817864");
            return;
        }
        this.running = false;
        this.handler.removeMessages(1);
    }

    public RepeatTimer() {
        // Binds to the calling thread's looper, so the task runs on whichever thread constructs
        // the timer.
        this(Looper.myLooper());
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8933f7511dbd7d5f5b7c2197d51d8e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8933f7511dbd7d5f5b7c2197d51d8e7a");
        }
    }

    public RepeatTimer(Looper looper) {
        Object[] objArr = {looper};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8983ce393cdbd95a2642da7cd7de4002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8983ce393cdbd95a2642da7cd7de4002");
            return;
        }
        this.limitEnabled = false;
        this.maxCount = 0L;
        this.count = 0L;
        this.running = false;
        this.handler = new Handler(looper) {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                Object[] objArr2 = {message};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9f9d7c53159cea6eea7872d751ad19b7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9f9d7c53159cea6eea7872d751ad19b7");
                } else if (message.what == 1) {
                    try {
                        // Any Throwable from the task, including a NullPointerException when no
                        // task was set, is swallowed so that one failing run does not end the
                        // repetition.
                        RepeatTimer.this.task.run();
                    } catch (Throwable th) {
                    }
                    RepeatTimer.this.scheduleNext();
                }
            }
        };
    }

    /**
     * Calling start again while running removes the pending message and restarts with an immediate
     * run instead of adding a second chain. The first run still happens when the looper next
     * handles message 1, not inside this call.
     */
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8572611f2aa6b7fe8f545e9265deb1de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8572611f2aa6b7fe8f545e9265deb1de");
            return;
        }
        this.running = true;
        if (this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
        }
        this.handler.sendEmptyMessageDelayed(1, 0L);
    }
}

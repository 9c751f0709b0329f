/*
 * Runs doInBackground on a LocateThreadPool worker and then posts a runnable to FakeMainThread
 * that passes the result to onPostExecute, so subclasses split the work from the handling of its
 * result. execute uses the pool's plain submit and delivers the result regardless of the interrupt
 * flag. executeUrgently uses submitByPriority and delivers only if interruptAsyncTask was not
 * called before doInBackground returned. Exceptions from doInBackground are not caught here, and
 * each call to either method schedules a separate run.
 */
package com.meituan.android.common.locate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SimpleAsyncTask<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a flag set by interruptAsyncTask on one thread is seen by the pool thread;
     * once set it is never cleared, so every later executeUrgently on this instance drops its
     * result.
     */
    private volatile boolean isInterrupt;

    /**
     * Runs on FakeMainThread with whatever doInBackground returned, including null.
     */
    public abstract void onPostExecute(T t);

    /**
     * Runs on a pool thread and is always passed an empty array.
     */
    public abstract T doInBackground(Void... voidArr);

    public SimpleAsyncTask() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1a7c507873b042c8865a6677dce3ae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1a7c507873b042c8865a6677dce3ae1");
        } else {
            this.isInterrupt = false;
        }
    }

    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53552424d7e48a8be63d6e5aaab008a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53552424d7e48a8be63d6e5aaab008a2");
        } else {
            LocateThreadPool.getInstance().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "122f7d7db817b353b98c489cec4d978d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "122f7d7db817b353b98c489cec4d978d");
                        return;
                    }
                    // The result is held in a final local so the posted runnable can hand it to
                    // onPostExecute later.
                    final T doInBackground = SimpleAsyncTask.this.doInBackground((Void[]) new Void[0]);
                    FakeMainThread.getInstance().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            Object[] objArr = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect4, false, "4f3a70c393dcb92c379de76d4e76939a", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect4, false, "4f3a70c393dcb92c379de76d4e76939a");
                                return;
                            }
                            // This path never reads isInterrupt, so a task started with execute
                            // still delivers its result after an interrupt.
                            SimpleAsyncTask.this.onPostExecute(doInBackground);
                        }
                    });
                }
            });
        }
    }

    public void interruptAsyncTask() {
        // Does not stop doInBackground; it only keeps executeUrgently from posting a result, and
        // only if it is set before the background work finishes.
        this.isInterrupt = true;
    }

    public final void executeUrgently() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3fa4f58dd14a058be8e723368796da52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3fa4f58dd14a058be8e723368796da52");
        } else {
            // The extra true argument is passed to submitByPriority; how it affects scheduling is
            // decided by the pool.
            LocateThreadPool.getInstance().submitByPriority(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "1decb8ea33ed853ea057ef6a9d56b772", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "1decb8ea33ed853ea057ef6a9d56b772");
                        return;
                    }
                    final T doInBackground = SimpleAsyncTask.this.doInBackground((Void[]) new Void[0]);
                    // The flag is read once, after the background work finishes; an interrupt that
                    // arrives after this check still lets onPostExecute run.
                    if (!SimpleAsyncTask.this.isInterrupt) {
                        FakeMainThread.getInstance().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                Object[] objArr = new Object[0];
                                ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect4, false, "c7ca4150d04776ee0310e699c18234e3", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect4, false, "c7ca4150d04776ee0310e699c18234e3");
                                    return;
                                }
                                SimpleAsyncTask.this.onPostExecute(doInBackground);
                            }
                        });
                    }
                }
            }, true);
        }
    }
}

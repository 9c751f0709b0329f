/*
 * Tracks pending log-file listeners by filename and resolves each one through a flushed or error
 * notice from the Binder side, a timeout sweep, or stop. observe registers a listener together
 * with its start time. The notify methods remove the matching entry and run its listener on the
 * shared scheduler. A repeating task started by the constructor removes entries older than TIMEOUT
 * and reports "TimeOut". Removal from the concurrent map decides which path handles an entry.
 */
package com.meituan.qcs.diggers;

import android.text.TextUtils;

import com.meituan.qcs.diggers.util.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class LogStatusManager extends IDiggersLogStatusCallback.Stub {

  // they are in milliseconds;
  private static final long TIMEOUT = 25000L;
  /**
   * The sweep first runs after TIMEOUT, then with this fixed delay after each run ends. An entry
   * can therefore outlive TIMEOUT by about one interval plus the sweep time.
   */
  private static final int CHECK_TIMEOUT_INTERVAL = 1000;

  /**
   * Keyed by filename. A second observe for the same name replaces the first listener, which is
   * then never called.
   */
  private final ConcurrentHashMap<String, CallbackEntry> mCallbackMap = new ConcurrentHashMap<>();
  private volatile ScheduledFuture mCheckTimeOutTask = null;

  LogStatusManager() {
    start();
  }

  /**
   * Init resources
   */
  void start() {
    // Double-checked locking: the volatile read skips the lock once the task exists, and the
    // recheck keeps two threads from scheduling two sweeps.
    if (mCheckTimeOutTask == null) {
      synchronized (this) {
        if (mCheckTimeOutTask == null) {
          mCheckTimeOutTask = ThreadUtils.getScheduler().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
              for (Map.Entry<String, CallbackEntry> entry : mCallbackMap.entrySet()) {
                // remove(key, value) succeeds only while the map still holds this exact entry. A
                // listener already removed by a notify, or replaced by a newer observe, is
                // therefore not timed out as well.
                if (entry.getValue().isExpired()
                    && mCallbackMap.remove(entry.getKey(), entry.getValue())) {
                  entry.getValue().callback.onError("TimeOut");
                }
              }
            }
          }, TIMEOUT, CHECK_TIMEOUT_INTERVAL, TimeUnit.MILLISECONDS);
        }
      }
    }
  }

  void observe(String filename, StatusListener callback) {
    // Empty or null filenames and null listeners are ignored without notice.
    if (!TextUtils.isEmpty(filename) && callback != null) {
      mCallbackMap.put(filename, new CallbackEntry(callback));
    }
  }

  @Override
  public void notifyLogFlushed(final String filename) {
    // Unknown or already resolved filenames give null and are ignored. The listener runs on the
    // scheduler, not on the Binder thread that delivered the call.
    final CallbackEntry callbackEntry = mCallbackMap.remove(filename);
    if (callbackEntry != null) {
      ThreadUtils.getScheduler().execute(new Runnable() {
        @Override
        public void run() {
          callbackEntry.callback.onFlushed();
        }
      });
    }
  }

  @Override
  public void notifyLogError(final String filename, final String cause) {
    final CallbackEntry callbackEntry = mCallbackMap.remove(filename);
    if (callbackEntry != null) {
      ThreadUtils.getScheduler().execute(new Runnable() {
        @Override
        public void run() {
          callbackEntry.callback.onError(cause);
        }
      });
    }
  }

  /**
   * destroy resources
   */
  void stop() {
    if (mCheckTimeOutTask != null) {
      synchronized (this) {
        if (mCheckTimeOutTask != null) {
          // false lets a sweep that is already running finish.
          mCheckTimeOutTask.cancel(false);
          mCheckTimeOutTask = null;
        }
      }
    }
    // Pending listeners are told on the calling thread before the map is emptied. start can
    // schedule the sweep again afterwards.
    for (CallbackEntry entry : mCallbackMap.values()) {
      entry.callback.onError("Diggers disabled");
    }
    mCallbackMap.clear();
  }

  private static final class CallbackEntry {

    StatusListener callback;
    long startTime;

    CallbackEntry(StatusListener callback) {
      this.callback = callback;
      this.startTime = System.currentTimeMillis();
    }

    boolean isExpired() {
      // Uses wall-clock time. Example: started at 1000 and checked at 26000 gives 25000 >= 25000,
      // so the entry is expired.
      return System.currentTimeMillis() - startTime >= TIMEOUT;
    }

  }

}

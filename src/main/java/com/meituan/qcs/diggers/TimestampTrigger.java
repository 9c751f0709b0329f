/*
 * A background Looper thread that, while Diggers is enabled, builds an environment event about
 * once a second and commits it. Each registered SampleSource fills the event's environment map
 * under this object's lock, which addSource, removeSource and quit also take. The first message is
 * posted when the looper is ready, and each handled message posts the next. The cycle therefore
 * ends once a message is skipped because the trigger is quitting or Diggers is disabled. quit sets
 * the flag and drops pending messages before stopping the looper.
 */
package com.meituan.qcs.diggers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.meituan.qcs.diggers.util.DiggersLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Set;

public final class TimestampTrigger extends HandlerThread implements Handler.Callback {
  private static final String LOG_TAG = TimestampTrigger.class.getSimpleName();
  private static final String THREAD_NAME = "diggers-" + LOG_TAG;
  private static final int MSG_SAMPLE = 1;
  private static final long SAMPLE_INTERVAL_MS = 1000L;

  private final EventCommitter committer;
  private final EventFactory factory;
  /**
   * ArraySet keeps each source once. Access is guarded by this object's monitor.
   */
  private final Set<SampleSource> sampleSources = new ArraySet<>();
  private Handler handler;
  private volatile boolean quitting = false;
  /**
   * volatile because getLastSampleTime reads it from other threads. It is set again at the start
   * of each sample.
   */
  private volatile long lastSampleTime = com.meituan.android.time.d.b();

  interface SampleSource {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOPIC_ENVIRONMENT, TOPIC_SYSTEM})
    @interface Topic {
    }

    int TOPIC_ENVIRONMENT = 0;
    int TOPIC_SYSTEM = 1;

    void sample(@Topic int topic, @NonNull Map<String, Object> map);
  }

  TimestampTrigger(@NonNull EventCommitter committer, @NonNull EventFactory factory) {
    super(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
    this.committer = committer;
    this.factory = factory;
    // A daemon thread does not keep the process's JVM alive.
    setDaemon(true);
  }

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    // Created on this thread's looper, so handleMessage runs here. quit finds it null if called
    // before the looper is prepared.
    handler = new Handler(getLooper(), this);
    handler.sendEmptyMessage(MSG_SAMPLE);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // No more handling when trigger is already quitting.
    if (quitting) {
      // Returning without posting another message ends the sampling cycle for good. Nothing in
      // this class restarts it.
      return false;
    }

    // Do nothing when Diggers is already disabled.
    Diggers diggers = Diggers.getInstance();
    if (!diggers.isEnabled()) {
      // The cycle also ends here. Enabling Diggers again does not restart it from this class.
      return false;
    }

    try {
      lastSampleTime = com.meituan.android.time.d.b();
      final Event event = factory.create(Event.class);
      final EnvironmentLog environmentLog = factory.create(EnvironmentLog.class);

      // Sample environment.
      synchronized (this) {
        // Holding the lock during iteration keeps addSource, removeSource and quit from changing
        // the set mid-loop.
        for (SampleSource source : sampleSources) {
          source.sample(SampleSource.TOPIC_ENVIRONMENT, environmentLog.mEnvironment);
        }
      }
      event.environmentLog = environmentLog;
      event.category = "diggers";
      event.type = "environment";
      event.userId = diggers.getEnvironment().getUserId();
      event.timestamp = lastSampleTime;
      event.runtimeValue = diggers.getDiggersRuntime().getValue();

      // Subtract the time spent sampling from the delay to reduce the drift.
      final long elapsedRealtime = com.meituan.android.time.d.b() - lastSampleTime;
      committer.commit(event, true);
      // Example: a difference of 300 posts the next sample after 700 ms. A difference of 1200 or
      // more posts it at once.
      handler.sendEmptyMessageDelayed(MSG_SAMPLE, Math.max(0, SAMPLE_INTERVAL_MS - elapsedRealtime));
    } catch (Throwable t) {
      DiggersLog.error(LOG_TAG, "handling message error:", t);
      // On any failure the cycle continues after a full interval instead of stopping.
      handler.sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_INTERVAL_MS);
    }
    return true;
  }

  synchronized void addSource(@NonNull SampleSource source) {
    sampleSources.add(source);
  }

  synchronized void removeSource(@NonNull SampleSource source) {
    sampleSources.remove(source);
  }

  long getLastSampleTime() {
    return lastSampleTime;
  }

  @Override
  public boolean quit() {
    synchronized (this) {
      quitting = true;
      if (handler != null) {
        // A null token removes every pending message. A sample already in progress may still post
        // one more, which the quitting flag then turns away.
        handler.removeCallbacksAndMessages(null);
      }
      // Clearing under the lock stops any later sample from reaching removed sources.
      sampleSources.clear();
    }
    return super.quit();
  }
}

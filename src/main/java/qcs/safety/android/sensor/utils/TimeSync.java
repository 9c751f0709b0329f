package qcs.safety.android.sensor.utils;

import android.os.SystemClock;

import com.meituan.android.time.TimeProvider;

/**
 * Derives wall-clock time from one TimeProvider reading plus the monotonic time elapsed since it,
 * syncing lazily on first use.
 */
public class TimeSync {
    private static long baseElapsed;
    private static long baseWallTime;

    public static void sync() {
        baseElapsed = SystemClock.elapsedRealtime();
        baseWallTime = TimeProvider.currentTimeMillis();
    }

    public static long getCurrentTime() {
        if (baseElapsed == 0 || baseWallTime == 0) {
            sync();
        }
        // With base 1,000,000 taken at elapsed 5,000, a current elapsed of 7,500 gives 1,002,500.
        return baseWallTime + (SystemClock.elapsedRealtime() - baseElapsed);
    }
}

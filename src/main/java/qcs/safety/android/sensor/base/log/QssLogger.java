/*
 * Writes messages to Android logcat and passes them, as "TAG => message", to d.a with level 3. The
 * enabled switch gates logcat output at every level, but for the second sink it gates only debug:
 * info and error always reach d.a.
 */
package qcs.safety.android.sensor.base.log;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dianping.networklog.d;

public class QssLogger {
    private static boolean enabled = true;
    private static final int NETWORK_LOG_LEVEL = 3;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(@NonNull String TAG, @NonNull String message) {
        if (enabled) {
            Log.d(TAG, message);
            writeNetworkLog(TAG, message);
        }
    }

    public static void info(@NonNull String TAG, @NonNull String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
        writeNetworkLog(TAG, message);
    }

    public static void error(@NonNull String TAG, @NonNull String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
        writeNetworkLog(TAG, message);
    }

    private static void writeNetworkLog(@NonNull String TAG, @NonNull String message) {
        d.a(TAG + " => " + message, NETWORK_LOG_LEVEL);
    }
}

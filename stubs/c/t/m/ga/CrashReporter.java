/* Stand-in for the Tencent SDK's crash collector: builds a crash key (tag + hash of the stack) and the crash text. */
package c.t.m.ga;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

public final class CrashReporter {
    private CrashReporter() {
    }

    /** first: a key that is equal for equal stacks; second: the crash text */
    public static Pair<String, String> collectCrashInfo(Context context, Throwable throwable, String tag) {
        String stack = Log.getStackTraceString(throwable);
        String key = tag + "_" + Integer.toHexString(stack.hashCode());
        return new Pair<>(key, tag + "\n" + stack);
    }
}

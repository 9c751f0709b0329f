/* Stand-in for the Tencent SDK's global context holder. */
package c.t.m.ga;

import android.content.Context;

public final class SdkContext {
    public static Context appContext;
    public static boolean versionAvailable;

    private SdkContext() {
    }
}

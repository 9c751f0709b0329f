/* Stand-in for the Tencent SDK's AppInfo helper (shrunk package c.t.m.ga): the host app's version code. */
package c.t.m.ga;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    /** 0 when it cannot be read */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }
}

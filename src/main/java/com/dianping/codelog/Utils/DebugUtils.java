package com.dianping.codelog.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Tells whether the app runs as a debuggable build.
 */
public class DebugUtils {

    public static boolean isDebug(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

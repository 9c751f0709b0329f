/*
 * Logging helpers that write to Android's logcat only while ON() reports that the navigation
 * debugger grants the required flag. Each logging method first lets PatchProxy.isSupport take the
 * call, then checks ON(). ON() queries Navigator.getInstance() on every call, so a change to the
 * debugger flag takes effect at once with no cached state. The d overloads log at Log.DEBUG
 * priority (3) and the e overloads at Log.ERROR (6), under NAVI_LOG unless a tag is passed; the
 * other string constants are tags for callers to pass. getStackText builds a one-line call trace
 * for use in messages.
 */
package com.meituan.sankuai.navisdk.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.sankuai.andytools.b;

public class NaviLog {
    public static final String NAVI_HORN = "NAVI_HORN";
    public static final String NAVI_JS = "NAVI_JS";
    public static final String NAVI_LOGAN = "NAVI_LOGAN";
    public static final String NAVI_MACHINE = "NAVI_MACHINE";
    public static final String NAVI_MAPPING = "NAVI_MAPPING";
    public static final String NAVI_MONITOR = "NAVI_MONITOR";
    public static final String NAVI_NETWORK = "NAVI_NETWORK";
    public static final String TAG_AGENT = "TAG_AGENT";
    public static final String TAG_DEFAULT = "NAVI_LOG";
    public static final String TAG_PATH = "NAVI_PATH";
    public static final String TAG_TOOLS = "NAVI_TOOLS";
    // Robust hot-patch hook: when a patch is installed, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Logging is enabled only when the navigation debugger grants flag 256.
    public static boolean ON() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "59d019bbb86e5218a26c7185f7af7ac7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "59d019bbb86e5218a26c7185f7af7ac7")).booleanValue();
        } else if (Navigator.getInstance().getNavigateDebugger().isFlagAccess(256)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Debug-level message under the default NAVI_LOG tag; the && means ON() is checked only after
     * PatchProxy declines the call.
     */
    public static void d(String msg) {
        Object[] args = {msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "41f6483dac8affdf6c912947d2a72d07", 4611686018427387904L) && ON()) {
            Log.println(3, TAG_DEFAULT, msg);
        }
    }

    /**
     * Error-level counterpart of d(String), using priority 6 (Log.ERROR).
     */
    public static void e(String msg) {
        Object[] args = {msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "d40cc9d7438dd276158475fe99f20789", 4611686018427387904L) && ON()) {
            Log.println(6, TAG_DEFAULT, msg);
        }
    }

    /**
     * This is the only overload that passes the message both to b.a, with 2 as the third argument,
     * and to logcat.
     */
    public static void d(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "68cf5c68802d1ad8809c62e179e7bff7", 4611686018427387904L) && ON()) {
            b.a(tag, msg, 2);
            Log.println(3, tag, msg);
        }
    }

    /**
     * Unlike d(tag, msg), this passes the caller's int through to b.a and writes nothing to logcat
     * itself.
     */
    public static void d(String tag, String msg, int i) {
        Object[] args = {tag, msg, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1e9430bcc2987f6f50859c9c1a36df9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1e9430bcc2987f6f50859c9c1a36df9c");
        } else if (ON()) {
            b.a(tag, msg, i);
        }
    }

    public static void e(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "f2ce3d78421318840add94aa5f09adc7", 4611686018427387904L) && ON()) {
            Log.println(6, tag, msg);
        }
    }

    /**
     * String.format runs only after ON() passes, so formatting costs nothing while logging is off;
     * a format string that does not match its arguments throws from String.format.
     */
    public static void d(String tag, String format, Object... formatArgs) {
        Object[] args = {tag, format, formatArgs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "0e6e99fcc97d231339d992f9fa9ab813", 4611686018427387904L) && ON()) {
            Log.println(3, tag, String.format(format, formatArgs));
        }
    }

    public static void e(String tag, String format, Object... formatArgs) {
        Object[] args = {tag, format, formatArgs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, null, redirect, true, "0e31ded0ce9ee9cd8227267cd7d22c84", 4611686018427387904L) && ON()) {
            Log.println(6, tag, String.format(format, formatArgs));
        }
    }

    // Builds "at frame at frame ..." from the caller's stack, skipping this method's own frame.
    public static String getStackText(int depth) {
        Object[] args = {new Integer(depth)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a912b4810f885f6e095fb53ae3178822", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "a912b4810f885f6e095fb53ae3178822");
        }
        // Example: depth 2, called from A, which was called from B, gives "at A at B".
        // ListUtils.getItem returns null past the end of the trace, which ends the loop early; a
        // depth of 0 or less returns an empty string.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int index = 1; index <= depth; index++) {
            StackTraceElement stackTraceElement = (StackTraceElement) ListUtils.getItem(stackTrace, index);
            if (stackTraceElement == null) {
                break;
            } else if (sb.length() == 0) {
                sb.append("at ");
                sb.append((Object) stackTraceElement);
            } else {
                sb.append(" at ");
                sb.append((Object) stackTraceElement);
            }
        }
        return sb.toString();
    }
}

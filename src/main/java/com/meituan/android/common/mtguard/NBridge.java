package com.meituan.android.common.mtguard;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Command bridge of the guard. Command 301 runs one environment check (code as in
 * {@code wtscore.plugin.detection.Env}) and answers {1} when the environment is found, {0} when
 * not; command 3011 answers the check's evidence text. Unknown commands answer null.
 */
public final class NBridge {
    public static final int CMD_CHECK_ENV = 301;
    public static final int CMD_ENV_INFO = 3011;

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    private NBridge() {
    }

    public static Object[] main(int cmd, Object... args) {
        if (args == null || args.length == 0 || !(args[0] instanceof Integer)) {
            return null;
        }
        int code = (Integer) args[0];
        Context context = args.length > 1 && args[1] instanceof Context ? (Context) args[1] : null;
        switch (cmd) {
            case CMD_CHECK_ENV:
                return new Object[]{evidence(code, context == null ? MTGuard.getApplicationContext() : context).isEmpty() ? 0 : 1};
            case CMD_ENV_INFO:
                return new Object[]{evidence(code, context == null ? MTGuard.getApplicationContext() : context)};
            default:
                return null;
        }
    }

    /** What shows the environment; empty when nothing does. */
    static String evidence(int code, Context context) {
        switch (code) {
            case 1:
                for (String path : SU_PATHS) {
                    if (new File(path).exists()) {
                        return path;
                    }
                }
                return Build.TAGS != null && Build.TAGS.contains("test-keys") ? "test-keys" : "";
            case 2:
                String fp = String.valueOf(Build.FINGERPRINT);
                if (fp.startsWith("generic") || fp.contains("emulator") || String.valueOf(Build.HARDWARE).contains("goldfish")
                        || String.valueOf(Build.HARDWARE).contains("ranchu")) {
                    return fp;
                }
                return "";
            case 3:
                return Debug.isDebuggerConnected() ? "debugger" : "";
            case 4:
                try {
                    Class.forName("de.robv.android.xposed.XposedBridge");
                    return "xposed";
                } catch (Throwable t) {
                    return "";
                }
            case 5:
                if (context == null) {
                    return "";
                }
                String dataDir = context.getApplicationInfo().dataDir;
                String pkg = context.getPackageName();
                if (dataDir != null && !dataDir.endsWith("/" + pkg)) {
                    return dataDir;
                }
                return "";
            default:
                return "";
        }
    }
}

package com.meituan.android.common.rootdetection;

import java.io.File;

/**
 * Root detection: looks for an su binary on the usual paths and for a hook framework among the
 * loadable classes. Answers 1 (found) or 0.
 */
public final class RootDetectionProcessor {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS"};

    private RootDetectionProcessor() {
    }

    public static int getIsRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static int getHasMalWare() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, RootDetectionProcessor.class.getClassLoader());
                return 1;
            } catch (ClassNotFoundException | LinkageError e) {
                // not present
            }
        }
        return 0;
    }
}

package com.meituan.android.common.emulatordetection;

import android.os.Build;

/**
 * Emulator detection: checks the build properties that emulator images carry. getEmulatorInfo
 * names the properties that matched ("-" when none).
 */
public final class EmulatorDetectionProcessor {

    private EmulatorDetectionProcessor() {
    }

    public static int getIsEmulator() {
        return "-".equals(getEmulatorInfo()) ? 0 : 1;
    }

    public static String getEmulatorInfo() {
        StringBuilder sb = new StringBuilder();
        if (contains(Build.FINGERPRINT, "generic") || contains(Build.FINGERPRINT, "emulator")) {
            sb.append("fingerprint,");
        }
        if (contains(Build.MODEL, "Emulator") || contains(Build.MODEL, "Android SDK built for")) {
            sb.append("model,");
        }
        if (contains(Build.HARDWARE, "goldfish") || contains(Build.HARDWARE, "ranchu")) {
            sb.append("hardware,");
        }
        if (contains(Build.PRODUCT, "sdk")) {
            sb.append("product,");
        }
        return sb.length() == 0 ? "-" : sb.substring(0, sb.length() - 1);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}

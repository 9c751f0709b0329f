package com.meituan.qcs.r.module.toolkit;

import android.os.Build;

/**
 * Vendor ROM checks. MIUI and vivo/OPPO ROMs block pop-up windows and starting activities from
 * the background unless the user allows it.
 */
public final class RomUtils {

    private RomUtils() {
    }

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }

    public static boolean hasBackStartRestriction() {
        String m = manufacturer();
        return m.contains("xiaomi") || m.contains("vivo") || m.contains("oppo");
    }

    public static boolean hasPopupRestriction() {
        return manufacturer().contains("xiaomi");
    }
}

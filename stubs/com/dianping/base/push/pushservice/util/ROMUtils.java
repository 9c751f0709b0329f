/*
 * Stand-in for the push SDK's ROMUtils: tells which vendor system (ROM) the device runs, from the
 * build's manufacturer and brand; the push channel of that vendor is named after it.
 */
package com.dianping.base.push.pushservice.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class ROMUtils {

    private ROMUtils() {
    }

    /**
     * The ROM of this device: the vendor system's name for the big vendors, otherwise the
     * manufacturer in lower case, or "unknown" when the build names none.
     */
    public static String getRomName() {
        String maker = (TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER) + " "
                + (TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND);
        maker = maker.trim().toLowerCase(Locale.US);
        if (maker.isEmpty()) {
            return "unknown";
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return "miui";
        }
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "emui";
        }
        if (maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme")) {
            return "coloros";
        }
        if (maker.contains("vivo")) {
            return "funtouch";
        }
        if (maker.contains("meizu")) {
            return "flyme";
        }
        String first = maker.split(" ")[0];
        return first.equals("unknown") || first.isEmpty() ? "unknown" : first;
    }
}

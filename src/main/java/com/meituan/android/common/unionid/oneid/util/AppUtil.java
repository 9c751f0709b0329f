package com.meituan.android.common.unionid.oneid.util;

import java.util.Calendar;

/**
 * Helpers shared by the OneId / union id code.
 */
public class AppUtil {

    /**
     * True when lastTime lies on an earlier calendar day than today (device time zone), so a
     * once-a-day task is due again.
     */
    public static boolean checkOverdue(long lastTime) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return lastTime < today.getTimeInMillis();
    }
}

/*
 * Static helpers for a video player: clamp ints and longs to a range, format a millisecond time as
 * a clock string, and scale integer sizes by a float factor.
 */
package com.meituan.qcs.r.video_player.inner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;

public class PlayerUtil {
    /**
     * When PatchProxy.isSupport accepts a call together with this field, the method returns
     * PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinel for an unknown time; stringForTime shows it as zero.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    public static int clamp(int value, int min, int max) {
        if (PatchProxy.isSupport(new Object[] {value, min, max}, null, changeQuickRedirect, true, "9e6d7079e1ad1256913b6b935d0deb2d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[] {value, min, max}, null, changeQuickRedirect, true, "9e6d7079e1ad1256913b6b935d0deb2d")).intValue();
        }
        // If min exceeds max, min is returned for every value.
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        if (PatchProxy.isSupport(new Object[] {new Long(value), new Long(min), new Long(max)}, null, changeQuickRedirect, true, "7fd925c8452e7911c97e593557d8c146", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[] {new Long(value), new Long(min), new Long(max)}, null, changeQuickRedirect, true, "7fd925c8452e7911c97e593557d8c146")).longValue();
        }
        return Math.max(min, Math.min(value, max));
    }

    public static String stringForTime(StringBuilder builder, Formatter formatter, long timeMs) {
        if (PatchProxy.isSupport(new Object[] {builder, formatter, new Long(timeMs)}, null, changeQuickRedirect, true, "a815ea93fd710b3eed343e208d625537", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] {builder, formatter, new Long(timeMs)}, null, changeQuickRedirect, true, "a815ea93fd710b3eed343e208d625537");
        }
        if (timeMs == TIME_UNSET) {
            timeMs = 0;
        }
        String prefix = timeMs < 0 ? "-" : "";
        // Rounds the magnitude to the nearest second, half up. For example, 3725499 ms becomes
        // 3725 s, which splits into 1 h, 2 min and 5 s and prints as 1:02:05, and -1500 ms prints
        // as -00:02.
        long seconds = (Math.abs(timeMs) + 500) / 1000;
        long secondsDisplay = seconds % 60;
        long minutes = (seconds / 60) % 60;
        long hours = seconds / 3600;
        builder.setLength(0);
        return hours > 0 ? formatter.format("%s%d:%02d:%02d", prefix, Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secondsDisplay)).toString() : formatter.format("%s%02d:%02d", prefix, Long.valueOf(minutes), Long.valueOf(secondsDisplay)).toString();
    }

    public static int scaleByFactor(float factor, int value) {
        // The 0.5 is added before the cast, which truncates toward zero, so 3 at factor 1.5 gives
        // 5.
        return (int) ((value * factor) + 0.5f);
    }

    public static int unscaleByFactor(float factor, int value) {
        // Truncates without rounding, so 5 at factor 1.5 gives 3.
        return (int) (value / factor);
    }
}

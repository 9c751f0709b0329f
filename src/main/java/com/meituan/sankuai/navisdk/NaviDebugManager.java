package com.meituan.sankuai.navisdk;

import android.os.Bundle;

import com.meituan.android.common.locate.MtLocation;

/**
 * Debug helpers for simulated navigation.
 */
public class NaviDebugManager {
    /** GPS quality of a strong fix (1..3, bad to good). */
    public static final int GPS_QUALITY_GOOD = 3;

    private NaviDebugManager() {
    }

    /**
     * A simulated fix has no satellite status; give it a good GPS quality (extras "gpsQuality")
     * unless it already carries one, so it is used like a real strong fix.
     */
    public static void mockGpsStatusIfNecessary(MtLocation mtLocation) {
        if (mtLocation == null) {
            return;
        }
        Bundle extras = mtLocation.getExtras();
        if (extras != null && extras.containsKey("gpsQuality")) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putInt("gpsQuality", GPS_QUALITY_GOOD);
        mtLocation.setExtras(bundle);
    }
}

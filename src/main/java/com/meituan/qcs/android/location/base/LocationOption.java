package com.meituan.qcs.android.location.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Options of a LocationClient. Several spellings of the same switch are in use by callers
 * (gpsEnabled / useGps / enableGps, …); a switch counts as off if any spelling of it is off.
 */
public class LocationOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** update interval in ms */
    public long interval = 5000L;
    /** one fix, then the client stops */
    public boolean singleUpdate;
    /** resolve the address/city of fixes */
    public boolean requestAddress;

    public boolean gpsEnabled = true;
    public boolean useGps = true;
    public boolean enableGps = true;

    public boolean networkEnabled = true;
    public boolean enableNetwork = true;

    /** hand out the last known fix at once */
    public boolean useCache = true;
    public boolean enableCache = true;

    public boolean isGpsEnabled() {
        return gpsEnabled && useGps && enableGps;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled && enableNetwork;
    }

    public boolean isCacheEnabled() {
        return useCache && enableCache;
    }
}

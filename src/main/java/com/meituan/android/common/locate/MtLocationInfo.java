package com.meituan.android.common.locate;

/**
 * An MtLocation fix as handed to a loading strategy.
 */
public class MtLocationInfo {
    public MtLocation location;
    public boolean isCachedLocation;
    public long locationGotTime;

    public MtLocationInfo() {
    }

    public MtLocationInfo(MtLocation location, boolean isCachedLocation, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locationGotTime = locationGotTime;
    }
}

package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;

/**
 * Decides, for a loader, which fixes are taken at all (adopt) and which are good enough to end
 * the wait (goodEnough).
 */
public abstract class BaseLocationStrategy {
    private final LocationLoaderFactory.LoadStrategy strategy;

    protected BaseLocationStrategy(LocationLoaderFactory.LoadStrategy strategy) {
        this.strategy = strategy;
    }

    public LocationLoaderFactory.LoadStrategy getStrategy() {
        return strategy;
    }

    public abstract boolean adopt(LocationInfo locationInfo);

    public abstract boolean adopt(MtLocationInfo mtLocationInfo);

    public abstract boolean goodEnough(LocationInfo locationInfo);

    public abstract boolean goodEnough(MtLocationInfo mtLocationInfo);
}

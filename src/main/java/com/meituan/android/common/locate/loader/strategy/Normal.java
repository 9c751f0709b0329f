package com.meituan.android.common.locate.loader.strategy;

import android.location.Location;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.util.LocationUtils;

/**
 * 普通策略：接受所有结果，非缓存的有效定位即为足够好
 */
public class Normal extends BaseLocationStrategy {

    public Normal() {
        this(LocationLoaderFactory.LoadStrategy.normal);
    }

    protected Normal(LocationLoaderFactory.LoadStrategy strategy) {
        super(strategy);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        return locationInfo != null && locationInfo.location != null;
    }

    @Override
    public boolean adopt(MtLocationInfo mtLocationInfo) {
        return mtLocationInfo != null && mtLocationInfo.location != null;
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        return fresh(locationInfo.location, locationInfo.isCachedLocation);
    }

    @Override
    public boolean goodEnough(MtLocationInfo mtLocationInfo) {
        return fresh(mtLocationInfo.location, mtLocationInfo.isCachedLocation);
    }

    private static boolean fresh(Location location, boolean cached) {
        return !cached && LocationUtils.isValidLatLon(location);
    }
}

/*
 * Filters location results for a refresh request so that only fixes newer than the strategy itself
 * are used. The constructor records createTime, and both adopt overloads reject a result that is
 * flagged as cached and was obtained at or before that moment. The LocationInfo overload also
 * rejects any fix whose extras say it came from "offline". goodEnough accepts a LocationInfo only
 * when its provider is "mark", and never accepts an MtLocationInfo. Each method first asks
 * PatchProxy about a redirect and, when one is reported, returns the dispatched result without
 * running its own body.
 */
package com.meituan.android.common.locate.loader.strategy;

import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 要求进行刷新：只采用本策略创建之后获得的定位结果
 */
public class Refresh extends BaseLocationStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Moment of construction on the SystemClock.elapsedRealtime clock, used as the cutoff for
     * rejecting cached fixes.
     */
    private long createTime;
    public Refresh() {
        super(LocationLoaderFactory.LoadStrategy.refresh);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "86d90075360f07cf7cf0cea0382ec222", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "86d90075360f07cf7cf0cea0382ec222");
        } else {
            // Only the unpatched path sets createTime; on the dispatched path it keeps its default
            // of 0.
            this.createTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean result = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07189b0041860fc97cc3d0b267662bfa", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07189b0041860fc97cc3d0b267662bfa")).booleanValue();
        }
        LogUtils.d("Refresh isCachedLocation : " + locationInfo.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + locationInfo.locationGotTime + " createTime : " + this.createTime);
        // Offline results are refused before the age check, so even a fresh non-cached fix whose
        // from extra is "offline" is rejected; a null location or null extras skips this check.
        if (locationInfo.location != null) {
            Bundle extras = locationInfo.location.getExtras();
            if (extras != null && "offline".equals(extras.getString("from"))) {
                return false;
            }
        }
        // A fix is refused only when it is both cached and no newer than createTime: with
        // createTime 5000, a cached fix got at 4800 is rejected, a cached one got at 5200 is
        // adopted, and a non-cached one is adopted whatever its time.
        if (locationInfo.isCachedLocation && locationInfo.locationGotTime <= this.createTime) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean adopt(MtLocationInfo mtLocationInfo) {
        Object[] objArr = {mtLocationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean result = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0987ae1c9745890f35e972e3f8b7b113", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0987ae1c9745890f35e972e3f8b7b113")).booleanValue();
        }
        LogUtils.d("Refresh isCacheMtLocation : " + mtLocationInfo.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + mtLocationInfo.locationGotTime + " createTime : " + this.createTime);
        // Same cutoff as the LocationInfo overload, but without the offline check.
        if (mtLocationInfo.isCachedLocation && mtLocationInfo.locationGotTime <= this.createTime) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7598403e86043017dccfe06f80f446d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7598403e86043017dccfe06f80f446d")).booleanValue();
        }
        // location is dereferenced without a null check, so callers must pass a LocationInfo that
        // holds a location.
        return "mark".equals(locationInfo.location.getProvider());
    }

    @Override
    public boolean goodEnough(MtLocationInfo mtLocationInfo) {
        // No MtLocationInfo ever counts as good enough under this strategy.
        return false;
    }
}

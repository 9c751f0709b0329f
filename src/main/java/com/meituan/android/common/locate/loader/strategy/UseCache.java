/*
 * Widens the Normal strategy so that a cached location is also accepted as good enough. Both
 * goodEnough overloads first defer to Normal's check and return true when it passes; otherwise
 * they return true only if the result is flagged as cached. When PatchProxy reports a redirect,
 * the dispatched value is returned instead of running this logic.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 使用第一个能用的结果（包括缓存）
 */
public class UseCache extends Normal {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UseCache() {
        // Hands the useCache strategy kind to Normal's constructor.
        super(LocationLoaderFactory.LoadStrategy.useCache);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21a7bafa60ca4d12d5b1451b894a670c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21a7bafa60ca4d12d5b1451b894a670c");
        }
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        Object[] objArr = {locationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean result = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7", 4611686018427387904L)) {
            result = ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2161d8d8a5b6d3ccd38db4c3d5bd40a7")).booleanValue();
        } else {
            // If Normal accepts, the result is true; if Normal refuses and the fix is cached, it
            // is true; if Normal refuses and the fix is not cached, it is false. A cached fix is
            // therefore never rejected here, whatever its age.
            if (!super.goodEnough(locationInfo)) {
                if (locationInfo.isCachedLocation) {
                    return true;
                }
                return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean goodEnough(MtLocationInfo mtLocationInfo) {
        Object[] objArr = {mtLocationInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean result = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c261994848adc8495ad6a33900ca1f5", 4611686018427387904L)) {
            result = ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c261994848adc8495ad6a33900ca1f5")).booleanValue();
        } else {
            // Mirrors the LocationInfo overload, using MtLocationInfo's own isCachedLocation flag.
            if (!super.goodEnough(mtLocationInfo)) {
                if (mtLocationInfo.isCachedLocation) {
                    return true;
                }
                return false;
            }
            result = true;
        }
        return result;
    }
}

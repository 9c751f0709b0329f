/*
 * Serves the on-road module's status, route, price and order configurations by reading the
 * matching field of the OnRoadConfigHolder singleton. Nothing is stored here: each getter calls
 * getInstance() and reads its field at call time, so whatever the holder holds at that moment is
 * returned. The constructor and each getter first consult PatchProxy through changeQuickRedirect,
 * and when it reports support the getters return the dispatched value instead of the holder's
 * field.
 */
package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.onroad.IOnRoadConfigService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnRoadModuleConfigImpl implements IOnRoadConfigService {

    /**
     * Shared static hook checked by the constructor and all four getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnRoadModuleConfigImpl() {
        // The constructor has no body of its own, so when dispatch happens only the redirected
        // code runs and nothing follows either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71426d2e42265f350c6a41737d754660", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71426d2e42265f350c6a41737d754660", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.onroad.IOnRoadConfigService
    @NonNull
    public final IOnRoadConfigService.StatusConfig getStatusConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e14e1ebf6bae234071b9a7469b6c50a0", 4611686018427387904L, new Class[0], IOnRoadConfigService.StatusConfig.class)) {
            return (IOnRoadConfigService.StatusConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e14e1ebf6bae234071b9a7469b6c50a0", new Class[0], IOnRoadConfigService.StatusConfig.class);
        }
        // Returns the holder's current reference rather than a copy, so changes made through it
        // are visible to every other reader of the holder.
        return OnRoadConfigHolder.getInstance().statusConfig;
    }

    @Override // com.meituan.qcs.r.module.onroad.IOnRoadConfigService
    @NonNull
    public final IOnRoadConfigService.RouteConfig getRouteConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a7b9ec8163cfb00be5ea67478a72365", 4611686018427387904L, new Class[0], IOnRoadConfigService.RouteConfig.class)) {
            return (IOnRoadConfigService.RouteConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a7b9ec8163cfb00be5ea67478a72365", new Class[0], IOnRoadConfigService.RouteConfig.class);
        }
        return OnRoadConfigHolder.getInstance().routeConfig;
    }

    @Override // com.meituan.qcs.r.module.onroad.IOnRoadConfigService
    @NonNull
    public final IOnRoadConfigService.PriceConfig getPriceConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "456a1eb8d4fc5f854b061d0199b10950", 4611686018427387904L, new Class[0], IOnRoadConfigService.PriceConfig.class)) {
            return (IOnRoadConfigService.PriceConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "456a1eb8d4fc5f854b061d0199b10950", new Class[0], IOnRoadConfigService.PriceConfig.class);
        }
        return OnRoadConfigHolder.getInstance().priceConfig;
    }

    @Override // com.meituan.qcs.r.module.onroad.IOnRoadConfigService
    @NonNull
    public final IOnRoadConfigService.OrderConfig getOrderConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cdde505e04d74436bcbf6e8188a478e", 4611686018427387904L, new Class[0], IOnRoadConfigService.OrderConfig.class)) {
            return (IOnRoadConfigService.OrderConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cdde505e04d74436bcbf6e8188a478e", new Class[0], IOnRoadConfigService.OrderConfig.class);
        }
        // Like the other three getters, this goes through getInstance() on each call, so a field
        // replaced in the holder later is seen here without creating a new instance of this class.
        return OnRoadConfigHolder.getInstance().orderConfig;
    }
}

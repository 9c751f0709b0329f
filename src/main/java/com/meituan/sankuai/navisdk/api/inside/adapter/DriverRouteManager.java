/*
 * Forwards a passenger's route choice to the turn-by-turn engine. On every call it looks up the
 * INaviTbt service in the shared CallManager, passes the JSON route string through unchanged and
 * returns the engine's int result. The lookup happens per call rather than in the constructor, so
 * the engine may be registered after this object is created.
 */
package com.meituan.sankuai.navisdk.api.inside.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.api.inside.interfaces.IDriverRouteManager;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.CallManager;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;

import org.jetbrains.annotations.NotNull;

public class DriverRouteManager implements IDriverRouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NotNull
    private CallManager mCallManager;

    public DriverRouteManager(@NotNull CallManager callManager) {
        Object[] objArr = {callManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0c653bce9ccb6c790d1df91c73342333", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0c653bce9ccb6c790d1df91c73342333");
            return;
        }
        // Kept for the object's lifetime; it is the only source of the engine service used below.
        this.mCallManager = callManager;
    }

    @Override // com.meituan.sankuai.navisdk.api.inside.interfaces.IDriverRouteManager
    public int passengerSelectRoute(String jsonNaviRoutes) {
        Object[] objArr = {jsonNaviRoutes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "063393027517f4337d6f9f0e4ec4dbac", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "063393027517f4337d6f9f0e4ec4dbac")).intValue();
        }
        INaviTbt iNaviTbt = this.mCallManager.get(INaviTbt.class);
        // -1 means no INaviTbt is registered in the CallManager at call time; the JSON is then
        // dropped without being passed on.
        if (iNaviTbt == null) {
            return -1;
        }
        return iNaviTbt.passengerSelectRoute(jsonNaviRoutes);
    }
}

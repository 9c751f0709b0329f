/*
 * Answers the navigation-guide configuration queries from the shared OnRoadConfigHolder
 * singleton's naviConfig. It holds no state of its own, so every call reflects whatever naviConfig
 * holds at that moment. Each method lets PatchProxy substitute a patched result before falling
 * through to the holder lookup.
 */
package com.meituan.qcs.r.android.lbs;

import com.meituan.qcs.r.android.moduleconfig.orderonroad.OnRoadConfigHolder;
import com.meituan.qcs.r.navigation.INaviGuideConfig;
import com.meituan.qcs.r.android.model.map.NavigationAppType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NaviModuleConfigImpl implements INaviGuideConfig {
    /**
     * Static hook consulted by PatchProxy; while it is null, the methods below run their own
     * bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NaviModuleConfigImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7fed757ce722c3262590ea2817ca2f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7fed757ce722c3262590ea2817ca2f8", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.navigation.INaviGuideConfig
    public final boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96131603a4f944ab3fb83c41c22f798e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            // A patched implementation returns a boxed Boolean, which is unboxed here to satisfy
            // the primitive return type.
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96131603a4f944ab3fb83c41c22f798e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the holder on each call rather than caching, so a naviConfig replaced later is
        // picked up immediately.
        return OnRoadConfigHolder.getInstance().naviConfig.isNaviGuideEnabled();
    }

    @Override // com.meituan.qcs.r.navigation.INaviGuideConfig
    public final NavigationAppType getNavigationAppType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eb7aec686e294e71b070194c95488ac", 4611686018427387904L, new Class[0], NavigationAppType.class)) {
            return (NavigationAppType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eb7aec686e294e71b070194c95488ac", new Class[0], NavigationAppType.class);
        }
        // Returns the holder's app type unchanged, including null if naviConfig holds none.
        return OnRoadConfigHolder.getInstance().naviConfig.getNaviAppType();
    }
}

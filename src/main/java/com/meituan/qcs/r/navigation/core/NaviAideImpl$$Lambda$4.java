package com.meituan.qcs.r.navigation.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards every lifecycle event to NaviAideImpl.onLifecycleStateChanged along with the aide it
 * was built for. It keeps that aide reachable while registered.
 */
public final class NaviAideImpl$$Lambda$4 implements GenericLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final NaviAideImpl aide;

    public NaviAideImpl$$Lambda$4(NaviAideImpl naviAideImpl) {
        this.aide = naviAideImpl;
    }

    /**
     * Each call returns a new observer. Removing one from a Lifecycle needs the exact instance
     * that was added.
     */
    public static GenericLifecycleObserver lambdaFactory$(NaviAideImpl naviAideImpl) {
        if (PatchProxy.isSupport(new Object[]{naviAideImpl}, null, changeQuickRedirect, true, "25684fef2b4a48b6b15bc381a2b528e4", 4611686018427387904L)) {
            return (GenericLifecycleObserver) PatchProxy.accessDispatch(new Object[]{naviAideImpl}, null, changeQuickRedirect, true, "25684fef2b4a48b6b15bc381a2b528e4");
        }
        return new NaviAideImpl$$Lambda$4(naviAideImpl);
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (PatchProxy.isSupport(new Object[]{owner, event}, this, changeQuickRedirect, false, "6f732a562345430ec87db03b57a616f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{owner, event}, this, changeQuickRedirect, false, "6f732a562345430ec87db03b57a616f8");
        } else {
            NaviAideImpl.onLifecycleStateChanged(this.aide, owner, event);
        }
    }
}

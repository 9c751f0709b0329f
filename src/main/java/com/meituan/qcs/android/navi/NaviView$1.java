package com.meituan.qcs.android.navi;

import com.meituan.qcs.android.navi.base.NaviLogicDelegate;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards GPS provider callbacks to the navigation logic.
 */
public final class NaviView$1 implements com.meituan.qcs.android.navi.base.gpsprovider.IGpsListener {
    /**
     * Adapter from the GPS listener interface to the NaviLogicDelegate passed in the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final NaviView naviView;
    public final NaviLogicDelegate naviLogicDelegate;

    public NaviView$1(NaviView naviView, NaviLogicDelegate naviLogicDelegate) {
        this.naviView = naviView;
        this.naviLogicDelegate = naviLogicDelegate;
    }

    @Override
    public final void onLocationChanged(final NaviLocation naviLocation, final int errorCode, final String msg) {
        if (PatchProxy.isSupport(new Object[]{naviLocation, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "576e8cbf308cb12bfe4c96dcc823d646", 4611686018427387904L, new Class[]{NaviLocation.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{naviLocation, new Integer(errorCode), msg}, this, changeQuickRedirect, false, "576e8cbf308cb12bfe4c96dcc823d646", new Class[]{NaviLocation.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Location, error code and message reach the logic unchanged, with no filtering of
            // error codes here.
            naviLogicDelegate.onLocationChanged(naviLocation, errorCode, msg);
        }
    }

    @Override
    public final void onEventReceived(final String eventName, final int eventType, final String msg) {
        if (PatchProxy.isSupport(new Object[]{eventName, new Integer(eventType), msg}, this, changeQuickRedirect, false, "beb768f4bc242a13b87a2e0a867e90b5", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventName, new Integer(eventType), msg}, this, changeQuickRedirect, false, "beb768f4bc242a13b87a2e0a867e90b5", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Event name, type and message are passed through as received.
            naviLogicDelegate.onEventReceived(eventName, eventType, msg);
        }
    }
}

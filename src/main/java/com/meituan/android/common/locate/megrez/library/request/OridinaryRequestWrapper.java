/*
 * Runs the inertial engine for the whole life of a request, with no GPS-based gating: onStart()
 * registers with the controller and starts the report timer, and onStop() undoes both.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OridinaryRequestWrapper extends BaseRequestWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OridinaryRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig config) {
        super(controller, listener, config);
        if (PatchProxy.isSupport(new Object[]{controller, listener, config}, this, changeQuickRedirect, false, "7189885065ee889eb5b0432147777e14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controller, listener, config}, this, changeQuickRedirect, false, "7189885065ee889eb5b0432147777e14");
            return;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3374fb879b88dcb21692767399956d3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3374fb879b88dcb21692767399956d3f");
            return;
        }
        // Called from the final start(), so the error listener is added only after both of these
        // calls have returned.
        startRealMegrezRequest();
        startReportOut();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c65267c2b99bebfb31ea0774d01e321d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c65267c2b99bebfb31ea0774d01e321d");
            return;
        }
        // Called from the final stop(), so error forwarding ends only after the controller and the
        // timer have both been stopped.
        stopRealMegrezRequest();
        stopReportOut();

    }
}

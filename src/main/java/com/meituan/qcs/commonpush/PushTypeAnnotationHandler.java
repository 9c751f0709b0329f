/*
 * Registers the "ChangeDestination" push type name against ChangeDestinationBean in RouterRegistry
 * when init() is called. The constructor and init() each first ask PatchProxy whether a
 * replacement is installed through changeQuickRedirect. If one is, they dispatch to it instead of
 * running their own body.
 */
package com.meituan.qcs.commonpush;

import com.meituan.qcs.commonpush.interfaces.IPushTypeAnnotationHandler;
import com.meituan.qcs.r.module.order.going.bean.ChangeDestinationBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushTypeAnnotationHandler implements IPushTypeAnnotationHandler {
    /**
     * Static hook that PatchProxy checks before each method body runs; while it is unset, the
     * normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushTypeAnnotationHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da34a88b41be897812332d63ad5c66c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da34a88b41be897812332d63ad5c66c1", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.commonpush.interfaces.IPushTypeAnnotationHandler
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c754c95289c29ec612c480da580cdbea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c754c95289c29ec612c480da580cdbea", new Class[0], Void.TYPE);
            // A patched init() returns here, so the registration below is skipped entirely.
            return;
        }
        RouterRegistry.register("ChangeDestination", ChangeDestinationBean.class);
    }
}

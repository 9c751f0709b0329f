/*
 * Keeps one shared RawCall.Factory: setCallFactory stores it under a lock on the class, and
 * getInstance returns it without locking.
 */
package com.meituan.android.common.locate.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class CallFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static RawCall.Factory sCallFactory;

    public CallFactory() {
    }

    public static void setCallFactory(RawCall.Factory factory) {
        // If PatchProxy reports support for this call, it is handed to accessDispatch and the
        // store below is skipped.
        if (PatchProxy.isSupport(new Object[]{factory}, null, changeQuickRedirect, true, "4b65d82283f5f3446c3c64f70806afcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{factory}, null, changeQuickRedirect, true, "4b65d82283f5f3446c3c64f70806afcb");
            return;
        }
        synchronized (CallFactory.class) {
            // a null factory leaves the current one in place
            if (factory != null) {
                CallFactory.sCallFactory = factory;
            }
        }
    }

    public static RawCall.Factory getInstance() {
        // Yields null until a non-null factory has been set.
        return sCallFactory;
    }
}

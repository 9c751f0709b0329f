/*
 * Exposes the statistics command to the bridge. isSupport accepts a message whose c field equals
 * "stat", getCommand hands back a StatJsNativeCommand, and getInfo describes the module with the
 * values "mtalog", "stat" and "2.2.0".
 */
package com.meituan.android.common.statistics.mtnb;

import com.meituan.android.interfaces.c_2;
import com.meituan.android.interfaces.f;
import com.meituan.android.interfaces.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatJsNativeModule implements h {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PROJECT_NAME = "mtalog";
    private static final String MODULE_NAME = "stat";

    @Override
    public boolean isSupport(c_2 msgEntity) {
        if (PatchProxy.isSupport(new Object[]{msgEntity}, this, changeQuickRedirect, false, "41e46f3ad3e48042acaa7e4455d96ed3", 5188146770730811392L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{msgEntity}, this, changeQuickRedirect, false, "41e46f3ad3e48042acaa7e4455d96ed3");
        }

        // The comparison is case-sensitive, and a null c throws NullPointerException because
        // equals is called on it.
        if (msgEntity.c.equals(MODULE_NAME)) {
            return true;
        }
        return false;
    }

    @Override
    public f getCommand(c_2 msgEntity) {
        if (PatchProxy.isSupport(new Object[]{msgEntity}, this, changeQuickRedirect, false, "f6e993cfe3ecf933c56e55b3129bd9fb", 5188146770730811392L)) {
            return (f) PatchProxy.accessDispatch(new Object[]{msgEntity}, this, changeQuickRedirect, false, "f6e993cfe3ecf933c56e55b3129bd9fb");
        }
        // A new command is built on every call, so state set on one instance, such as its bridge,
        // is not seen by the next; getCommand does not recheck isSupport.
        return new StatJsNativeCommand();
    }

    @Override
    public h.a getInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9670bae785fa3f60d2b8f6b4984d0b3c", 5188146770730811392L)) {
            return (h.a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9670bae785fa3f60d2b8f6b4984d0b3c");
        }
        h.a info = new h.a();
        info.d = PROJECT_NAME;
        info.b = MODULE_NAME;
        info.c = "2.2.0";
        return info;
    }
}

/*
 * Opens a page by handing the two strings to the ScreenshotManager singleton's openPage, always
 * with a third argument of true. The constructor and openActivity both honour PatchProxy
 * redirects. The manager's own redirect check is repeated here before openPage is reached.
 */
package com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization;

import android.content.Context;

import com.meituan.qcs.r.android.screenshot.ScreenshotManager;
import com.meituan.qcs.r.module.homepage.interfaces.IActivityRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityRouterImp implements IActivityRouter {
    /**
     * Static hook for PatchProxy, shared by all instances of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityRouterImp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fb766e7e4f0c792a33be5856f71d243", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fb766e7e4f0c792a33be5856f71d243", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.homepage.interfaces.IActivityRouter
    public final void openActivity(Context context, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2}, this, changeQuickRedirect, false, "567c2cb2600bad34c13eedeaa05bb1b8", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            // When patched, the whole routing step is replaced, and the manager is not touched.
            PatchProxy.accessDispatch(new Object[]{context, str, str2}, this, changeQuickRedirect, false, "567c2cb2600bad34c13eedeaa05bb1b8", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        } else {
            // Context is not forwarded; only the two strings reach the manager.
            ScreenshotManager manager = ScreenshotManager.getInstance();
            // Checks the manager's own redirect before calling openPage, so a patch on the manager
            // still applies when it is reached through this path.
            if (PatchProxy.isSupport(new Object[]{str, str2}, manager, ScreenshotManager.changeQuickRedirect, false, "ed1a1726b424d2245683e42436ef67b4", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str, str2}, manager, ScreenshotManager.changeQuickRedirect, false, "ed1a1726b424d2245683e42436ef67b4", new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                // The true flag is fixed here, so every page opened through this router uses the
                // same mode.
                manager.openPage(str, str2, true);
            }
        }
    }
}

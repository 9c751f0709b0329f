/*
 * Runs the parent handler's exec unchanged, then calls j() on the JS host; j() runs whether the
 * parent reported success or failure, because the outcome is not checked.
 */
package com.meituan.qcs.r.android.hack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将网页跳转到租户的APP中
 */
public class JumpToTenantSchemeJsHandler extends OpenTenantSchemeJsHandler{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c476c317420db4d102f7cc30d238c463", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c476c317420db4d102f7cc30d238c463");
            return;
        }
        super.exec();
        jsHost().j();
    }
}

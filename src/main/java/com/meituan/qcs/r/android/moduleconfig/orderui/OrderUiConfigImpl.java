/*
 * Answers the order UI module's config lookups by handing the given string straight to
 * Constants.ServerConfig.getPricingRuleUrl, after a PatchProxy check that can redirect the call.
 * No key is inspected or validated here; every value, null included, reaches that call unchanged.
 */
package com.meituan.qcs.r.android.moduleconfig.orderui;

import com.meituan.qcs.r.android.Constants;
import com.meituan.qcs.r.module.orderui.OrderUiConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderUiConfigImpl implements OrderUiConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderUiConfigImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c5fa6f02ba6e00d9498b3d553bc911", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6c5fa6f02ba6e00d9498b3d553bc911", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.qcs.r.module.orderui.OrderUiConfig
    public final String getConfig(String str) {
        // The argument goes into the Object[] and its type into the Class[] so a redirected
        // version receives the same string; its result is cast back to String.
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "f664735ab9ac813561e6e138151a88cc", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "f664735ab9ac813561e6e138151a88cc", new Class[]{String.class}, String.class);
        }
        // pricing rule page URL for the given order id
        return Constants.ServerConfig.getPricingRuleUrl(str);
    }
}

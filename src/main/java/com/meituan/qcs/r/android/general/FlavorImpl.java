/*
 * Reports the business type of this build flavor, which is always BizType.FAST.
 */
package com.meituan.qcs.r.android.general;

import com.meituan.qcs.r.module.general.api.flavor.BizType;
import com.meituan.qcs.r.module.general.api.flavor.IFlavor;
import com.meituan.robust.ChangeQuickRedirect;

public class FlavorImpl implements IFlavor {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public BizType getBizType() {
        return BizType.FAST;
    }
}

/*
 * Work-setting request that adds the trainOrder boolean beside the inherited type field; it is
 * false unless set.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderScopeRequestBody extends BaseWorkSettingRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("trainOrder")
    public boolean trainOrder;
}

/*
 * Work-setting request that adds a dispatchType string; Gson writes it together with the inherited
 * type field.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class DispatchModeRequestBody extends BaseWorkSettingRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("dispatchType")
    public String dispatchType;
}

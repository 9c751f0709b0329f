/*
 * Base body for work-setting requests; its item field goes out under the JSON key type.
 */
package com.meituan.qcs.r.android.model.direct;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class BaseWorkSettingRequestBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("type")
    public String item;
}

/*
 * Pairs a cityId with an isOpen flag; Gson leaves the flag false and the id 0 when the JSON omits
 * them.
 */
package com.meituan.qcs.r.android.model.city;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 每个城市是否开通
 */
public class QcsCityOnline {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityId")
    public int cityId;

    @SerializedName("isOpen")
    public boolean isOpen;
}

/*
 * Gson data holder that pairs a passenger's numeric id with an avatar string, read from the
 * annotated JSON keys.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PassengerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("passengerId")
    public long passengerId;
    @SerializedName("passengerAvatar")
    public String passengerAvatar;
}

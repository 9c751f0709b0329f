/*
 * Gson data holder for a driver's profile, audit result and car details, with each field bound to
 * the JSON key named in its annotation. It has no behavior of its own, so every check on these
 * values happens in its callers.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class DriverInfo {
    /**
     * Named values for driverAccountType; nothing here stops the field from holding any other int.
     */
    public static final int ACCOUNT_TYPE_CROWDSOURCING = 1;
    public static final int ACCOUNT_TYPE_COOPERATION = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("auditStatus")
    public int auditStatus;

    @SerializedName("name")
    public String name;

    /**
     * This city id is an int, while CityInfo keeps its id as a String, so comparing the two needs
     * a conversion.
     */
    @SerializedName("cityId")
    public int cityId;

    @SerializedName("orderPercent")
    public String orderPercent;

    @SerializedName("carTypeName")
    public String carTypeName;

    @SerializedName("cityName")
    public String cityName;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("rejectReason")
    public String rejectReason;

    @SerializedName("carPic")
    public String carPic;

    @SerializedName("plateNO")
    public String plateNO;

    @SerializedName("color")
    public String color;

    @SerializedName("carBrandName")
    public String carBrandName;

    @SerializedName("carCityName")
    public String carCityName;

    @SerializedName("customerRating")
    public String customerRating;

    @SerializedName("phone")
    public String phone;

    @SerializedName("driverAccountType")
    public int driverAccountType;
}

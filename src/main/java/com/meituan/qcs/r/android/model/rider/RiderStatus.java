/*
 * Gson and Java-serializable snapshot of a rider's registration, work, audit, ban and location
 * state, together with order counts, balance and a nested service score. It holds data only; any
 * meaning of the int codes is decided by its callers. Being Serializable lets it be passed whole
 * between components, so its nested field types must also be serializable for that to succeed.
 */
package com.meituan.qcs.r.android.model.rider;

import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.r.android.model.error.ApiCommonWindow;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class RiderStatus implements Serializable {
    /**
     * Named codes 0 and 1 for being on and off work; the class itself never checks which value a
     * field holds.
     */
    public static final int STATE_WORK_ON = 0;
    public static final int STATE_WORK_OFF = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id keeps stored or passed instances readable after compatible field changes;
     * altering it breaks deserialization of older copies.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("regStatus")
    public int regStatus;
    @SerializedName("workStatus")
    public int workStatus;
    @SerializedName("underwayOrderId")
    public String underwayOrderId;
    @SerializedName("orderCount")
    public int orderCount;
    @SerializedName("clinchRate")
    public String clinchRate;
    @SerializedName("onlineTime")
    public String onlineTime;
    @SerializedName("riderId")
    public String riderId;
    @SerializedName("balance")
    public double balance;
    @SerializedName("dispatchType")
    public String dispatchType;
    @SerializedName("isCurrentInDirectOrder")
    public boolean isCurrentInDirectOrder;
    @SerializedName("locationCityId")
    public int locationCityId;
    @SerializedName("locationCityName")
    public String locationCityName;
    /**
     * ServiceScore is itself Serializable, so this nested object can travel with the rider status.
     */
    @SerializedName("serviceScore")
    public ServiceScore serviceScore;
    @SerializedName("auditStatus")
    public int auditStatus;
    @SerializedName("rejectReason")
    public String rejectReason;
    @SerializedName("rejectType")
    public int rejectType;
    @SerializedName("waitRetry")
    public int waitRetry;
    @SerializedName("banReason")
    public String banReason;
    @SerializedName("banEndDate")
    public String banEndDate;
    @SerializedName("banStatus")
    public int banStatus;
    @SerializedName("isLocationCityOpen")
    public boolean isLocationCityOpen;
    @SerializedName("window")
    public ApiCommonWindow window;
    /**
     * The face-check prompt; set when the driver is asked to pass a face check.
     */
    @SerializedName("faceDetectMessage")
    public String faceDetectMessage;
}

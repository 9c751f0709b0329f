/*
 * Serializable snapshot of a rider's working state, queue, audit and ban flags, located city and
 * balance. Each field is bound by @SerializedName to the JSON key of the same name. The status
 * flags are plain ints whose meanings appear only in the field comments. STATE_WORK_ON and
 * STATE_WORK_OFF are the named values for workStatus.
 */
package com.meituan.qcsr.android.model.rider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:骑士当前状态信息
 */
public class RiderStatus implements Serializable{
    public static final int STATE_WORK_ON = 0;
    public static final int STATE_WORK_OFF = 1;
    private static final long serialVersionUID = 1L;

    @SerializedName("riderId")
    public String riderId;//骑士 id

    /**
     * dispatchType is declared as a String even though its values are the digits 0 and 1, so it
     * must be compared as text, not as an int.
     */
    @SerializedName("dispatchType")
    public String dispatchType;//接单类型 主动接单：0，自动接单：1

    @SerializedName("workStatus")
    public int workStatus;//0上班，1下班

    @SerializedName("orderCount")
    public int orderCount;//委派单数

    @SerializedName("auditStatus")
    public int auditStatus;//审核状态 通过：0，未审核：1，审核中：2 上传失败：3

    @SerializedName("regStatus")
    public int regStatus;//注册状态  注册：0，未开通：1

    @SerializedName("banStatus")
    public int banStatus;//封号状态  正常：0，封号：1

    @SerializedName("banEndDate")
    public String banEndDate;//封号结束日期

    @SerializedName("waitRetry")
    public int waitRetry;//是否正在排队 1正在排队 0未排队

    @SerializedName("clinchRate")
    public String clinchRate;//抢单率

    @SerializedName("rejectType")
    public int rejectType;

    @SerializedName(value = "isLocationCityOpen")
    public boolean isLocationCityOpen;//定位城市是否开通

    @SerializedName(value = "locationCityId")
    public int locationCityId;//定位城市Id

    @SerializedName(value = "locationCityName")
    public String locationCityName;//定位城市Name

    @SerializedName(value = "rejectReason")
    public String rejectReason;

    @SerializedName(value = "onlineTime")
    public String onlineTime;

    @SerializedName(value = "underwayOrderId")
    public String underwayOrderId;

    /**
     * balance is a double, so amounts with fractional parts may not be represented exactly.
     */
    @SerializedName("balance")
    public double balance;

}

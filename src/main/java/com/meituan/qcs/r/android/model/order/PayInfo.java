package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fees of one order. Distances and durations are text while fees are doubles; totalFee is stored
 * as received and is never computed from the other fees here.
 */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("startFee")
    public double startFee;
    @SerializedName("mileage")
    public String mileage;
    @SerializedName("mileageFee")
    public double mileageFee;
    @SerializedName("duration")
    public String duration;
    @SerializedName("durationFee")
    public double durationFee;
    @SerializedName("longDistance")
    public String longDistance;
    @SerializedName("longDistanceFee")
    public double longDistanceFee;
    @SerializedName("nightDistance")
    public String nightDistance;
    @SerializedName("nightFee")
    public double nightFee;
    @SerializedName("otherFee")
    public double otherFee;
    @SerializedName("minFee")
    public double minFee;
    @SerializedName("highwayFee")
    public double highwayFee;
    @SerializedName("parkingFee")
    public double parkingFee;
    @SerializedName("roadBridgeFee")
    public double roadBridgeFee;
    @SerializedName("totalFee")
    public double totalFee;
    @SerializedName("payStatus")
    public int payStatus;

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setHighwayFee(double highwayFee) {
        this.highwayFee = highwayFee;
    }

    public void setRoadBridgeFee(double roadBridgeFee) {
        this.roadBridgeFee = roadBridgeFee;
    }

    public void setParkingFee(double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }
}

/*
 * Serializable fee breakdown for one order: starting, mileage, duration, long-distance, night,
 * toll, parking and other charges, plus a total and a pay status code. Amounts are doubles, while
 * distance and duration figures are strings. Every accessor only reads or writes its own field, so
 * this class computes or checks no total. The nested PayStatus enum names the numeric payStatus
 * codes.
 */
package com.meituan.qcsr.android.model.order;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PayInfo implements Serializable{

    /**
     * Codes 1 to 9 cover the payment and refund lifecycle; 0 and any unlisted code map to
     * UNKOWNED.
     */
    public static enum PayStatus{
        UNKOWNED(0),
        WAIT_PAY(1),//待支付
        IN_PAY(2),//支付中
        PAY_SUCCESS(3),//支付成功
        PAY_FAIL(4),//支付失败
        APPLY_REFUND(5),//申请退款
        CONFIRM_REFUND(6),//退款确认
        REFUSE_REFUND(7),//退款拒绝
        REFUND_SUCCESS(8),//退款成功
        REFUND_FAILED(9);//退款失败
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Equal to the constant's ordinal for all ten constants, since the codes run 0 to 9 in
         * declaration order.
         */
        private final int value;

        PayStatus(int value) {
            this.value = value;
        }

        /**
         * Returns the status code; callers must use the lower-case v in the method name.
         */
        public int getvalue() {
            return value;
        }

        /**
         * Declared without static, so it needs a receiver, e.g. PayStatus.WAIT_PAY.valueOf(3). The
         * receiver is ignored and only the argument decides the result: 3 gives PAY_SUCCESS, and
         * 10 gives UNKOWNED.
         */
        public PayStatus valueOf(int value) {
            PayStatus payStatus;
            switch (value) {
                case 1:
                    payStatus = PayStatus.WAIT_PAY;
                    break;
                case 2:
                    payStatus = PayStatus.IN_PAY;
                    break;
                case 3:
                    payStatus = PayStatus.PAY_SUCCESS;
                    break;
                case 4:
                    payStatus = PayStatus.PAY_FAIL;
                    break;
                case 5:
                    payStatus = PayStatus.APPLY_REFUND;
                    break;
                case 6:
                    payStatus = PayStatus.CONFIRM_REFUND;
                    break;
                case 7:
                    payStatus = PayStatus.REFUSE_REFUND;
                    break;
                case 8:
                    payStatus = PayStatus.REFUND_SUCCESS;
                    break;
                case 9:
                    payStatus = PayStatus.REFUND_FAILED;
                    break;
                default:
                    payStatus = PayStatus.UNKOWNED;
                    break;
            }
            return payStatus;
        }
    }

    private static final long serialVersionUID = 1L;

    public String orderId;//订单号

    /**
     * Fees are held as double, so adding them can give values such as 0.1 + 0.2 =
     * 0.30000000000000004 rather than an exact cent amount.
     */
    public double startFee;//起步价

    /**
     * Stored as text, not as a number, so it must be parsed before any arithmetic; the same holds
     * for duration, longDistance and nightDistance.
     */
    public String mileage;//行驶里程

    public double mileageFee;//里程费用

    public String duration;//行驶时长

    public double durationFee;//时长费用

    public String longDistance;//长途里程

    public double longDistanceFee;//长途费用

    public String nightDistance;//夜间里程

    public double nightFee;//夜间费用

    public double otherFee;//其它费用

    public double distanceFee;//里程费

    public double timeFee;//时长费

    public double minFee;//最低费用

    public double highwayFee;//高速费用

    public double parkingFee;//停车费用

    public double roadBridgeFee;//路桥费用

    /**
     * Set independently of the component fees; nothing in this class sums or validates them.
     */
    public double totalFee;//总费用

    /**
     * Raw code decodable through PayStatus: for example, 3 means PAY_SUCCESS, while 0 or 10 mean
     * UNKOWNED.
     */
    public int payStatus;//支付状态

    /**
     * Not consulted by any method here; none of the accessors go through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Getters from here down return their fields with no conversion or defaulting: unset doubles
     * read 0.0 and unset strings read null.
     */
    public double getDistanceFee() {
        return distanceFee;
    }

    public String getDuration() {
        return duration;
    }

    public double getDurationFee() {
        return durationFee;
    }

    public double getHighwayFee() {
        return highwayFee;
    }

    public String getLongDistance() {
        return longDistance;
    }

    public double getLongDistanceFee() {
        return longDistanceFee;
    }

    public String getMileage() {
        return mileage;
    }

    public double getMileageFee() {
        return mileageFee;
    }

    public double getMinFee() {
        return minFee;
    }

    public String getNightDistance() {
        return nightDistance;
    }

    public double getNightFee() {
        return nightFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public double getParkingFee() {
        return parkingFee;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public double getRoadBridgeFee() {
        return roadBridgeFee;
    }

    public double getStartFee() {
        return startFee;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    /**
     * Setters from here down assign without validation, so negative fees or a payStatus outside 0
     * to 9 are accepted as given.
     */
    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationFee(double durationFee) {
        this.durationFee = durationFee;
    }

    public void setHighwayFee(double highwayFee) {
        this.highwayFee = highwayFee;
    }

    public void setLongDistance(String longDistance) {
        this.longDistance = longDistance;
    }

    public void setLongDistanceFee(double longDistanceFee) {
        this.longDistanceFee = longDistanceFee;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMileageFee(double mileageFee) {
        this.mileageFee = mileageFee;
    }

    public void setMinFee(double minFee) {
        this.minFee = minFee;
    }

    public void setNightDistance(String nightDistance) {
        this.nightDistance = nightDistance;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public void setParkingFee(double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setRoadBridgeFee(double roadBridgeFee) {
        this.roadBridgeFee = roadBridgeFee;
    }

    public void setStartFee(double startFee) {
        this.startFee = startFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}

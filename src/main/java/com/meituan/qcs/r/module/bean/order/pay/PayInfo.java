package com.meituan.qcs.r.module.bean.order.pay;

import java.io.Serializable;

/** Fees of one order in yuan; payStatus ({@link PayStatus} code) tells the payment state. */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Codes of payStatus. */
    public enum PayStatus {
        UNKOWNED(0),
        WAIT_PAY(1),
        IN_PAY(2),
        PAY_SUCCESS(3),
        PAY_FAIL(4),
        APPLY_REFUND(5),
        CONFIRM_REFUND(6),
        REFUSE_REFUND(7),
        REFUND_SUCCESS(8),
        REFUND_FAILED(9);

        private final int value;

        PayStatus(int value) {
            this.value = value;
        }

        public int getvalue() {
            return value;
        }
    }

    public String orderId;
    public double startFee;
    public String mileage;
    public double mileageFee;
    public String duration;
    public double durationFee;
    public String longDistance;
    public double longDistanceFee;
    public String nightDistance;
    public double nightFee;
    public double otherFee;
    public double minFee;
    public double highwayFee;
    public double parkingFee;
    public double roadBridgeFee;
    public double totalFee;
    public int payStatus;
    /** The amount shown in lists, as text. */
    public String money;
    public int payMode;
    public int advancePayStatus;
}

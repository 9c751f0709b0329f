/*
 * One day's payout records grouped with that day's total; each PaymentDetail carries its own
 * payout state in contentCode.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayPaymentDetail {
    @SerializedName("date")
    public String date;

    @SerializedName("total")
    public String total;

    @SerializedName("paymentDetailList")
    public List<PaymentDetail> paymentDetailList;
}

/*
 * One day of wallet income, with the day's total as text and one DayIncomeDetail per fee entry in
 * feeBalanceList.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayIncome {
    @SerializedName("date")
    public String date;

    @SerializedName("total")
    public String total;

    @SerializedName("feeBalanceList")
    public List<DayIncomeDetail> feeBalanceList;
}

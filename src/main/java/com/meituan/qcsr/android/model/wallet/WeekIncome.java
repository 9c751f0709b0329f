/*
 * Wallet income for one week of the year: its begin and end dates and balance as text, plus one
 * DayIncome per day in dayBalanceDetailList.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeekIncome {
    @SerializedName("beginDate")
    public String beginDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("balance")
    public String balance;

    @SerializedName("weekOfYear")
    public int weekOfYear;

    @SerializedName("dayBalanceDetailList")
    public List<DayIncome> dayBalanceDetailList;
}

/*
 * A single fee line within a day's income, filled by Gson from the JSON keys of the same names;
 * feeType and moneyType are numeric codes that nothing here interprets.
 */
package com.meituan.qcsr.android.model.wallet;

import com.google.gson.annotations.SerializedName;

public class DayIncomeDetail {
    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public String time;

    @SerializedName("value")
    public String value;

    @SerializedName("feeType")
    public int feeType;

    @SerializedName("moneyType")
    public int moneyType;
}

/*
 * Groups the HistoryOrder entries of one day, naming the day by two strings, date and wholeDate.
 * It is Serializable, so HistoryOrder and the FeeDetail it holds must stay Serializable too.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class DayHistoryOrder implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    @SerializedName("date")
    public String date;

    @SerializedName("historyOrderList")
    public List<HistoryOrder> historyOrderList;

    @SerializedName("wholeDate")
    public String wholeDate;
}

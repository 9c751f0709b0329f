/*
 * Serializable group of history orders under one date string, mapped by Gson from the date and
 * historyOrderList keys.
 */
package com.meituan.qcsr.android.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DayHistoryOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("date")
    public String date;//日期

    @SerializedName("historyOrderList")
    public List<HistoryOrder> historyOrderList;
}

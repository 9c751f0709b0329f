package com.meituan.qcsr.android.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the driver's history orders: the orders grouped by day, and the total count of
 * orders over all pages.
 */
public class HistoryOrderEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    public long total;

    @SerializedName("dayVOList")
    public List<DayHistoryOrder> dayVOList;
}

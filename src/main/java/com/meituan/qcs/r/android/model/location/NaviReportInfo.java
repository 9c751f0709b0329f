package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model whose list holds NaviReportType entries, the outer level of the nested report data.
 */
public class NaviReportInfo {

    @SerializedName("list")
    public List<NaviReportType> list;
}

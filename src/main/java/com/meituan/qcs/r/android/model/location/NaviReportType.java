package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one entry in NaviReportInfo's list, grouping NaviReportProblem entries under an
 * id and a type string.
 */
public class NaviReportType {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public String type;

    @SerializedName("list")
    public List<NaviReportProblem> list;
}

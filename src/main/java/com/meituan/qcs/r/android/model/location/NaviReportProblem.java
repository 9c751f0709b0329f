package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the middle level: an id, a name, an image string and a list of
 * NaviReportSubProblem entries.
 */
public class NaviReportProblem {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("list")
    public List<NaviReportSubProblem> list;
}

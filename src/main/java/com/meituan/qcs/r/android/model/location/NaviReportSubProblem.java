package com.meituan.qcs.r.android.model.location;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the innermost level, holding only an id, a name and a content string.
 */
public class NaviReportSubProblem {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("content")
    public String content;
}

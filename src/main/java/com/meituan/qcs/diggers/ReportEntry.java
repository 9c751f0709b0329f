package com.meituan.qcs.diggers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 上报统计的一项：某类事件的条数。
 */
public class ReportEntry {
    @Expose
    @SerializedName("category")
    public String category;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("count")
    public long count;

    public ReportEntry(String category, String type, long count) {
        this.category = category;
        this.type = type;
        this.count = count;
    }
}

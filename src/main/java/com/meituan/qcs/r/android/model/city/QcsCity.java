package com.meituan.qcs.r.android.model.city;

import com.google.gson.annotations.SerializedName;

/**
 * A city the service runs in.
 */
public class QcsCity {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("pinyin")
    public String pinyin;
}

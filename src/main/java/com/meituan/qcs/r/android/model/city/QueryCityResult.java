package com.meituan.qcs.r.android.model.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cities matching a search text.
 */
public class QueryCityResult {

    @SerializedName("cityList")
    public List<QcsCity> cityList;
}

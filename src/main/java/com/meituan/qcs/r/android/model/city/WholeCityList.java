/*
 * Top-level Gson target whose whole key holds the list of CityGroup entries in the response, in
 * JSON order.
 */
package com.meituan.qcs.r.android.model.city;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 全国城市接口数据
 */
public class WholeCityList {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("whole")
    public List<CityGroup> whole;
}

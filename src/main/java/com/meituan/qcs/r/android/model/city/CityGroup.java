/*
 * One group of QcsCity entries labeled by the string in character; Gson fills both fields, and
 * dataList stays null if absent.
 */
package com.meituan.qcs.r.android.model.city;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 全国城市分组
 */
public class CityGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("character")
    public String character;
    @SerializedName("dataList")
    public List<QcsCity> dataList;
}

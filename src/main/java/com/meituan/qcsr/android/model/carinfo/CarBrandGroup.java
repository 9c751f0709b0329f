/*
 * Gson-mapped group: a character label and the CarBrand entries under it.
 */
package com.meituan.qcsr.android.model.carinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarBrandGroup {

    @SerializedName("character")
    public String character;
    @SerializedName("dataList")
    public List<CarBrand> dataList;
}

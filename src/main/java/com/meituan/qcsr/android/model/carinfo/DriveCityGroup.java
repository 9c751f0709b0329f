/*
 * Gson-mapped group: a character label and the DriveCity entries under it.
 */
package com.meituan.qcsr.android.model.carinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriveCityGroup {

    @SerializedName("character")
    public String character;
    @SerializedName("dataList")
    public List<DriveCity> dataList;
}

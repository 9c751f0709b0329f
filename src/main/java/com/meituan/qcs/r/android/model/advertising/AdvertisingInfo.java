/*
 * Gson target for one advertisement record: each public field is filled from the JSON key in its
 * @SerializedName, and keys absent from the JSON leave 0 or null.
 */
package com.meituan.qcs.r.android.model.advertising;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AdvertisingInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("level")
    public int level;

    @SerializedName("title")
    public String title;

    @SerializedName("picUrl")
    public String picUrl;

    @SerializedName("jumpURL")
    public String jumpURL;

    @SerializedName("beginTime")
    public long beginTime;

    @SerializedName("endTime")
    public long endTime;
}

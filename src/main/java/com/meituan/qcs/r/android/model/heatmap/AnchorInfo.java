/*
 * Gson-mapped recommended location holding its name, its distance from the driver's current
 * position and an integer distance type, all taken directly from the annotated JSON keys.
 */
package com.meituan.qcs.r.android.model.heatmap;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AnchorInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推荐位置名字
     */
    @SerializedName("recommendAddress")
    public String recommendAddress;

    /**
     * 推荐位置距离司机当前位置距离
     */
    @SerializedName("navigateDistance")
    public int navigateDistance;

    /**
     * 距离类型
     */
    @SerializedName("distanceType")
    public int distanceType;

}

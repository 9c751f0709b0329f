/*
 * Gson model of a prompt with a title, body text, and one button's label and target URL, each
 * bound to the JSON key of the same name.
 */
package com.meituan.qcsr.android.model.rider;

import com.google.gson.annotations.SerializedName;

/**
 * Description:完善司机信息
 */
public class CompleteDriverInfo {
    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "buttonName")
    public String buttonName;

    @SerializedName(value = "buttonUrl")
    public String buttonUrl;
}

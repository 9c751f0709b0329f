/*
 * Gson-mapped review record with an integer star score, a description string and a list of Tag
 * entries; unlike EvaluationInfo it does not implement Serializable.
 */
package com.meituan.qcs.r.android.model.evaluation;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ReviewInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("star")
    public int star;

    @SerializedName("description")
    public String description;

    @SerializedName("tagList")
    public List<Tag> tagList;
}

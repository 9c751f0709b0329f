/*
 * Gson-mapped customer review holding a description, a star level and tags; unlike EvaluationInfo
 * it is not Serializable.
 */
package com.meituan.qcsr.android.model.evaluation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 客户评价信息
 */
public class ReviewInfo {

    @SerializedName("description")
    public String description;//描述

    @SerializedName("star")
    public int star;//星级

    @SerializedName("tagList")
    public List<Tag> tagList;//标签

}

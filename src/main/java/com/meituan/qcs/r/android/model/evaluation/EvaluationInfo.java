/*
 * Serializable holder for one evaluation: an integer rating, a list of Tag entries and free-text
 * content, each read from the JSON key named in its Gson annotation.
 */
package com.meituan.qcs.r.android.model.evaluation;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 评价信息，包括打分、标签以及内容
 */
public class EvaluationInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 版本划分id. */
    private static final long serialVersionUID = -1L;

    @SerializedName("rating")
    public int rating;

    @SerializedName("tagList")
    public List<Tag> tagList;

    @SerializedName("content")
    public String content;
}

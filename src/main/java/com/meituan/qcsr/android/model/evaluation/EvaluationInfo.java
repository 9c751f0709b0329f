/*
 * Serializable evaluation record with text, an integer rating and tags, filled by Gson; tagList
 * stays null when the JSON lacks it.
 */
package com.meituan.qcsr.android.model.evaluation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluationInfo implements Serializable {
    private static final long serialVersionUID = -1L;

    @SerializedName("content")
    public String content;

    @SerializedName("rating")
    public int rating;

    @SerializedName("tagList")
    public List<Tag> tagList;
}

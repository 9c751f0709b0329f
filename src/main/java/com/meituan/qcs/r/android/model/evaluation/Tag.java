package com.meituan.qcs.r.android.model.evaluation;

import com.google.gson.annotations.SerializedName;

/**
 * One evaluation tag. isSelected is local state mirrored from the tag view.
 */
public class Tag {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    public transient boolean isSelected;
}

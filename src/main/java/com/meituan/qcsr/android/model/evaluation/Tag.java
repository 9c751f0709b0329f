package com.meituan.qcsr.android.model.evaluation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One evaluation tag: its id and text as the server sends them, and whether the driver picked it.
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /** Set on the device only; the server's value is ignored when the tags are shown. */
    @SerializedName("isSelected")
    public boolean isSelected;
}

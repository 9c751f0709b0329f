/*
 * One named fee line; both the name and the value are kept as strings exactly as received.
 */
package com.meituan.qcsr.android.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("feeName")
    public String feeName;

    @SerializedName("feeValue")
    public String feeValue;
}

/*
 * One label/value pair of an order's fee breakdown. Both parts are strings, so the value is kept
 * as text and never parsed here.
 */
package com.meituan.qcs.r.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class FeeDetail implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    /**
     * 费用名称
     */
    @SerializedName("feeName")
    public String feeName;

    /**
     * 费用值
     */
    @SerializedName("feeValue")
    public String feeValue;
}
